/*
 * Flashes a full-screen police light. A self-rescheduling MSG_COLOR_CHANGED message swaps the
 * background every 200 ms to a random LIGHT_COLOR entry, never repeating the previous one. The
 * toggle starts a looping siren or pauses it. A touch shows the toggle and the back button, and
 * MSG_DISMISS_MUSIC_TOGGLE hides them 2000 ms after the last touch. onDestroy clears the handler
 * queue so the colour loop stops before the player is released.
 */
package priradex.flashlight.hd.free;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.torreza.mobile.doggie.R;

import java.util.Random;

public class PoliceLightActivity extends CustomScreenLightActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
	public MediaPlayer mediaPlayer;
	public ImageView mImageView;
	private ToggleButton mToggleButton;
	private static final int COLOR_CHANGED_FREQUENCY = 200;
	private static final int TIME_DISMISS_MUSIC_TOGGLE = 2000;
	private static final int[] LIGHT_COLOR = new int[] {
			R.drawable.color_black// 0
			, R.drawable.color_blue// 1
			, R.drawable.color_red// 2
	};
	private static final int MSG_COLOR_CHANGED = 20;
	private static final int MSG_DISMISS_MUSIC_TOGGLE = 21;
	/**
	 * Starts at 2, the red that is shown first, so the first change picks another colour.
	 */
	private int lastShowedLightID = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.police);
		initContentView();
		initContentData();
	}

	public void initContentView() {
		mImageView = findViewById(R.id.police);
		mToggleButton = findViewById(R.id.ToggleButton01);
	}

	public void initContentData() {
		mHandler.sendEmptyMessageDelayed(MSG_COLOR_CHANGED,
				COLOR_CHANGED_FREQUENCY);
		// Red (index 2) is shown first, matching lastShowedLightID, and the first change comes 200
		// ms later.
		mImageView.setBackgroundResource(LIGHT_COLOR[2]);
		mImageView.setOnTouchListener(this);
		this.loadMusic();
		mToggleButton.setOnCheckedChangeListener(this);
		mHandler.sendEmptyMessageDelayed(MSG_DISMISS_MUSIC_TOGGLE,
				TIME_DISMISS_MUSIC_TOGGLE);
	}

	public void loadMusic() {
		mediaPlayer = MediaPlayer.create(this, R.raw.police);
	}

	private void startPlayMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
	}

	private void stopPlayMusic() {
		if (mediaPlayer != null) {
			// Pausing keeps the position, so checking the toggle again resumes the siren where it
			// stopped.
			mediaPlayer.pause();
		}
	}

	private void releasePlayMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	public void changeColor(int[] resouceID) {
		int currentShowdLightID = -1;
		// Draws again until the index differs from the last one. With three colours each draw
		// succeeds two times in three; for example, after red (2) only 0 or 1 is kept. The array
		// passed in needs at least three entries.
		do {
			Random random = new Random();
			currentShowdLightID = random.nextInt(3);
		} while (lastShowedLightID == currentShowdLightID);
		lastShowedLightID = currentShowdLightID;
		mImageView.setBackgroundResource(resouceID[currentShowdLightID]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the colour message would keep rescheduling itself after the activity is
		// gone.
		mHandler.removeCallbacksAndMessages(null);
		releasePlayMusic();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			startPlayMusic();
		} else {
			stopPlayMusic();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mToggleButton.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.VISIBLE);

			// Removing the pending message first restarts the 2000 ms countdown. A touch at 0 ms
			// hides the controls at 2000 ms; another touch at 1500 ms pushes that to 3500 ms.
			mHandler.removeMessages(MSG_DISMISS_MUSIC_TOGGLE);
			mHandler.sendEmptyMessageDelayed(MSG_DISMISS_MUSIC_TOGGLE,
					TIME_DISMISS_MUSIC_TOGGLE);
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_COLOR_CHANGED:
				changeColor(LIGHT_COLOR);
				// Each colour message queues the next one, and this loop ends only when onDestroy
				// clears the queue.
				mHandler.sendEmptyMessageDelayed(MSG_COLOR_CHANGED,
						COLOR_CHANGED_FREQUENCY);
				break;
			case MSG_DISMISS_MUSIC_TOGGLE:
				btnBack.setVisibility(View.GONE);
				mToggleButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
}
