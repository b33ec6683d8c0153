/*
 * Stores the app's flashlight settings and state in the default SharedPreferences of the context
 * given on first use. A single shared instance is built lazily by getInstance. Each getter reads
 * one key with a fixed default, and its setter writes the same key and commits at once. Flashlight
 * support reads false and the manufacturer mode reads UNKONW_MODE until saved. First run and every
 * feature toggle read true until switched off, and the widget time reads 0.
 */
package priradex.flashlight.hd.free.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FlashlightConfig {
	private static FlashlightConfig mFlashlightConfig;
	private static final String IS_DEVICE_SUPPORT_FLASHLIGHT = "is_device_support_flashlight";
	private static final String IS_APP_FIRST_RUN = "is_app_first_run";
	private static final String DEVICE_MANUFACTURER_MODE = "device_manufacturer_mode";
	
	/**
	 * Entries are stored under the string values, not the constant names, so changing a string
	 * leaves earlier saved choices under the old key.
	 */
	public static final String TOGGLE_STUN_GUNE_VIBRATE = "toggle_to_vibrate_use_stungun";
	
	public static final String TOGGLE_SHAKE_OPEN_FlASHLIGHT ="toggle_to_open_flashlight";
	
	public static final String WIDGET_OPRETE_TIME = "widget_operate_time";

	/**
	 * Values handled by saveDeviceFlashlightMode and getDeviceFlashlightMode; 0 is also what is
	 * returned when nothing has been saved.
	 */
	public static final int UNKONW_MODE = 0;
	public static final int HTC_MODE = 1;
	public static final int MOTOROLA_MODE = 2;
	public static final int SAMSUNG_MODE = 3;
	public static final int LG_MODE = 4;
	public static final int GOOGLE_NEXUS_MODE = 5;
	
	private final SharedPreferences mSharedPreferences;
	/**
	 * Not synchronized; the context passed on the first call supplies the preferences, and
	 * contexts passed on later calls are ignored.
	 */
	public static FlashlightConfig getInstance(Context context){
		if(mFlashlightConfig == null){
			mFlashlightConfig = new FlashlightConfig(context);
		}
		return mFlashlightConfig;
	}
	private FlashlightConfig(Context context){
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	public boolean isDeviceSupportFlashlight(){
		return mSharedPreferences.getBoolean(IS_DEVICE_SUPPORT_FLASHLIGHT, false);
		
	} 
	public void saveDeviceSupportFlashLight(boolean isDeviceSupportFlashLight){
		// commit writes before returning, as in every setter here, and its boolean result is not
		// checked.
		mSharedPreferences.edit().putBoolean(IS_DEVICE_SUPPORT_FLASHLIGHT, isDeviceSupportFlashLight).commit();
		
	}
	public boolean isAppFristRun(){
		return mSharedPreferences.getBoolean(IS_APP_FIRST_RUN, true);
	}
	/**
	 * One-way: after this call isAppFristRun returns false, and no method here sets the flag back
	 * to true.
	 */
	public void changeIsAppRunStatus(){
		mSharedPreferences.edit().putBoolean(IS_APP_FIRST_RUN, false).commit();
	}

	public int getDeviceFlashlightMode(){
		return mSharedPreferences.getInt(DEVICE_MANUFACTURER_MODE, UNKONW_MODE);
	}
	public void saveDeviceFlashlightMode(int mode){
		mSharedPreferences.edit().putInt(DEVICE_MANUFACTURER_MODE, mode).commit();
	}
	
	public void enableShakeOpenFlashlight(boolean isEnable){
		mSharedPreferences.edit().putBoolean(TOGGLE_SHAKE_OPEN_FlASHLIGHT, isEnable).commit();
	}
	
	public boolean hasEnableShakeOpenFlashlight(){
		return mSharedPreferences.getBoolean(TOGGLE_SHAKE_OPEN_FlASHLIGHT, true);
	}
	public void enableVibrateUseStunGun(boolean isEnable){
		mSharedPreferences.edit().putBoolean(TOGGLE_STUN_GUNE_VIBRATE, isEnable).commit();
	}
	
	public boolean hasEnableVibrateWhenUseStunGun(){
		return mSharedPreferences.getBoolean(TOGGLE_STUN_GUNE_VIBRATE, true);
	}
	/**
	 * These two toggles use literal keys rather than constants, so any other code reading them
	 * must repeat the exact strings.
	 */
	public boolean hasEnableLEDVibrate(){
		return mSharedPreferences.getBoolean("toggle_led_vibrate", true);
	}
	public void enableLEDVibrate(boolean isEnable){
		mSharedPreferences.edit().putBoolean("toggle_led_vibrate", isEnable).commit();
	}
	public boolean hasEnableLEDSound(){
		return mSharedPreferences.getBoolean("toggle_play_sound", true);
	}
	public void enableLEDSound(boolean isEnable){
		mSharedPreferences.edit().putBoolean("toggle_play_sound", isEnable).commit();
	}
	
	public void saveWidgetOperateTime(long time){
		mSharedPreferences.edit().putLong(WIDGET_OPRETE_TIME, time).commit();
	}
	
	public long getWidgetOperateTime(){
		return mSharedPreferences.getLong(WIDGET_OPRETE_TIME, 0);
	}
}
