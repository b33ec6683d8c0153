/*
 * Fills the screen with a color chosen on a picker that hides itself: a tap on the image shows the
 * picker and schedules MSG_DISSMISS_COLORPICKER after three seconds, touching the picker cancels
 * that message and lifting the finger schedules it again, and each color change repaints the image
 * background.
 */
package priradex.flashlight.hd.free;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.torreza.mobile.doggie.R;

import priradex.flashlight.hd.free.view.ColorPickerView;

/**
 *
 * Change Screen Light With different colors.
 */
public class ColorLightActivity extends CustomScreenLightActivity implements View.OnClickListener,ColorPickerView.OnColorChangerListener,ColorPickerView.OnPickerTouchListener {
	
	private static final 	String TAG= ColorLightActivity.class.getSimpleName();
	
	private static final int MSG_DISSMISS_COLORPICKER = 20;
	
	//延时3秒钟dismiss 当前正在显示的ColorPicker
	private static final int TIME_DISMISS_PICKER_VIEW = 3000;
	
	private ColorPickerView mColorPickerView;
	private ImageView mImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorlight);
		initContentView();
		initContentData();
	}

	
	
	private void initContentView() {
		mImageView = findViewById(R.id.colorlight);
		mColorPickerView = findViewById(R.id.colorPicker);
	}
	
	private void initContentData() {
		// Starts out white until the picker reports a color.
		mImageView.setBackgroundResource(R.color.light_white);
		mImageView.setOnClickListener(this);
		mColorPickerView.setOnColorChangeListener(this);
		mColorPickerView.setOnPickerTouchListener(this);
	}
	
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case MSG_DISSMISS_COLORPICKER:
					mColorPickerView.setVisibility(View.GONE);
					// Hiding also drops any further queued dismiss messages, such as one left by a
					// second tap, so only the first to fire acts.
					mHandler.removeMessages(MSG_DISSMISS_COLORPICKER);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.colorlight:
				mColorPickerView.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessageDelayed(MSG_DISSMISS_COLORPICKER,TIME_DISMISS_PICKER_VIEW);
				break;  
		}
		// The parent handles the click too, after the picker logic above.
		super.onClick(v);
	}

	
	@Override
	public void onColorChanged(int color) {
		mImageView.setBackgroundColor(color);
		
	}



	@Override
	public void onUP() {
		mHandler.sendEmptyMessageDelayed(MSG_DISSMISS_COLORPICKER,TIME_DISMISS_PICKER_VIEW);
	}



	@Override
	public void onDown() {
		// While the finger is down the picker stays up; onUP restarts the three-second countdown.
		mHandler.removeMessages(MSG_DISSMISS_COLORPICKER);
	}



	/*
	 * add move controller logic if you add director button 
	 */
	@Override
	public void onMove() {
		
	}



	@Override
	public void OnColorConfirm() {
	}
}
