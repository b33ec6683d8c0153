/*
 * Abstract base for the LED adapters, holding the shared camera and camera-based helpers that
 * subclasses call or override. Each helper that needs a camera opens one with Camera.open only
 * when mCamera is null and keeps it there, so calls share one camera until release frees it and
 * clears the field. Turn-on helpers set torch flash mode, turn-off helpers set flash mode off, and
 * check helpers read the supported flash modes. Helpers that open the camera return false when
 * Camera.open throws.
 */
package com.torreza.investigate.adpter;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public abstract class ILedControl implements ILedControInterface {
	private static final String TAG = ILedControl.class.getSimpleName();

	/**
	 * Null means no camera is held; subclasses assign it too, so whoever releases the camera must
	 * also set it back to null.
	 */
	public Camera mCamera;

	public boolean turnOnByCamera() {
		boolean res = false;

		try {
			if (null == mCamera) {
				mCamera = Camera.open();
			}
			Camera.Parameters mParameters = mCamera.getParameters();
			// A null current flash mode is taken as a camera without flash, giving false.
			if (null != mParameters && null != mParameters.getFlashMode()) {
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(mParameters);

				Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {

					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						Log.i(TAG,
								" [turnOn] [onAutoFocus]success ....... success");
					}
				};
				// Torch is set before and again after autofocus starts; the second set reapplies
				// the same parameters.
				mCamera.autoFocus(mAutoFocusCallback);

				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(mParameters);

				res = true;
			} else {
				res = false;
			}

		} catch (Exception e) {
			// A camera opened before the failure stays in mCamera.
			Log.d(TAG, " [turnOnByCamera] turn on camera failed.");
			res = false;
		}

		return res;
	}

	public boolean checkFlashlightAvaible() {
		boolean res = false;
		if (null == mCamera) {
			try {
				mCamera = Camera.open();
			} catch (Exception e) {
				return false;
			}
		}
		Camera.Parameters mParameters = mCamera.getParameters();
		// Both FLASH_MODE_ON and FLASH_MODE_OFF must be listed; on success the flash is left off
		// and the camera stays held in mCamera.
		if (null == mParameters.getSupportedFlashModes()) {
			res = false;
		} else if (mParameters.getSupportedFlashModes().contains(
				Camera.Parameters.FLASH_MODE_ON)
				&& mParameters.getSupportedFlashModes().contains(
						Camera.Parameters.FLASH_MODE_OFF)) {
			try {
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(mParameters);
				mCamera.cancelAutoFocus();
				res = true;
			} catch (Exception e) {
				res = false;
			}
		} else {
			res = false;
		}

		return res;
	}

	/**
	 * With no camera held, this opens and immediately releases one and returns true without
	 * setting any flash mode; no camera is held afterwards either.
	 */
	public boolean turnOffByTorch() {
		boolean res = false;
		if (null != mCamera) {
			try {
				Camera.Parameters mParameters = mCamera.getParameters();
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(mParameters);
				mCamera.cancelAutoFocus();
				res = true;
			} catch (Exception e) {
				res = false;
			}
		} else {
			try {
				mCamera = Camera.open();
				mCamera.release();
				mCamera = null;
				res = true;
			} catch (Exception e) {
				res = false;
			}
		}

		return res;
	}

	/**
	 * Same steps as turnOnByCamera; GoogleNexusSAdapter overrides this one.
	 */
	public boolean turnOnByTorch() {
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

				Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {

					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						Log.i(TAG,
								" [turnOn] [onAutoFocus]success ....... success");
					}
				};
				mCamera.autoFocus(mAutoFocusCallback);

				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(mParameters);

				res = true;
			}

		} catch (Exception e) {
			Log.d(TAG, " [turnOnByCamera] turn on camera failed.");
			res = false;
		}

		return res;
	}

	public boolean isSupportTorch() {

		boolean res = false;
		if (null == mCamera) {
			try {
				mCamera = Camera.open();
			} catch (Exception e) {
				return false;
			}
		}
		Camera.Parameters parameters = mCamera.getParameters();

		// False when the current flash mode is null or no modes are listed; true only when torch
		// is among the supported modes.
		if (parameters.getFlashMode() == null) {
			return false;
		}
		List<String> supportedFlashModes = parameters.getSupportedFlashModes();
		if (supportedFlashModes == null) {
			return false;
		} else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
			res = true;
		}
		return res;
	}

	public boolean turnOffByCamera() {
		boolean res = false;
		// With a camera held, flash is set off and autofocus cancelled. Without one, a camera is
		// opened and released at once and true returned without setting any mode.
		if (null != mCamera) {
			try {
				Camera.Parameters mParameters = mCamera.getParameters();
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(mParameters);
				mCamera.cancelAutoFocus();
				res = true;
			} catch (Exception e) {
				res = false;
			}
		} else {
			try {
				mCamera = Camera.open();
				mCamera.release();
				mCamera = null;
				res = true;
			} catch (Exception e) {
				res = false;
			}
		}

		return res;
	}

	public boolean isTurnOnCameraSuccessfu() {
		boolean res = false;
		try {
			// Opens unconditionally and keeps the result in mCamera; true only when Camera.open
			// does not throw.
			mCamera = Camera.open();
			res = true;
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

	@Override
	public void release() {
		if (mCamera != null) {
			try {
				// Errors from cancelling autofocus are ignored, so the camera is still released.
				mCamera.cancelAutoFocus();
			} catch (Exception e) {

			}
			mCamera.release();
			mCamera = null;
		}
	}
}
