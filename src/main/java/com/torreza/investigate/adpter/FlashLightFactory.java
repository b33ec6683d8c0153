/*
 * Picks and caches one LED controller for the device. getInstance asks getDeviceManufacturer for a
 * manufacturer string. That string comes from default shared preferences when one is saved there,
 * and otherwise from Build.MANUFACTURER, whose first lookup also saves it and a flashlight mode
 * through FlashlightConfig. getLight then maps that string, or a Nexus S model name, to an
 * adapter. The static mLedControl is shared by all callers, so only the first non-null result is
 * built and later calls return that same object.
 */
package com.torreza.investigate.adpter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import priradex.flashlight.hd.free.config.FlashlightConfig;
import priradex.flashlight.hd.free.util.Log;

public class FlashLightFactory {
	
	private final static String DEVICE_MANUFACTURE = "device_manufacture";

	public final static String DEVICE_LG = "LGE";

	public final static String DEVICE_SAMSUNG = "Samsung";

	public final static String DEVICE_MOTOROLA = "Motorola";

	public final static String DEVICE_HTC = "HTC";

	public final static String DEVICE_NEXUS_1 = "Nexus S";

	public final static String DEVICE_NEXUS_2 = "Google Nexus S";

	private static final String TAG = FlashLightFactory.class.getSimpleName();

	/**
	 * Stays null while getLight finds no adapter, so each later getInstance call runs the
	 * detection again.
	 */
	private static ILedControl mLedControl;

	public static ILedControl getInstance(Context context) {
		if (mLedControl == null) {
			// Example: with nothing saved, getDeviceManufacturer stores and returns
			// Build.MANUFACTURER, say "htc". getLight matches it against "HTC" ignoring case and
			// builds an HTCAdapter.
			mLedControl = getLight(getDeviceManufacturer(context));
		}

		// getDeviceManufacturer is called again only for this log; by now the value is saved, so
		// it just reads preferences.
		Log.d(TAG, " [FlashLightFactory] DeviceManufacturer = "
				+ getDeviceManufacturer(context));
		Log.d(TAG, " [FlashLightFactory] Build.MODEL = " + Build.MODEL);

		return mLedControl;
	}

	private static ILedControl getLight(final String deviceManual) {
		ILedControl lightControl = null;
		
		Log.d(TAG, " [getLight] Build.MODEL = " + Build.MODEL);

		// The model is checked first, so a Nexus S gets the Nexus adapter or null whatever its
		// manufacturer string is.
		if (Build.MODEL.equalsIgnoreCase(DEVICE_NEXUS_1)
				|| Build.MODEL.equalsIgnoreCase(DEVICE_NEXUS_2)) {
			Log.e(TAG, " [getLight] load google nexus s adapter");
			// Above API 13 (HONEYCOMB_MR2) a Nexus S gets no adapter and the method returns null.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				lightControl = null;
			} else {
				lightControl = new GoogleNexusSAdapter();
			}
		} else if (deviceManual.equalsIgnoreCase(DEVICE_HTC)) {
			Log.d(TAG, " [getLight] load HTCAdapter ");

			lightControl = new HTCAdapter();
		} else if (deviceManual.equalsIgnoreCase(DEVICE_MOTOROLA)) {
			Log.d(TAG, " [getLight] load motorolaAdapter");
			lightControl = new MotorolaAdapter();
		} else if (deviceManual.equalsIgnoreCase(DEVICE_SAMSUNG)) {
			lightControl = new SamsungAdapter();
		} else if (deviceManual.equalsIgnoreCase(DEVICE_LG)) {
			Log.d(TAG, " [getLight] load LGAdapter");
			lightControl = new LGAdapter();
		}

		// Null for any manufacturer other than the five listed, which are compared ignoring case.
		return lightControl;
	}

	private static String getDeviceManufacturer(Context context) {
		String manufacturer = getDeviceManufacturerByPerfrence(context);

		// The preference default is the key string itself, so a match means nothing has been saved
		// yet; the hardware lookup then runs and saves the value.
		if (manufacturer.equals(DEVICE_MANUFACTURE)) {
			manufacturer = getDeviceManufactureByHardware(context);
		} else {
			manufacturer = getDeviceManufacturerByPerfrence(context);
		}

		return manufacturer;
	}

	private static String getDeviceManufactureByHardware(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// commit writes synchronously, so the next getDeviceManufacturer call already sees the
		// saved value.
		sp.edit().putString(DEVICE_MANUFACTURE, Build.MANUFACTURER).commit();
		// Only these five matches save a flashlight mode; any other device leaves the saved mode
		// unchanged. As in getLight, a Nexus S is known by its model before its manufacturer.
		if (Build.MODEL.equalsIgnoreCase(DEVICE_NEXUS_1)
				|| Build.MODEL.equalsIgnoreCase(DEVICE_NEXUS_2)) {
			FlashlightConfig.getInstance(context).saveDeviceFlashlightMode(FlashlightConfig.GOOGLE_NEXUS_MODE);
		} else if (Build.MANUFACTURER.equalsIgnoreCase(DEVICE_HTC)) {
			FlashlightConfig.getInstance(context).saveDeviceFlashlightMode(FlashlightConfig.HTC_MODE);

		} else if (Build.MANUFACTURER.equalsIgnoreCase(DEVICE_MOTOROLA)) {
			FlashlightConfig.getInstance(context).saveDeviceFlashlightMode(FlashlightConfig.MOTOROLA_MODE);
		} else if (Build.MANUFACTURER.equalsIgnoreCase(DEVICE_SAMSUNG)) {
			FlashlightConfig.getInstance(context).saveDeviceFlashlightMode(FlashlightConfig.SAMSUNG_MODE);
		} else if (Build.MANUFACTURER.equalsIgnoreCase(DEVICE_LG)) {
			FlashlightConfig.getInstance(context).saveDeviceFlashlightMode(FlashlightConfig.LG_MODE);
		}

		return Build.MANUFACTURER;
	}

	private static String getDeviceManufacturerByPerfrence(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString(DEVICE_MANUFACTURE, DEVICE_MANUFACTURE);
	}
}
