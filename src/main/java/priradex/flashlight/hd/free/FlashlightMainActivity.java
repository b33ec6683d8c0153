/*
 * Main flashlight screen: on creation it works out whether the device has a usable LED, probing
 * the hardware on the first run and storing the answer in FlashlightConfig, then trusting that
 * answer on later launches. With an LED, taps toggle it through ILedControl, refresh the button
 * image, notify the widget by broadcast, and play a sound and vibrate when the settings allow;
 * without one, the activity opens ScreenLightActivity and finishes. onDestroy releases the LED,
 * sound and vibration and notifies the widget again.
 */
package priradex.flashlight.hd.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.torreza.investigate.adpter.FlashLightFactory;
import com.torreza.investigate.adpter.ILedControl;
import com.torreza.mobile.doggie.R;

import priradex.flashlight.hd.free.bugreport.CrashReportUitl;
import priradex.flashlight.hd.free.config.FlashlightConfig;
import priradex.flashlight.hd.free.config.FlashlightIntent;
import priradex.flashlight.hd.free.util.IntentJumpUtil;
import priradex.flashlight.hd.free.util.Log;
import priradex.flashlight.hd.free.util.RatingDialogHelper;

	/**
	 * 
	 * FlashLight Activity App's main menu DashBord
	 */
public class FlashlightMainActivity extends CustomScreenLightActivity{
	
	static {
		// Loads the native library named ndkmoment once, when the class is first used, before any
		// instance is created.
		System.loadLibrary("ndkmoment");	
	}
		
	/**
	 * Vibration length in milliseconds for each toggle.
	 */
	private static final long MAX_VIBRATE_TIME 				= 100;
	
	/**
	 * The toggle button stays disabled this many milliseconds after each tap, so rapid taps switch
	 * the LED at most once per 700 ms.
	 */
	private static final long MIN_OPERATE_FLASHLIGHT_TIME   = 700;
	
	private static final int MSG_ENBALE_OPRERATE = 20;
	
	private ImageView imgFlashlight;
	
	private ILedControl mILedControl;
	
	private Vibrator mVibrator;
	
	private MediaPlayer mediaPlayer;
	
