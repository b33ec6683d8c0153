/*
 * Simulates a stun gun: one toggle button starts or stops a spark frame animation, a looping pulse
 * sound and, if the flashlight config allows it, a long vibration, all together. onCreate sets the
 * layout and finds the views before initContentData wires the click listener and loads the
 * animation, sound and vibrator, so the views must exist first. The isON flag decides whether a
 * click calls start or stop. onDestroy cancels the vibration and frees the player before the
 * superclass teardown.
 */
package priradex.flashlight.hd.free;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.torreza.mobile.doggie.R;

import priradex.flashlight.hd.free.config.FlashlightConfig;

/**
 * 模拟电警,支持震动和关闭震动效果.
 * 
 */
public class StunGunActivity extends CustomScreenLightActivity implements View.OnClickListener {
	private ImageView mImageView;
	private ToggleButton mToggleButton;
	private AnimationDrawable mAnimationDrawable;
	private MediaPlayer mediaPlayer;
	private Vibrator mVibrator;
	/**
	 * Vibrator.vibrate takes milliseconds, so 60000000 ms is about 16.7 hours, which in effect
	 * lasts until stopVibrate cancels it.
	 */
	private static final long MAX_VIBRATE_TIME = 60000000L;
	private boolean isON;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stungun);
		initContentView();
		initContentData();
	}

	/**
	 * 初始化组件
	 */
	private void initContentView() {
		mImageView = findViewById(R.id.spark_image);
		mToggleButton = findViewById(R.id.stunBtn);

	}

	/**
	 * 初始化数据
	 */
	private void initContentData() {
		// loadAnimation reads this background back as an AnimationDrawable, so the resource must
		// be set before that call and must be a frame animation.
		mImageView.setBackgroundResource(R.anim.spark_animation);
		mToggleButton.setOnClickListener(this);
		loadAnimation();
		loadMusic();
		loadVibrate();

	}

	/**
	 * 加载动画
	 */
	private void loadAnimation() {
		mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();
	}

	/**
	 * 加载音乐
	 */
	private void loadMusic() {
		// MediaPlayer.create returns null when the resource can't be prepared, which is why the
		// playback methods check for null.
		mediaPlayer = MediaPlayer.create(this, R.raw.pulse);

	}

	/**
	 * 加载震动 
	 */
	private void loadVibrate() {
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	private void startPlayMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}

	}

	private void stopPlayMusic() {
		// Pausing instead of stopping keeps the player prepared, so the next start resumes without
		// preparing again.
		if (mediaPlayer != null)
			mediaPlayer.pause();

	}

	private void startAnimation() {
		mAnimationDrawable.start();
	}

	private void stopAnimation() {
		mAnimationDrawable.stop();
	}

	private void startVibrate() {
		mVibrator.vibrate(MAX_VIBRATE_TIME);
	}

	private void stopVibrate() {
		mVibrator.cancel();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.stunBtn:

			// Example: the first click sees isON false, sets it true and calls start; the second
			// click flips it back and calls stop.
			if (isON) {
				isON = false;
				stop();

			} else {
				isON = true;
				start();

			}

			break;

		default:
			break;
		}
	}

	/**
	 * 响应打开事件
	 */
	private void start() {
		mImageView.setVisibility(View.VISIBLE);
		startAnimation();
		// Vibration follows the config only when starting; stop always cancels, which does no harm
		// when nothing is vibrating.
		if (FlashlightConfig.getInstance(this).hasEnableVibrateWhenUseStunGun()) {
			startVibrate();
		}
		startPlayMusic();
		mToggleButton.setBackgroundResource(R.drawable.button_on);
	}

	/**
	 * 响应关闭事件
	 */
	private void stop() {
		mImageView.setVisibility(View.GONE);
		stopAnimation();
		stopVibrate();
		stopPlayMusic();
		mToggleButton.setBackgroundResource(R.drawable.button_off);
	}

	/**
	 * 释放资源
	 */
	private void releaseResource() {

		if (mVibrator != null) {
			mVibrator.cancel();

		}
		if (mediaPlayer != null) {
			// Releasing frees the native player, after which it must not be used; this runs only
			// from onDestroy.
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	@Override
	protected void onDestroy() {
		releaseResource();
		super.onDestroy();
	}
}
