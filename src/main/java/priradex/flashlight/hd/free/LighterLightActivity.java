/*
 * Toggles a lighter image on each tap of R.id.bg, switching between a still picture and a frame
 * animation. Each tap also plays a lighter sound unless it is still playing. The player is created
 * in onCreate and released in onDestroy.
 */
package priradex.flashlight.hd.free;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torreza.mobile.doggie.R;

public class LighterLightActivity extends CustomScreenLightActivity implements
		View.OnClickListener {

	private ImageView imgLighter;
	private boolean isLighterOn = false;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horrible);
		initContentView();
		initContentData();
	}

	private void initContentView() {
		imgLighter = findViewById(R.id.bg);
	}

	private void initContentData() {
		imgLighter.setBackgroundResource(R.drawable.bg_lighter);
		imgLighter.setOnClickListener(this);
		loadMeida();
	}

	private void loadMeida() {
		// MediaPlayer.create returns null when creation fails, which is why every later use checks
		// for null.
		mediaPlayer = MediaPlayer.create(this, R.raw.lighter);
	}

	private void playMedia() {
		// Once playback has finished, isPlaying is false, so the next tap plays the sound again
		// from the start.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	private void releaseMedia() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMedia();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bg:
			playMedia();
			if (isLighterOn) {
				imgLighter.clearAnimation();
				imgLighter.setBackgroundResource(R.drawable.bg_lighter);
				isLighterOn = false;
			} else {
				isLighterOn = true;
				imgLighter.clearAnimation();
				imgLighter.setBackgroundResource(R.anim.lighter_animation);
				// The cast needs lighter_animation to be an animation-list drawable, and start()
				// has to follow the background swap.
				AnimationDrawable mAnimationDrawable = (AnimationDrawable) imgLighter
						.getBackground();
				mAnimationDrawable.start();
			}
			break;
		}
	}

}
