/*
 * Counts app runs and keeps a has-rated flag in the default SharedPreferences to decide when to
 * ask for a rating. isShouldShowRating both answers and advances the counter, so each call is
 * counted as a run.
 */
package priradex.flashlight.hd.free.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Rating {

	private final SharedPreferences mSharedPreferences;

	private static final String IS_HAS_RATED = "is_has_rated";

	private static final String APP_RUNS_TIMES = "app_runs_times";

	private static int MAX_APP_RUNS_TIMES = 2;

	private static final int DEFUALT_APP_RUNS_TIMES = 0;

	private static Rating mRating;
	private Context mContext;

	public static Rating getInstance(Context context) {
		if (mRating == null) {
			mRating = new Rating(context);
		}
		return mRating;
	}

	private Rating(Context context) {
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
	}

	public int getRunTime() {
		return mSharedPreferences
				.getInt(APP_RUNS_TIMES, DEFUALT_APP_RUNS_TIMES);
	}

	public void increaseRunTime() {
		mSharedPreferences.edit()
				.putInt(APP_RUNS_TIMES, getRunTime() + 1).commit();
	}

	public boolean isHasRated() {
		return mSharedPreferences.getBoolean(IS_HAS_RATED, false);
	}

	public void saveIsHasRated() {
		// Counts the accepted prompt as one more run before setting the flag; the two commits are
		// separate writes.
		this.increaseRunTime();
		mSharedPreferences.edit().putBoolean(IS_HAS_RATED, true).commit();
	}

	/**
	 * On a fresh install the first call moves the count from 0 to 1 and the second from 1 to 2,
	 * both returning false. From the third call on it returns true and leaves the count at 2. Once
	 * saveIsHasRated sets the flag it returns false and keeps counting.
	 */
	public boolean isShouldShowRating() {
		boolean shouldShow = false;
		if (getRunTime() < MAX_APP_RUNS_TIMES) {
			increaseRunTime();
			shouldShow = false;

		} else if (this.isHasRated()) {
			
			increaseRunTime();
			shouldShow = false;
		} else {
			shouldShow = true;
		}

		return shouldShow;
	}

}
