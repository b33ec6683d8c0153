/*
 * Stand-in for the download helper of an ads SDK, which no package registry serves: queued links
 * are downloaded over HTTP on a background thread into their files, and a finished file is handed
 * to the system installer.
 */
package com.beta.ads.downloadhelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

public class DownloadManager {
	private static final String TAG = "DownloadManager";

	public interface DownloadListener {
		void onDownloadBegin();

		void onDownloadTaskChange(DownloadTask task);

		void onDownloadComplete();
	}

	/** A link being downloaded and the file it goes to. */
	public static class DownloadTask {
		public final String url;
		public final File file;

		DownloadTask(String url, File file) {
			this.url = url;
			this.file = file;
		}
	}

	private static DownloadManager sInstance;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final LinkedList<DownloadTask> mTasks = new LinkedList<DownloadTask>();
	private volatile DownloadListener mListener;

	private DownloadManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DownloadManager(context);
		}
		return sInstance;
	}

	/** The caller's flag has no known meaning here and is kept without effect. */
	public synchronized void appendDownloadLink(String url, boolean flag, File target) {
		mTasks.add(new DownloadTask(url, target));
	}

	public void setDownloadListener(DownloadListener listener) {
		mListener = listener;
	}

	public void startDownloadService() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DownloadTask task;
				while ((task = nextTask()) != null) {
					final DownloadTask current = task;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							DownloadListener listener = mListener;
							if (listener != null) {
								listener.onDownloadBegin();
								listener.onDownloadTaskChange(current);
							}
						}
					});
					if (download(task)) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								DownloadListener listener = mListener;
								if (listener != null) {
									listener.onDownloadComplete();
								}
							}
						});
					}
				}
			}
		}, TAG).start();
	}

	private synchronized DownloadTask nextTask() {
		return mTasks.poll();
	}

	private boolean download(DownloadTask task) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				task.file.getParentFile().mkdirs();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(task.file);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				return true;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e(TAG, "download of " + task.url + " failed", e);
			return false;
		}
	}

	public void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
