/*
 * Plays a lightning animation on an image and asks for the sound to start each time the animation
 * starts. When the sound completes, the animation and the sound restart. initContentData hides the
 * back button, registers the frame click listener, loads and starts the thunder animation and then
 * calls loadMediaPlayer. Tapping the frame shows the back button again and calls dismissBck.
 * onDestroy releases the player.
 */
package priradex.flashlight.hd.free;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torreza.mobile.doggie.R;

/**
 * 闪电效果
 *
 */
public class ThunderLightActivity extends CustomScreenLightActivity implements Animation.AnimationListener,
		MediaPlayer.OnCompletionListener, View.OnClickListener {
	private FrameLayout mFrameLayout;
	private ImageView mImageView;
	private Animation mAnimation;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initContentData();
	}

	/**
	 * 初始化控件
	 */
	private void initContentView() {

	}

	public void setBackground() {

	}

	/**
	 * 初始化内容
	 */
	private void initContentData() {
		btnBack.setVisibility(View.GONE);
		mFrameLayout.setOnClickListener(this);
		setBackground();
		loadAnimation();
		startAnimation();
		loadMediaPlayer();
	}

	// 加载动画
	public void loadAnimation() {
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.thunder);

	}

	public void loadMediaPlayer() {

	}

	// 启动动画
	private void startAnimation() {
		// The listener is set before starting, so onAnimationStart fires and calls startPlayMusic.
		mAnimation.setAnimationListener(this);
		mImageView.startAnimation(mAnimation);

	}

	// 开始播放音乐
	private void startPlayMusic() {
		if (mediaPlayer != null) {
			// A sound that is already playing is paused and started again, which resumes from its
			// current position rather than rewinding.
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
			mediaPlayer.start();
		}
	}

	private void releaseMusic() {

		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		startPlayMusic();

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Sound completion drives the repeat: the animation restarts, and its start callback
		// together with this call starts the sound again.
		mImageView.startAnimation(mAnimation);
		startPlayMusic();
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
		case R.id.scrollText:
			// Reacts only while the back button is hidden, so repeated taps don't call dismissBck
			// again while it is showing.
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
