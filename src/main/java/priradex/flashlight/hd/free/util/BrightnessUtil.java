/*
 * Converts between a 0-255 value and the window's brightness fraction, which runs from 0 to 1 and
 * is negative when the window leaves brightness to the system. Reading falls back to the system
 * setting in that case; setting only writes the window's fraction.
 */
package priradex.flashlight.hd.free.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness on BrightnessManager's 0-255 scale.
 */
public class BrightnessUtil {
	private static final float MAX_BRIGHTNESS = 255f;

	/**
	 * The window's own brightness when it has one, else the system setting.
	 */
	public static float getScreenBrightness(Activity activity) {
		float brightness = activity.getWindow().getAttributes().screenBrightness;
		if (brightness >= 0) {
			return brightness * MAX_BRIGHTNESS;
		}
		return Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, (int) MAX_BRIGHTNESS);
	}

	public static void setBrightness(Activity activity, float brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// For example, 25.5 becomes 0.1 and 255 becomes 1.
		lp.screenBrightness = brightness / MAX_BRIGHTNESS;
		activity.getWindow().setAttributes(lp);
	}
}
