/*
 * Shows the user's text at large size and keeps it moving. When the text fills the width, a
 * sped-up marquee scrolls it; otherwise a looping push-in animation slides it across. onCreate
 * binds the views and wires the plus, minus and confirm buttons and the gesture detector.
 * makeTextMarquee then picks the motion mode half a second later, and every size or text click
 * calls it again. Confirming non-empty input copies it into the display and hides the controls; a
 * single tap brings them back. Horizontal drags recolor the text, and vertical flings change
 * screen brightness through BrightnessManager.
 */
package priradex.flashlight.hd.free;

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
import android.widget.TextView;
import android.widget.Toast;

import com.torreza.mobile.doggie.R;

import java.lang.reflect.Field;

import priradex.flashlight.hd.free.util.BrightnessManager;
import priradex.flashlight.hd.free.util.ColorPickerUtil;
import priradex.flashlight.hd.free.view.AlwaysMarqueeTextView;

public class ScrollTextLightActivity extends CustomScreenLightActivity implements View.OnClickListener,
        Animation.AnimationListener, GestureDetector.OnGestureListener {
    /**
     * Display view whose text, size, color and animation this activity drives.
     */
    protected AlwaysMarqueeTextView txtContent;
    // start input ui
    private Button btnPlus;
    private Button btnMinus;

    private Button chkConfirm;
    private EditText edtInput;
    // end input ui

    private FrameLayout mFrameLayout;
    private Animation mAnimation;
    private LinearLayout bottomControlLinearLayout;

    private static final String TAG = ScrollTextLightActivity.class.getSimpleName();

    private BrightnessManager mBrightnessManager;
    private GestureDetector mGestureDetector;

    /**
     * Text size moves in steps of SIZE_CHANGE_FREQUENCY between these bounds; from the starting
     * 160, one minus click reaches MIN_TEXT_SIZE and nine plus clicks reach MAX_TEXT_SIZE.
     */
    private static final int MAX_TEXT_SIZE = 250;
    private static final int MIN_TEXT_SIZE = 150;
    private static final int SIZE_CHANGE_FREQUENCY = 10;
    private int currentTextSize = 160;

    /**
     * True once the text was judged wide enough to marquee, so the marquee speed-up runs only on
     * the change into that state.
     */
    private boolean isTextEnoughMarquee = false;
    /**
     * Drag distance that spans one full cycle of the color range in doHorizontalScrollAction.
     */
    private static final int MIDDLE_DIVECE_WIDTH = 380;
    /**
     * Minimum finger travel, in touch-coordinate pixels, before a drag or fling counts as a
     * gesture.
     */
    private static final int GESTURE_DETERMINE_VALUE = 80;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scrolltext);
        initContentView();
        initContentData();
        // Assigned after initContentData wires the frame's touch listener, which works because the
        // listener reads this field only when a touch arrives; the activity is its own gesture
        // listener, so the callbacks below all run from this detector.
        mGestureDetector = new GestureDetector(this);
        mBrightnessManager = new BrightnessManager(this);
    }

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
     * Reaches into TextView's private marquee object by reflection and overwrites its per-step
     * scroll distance, either multiplying the current value or replacing it. If the marquee has
     * not been created yet nothing changes, and any reflection failure, such as a missing field,
     * is swallowed, leaving the default speed.
     */
    public void setMarqueeSpeed(TextView textView, float speed, boolean speedIsMultiplier) {
        try {
            @SuppressWarnings("rawtypes")
            Class textViewClass = TextView.class;
            Field f = textViewClass.getDeclaredField("mMarquee");
            f.setAccessible(true);
            Object marquee = f.get(textView);
            if (marquee != null) {
                @SuppressWarnings("rawtypes")
                Class marqueeClass = marquee.getClass();
                Field mf = marqueeClass.getDeclaredField("mScrollUnit");
                mf.setAccessible(true);
                // Example: with speedIsMultiplier true and a current unit of 0.5, a speed of 10
                // stores 5.
                float newSpeed = speedIsMultiplier ? (speed * mf.getFloat(marquee)) : speed;
                mf.setFloat(marquee, newSpeed);
            }
        } catch (Exception e) {
            // nothing to to
        }
    }

    /**
     * Waits 500 ms so layout reflects the latest text or size, then uses the view's left edge to
     * choose a mode: a left of 0 is taken to mean the text fills the width and should marquee, and
     * any other left starts the sliding animation.
     */
    public void makeTextMarquee() {
        txtContent.postDelayed(new Runnable() {

            @Override
            public void run() {
                int left = txtContent.getLeft();
                if (0 == left) {
                    // Only on the switch into marquee mode; doing this on every call would
                    // multiply the scroll unit by 10 again after each size click.
                    if (!isTextEnoughMarquee) {
                        clearPlayAniamtion();
                        setMarqueeSpeed(txtContent, 10f, true);
                    }
                    isTextEnoughMarquee = true;
                } else {
                    isTextEnoughMarquee = false;
                    // Reloads and starts the slide; startAnimation replaces any animation already
                    // set on the view.
                    startPlayAniamtion();
                }
            }
        }, 500);
    }

    private void initContentData() {
        btnPlus.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        chkConfirm.setOnClickListener(this);
        // Touches on the text area go to the gesture detector, whose return value decides whether
        // the frame consumes the event.
        mFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        makeTextMarquee();
    }

    public void onClick(View v) {
        // Lets the parent class handle the click first, then handles this screen's own buttons.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.plus:
            // Plus stops at MAX_TEXT_SIZE and disables itself there; the size lands exactly on 250
            // because it only moves by 10 from 160.
            if (currentTextSize < MAX_TEXT_SIZE) {
                currentTextSize += SIZE_CHANGE_FREQUENCY;
                txtContent.setTextSize(currentTextSize);
                if (currentTextSize == MAX_TEXT_SIZE) {
                    btnPlus.setEnabled(false);
                }
            }
            makeTextMarquee();
            // A plus click leaves room to shrink, so minus is re-enabled.
            btnMinus.setEnabled(true);
            break;
        case R.id.minus:
            // Mirror of plus: from 160 one click gives 150, which disables minus.
            if (MIN_TEXT_SIZE < currentTextSize) {
                currentTextSize -= SIZE_CHANGE_FREQUENCY;
                txtContent.setTextSize(currentTextSize);
                if (currentTextSize == MIN_TEXT_SIZE) {
                    btnMinus.setEnabled(false);
                }
            }
            btnPlus.setEnabled(true);
            makeTextMarquee();
            break;
        case R.id.confirm:
            // Empty input is rejected with a toast and the shown text is kept; otherwise the text
            // is copied and the editing controls are hidden.
            if (!isTextEmpty()) {
                txtContent.setText(edtInput.getText());
                refreshViewAfterEdit();
            } else {
                showToast(R.string.warning_input_cannot_empty, Toast.LENGTH_SHORT);
            }
            // Rechecks the mode in both branches, since new text can change whether it fills the
            // width.
            makeTextMarquee();
            break;
        }
    }

    private boolean isTextEmpty() {
        return TextUtils.isEmpty(edtInput.getText());
    }

    /**
     * Loads a fresh push-in animation and registers this activity as its listener, so
     * onAnimationEnd restarts it and the slide loops.
     */
    public void startPlayAniamtion() {
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setAnimationListener(this);
        txtContent.startAnimation(mAnimation);
    }

    public void clearPlayAniamtion() {
        txtContent.clearAnimation();
    }

    /**
     * Hides every input control, including the inherited back button, leaving only the text;
     * refreshViewToEdit shows exactly these six views again.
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
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.setRepeatMode(Animation.RESTART);
        // Restarting the same animation object each time it ends is what makes the slide loop.
        txtContent.startAnimation(mAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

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
        // A single tap brings the editing controls back; returning false leaves the event
        // unconsumed.
        refreshViewToEdit();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls only recolor the text; vertical movement is handled on fling instead.
        return doHorizontalScrollAction(e1, e2);
    }

    public boolean doHorizontalScrollAction(MotionEvent e1, MotionEvent e2) {
        float clickX = e1.getX();
        boolean isMoved = false;
        float distance = Math.abs(e2.getX() - clickX);
        if (distance > GESTURE_DETERMINE_VALUE) {
            // Wraps the distance every 380 pixels into a fraction in [0,1): a 570-pixel drag gives
            // 190 / 380 = 0.5, and 760 pixels wraps back to 0.
            txtContent.setTextColor(ColorPickerUtil.interpColor(Math.abs((distance % MIDDLE_DIVECE_WIDTH) / MIDDLE_DIVECE_WIDTH)));
            isMoved = true;
        }

        return isMoved;
    }

    /**
     * Screen y grows downward, so a negative distance is an upward swipe, which brightens; a
     * downward swipe dims.
     */
    public void doVerticalScrollAction(MotionEvent e1, MotionEvent e2) {
        float clickY = e1.getY();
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
        // Only the vertical part of a fling is used; doVerticalScrollAction repeats the 80-pixel
        // check and picks the direction.
        float clickY = e1.getY();
        float disY = Math.abs(clickY - e2.getY());
        if (disY > GESTURE_DETERMINE_VALUE) {
            doVerticalScrollAction(e1, e2);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed reach the activity and are sent to the same detector.
        return mGestureDetector.onTouchEvent(event);
    }
}
