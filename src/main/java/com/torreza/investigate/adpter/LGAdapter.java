/*
 * Controls the LED on LG phones through camera torch mode, using the inherited mCamera field. The
 * constructor probes torch support, which opens and keeps the camera, and checks Build.MODEL
 * against a list of supported models. Torch support decides whether turnOn and turnOff touch the
 * camera. The model list alone decides what isVailale reports and whether release turns the light
 * off first.
 */
package com.torreza.investigate.adpter;

import android.hardware.Camera;
import android.os.Build;

import priradex.flashlight.hd.free.util.Log;

public class LGAdapter extends ILedControl {
	private static final String TAG = LGAdapter.class.getSimpleName();

	private static final String[] LG_SUPPORT_DEVICE = {"Optimus 2X"};
	
	private boolean isSupportFlashlight = false;
	
	/**
	 * whether the camera supports torch flash mode
	 */
	private final boolean isSupportTorch;
	
	private boolean isOn = false;

	public LGAdapter() {
		// Calls the inherited isSupportTorch, so constructing the adapter opens the camera and
		// leaves it in mCamera.
		isSupportTorch = isSupportTorch();
		Log.i(TAG, " [LGAdapter] isSupportTorch = " + isSupportTorch);
		isSupportFlashlight = isDeviceSupport();
		Log.i(TAG, " [LGAdapter] isSupportFlashlight = " + isSupportFlashlight);
	}
	
	private boolean isDeviceSupport() {
		boolean res = false;
		// Exact name match ignoring case; the list holds one model.
		for (int i = 0; i < LG_SUPPORT_DEVICE.length; i++) {
			if (Build.MODEL.equalsIgnoreCase(LG_SUPPORT_DEVICE[i])) {
				res = true;
				break;
			}
		}
		
		return res;
	}

	@Override
	public boolean isTurnOn() {
		return isOn;
	}

	@Override
	public boolean turnOff() {
		// Without torch support, turnOff only clears isOn and still returns true.
		if (isSupportTorch) {
			turnOffCameraLight();
		}
		isOn = false;
		return true;
	}

	@Override
	public boolean turnOn() {
		boolean res = false;
		if (isSupportTorch) {
			res = turnOnCameraLight();
		}
		// Without torch support, or when torch mode is not set, the light stays off.
		isOn = res;
		return res;
	}

	@Override
	public boolean isVailale() {
		
		return isSupportFlashlight;
	}

	@Override
	public void release() {
		// The light is turned off only on a supported model with it on; the camera is released
		// in every case.
		if (isSupportFlashlight && isOn) {
			turnOff();
		}
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}

		isOn = false;
	}
	
	private boolean turnOnCameraLight() {
		if (null == mCamera) {
			mCamera = Camera.open();
		}

		// The preview is restarted and autofocus started before torch mode is set. Errors from
		// Camera.open and the preview calls are not caught here and reach the caller of turnOn.
		mCamera.stopPreview();
		mCamera.startPreview();
		mCamera.autoFocus(new Camera.AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
			}
		});

		boolean res = false;
		Camera.Parameters mParameters = mCamera.getParameters();
		if (null != mParameters && null != mParameters.getFlashMode()) {
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			mCamera.setParameters(mParameters);
			res = true;
		} else {
			res = false;
		}

		return res;
	}

	private boolean turnOffCameraLight() {
		if (null == mCamera) {
			mCamera = Camera.open();
		}
		boolean res = false;

		Camera.Parameters mParameters = mCamera.getParameters();
		if (null == mParameters || null == mParameters.getFlashMode()) {
			res = false;
		} else {

			// The preview is stopped before flash mode off is set and is not restarted here.
			mCamera.stopPreview();
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(mParameters);
			res = true;

		}
		return res;
	}
}
