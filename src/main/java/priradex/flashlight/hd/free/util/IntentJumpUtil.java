package priradex.flashlight.hd.free.util;

import android.content.Context;
import android.content.Intent;

public class IntentJumpUtil {

	public static void startSelectedActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * For a context that is no activity, such as a receiver's: the screen opens in a new task.
	 */
	public static void startANewSelectedActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startRating(Context context) {
		RatingDialogHelper.getInstance(context).doRating(context.getPackageName());
	}
}