	/**
	 * Re-enables the button once the lock-out set in onClick ends.
	 */
	private final Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				case MSG_ENBALE_OPRERATE:
					imgFlashlight.setEnabled(true);
					imgFlashlight.setClickable(true);
					break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		initContentView();
		initContentData();
	}
		
	/**
	 * False until initFlashAdapter runs; it gates the click listeners, the button image and the
	 * LED release in onDestroy.
	 */
	private boolean isDeviceSupportFlashlight =false;
	
	private void initContentView() {
		btnBack.setBackgroundResource(R.drawable.btn_forword);
		imgFlashlight = findViewById(R.id.flashLight);
	}

	private void initContentData() {
		// Order matters: initFlashAdapter must set isDeviceSupportFlashlight and mILedControl
		// before initLEDToggleAppearence and the branch below read them.
		initSoundResouce();
		initVibrateSource();
		new CrashReportUitl(this).onCreate();
		Log.init(this, false);
		initFlashAdapter();
		initLEDToggleAppearence();
		if (isDeviceSupportFlashlight) {
			btnBack.setOnClickListener(this);
			imgFlashlight.setOnClickListener(this);
			RatingDialogHelper.getInstance(this).ratingApp();
		} else {
			// With no usable LED, the screen-light activity replaces this one.
			IntentJumpUtil.startSelectedActivity(this, ScreenLightActivity.class);
			finish();
		}
	}
	
	private void initLEDToggleAppearence() {
		if (isDeviceSupportFlashlight) {
			if (mILedControl.isTurnOn()) {
				imgFlashlight.setBackgroundResource(R.drawable.btn_flashlight_on);	
			}else {
				imgFlashlight.setBackgroundResource(R.drawable.btn_flashlight_off);
			}
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
           // Back asks for confirmation before finishing; returning true consumes the key so the
           // default back handling does not run.
           new AlertDialog.Builder(this)
            						.setTitle(R.string.app_name)
            						.setMessage(R.string.back_message)
            						.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() 
            						{
            							@Override
            							public void onClick(DialogInterface dialog,int which) {
            								FlashlightMainActivity.this.finish();
            							}											
            						}).setNegativeButton(R.string.cancel,null).show();
            return true;
        } else {
        	return super.onKeyDown(keyCode, event);
        }
	}
	
	@Override
	public void onBackButtonClick() {
		// The header button, given the forward image in initContentView, opens the screen-light
		// activity without finishing this one.
		IntentJumpUtil.startSelectedActivity(this, ScreenLightActivity.class);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.flashLight) {
			// Clears any pending re-enable first, so the 700 ms lock-out always counts from this
			// tap.
			mHandler.removeMessages(MSG_ENBALE_OPRERATE);
			imgFlashlight.setEnabled(false);
			imgFlashlight.setClickable(false);
			mHandler.sendEmptyMessageDelayed(MSG_ENBALE_OPRERATE,MIN_OPERATE_FLASHLIGHT_TIME);
			// The toggle runs later on the UI thread through the view's queue; it reads the
			// current LED state and flips both the LED and the image to match.
			imgFlashlight.post(new Runnable(){ 
				@Override
				public void run() {
					if(mILedControl.isTurnOn()){
						imgFlashlight.setBackgroundResource(R.drawable.btn_flashlight_off);
						mILedControl.turnOff();
					}else{
						imgFlashlight.setBackgroundResource(R.drawable.btn_flashlight_on);
						mILedControl.turnOn();
					}
					sendBroadcast(new Intent().setAction(FlashlightIntent.ACTION_UPDATE_WIDGET_WHITH_LED_TOGGLE));
					playOpearteLEDSound();	
					turnOnOperateLEDVibrate();
				}
			});
		} 
		super.onClick(v);  
	} 
	
	@Override  
	protected void onResume() {
		super.onResume();
		// mILedControl is null when the device has no LED; otherwise the image is redrawn from the
		// LED's current state on each return.
		if (mILedControl != null) {
			initLEDToggleAppearence();
		}
	}


	private void initSoundResouce() {
		mediaPlayer = MediaPlayer.create(this, R.raw.led_sound);
	}
	
	
	private void playOpearteLEDSound() {
		FlashlightConfig config = FlashlightConfig.getInstance(this);
		if (config.hasEnableLEDSound()) {
			// A released or missing player is rebuilt from the raw sound before playing.
			if (mediaPlayer == null) {
				initSoundResouce();
			}
			if (mediaPlayer.isPlaying()) {
				// Rewinds a sound that is still playing; a stopped player could not start again
				// without prepare.
				mediaPlayer.seekTo(0);
			}
			mediaPlayer.start();
		}
	}
	
	
	private void stopOperateLEDSound() {
		FlashlightConfig config = FlashlightConfig.getInstance(this);
		if (config.hasEnableLEDSound()) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			}
		}
	}
	
	private void releaseOperateLEDSound() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
	}
	
	private void initVibrateSource() {
		mVibrator =  (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);  
	}
	
	private void turnOnOperateLEDVibrate() {
		FlashlightConfig config = FlashlightConfig.getInstance(this);
		if (config.hasEnableLEDVibrate()) {
			mVibrator.vibrate(MAX_VIBRATE_TIME);
		}
	} 
	private void turnOffOperateLEDVibrate() {
		FlashlightConfig config = FlashlightConfig.getInstance(this);
		if (config.hasEnableLEDVibrate()) {
			if (mVibrator != null) {
				mVibrator.cancel();
			}
		}
	} 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release happens only for a supported device; on a first run where isVailale reported
		// false, mILedControl is non-null but is not released.
		if (mILedControl != null && isDeviceSupportFlashlight) {
			mILedControl.release();
		}
		releaseOperateLEDSound();
		turnOffOperateLEDVibrate();
		// Tells the widget to refresh after the LED control has been released.
		sendBroadcast(new Intent().setAction(FlashlightIntent.ACTION_UPDATE_WIDGET_WHITH_LED_TOGGLE));
	}


	public void initFlashAdapter() {
		FlashlightConfig config = FlashlightConfig.getInstance(this);
		// The first run probes the hardware and stores the result; later runs read the stored flag
		// and create the control only when it is set, leaving mILedControl null on unsupported
		// devices.
		if (config.isAppFristRun()) {
			initFlashAdapterFromDevice(config);
		} else {
			initFlashAdapterFromConfig(config);
		}
	}
	
	
	private void initFlashAdapterFromDevice(FlashlightConfig config) {
		mILedControl = FlashLightFactory.getInstance(this);
		if (mILedControl == null) {
			isDeviceSupportFlashlight =false;
			config.saveDeviceSupportFlashLight(false);
		} else {
			if (mILedControl.isVailale()) {
				isDeviceSupportFlashlight =true;
				config.saveDeviceSupportFlashLight(true);
			} else {
				isDeviceSupportFlashlight = false;
				config.saveDeviceSupportFlashLight(false);
			}
		}
	    //save the config info.
		config.changeIsAppRunStatus();
	}
	
	private void initFlashAdapterFromConfig(FlashlightConfig config) {
		if(config.isDeviceSupportFlashlight()) {
			isDeviceSupportFlashlight = true;
			mILedControl = FlashLightFactory.getInstance(this);
		} else {
			isDeviceSupportFlashlight = false;
		}
	}
}
