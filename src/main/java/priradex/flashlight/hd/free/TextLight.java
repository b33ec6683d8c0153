/*
 * Shows user-entered text full screen as a light. Plus and minus buttons step the text size
 * between 150 and 250 in steps of 10. Confirming copies non-empty input into the display and hides
 * the editing controls, and a single tap brings them back. Touches on the frame layout and on the
 * activity go to one GestureDetector. It turns horizontal drags into a text color from
 * ColorPickerUtil.interpColor and vertical flings into brightness changes through
 * BrightnessManager.
 */
package priradex.flashlight.hd.free;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.mobile.doggie.R;

import priradex.flashlight.hd.free.util.BrightnessManager;
import priradex.flashlight.hd.free.util.ColorPickerUtil;

public class TextLight extends CustomScreenLightActivity implements View.OnClickListener,
		GestureDetector.OnGestureListener {
	private static final int MAX_TEXT_SIZE = 250;
	private static final int MIN_TEXT_SIZE = 150;
	protected TextView txtContent;
	private EditText edtInput;
	private Button btnPlus, btnMinus;
	private Button chkConfirm;
	private FrameLayout mFrameLayout;
	private LinearLayout bottomControlLinearLayout;
	/**
	 * Starts at 160, inside the 150 to 250 range, so both size buttons begin enabled.
	 */
	private int currentTextSize = 160;
	private static final int SIZE_CHANGE_FREQUENCY = 10;
	private GestureDetector mGestureDetector;

	private static final String TAG = TextLight.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textlight);
		initContentView();
		initContentData();
		// This activity is passed in as the gesture listener, so the onDown, onScroll and onFling
		// callbacks below receive the detector's events.
		mGestureDetector = new GestureDetector(this);
		mBrightnessManager = new BrightnessManager(this);
	}

	/**
	 * 初始化组件
	 */
	private void initContentView() {
		btnPlus = findViewById(R.id.plus);
		btnMinus = findViewById(R.id.minus);
		txtContent = findViewById(R.id.content);
		txtContent.setTextSize(currentTextSize);
		edtInput = findViewById(R.id.text);
		chkConfirm = findViewById(R.id.confirm);
		mFrameLayout = findViewById(R.id.scrollText);
		bottomControlLinearLayout = findViewById(R.id.bottomControl);
	}

	/**
	 * 初始化数据
	 */
	private void initContentData() {
		btnPlus.setOnClickListener(this);
		btnMinus.setOnClickListener(this);
		chkConfirm.setOnClickListener(this);
		// Touches on the text frame go to the gesture detector, and its return value tells the
		// view whether the event was consumed.
		mFrameLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.plus:
			// Example: at 240 a click raises the size to 250 and disables plus; at 250 the guard
			// skips the change. Minus is re-enabled either way because the size is now above the
			// minimum.
			if (currentTextSize < MAX_TEXT_SIZE) {
				currentTextSize += SIZE_CHANGE_FREQUENCY;
				txtContent.setTextSize(currentTextSize);
				if (currentTextSize == MAX_TEXT_SIZE) {
					btnPlus.setEnabled(false);
				}
			}
			btnMinus.setEnabled(true);

			break;
		case R.id.minus:
			// Mirrors the plus case: going from 160 down to 150 disables minus, and plus is
			// re-enabled.
			if (MIN_TEXT_SIZE < currentTextSize) {
				currentTextSize -= SIZE_CHANGE_FREQUENCY;
				txtContent.setTextSize(currentTextSize);
				if (currentTextSize == MIN_TEXT_SIZE) {
					btnMinus.setEnabled(false);
				}
			}
			btnPlus.setEnabled(true);
			break;
		case R.id.confirm:
			// Empty input keeps the editing controls and shows a warning instead of blanking the
			// display.
			if (!isTextEmpty()) {
				txtContent.setText(edtInput.getText());
				refreshViewAfterEdit();
			} else {
				showToast(R.string.warning_input_cannot_empty, Toast.LENGTH_SHORT);
			}

			break;
		default:
			break;
		}
	}

	private boolean isTextEmpty() {
		return TextUtils.isEmpty(edtInput.getText());
	}

	/**
	 * Hides every editing control, including the inherited back button, so only the text stays on
	 * screen.
	 */
	protected void refreshViewAfterEdit() {
		btnMinus.setVisibility(View.GONE);
		btnPlus.setVisibility(View.GONE);
		chkConfirm.setVisibility(View.GONE);
		edtInput.setVisibility(View.GONE);
		btnBack.setVisibility(View.GONE);
		bottomControlLinearLayout.setVisibility(View.GONE);

	}

	protected void refreshViewToEdit() {
		btnMinus.setVisibility(View.VISIBLE);
		btnPlus.setVisibility(View.VISIBLE);
		chkConfirm.setVisibility(View.VISIBLE);
		edtInput.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		bottomControlLinearLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The tap is not consumed; it only restores the controls that refreshViewAfterEdit hid.
		refreshViewToEdit();
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// Each scroll update measures from the original down event, so the color changes smoothly
		// as the drag grows.
		return doHorizontalScrollAction(e1, e2);
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Only the size of the vertical travel counts here (over 80 pixels);
		// doVerticalScrollAction checks the same threshold and then picks the direction.
		float heightTrack = e1.getY() - e2.getY();
		if (Math.abs(heightTrack) > GESTURE_DETERMINE_VALUE) {
			doVerticalScrollAction(e1, e2);
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);

	}

	private static final int MIDDLE_DIVECE_WIDTH = 380;
	private static final int GESTURE_DETERMINE_VALUE = 80;
	private BrightnessManager mBrightnessManager;

	public boolean doHorizontalScrollAction(MotionEvent e1, MotionEvent e2) {
		float clickX = e1.getX();
		float releaseX = e2.getX();
		float widthTrack = releaseX - clickX;

		widthTrack = Math.abs(widthTrack);

		boolean isAction = false;
		if (widthTrack > GESTURE_DETERMINE_VALUE) {
			isAction = true;
			// The modulo wraps the drag distance every 380 pixels, so the ratio cycles from 0 to
			// 1. Example: a 570 px drag gives 190/380 = 0.5, and a 760 px drag wraps back to 0.
			float ratio = Math.abs((widthTrack % MIDDLE_DIVECE_WIDTH) / MIDDLE_DIVECE_WIDTH);
			txtContent.setTextColor(ColorPickerUtil.interpColor(ratio));
		}
		return isAction;
	}

	public void doVerticalScrollAction(MotionEvent e1, MotionEvent e2) {
		float clickY = e1.getY();
		float releaseY = e2.getY();
		float heightTrack = releaseY - clickY;
		if (Math.abs(heightTrack) > GESTURE_DETERMINE_VALUE) {
			// A negative difference means the finger moved up, which brightens the screen; moving
			// down dims it.
			if (heightTrack < 0) {
				mBrightnessManager.brightenBirghtness();
			} else {
				mBrightnessManager.grayedBrightness();
			}
		}
	}
}
