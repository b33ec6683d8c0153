/*
 * Steps an activity's screen brightness up or down in tenths of 255, keeping its own running
 * value. The value is read once through BrightnessUtil during construction. Each step changes it
 * and passes it to BrightnessUtil.setBrightness, so changes made elsewhere afterward are not seen.
 */
package priradex.flashlight.hd.free.util;

import android.app.Activity;

public class BrightnessManager {
	private final static String TAG = BrightnessManager.class.getSimpleName();
	private float currentBrightnessValue;
	private final static float MAX_BRIHGTNESS = 255f;
	/**
	 * 25.5 per step, so ten steps span 0 to 255.
	 */
	private final static float BRIGHT_ADJUST_VALUE = 255f / 10;
	private final static float MIN_BRIGHTNESS = BRIGHT_ADJUST_VALUE;
	private final Activity mActivity;

	public BrightnessManager(Activity activity) {
		currentBrightnessValue = 0f; // initially
		mActivity = activity;
		initCurrentBrightness();

	}

	private void initCurrentBrightness() {
		currentBrightnessValue = BrightnessUtil.getScreenBrightness(mActivity);
	}

	public void brightenBirghtness() {
		// Brightness only rises while it is at most 229.5, so the result never exceeds 255.
		if (currentBrightnessValue <= MAX_BRIHGTNESS - BRIGHT_ADJUST_VALUE) {
			currentBrightnessValue += BRIGHT_ADJUST_VALUE;
			Log.i(TAG, " [brightenBirghtness] currentBrightnessValue = "
					+ currentBrightnessValue);
			BrightnessUtil.setBrightness(mActivity, currentBrightnessValue);

		}

	}

	public void grayedBrightness() {
		// Strictly greater than 25.5, so the result stays above 0; from 30 one step gives 4.5,
		// after which no further dimming happens.
		if (currentBrightnessValue > MIN_BRIGHTNESS) {
			currentBrightnessValue -= BRIGHT_ADJUST_VALUE;
			Log.i(TAG, " [grayedBrightness] currentBrightnessValue = "
					+ currentBrightnessValue);
			BrightnessUtil.setBrightness(mActivity, currentBrightnessValue);
		}
	}
}
