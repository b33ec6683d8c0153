/*
 * Controls the LED of an HTC phone by one of two paths, chosen again on every call. One path
 * writes a brightness number to a sysfs file when that file exists and is readable and writable.
 * The other sets torch flash mode on the camera held in the inherited mCamera field. turnOn and
 * turnOff record the result in isOn, and release turns the light off first when isOn is set,
 * before the base class frees the camera.
 */
package com.torreza.investigate.adpter;

import android.hardware.Camera;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class HTCAdapter extends ILedControl {
	private static final String TAG = HTCAdapter.class.getSimpleName();

	private static final String HTC_BRIGHTNESS_CONTROL_FILE = "/sys/devices/platform/flashlight.0/leds/flashlight/brightness";

	private static final int BRIGHTNESS_VALUE_OFF = 0;

	/**
	 * Written as the decimal text "128" to switch the LED on; 0 switches it off.
	 */
	private static final int BRIGHTNESS_VALUE_ON = 128;

	private boolean isOn = false;

	@Override
	public boolean isTurnOn() {
		return isOn;
	}

	@Override
	public boolean turnOff() {
		boolean res = false;

		if (checkBrightnessFileAvailble()) {
			isOn = false;
			res = writeValue(BRIGHTNESS_VALUE_OFF);
		} else {
			// In the camera path the result comes from turnOffByCamera, which with no camera held
			// only opens and releases one.
			isOn = false;
			res = turnOffByCamera();
		}
		return res;
	}

	@Override
	public boolean turnOn() {
		if (checkBrightnessFileAvailble()) {
			isOn = writeValue(BRIGHTNESS_VALUE_ON);
		} else {
			isOn = turnOnByCamera();
		}

		return isOn;
	}

	/**
	 * Sets torch mode without autofocus, and on any exception releases the camera and tries once
	 * more with a new Camera.open.
	 */
	@Override
	public boolean turnOnByCamera() {
		boolean res = false;

		try {
			if (null == mCamera) {
				mCamera = Camera.open();
			}
			Camera.Parameters mParameters = mCamera.getParameters();
			if (null == mParameters || null == mParameters.getFlashMode()) {
				res = false;
			} else {
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(mParameters);

				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(mParameters);

				res = true;
			}

		} catch (Exception e) {
			Log.d(TAG, " [turnOnByCamera] turn on camera failed.");
			res = false;
			// retry once with a freshly opened camera
			try {
				// If the first Camera.open failed, mCamera is still null and there is nothing to
				// release.
				if (null != mCamera) {
					mCamera.release();
				}
				mCamera = null;
				System.gc();
				if (null == mCamera) {
					// If this second open also throws, the inner catch keeps res false and mCamera
					// null.
					mCamera = Camera.open();
				}
				Camera.Parameters mParameters = mCamera.getParameters();
				if (null == mParameters || null == mParameters.getFlashMode()) {
					res = false;
				} else {
					mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(mParameters);

					mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(mParameters);

					res = true;
				}

			} catch (Exception e2) {

			}
		}
		return res;
	}

	@Override
	public boolean isVailale() {
		boolean available;
		if (checkBrightnessFileAvailble()) {
			available = true;
		} else {
			// Without the brightness file, availability comes from the camera: both flash modes on
			// and off must be supported, and the camera opened for the check stays held in
			// mCamera.
			available = checkFlashlightAvaible();
		}
		return available;
	}

	private boolean checkBrightnessFileAvailble() {
		File brightnessFile = new File(HTC_BRIGHTNESS_CONTROL_FILE);
		return brightnessFile.exists() && brightnessFile.canRead()
				&& brightnessFile.canWrite();
	}

	@Override
	public void release() {
		if (isOn) {
			turnOff();
		}
		isOn = false;
		super.release();
	}

	private boolean writeValue(int value) {
		File brightnessFile = new File(HTC_BRIGHTNESS_CONTROL_FILE);
		boolean res = false;
		try {
			// FileWriter truncates the file, so it ends up holding only the new number, e.g. "0".
			FileWriter fr = new FileWriter(brightnessFile);
			try {
				fr.write(String.valueOf(value));
			} finally {
				fr.close();
			}
			res = true;
		} catch (IOException fe) {
			// The fallback writes the same decimal text as bytes.
			try {
				FileOutputStream fo = new FileOutputStream(
						HTC_BRIGHTNESS_CONTROL_FILE);
				try {
					fo.write(String.valueOf(value).getBytes());
				} finally {
					fo.close();
				}
				res = true;
			} catch (FileNotFoundException e) {
				res = false;
			} catch (IOException e) {
				res = false;
			}
		}

		return res;
	}
}
