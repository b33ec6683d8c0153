/*
 * Provides a home-screen widget whose single button either toggles the camera LED or opens a
 * screen-light activity, depending on whether the device supports a flashlight. onUpdate binds the
 * button to a broadcast chosen by that support flag. onReceive handles that broadcast: it toggles
 * the LED through a lazily created ILedControl, drops taps less than a second apart using a time
 * stored in FlashlightConfig, and redraws the on/off icon. A third action re-syncs the icon with
 * the LED's current state.
 */
package priradex.flashlight.hd.free.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.torreza.investigate.adpter.FlashLightFactory;
import com.torreza.investigate.adpter.ILedControl;
import com.torreza.mobile.doggie.R;

import priradex.flashlight.hd.free.ScreenLightActivity;
import priradex.flashlight.hd.free.config.FlashlightConfig;
import priradex.flashlight.hd.free.config.FlashlightIntent;
import priradex.flashlight.hd.free.util.IntentJumpUtil;
import priradex.flashlight.hd.free.util.Log;

public class FlashLightWidget extends AppWidgetProvider {
	
	private static final String TAG = FlashLightWidget.class.getSimpleName();
	
	/**
	 * Filled from FlashLightFactory the first time a toggle or sync broadcast arrives at this
	 * receiver instance, then reused.
	 */
	private ILedControl mILedControl;
	
	/**
	 * Minimum gap in milliseconds between accepted taps: a tap at 5500 after a saved 5000 gives
	 * 500, which is not above 1000, so it is ignored.
	 */
	private static final long MIN_OPERATE_TIME = 1000;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		init(context);
		Log.d(TAG, " [onUpdate] ");
	}
	
	private void init(Context context) {
		boolean isSupportFlashLight = FlashlightConfig.getInstance(context).isDeviceSupportFlashlight();
		updateView(context , isSupportFlashLight);
	}
	
	/**
	 * Pushes to the ComponentName rather than to appWidgetIds, so every placed instance of this
	 * widget gets the same layout.
	 */
	private void updateView(Context context , boolean isSupportFlashLight) {
		Intent intent = new Intent(); 
		if ( isSupportFlashLight ) {
			intent.setAction(FlashlightIntent.ACTION_UPDATE_FLASH_LIGHT);
		} else {
			intent.setAction(FlashlightIntent.ACTION_UPDATE_SCREEN_LIGHT);
		}
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 
				0, intent, 0);
		RemoteViews views = new RemoteViews(context.getPackageName() , R.layout.widget);
		views.setOnClickPendingIntent(R.id.flash_light_state, pendingIntent);
		AppWidgetManager appWidgetManage = AppWidgetManager.getInstance(context);
		appWidgetManage.updateAppWidget(new ComponentName(context, FlashLightWidget.class), views); 
	}
	
	/**
	 * Builds a whole new RemoteViews that replaces the old one, so the click intent must be
	 * attached again or taps would stop working.
	 */
	private void updateLEDToggleAppearance(Context context, boolean isLEDOn) {  
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);  
		if (isLEDOn) {  
			views.setImageViewResource(R.id.flash_light_state, R.drawable.widget_on);  
		} 
		else {  
			views.setImageViewResource(R.id.flash_light_state, R.drawable.widget_off);  
		}
		// Only a device with a flashlight gets here, so taps keep sending the flashlight action.
		views.setOnClickPendingIntent(R.id.flash_light_state, PendingIntent.getBroadcast(context,
				0, new Intent(FlashlightIntent.ACTION_UPDATE_FLASH_LIGHT), 0));
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);  
		appWidgetManager.updateAppWidget(new ComponentName(context, FlashLightWidget.class), views);  }
	
	private boolean isTimeEnoughOperateWidget(Context context) {
		long lastOperateTime = FlashlightConfig.getInstance(context).getWidgetOperateTime();
		// The comparison is strict, so exactly 1000 ms after the last accepted tap still counts as
		// too soon.
		return ( (System.currentTimeMillis() - lastOperateTime ) > MIN_OPERATE_TIME );
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The superclass turns standard widget broadcasts such as updates into onUpdate calls
		// before the custom actions are checked here.
		super.onReceive(context, intent);
		Log.d(TAG, " [onReceive] " + intent.getAction());
		String action = intent.getAction();
		if (action.equals(FlashlightIntent.ACTION_UPDATE_FLASH_LIGHT)) {
			if ( isTimeEnoughOperateWidget(context) ) {
				// The time is saved before the LED is switched, so a second tap inside the window
				// is dropped even while this toggle runs.
				FlashlightConfig.getInstance(context).saveWidgetOperateTime(System.currentTimeMillis());
				if (mILedControl == null) {
					Log.d(TAG, " [onReceive] the mILedControl is  null .");
					mILedControl = FlashLightFactory.getInstance( context);
					if ( mILedControl != null ) {
						if (mILedControl.isTurnOn()) {
							updateLEDToggleAppearance(context, false);
							mILedControl.turnOff();
						} else {
							mILedControl.turnOn();
							updateLEDToggleAppearance(context, true);
						}
					}
				} else {
					Log.d(TAG, " [onReceive] the mILedControl is not null .");
					if(mILedControl.isTurnOn()){
						mILedControl.turnOff();
						updateLEDToggleAppearance(context, false);
					} else {
						mILedControl.turnOn();
						updateLEDToggleAppearance(context, true);
					}
				}
			}
		} else if (action.equals(FlashlightIntent.ACTION_UPDATE_SCREEN_LIGHT)){
			// Devices without a flashlight are bound to this action in updateView, so their taps
			// open the screen-light activity.
			IntentJumpUtil.startANewSelectedActivity(context,ScreenLightActivity.class);
		} else if ( action.equals(FlashlightIntent.ACTION_UPDATE_WIDGET_WHITH_LED_TOGGLE) ) {
			boolean isSupportFlashLight = FlashlightConfig.getInstance(context).isDeviceSupportFlashlight();
			// On devices without a flashlight, the sync request leaves the icon as it is.
			if ( isSupportFlashLight ) {
				if ( mILedControl == null ) {
					mILedControl = FlashLightFactory.getInstance( context);
				} 
				Log.d(TAG, " [onReceive]  the LED is on = " + mILedControl.isTurnOn() + " will change the widget icon.");
				updateLEDToggleAppearance(context, mILedControl.isTurnOn());
			}
		}
	}
}
