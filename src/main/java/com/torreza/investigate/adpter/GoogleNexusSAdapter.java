/*
 * Drives the flash of a Nexus S through the camera held in the inherited mCamera field. turnOn
 * opens the camera if needed and sets torch mode with the preview restarted. turnOff and release
 * set flash mode off, and release also frees the camera so the next turnOn opens a fresh one. isOn
 * only mirrors the outcome of the last call.
 */
package com.torreza.investigate.adpter;

import android.hardware.Camera;
import android.util.Log;

public class GoogleNexusSAdapter extends ILedControl {
	private static final String TAG = GoogleNexusSAdapter.class.getSimpleName();

	private boolean isOn = false;

	@Override
	public boolean isTurnOn() {
		return isOn;
	}

	@Override
	public boolean turnOff() {
		// isOn is cleared and true returned even when no camera is held and nothing is changed.
		isOn = false;
		setFlashModeOff();
		return true;
	}

	@Override
	public boolean turnOn() {
		isOn = turnOnByTorch();
		return isOn;
	}

	@Override
	public boolean isVailale() {
		return true;
	}

	/**
	 * turn off light by setting camera parameters, called in turnOff. make sure
	 * light is turn off in release.
	 */
	private void setFlashModeOff() {
		if (null != mCamera) {
			Camera.Parameters mParams = mCamera.getParameters();
			if (null == mParams || null == mParams.getFlashMode())
				return;
			mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(mParams);
		}
	}

	@Override
	public boolean turnOnByTorch() {
		boolean res = false;

		try {
			if (null == mCamera) {
				mCamera = Camera.open();
			}
			// Torch mode is applied between stopping and restarting the preview; autofocus needs
			// the preview running.
			mCamera.stopPreview();
			Camera.Parameters mParameters = mCamera.getParameters();
			// A null current flash mode is taken to mean the camera has no flash, so false is
			// returned with the preview left stopped.
			if (null == mParameters || null == mParameters.getFlashMode()) {
				res = false;
			} else {
				Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {

					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						Log.i(TAG,
								" [turnOn] [onAutoFocus]success ....... success");
					}
				};
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(mParameters);
				mCamera.startPreview();
				mCamera.autoFocus(mAutoFocusCallback);
				res = true;
			}
		} catch (Exception e) {
			// Any camera error, including Camera.open failing, gives false; a camera that was
			// opened stays in mCamera.
			Log.d(TAG, " [turnOnByCamera] turn on camera failed.");
			res = false;
		}
		return res;
	}

	@Override
	public void release() {
		setFlashModeOff();
		isOn = false;
		// Clearing mCamera makes turnOnByTorch open the camera again on next use.
		if (null != mCamera) {
			mCamera.release();
			mCamera = null;
			System.gc();
		}
	}
}
