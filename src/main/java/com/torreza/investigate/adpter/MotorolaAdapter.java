/*
 * Switches the LED on listed Motorola models through the system "hardware" service, reached with
 * ServiceManager and IHardwareService, not through the camera. The constructor checks Build.MODEL
 * once against the list. On other models turnOn, turnOff and isVailale return false and change
 * nothing, and isTurnOn returns isOn, which only release sets. On listed models isTurnOn asks the
 * service each time. release always asks the service to switch off and never touches mCamera.
 */
package com.torreza.investigate.adpter;

import android.os.Build;
import android.os.IHardwareService;
import android.os.RemoteException;
import android.os.ServiceManager;

import priradex.flashlight.hd.free.util.Log;

public class MotorolaAdapter extends ILedControl {
	private static final String TAG = MotorolaAdapter.class.getSimpleName();

	/**
	 * Compared with Build.MODEL as whole names ignoring case, so "droidx" matches but "Droid X"
	 * does not.
	 */
	private static final String[] MOTOROLA_HARDWARE_SUPPORTED_DEVICE = {"Droid", "Milestone", "MB525", "DROID2", "DROIDX",
		"DROID2 GLOBAL", "MotoA953" };
	
	private boolean isOn = false;

	private boolean isHardWareSupported = false;

	public MotorolaAdapter() {
		isHardWareSupported = isHardWareSupported();
		Log.d(TAG, " [MotorolaAdapter] + isHardWareSuppoted = " + isHardWareSupported);
	}

	@Override
	public boolean isTurnOn() {
		if (isHardWareSupported) {
			isOn = getFlashLight();
		}
		return isOn;
	}

	@Override
	public boolean turnOff() {
		boolean res = false;
		if (isHardWareSupported) {
			setFlashLight(false);
			res = true;
		} else {
			res = false;
		}
		return res;
	}

	@Override
	public boolean turnOn() {
		Log.d(TAG, " [turnOn] ");
		if (isHardWareSupported) {
			setFlashLight(true);
		}
		// As in turnOff, true only means the model is supported. isTurnOn reads the real state.
		return isHardWareSupported;
	}

	@Override
	public boolean isVailale() {
		return isHardWareSupported;
	}

	private void setFlashLight(boolean value) {
		// toggle the LED through the system hardware service
		try {
			IHardwareService hardware = IHardwareService.Stub
					.asInterface(ServiceManager.getService("hardware"));
			// A null service, a SecurityException or a RemoteException leaves the LED unchanged,
			// with nothing reported to the caller.
			if (hardware != null) {
				if (!value) {
					hardware.setFlashlightEnabled(false);
				} else {
					hardware.setFlashlightEnabled(true);
				}
			}
		} catch (SecurityException e) {
			// nothing to do
		} catch (RemoteException e) {
			// nothing to do
		}
	}

	private boolean getFlashLight() {
		try {
			IHardwareService hardware = IHardwareService.Stub
					.asInterface(ServiceManager.getService("hardware"));
			if (hardware != null) {
				return hardware.getFlashlightEnabled();
			}
		} catch (SecurityException e) {
			// nothing to do
		} catch (RemoteException e) {
			// nothing to do
		}

		// Also reached when the service is null or throws, so any error reads as "off".
		return false;
	}

	@Override
	public void release() {
		setFlashLight(false);
		isOn = false;
	}
	
	private boolean isHardWareSupported() {
		boolean res = false;
		for (int i = 0; i < MOTOROLA_HARDWARE_SUPPORTED_DEVICE.length; i++) {
			if (Build.MODEL
					.equalsIgnoreCase(MOTOROLA_HARDWARE_SUPPORTED_DEVICE[i])) {
				res = true;
				break;
			}
		}

		return res;
	}
}
