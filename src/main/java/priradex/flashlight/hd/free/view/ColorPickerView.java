/*
 * Draws a disc filled with a sweep gradient of ColorPickerUtil's colours around the view's centre,
 * and rebuilds the shader whenever the size changes. Every touch event, moves included, becomes a
 * colour from its offset to the centre and goes to the colour listener; its action then goes to
 * the touch listener. Either listener may be null, and the view consumes every touch.
 */
package priradex.flashlight.hd.free.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import priradex.flashlight.hd.free.util.ColorPickerUtil;

/**
 * A colour wheel. A touch hands the colour under the finger, as ColorPickerUtil finds it around
 * the centre, to the OnColorChangerListener.
 */
public class ColorPickerView extends View {

	public interface OnColorChangerListener {
		void onColorChanged(int color);

		void OnColorConfirm();
	}

	public interface OnPickerTouchListener {
		void onUP();

		void onDown();

		void onMove();
	}

	private static final int COLOR_STOPS = 6;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnColorChangerListener mOnColorChangerListener;
	private OnPickerTouchListener mOnPickerTouchListener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangeListener(OnColorChangerListener listener) {
		mOnColorChangerListener = listener;
	}

	public void setOnPickerTouchListener(OnPickerTouchListener listener) {
		mOnPickerTouchListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The stops of ColorPickerUtil, laid clockwise from 3 o'clock as atan2 counts on screen.
		int[] colors = new int[COLOR_STOPS + 1];
		// There is one more entry than COLOR_STOPS, so the fractions 0, 1/6, …, 1 span the whole
		// circle.
		for (int i = 0; i <= COLOR_STOPS; i++) {
			colors[i] = ColorPickerUtil.interpColor((float) i / COLOR_STOPS);
		}
		// With null positions, the seven colours are spread evenly around the centre.
		mPaint.setShader(new SweepGradient(w / 2f, h / 2f, colors, null));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are made relative to the centre. For a 240-pixel view, a touch at (180, 120)
		// is passed as (60, 0).
		int color = ColorPickerUtil.pickColor(event.getX() - getWidth() / 2f,
				event.getY() - getHeight() / 2f);
		if (mOnColorChangerListener != null) {
			mOnColorChangerListener.onColorChanged(color);
		}
		if (mOnPickerTouchListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mOnPickerTouchListener.onDown();
				break;
			case MotionEvent.ACTION_MOVE:
				mOnPickerTouchListener.onMove();
				break;
			case MotionEvent.ACTION_UP:
				mOnPickerTouchListener.onUP();
				break;
			default:
				break;
			}
		}
		// Returning true keeps the gesture's later MOVE and UP events coming to this view.
		return true;
	}
}
