/*
 * Plays a fade animation on the R.id.bg image and ties sound playback to it. Starting the
 * animation fires onAnimationStart, which starts the player. A player completion posts MSG_RESHOW,
 * and the handler then restarts both the fade and the sound 1000 ms later. Tapping the image
 * brings back the hidden back button.
 */
package priradex.flashlight.hd.free;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.torreza.mobile.doggie.R;

public class HorribleLightActivity extends CustomScreenLightActivity implements
		Animation.AnimationListener, MediaPlayer.OnCompletionListener, View.OnClickListener {
	private Animation mAnimation;
	private ImageView mImageView;
	private static final int RESHOW_FREQUENCY = 1000;
	private static final int MSG_RESHOW = 20;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initContentView();

		initContentData();
	}

	/**
	 * No layout is set in this class, so a view with R.id.bg must already be in the content view
	 * by the time this runs.
	 */
	private void initContentView() {
		mImageView = findViewById(R.id.bg);
	}

	private void initContentData() {
		mImageView.setOnClickListener(this);
		loadAnimation();
		startAnimation();
		loadMediaPlayer();
		btnBack.setVisibility(View.GONE);
	}

	public void loadAnimation() {
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.horrible_fade);
	}

	public void loadMediaPlayer() {
	}

	private void startAnimation() {
		// The listener is attached before the animation starts, so onAnimationStart also fires for
		// this first run.
		mAnimation.setAnimationListener(this);
		mImageView.startAnimation(mAnimation);
	}

	private void startPlayMusic() {
		if (mediaPlayer != null) {
			// Pausing and then starting resumes from the current position rather than rewinding.
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
			mediaPlayer.start();
		}
	}

	private void releaseMusic() {
		if (mediaPlayer != null) {
			// Pending reshow messages are dropped first, so the handler cannot call startPlayMusic
			// on the player released just below.
			mHandler.removeMessages(MSG_RESHOW);
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		startPlayMusic();
	}

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESHOW:
				mImageView.startAnimation(mAnimation);
				startPlayMusic();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// This only schedules the replay. The handler restarts the animation and music after
		// RESHOW_FREQUENCY (1000 ms).
		mHandler.sendEmptyMessageDelayed(MSG_RESHOW, RESHOW_FREQUENCY);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMusic();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bg:
			if (btnBack.getVisibility() == View.GONE) {
				btnBack.setVisibility(View.VISIBLE);
				dismissBck();
			}
			break;
		default:
			break;
		}

	}
}
