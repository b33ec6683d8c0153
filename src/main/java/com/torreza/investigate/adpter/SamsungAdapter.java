/*
 * Controls the flash LED on Samsung phones by choosing one of three routes once, in the
 * constructor, from Build.MODEL and a torch check. Models in the Moment list go through
 * BrightestFlashlightMain. Models in the tab list, and devices without torch support, drive the
 * camera flash through mCamera. All other devices use the torch routines of ILedControl. turnOn,
 * turnOff, isVailale and release all branch on these flags, and isOn records only the last
 * request, not whether the LED actually changed.
 */
package com.torreza.investigate.adpter;

import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.os.Build;

import oblanex.brightestflashlight.free.BrightestFlashlightMain;

import priradex.flashlight.hd.free.util.Log;

public class SamsungAdapter extends ILedControl {
	
	private static final String TAG = SamsungAdapter.class.getSimpleName();

	private static final String[] SAMSUNG_MOMENT_DEVICE = { "SGH-T939", "SPH-M900", "SCH-R880", "SPH-M920" };

	private static final String[] SAMSUNG_GLAXYTAB = { "GT-P1000", "SGH-I987", "SCH-I800", "SGH-T849", "SPH-P100" };

	private boolean isOn = false;

	private boolean isSamsungMoment = false;

	private boolean isSupportTorch = false;

	private boolean isSamsungTAB = false;
	

	final BrightestFlashlightMain mBrightestFlashlightMain;
	
	public SamsungAdapter() {
		super();
		// The Moment check comes first in every branch, so a model in both lists would take the
		// Moment route.
		isSamsungMoment = isSamsungMoment();
		
		mBrightestFlashlightMain = new BrightestFlashlightMain();
		
		isSamsungTAB = isSamsungGLAXYTAB();
		
		// isSupportTorch stays false for Moment and tab models, so those models never reach the
		// torch routines.
		if (!isSamsungMoment && !isSamsungTAB) {
			isSupportTorch = isSupportTorch();
			Log.d(TAG, " [SamsungAdapter] isSupportTorch=" + isSupportTorch);
		}
	}

	/**
	 * Return <code>true</code> if the current device is samsung Moment.
	 */
	private boolean isSamsungMoment() {
		// Matching ignores case but is otherwise exact: "sgh-t939" matches, while a longer name
		// such as "SGH-T939X" does not.
		for (int i = 0; i < SAMSUNG_MOMENT_DEVICE.length; i++) {
			if (Build.MODEL.equalsIgnoreCase(SAMSUNG_MOMENT_DEVICE[i])) {
				return true;
			}
		}
		return false;
	}
	
	
	private boolean isSamsungGLAXYTAB() {
		for (int i = 0; i < SAMSUNG_GLAXYTAB.length; i++) {
			if (Build.MODEL.equalsIgnoreCase(SAMSUNG_GLAXYTAB[i])) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isTurnOn() {
		return isOn;
	}

	@Override
	public boolean turnOff() {
		isOn = false;
		// Checks Moment, then tab, then torch, then falls back to the camera light, in the same
		// order as turnOn, so the LED is switched off by the route that switched it on.
		return isSamsungMoment ? turnOffSamsungMomentCameraFlashLED()
				: (isSamsungTAB ? turnOffCameraLight() : (isSupportTorch ? turnOffByTorch() : turnOffCameraLight()));
	}

	@Override
	public boolean turnOn() {
		isOn = true;
		return isSamsungMoment ? turnOnSamsungMomentCameraFlashLED()
				: (isSamsungTAB ? turnOnCameraLight() : (isSupportTorch ? turnOnByTorch() : turnOnCameraLight()));
	}

	@Override
	public boolean isVailale() {
		// Moment and tab models count as available without probing. Torch-capable devices report
		// true. All others try to open the camera and start preview, and report false if anything
		// throws.
		return isSamsungMoment ? true : (isSamsungTAB ? true : (isSupportTorch ? isSupportTorch : tryTurnOnCamer()));
	}

	private boolean turnOffCameraLight() {
		// Returns false when no camera is held, for example when turnOff runs before any turnOn.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
			System.gc();
			return true;
		}
		return false;
	}

	/**
	 * Try to turn on the camera.
	 */
	private boolean tryTurnOnCamer() {
		boolean init = false;
		try {
			if (mCamera == null) {
				mCamera = Camera.open();
			}
			mCamera.startPreview();
			mCamera.autoFocus(new AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {

				}
			});
			init = true;
		} catch (Exception e) {
		}
		return init;
	}

	/**
	 * Turn on the camera light.
	 */
	private boolean turnOnCameraLight() {
		boolean success = false;
		// Reuses a camera already opened by tryTurnOnCamer or an earlier call. Only
		// InterruptedException is caught below, so a failure from Camera.open or the preview calls
		// reaches the caller.
		if (mCamera == null) {
			mCamera = Camera.open();
		}
		mCamera.stopPreview();
		try {
			// The 25 ms pauses separate stopPreview, the flash-mode change and startPreview. The
			// flash mode is then set back to off 100 ms after autofocus starts, so the whole call
			// blocks for about 150 ms.
			Thread.sleep(25);
			setFlashModeOn();
			Thread.sleep(25);
			mCamera.startPreview();
			mCamera.autoFocus(new AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {

				}
			});
			Thread.sleep(100);
			setFlashModeOff();
			success = true;
		} catch (InterruptedException e) {
		}
		return success;
	}

	private boolean turnOnSamsungMomentCameraFlashLED() {
		boolean isSuccessfully = true;
		try {
			// Opens and releases a camera, then hands control to BrightestFlashlightMain.
			mCamera = Camera.open();
			mCamera.startPreview();
			mCamera.release();
			mBrightestFlashlightMain.openCameraSamsungMoment();
			mBrightestFlashlightMain.setFlashSamsungMoment(1,454);
		} catch (Exception e) {
			isSuccessfully = false;
			e.printStackTrace();
		}
		return isSuccessfully;
	}

	private boolean turnOffSamsungMomentCameraFlashLED() {
		boolean isSuccessfully = true;
		try {
			mBrightestFlashlightMain.setFlashSamsungMoment(0, 454);
			mBrightestFlashlightMain.closeCameraSamsungMoment();
		} catch (Exception e) {
			isSuccessfully = false;
			Log.e("BrightestFlashlightMain", "turnOffSamsungMomentCameraFlashLED() failed", e);
		}
		return isSuccessfully;
	}


	/**
	 * Turn off the flash light.
	 */
	private void setFlashModeOff() {
		if (mCamera != null) {
			Parameters params = mCamera.getParameters();
			if (params != null) {
				// A null flash mode means the camera reports no flash, so the parameters are left
				// unchanged.
				if (params.getFlashMode() != null) {
					params.setFlashMode(Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(params);
				}
			}
		}
	}

	/**
	 * Turn on the flash light.
	 */
	private void setFlashModeOn() {
		if (mCamera != null) {
			Parameters params = mCamera.getParameters();
			if (params != null) {
				if (params.getFlashMode() != null) {
					params.setFlashMode(Parameters.FLASH_MODE_ON);
					mCamera.setParameters(params);
				}
			}
		}
	}

	@Override
	public void release() {
		if (isSamsungMoment) {
			turnOffSamsungMomentCameraFlashLED();
		} else {
			if(isSupportTorch) {
				turnOffByTorch();
			} else {
				turnOffCameraLight();
			}
		}
		// isOn is cleared regardless of which route ran or whether it succeeded.
		isOn = false;
	}
}
