/*
 * Plays up to four user-entered lines one after another as a repeating fade on a single text view.
 * Confirm collects the non-empty inputs into slideInputText, hides the form and starts the fade.
 * Each animation start shows the next entry. Each end reloads the fade with the duration currently
 * set by the seek bar and starts it again, so the cycle continues. A single tap clears the
 * animation and returns to the form. Horizontal drags recolor the text, and vertical flings change
 * screen brightness through BrightnessManager.
 */
package priradex.flashlight.hd.free;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.mobile.doggie.R;

import java.util.ArrayList;

import priradex.flashlight.hd.free.util.BrightnessManager;
import priradex.flashlight.hd.free.util.ColorPickerUtil;
import priradex.flashlight.hd.free.util.DisplayUtil;

public class SlideTextActivity extends CustomScreenLightActivity implements View.OnClickListener,
        Animation.AnimationListener, SeekBar.OnSeekBarChangeListener, GestureDetector.OnGestureListener {

    private static final String TAG = SlideTextActivity.class.getSimpleName();

    private EditText edtOne;
    private EditText edtTwo;
    private EditText edtThree;
    private EditText edtFour;
    private Button chkConfirm;
    private LinearLayout lnlInput;
    private TextView txtContent;

    private SeekBar mSeekBar;
    private Animation mAnimation;

    private FrameLayout contentFrameLayout;

    /**
     * Non-empty entries in field order, rebuilt on every confirm; showSlideText cycles through
     * them.
     */
    ArrayList<String> slideInputText = new ArrayList<String>();
    private final int currentTextSize = 10;
    private final int[] TEXT_SIZE = { 100, 110, 120, 130, 140, 150, 160, 170, 180 };
    /**
     * Count of entries shown so far, taken modulo the list size to pick the next one; reset to 0
     * on confirm.
     */
    private int lastShowIndex = 0;
    /**
     * Fade length in ms used by the next loadAnimation call; 1500 matches progress 29 in the
     * (progress + 1) * 50 formula.
     */
    private int currentAnimationDuration = 1500;

    private GestureDetector mGestureDetector;
    private BrightnessManager mBrightnessManager;

    private static final int MIN_TEXT_SIZE = 10;
    private static final int MIDDLE_DIVECE_WIDTH = 380;
    private static final int GESTURE_DETERMINE_VALUE = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidetext);
        initContentView();
        initContentData();

    }

    private void initContentView() {
        edtOne = findViewById(R.id.textOne);
        edtTwo = findViewById(R.id.textTwo);
        edtThree = findViewById(R.id.textThree);
        edtFour = findViewById(R.id.textFour);
        chkConfirm = findViewById(R.id.confirm);
        lnlInput = findViewById(R.id.inputText);
        txtContent = findViewById(R.id.content);
        mSeekBar = findViewById(R.id.speedBar);
        contentFrameLayout = findViewById(R.id.scrollText);
    }

    private void initContentData() {
        // The activity is its own gesture listener, so the tap, scroll and fling callbacks below
        // all run from this detector.
        mGestureDetector = new GestureDetector(this);
        mBrightnessManager = new BrightnessManager(this);
        chkConfirm.setOnClickListener(this);
        txtContent.setTextSize(DisplayUtil.dipToPixel(86));
        mSeekBar.setOnSeekBarChangeListener(this);
        contentFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mSeekBar.setVisibility(View.VISIBLE);
        // Loads the fade once up front so confirm has an animation to start; later loads happen in
        // onAnimationEnd.
        loadAnimation();

    }

    /**
     * Line height for a font size. Ascent is negative, so descent - ascent adds both parts; for
     * example ascent -74.2 and descent 19.5 give 93.7, which is rounded up to 94.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.confirm:
            // Resets the cycle first, so a rejected confirm also leaves an empty list and a zero
            // index.
            lastShowIndex = 0;
            slideInputText.clear();
            if (isInputTextAllEmpty()) {
                showToast(R.string.warning_input_cannot_empty, Toast.LENGTH_SHORT);
            } else {
                lnlInput.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);
                txtContent.setVisibility(View.VISIBLE);
                // initSlideData must run before the animation starts, whose start shows the first
                // entry through showSlideText, which needs a non-empty list. The empty check above
                // guarantees at least one entry.
                initSlideData();
                startPlayAnimation();
            }
        }
    }

    private boolean isInputTextAllEmpty() {
        return TextUtils.isEmpty(edtOne.getText()) && TextUtils.isEmpty(edtTwo.getText()) && TextUtils.isEmpty(edtThree.getText())
                && TextUtils.isEmpty(edtFour.getText());
    }

    private void showSlideText() {
        // A single entry is always shown and the counter is left alone; with three entries the
        // counter yields indexes 0, 1, 2, 0 and so on.
        if (slideInputText.size() == 1) {
            txtContent.setText(slideInputText.get(0));
        } else {
            txtContent.setText(slideInputText.get(lastShowIndex % slideInputText.size()));
            lastShowIndex++;
        }
    }

    private void startPlayAnimation() {
        // Clears whatever animation is on the view before starting the shared fade.
        txtContent.clearAnimation();
        txtContent.startAnimation(mAnimation);
    }

    private void loadAnimation() {
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
        // The duration is read at load time, so seek-bar changes apply from the next loaded fade,
        // not the one running.
        mAnimation.setDuration(currentAnimationDuration);
        mAnimation.setAnimationListener(this);
    }

    private void initSlideData() {

        if (!TextUtils.isEmpty(edtOne.getText())) {
            slideInputText.add(edtOne.getText().toString());
        }
        if (!TextUtils.isEmpty(edtTwo.getText())) {
            slideInputText.add(edtTwo.getText().toString());
        }
        if (!TextUtils.isEmpty(edtThree.getText())) {
            slideInputText.add(edtThree.getText().toString());
        }
        if (!TextUtils.isEmpty(edtFour.getText())) {
            slideInputText.add(edtFour.getText().toString());
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        txtContent.setVisibility(View.VISIBLE);
        // Each start of the fade advances to the next entry, which is why the text changes once
        // per cycle.
        showSlideText();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The old fade is reset, dropped and loaded again instead of restarted, which picks up any
        // new duration; starting it leads to onAnimationStart, which shows the next entry.
        txtContent.clearAnimation();
        mAnimation.reset();
        mAnimation = null;
        loadAnimation();
        txtContent.startAnimation(mAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 50 ms and progress 9 gives 500 ms; the running fade keeps its length
        // until onAnimationEnd reloads it.
        currentAnimationDuration = (progress + 1) * 50;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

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
        // A tap returns to the form: the inputs and back button reappear, the animation is cleared
        // and the text is hidden.
        lnlInput.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        txtContent.clearAnimation();
        txtContent.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scroll events only drive the color change.
        return doHorizontalScrollAction(e1, e2);
    }

    public boolean doHorizontalScrollAction(MotionEvent e1, MotionEvent e2) {
        float clickX = e1.getX();
        boolean isMoved = false;
        float distance = Math.abs(e2.getX() - clickX);
        if (distance > GESTURE_DETERMINE_VALUE) {
            // Wraps the drag distance every 380 pixels into [0,1): a 570-pixel drag gives 190 /
            // 380 = 0.5.
            txtContent.setTextColor(ColorPickerUtil.interpColor(Math.abs((distance % MIDDLE_DIVECE_WIDTH) / MIDDLE_DIVECE_WIDTH)));
            isMoved = true;
        }

        return isMoved;
    }

    public void doVerticalScrollAction(MotionEvent e1, MotionEvent e2) {
        float clickY = e1.getY();
        // A negative distance means the finger moved up, since y grows downward; up brightens and
        // down dims.
        float distance = e2.getY() - clickY;
        if (Math.abs(distance) > GESTURE_DETERMINE_VALUE) {
            if (distance < 0) {
                mBrightnessManager.brightenBirghtness();
            } else {
                mBrightnessManager.grayedBrightness();
            }
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings act only vertically and only past 80 pixels; doVerticalScrollAction chooses the
        // direction.
        float clickY = e1.getY();
        float disY = Math.abs(clickY - e2.getY());
        if (disY > GESTURE_DETERMINE_VALUE) {
            doVerticalScrollAction(e1, e2);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed are sent to the same detector.
        return mGestureDetector.onTouchEvent(event);
    }

}
