package priradex.flashlight.hd.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.torreza.mobile.doggie.R;

/**
 * Base of every light screen: the screen's own layout goes into content_frame, under the back
 * button that this class holds in btnBack.
 */
public class CustomScreenLightActivity extends Activity implements View.OnClickListener {

	private static final long TIME_DISMISS_BACK = 3000;

	protected Button btnBack;

	private ViewGroup mContentFrame;

	private final Runnable mDismissBack = new Runnable() {
		@Override
		public void run() {
			btnBack.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.custom_screenlight);
		mContentFrame = findViewById(R.id.content_frame);
		btnBack = findViewById(R.id.back);
		btnBack.setOnClickListener(this);
	}

	/**
	 * The subclass's layout is put into content_frame, so the back button stays above it.
	 */
	@Override
	public void setContentView(int layoutResID) {
		mContentFrame.removeAllViews();
		getLayoutInflater().inflate(layoutResID, mContentFrame);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			onBackButtonClick();
		}
	}

	public void onBackButtonClick() {
		finish();
	}

	public void showToast(int resId, int duration) {
		Toast.makeText(this, resId, duration).show();
	}

	/**
	 * Hides the back button again a few seconds after a screen shows it.
	 */
	public void dismissBck() {
		btnBack.removeCallbacks(mDismissBack);
		btnBack.postDelayed(mDismissBack, TIME_DISMISS_BACK);
	}
}
