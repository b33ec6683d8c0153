/*
 * Shows a local HTML page from the assets in a WebView, with a looping Christmas song that a
 * toggle button plays or pauses. The toggle and back button start visible, and a delayed handler
 * message hides both after two seconds. Each touch down on the control frame shows them again and
 * restarts that two-second timer. The player is created in onCreate, paused when toggled off, and
 * stopped and released in onDestroy. getUrl is public and not final, so a subclass can change
 * which page is loaded.
 */
package priradex.flashlight.hd.free;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.torreza.mobile.doggie.R;

/**
 * 默认白色圣诞语
 * 
 */
public class WhiteChistmasLightActivity extends CustomScreenLightActivity
		implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
	private static final String BASE_URL = "file:///android_asset/html/index.htm";
	private static final int MSG_DISMISS_MUSIC_TOGGLE = 21;
	private static final int TIME_DISMISS_MUSIC_TOGGLE = 2000;
	private ToggleButton mToggleButton;
	WebView mWebView;
	FrameLayout mFrameLayout;
	private MediaPlayer mediaPlayer;

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DISMISS_MUSIC_TOGGLE:
				btnBack.setVisibility(View.GONE);
				mToggleButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.christmas);
		mWebView = findViewById(R.id.webView);
		mFrameLayout = findViewById(R.id.control);
		mToggleButton = findViewById(R.id.ToggleButton01);

		// The vertical scrollbar is disabled and overlay-styled, so the page reserves no space for
		// it.
		mWebView.setScrollbarFadingEnabled(false);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setVerticalScrollbarOverlay(false);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The page comes from getUrl, so an overriding subclass affects this first load.
		mWebView.loadUrl(getUrl());
		mFrameLayout.setOnTouchListener(this);
		mToggleButton.setOnCheckedChangeListener(this);

		// Raises the control frame above the WebView so it gets touches and its buttons are drawn
		// on top.
		mFrameLayout.bringToFront();
		loadMusic();
		// First auto-hide: after 2000 ms the handler hides the toggle and the back button.
		mHandler.sendEmptyMessageDelayed(MSG_DISMISS_MUSIC_TOGGLE, TIME_DISMISS_MUSIC_TOGGLE);
	}

	public String getUrl() {
		return BASE_URL;
	}

	private void startPlayMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}

	}

	private void loadMusic() {
		mediaPlayer = MediaPlayer.create(this, R.raw.white_chrismas);

	}

	private void stopPlayMusic() {
		if (mediaPlayer != null)
			mediaPlayer.pause();

	}

	private void releasePlayMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		releasePlayMusic();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.d("===============", " [onCheckedChanged] ");
		// Checked starts looping from the paused position; unchecked only pauses, so the song can
		// be resumed later.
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

			// The pending hide is removed before a new one is posted, so the controls vanish 2000
			// ms after the last touch. Example: touches at 0 and 1500 ms hide them at 3500 ms.
			mHandler.removeMessages(MSG_DISMISS_MUSIC_TOGGLE);
			mHandler.sendEmptyMessageDelayed(MSG_DISMISS_MUSIC_TOGGLE,
					TIME_DISMISS_MUSIC_TOGGLE);
		}

		// Returning false leaves the down event unconsumed, so the frame's own touch handling
		// still runs.
		return false;
	}
}
