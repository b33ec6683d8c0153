package priradex.flashlight.hd.free.util;

import android.content.Context;

/**
 * android.util.Log behind a debug switch: d and i write only when debug is on, e always.
 */
public class Log {
	private static boolean isDebug = false;

	public static void init(Context context, boolean debug) {
		isDebug = debug;
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
	}
}
