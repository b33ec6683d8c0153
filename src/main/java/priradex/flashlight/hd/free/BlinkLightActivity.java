/*
 * Blinks the inherited text view: onCreate starts a Handler loop in which each MSG_BLINK flips
 * txtContent's visibility and reschedules itself after a delay read from the speed seek bar, and
 * onDestroy removes pending messages to end the loop.
 */
package priradex.flashlight.hd.free;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.torreza.mobile.doggie.R;

/**
 *
 * Blink Screen Light to make all screen light.
 */
public class BlinkLightActivity extends ScrollTextLightActivity implements
		SeekBar.OnSeekBarChangeListener {

	private static final int MSG_BLINK = 22;

	private SeekBar mSeekBar;

	/*
	 * 第一档速度为做小速度
	 */
	private static final int SPEED_FREQUENCY = 20; 

	private int currentBlinkFrequencyTime = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtContent.setSingleLine(false);
		// The message is handled only after onCreate returns, so initSpeedBar has set mSeekBar
		// before the handler reads it.
		mHandler.sendEmptyMessage(MSG_BLINK);
		initSpeedBar();
	}

	private void initSpeedBar()

	{
		mSeekBar = findViewById(R.id.speedBar);
		mSeekBar.setVisibility(View.VISIBLE);
		mSeekBar.setOnSeekBarChangeListener(this);
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_BLINK: {
				txtContent
						.setVisibility(txtContent.getVisibility() == View.VISIBLE ? View.GONE
								: View.VISIBLE);
				// Delay is (progress + 1) × 20 ms, so progress 0 gives 20 ms and progress 9 gives
				// 200 ms; the bar is read on each tick, so a new setting applies at the next
				// blink.
				currentBlinkFrequencyTime = (mSeekBar.getProgress() + 1)
						* SPEED_FREQUENCY;
				mHandler.sendEmptyMessageDelayed(MSG_BLINK,
						currentBlinkFrequencyTime);
			}
				break;
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(MSG_BLINK);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	protected void refreshViewAfterEdit() {
		super.refreshViewAfterEdit();
		// The blink loop keeps using the hidden bar's last progress.
		mSeekBar.setVisibility(View.GONE);
	}

	/**
	 * Empty overrides replace the parent's marquee and animation methods, so calls to them do
	 * nothing here.
	 */
	@Override
	public void makeTextMarquee() {

	}

	@Override
	public void startPlayAniamtion() {
	}
}
