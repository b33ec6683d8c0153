/*
 * Stand-in for the analytics library's tracker, which no package registry serves. Events are
 * queued and, as there is no analytics server here, dispatch() writes them to the log.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";

	private static GoogleAnalyticsTracker sInstance;

	private final List<String> mEvents = new ArrayList<String>();

	private String mAccount;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (sInstance == null) {
			sInstance = new GoogleAnalyticsTracker();
		}
		return sInstance;
	}

	public synchronized void startNewSession(String account, Context context) {
		mAccount = account;
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		mEvents.add(category + "/" + action + "/" + label + "/" + value);
	}

	public synchronized boolean dispatch() {
		for (String event : mEvents) {
			Log.i(TAG, "event " + event + " for " + mAccount);
		}
		boolean sent = !mEvents.isEmpty();
		mEvents.clear();
		return sent;
	}

	public synchronized void stopSession() {
		mAccount = null;
	}
}
