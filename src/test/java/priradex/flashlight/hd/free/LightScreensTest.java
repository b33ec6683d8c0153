/*
 * Each light screen is driven under Robolectric with the choreographer paused. Time passes only
 * through idle in 15 ms steps, so each timed effect can be checked one frame on either side of its
 * deadline: hiding controls, colour changes, blinking and fades. Screens are opened fully started,
 * touches and flings are built as MotionEvents and dispatched to views, and the media player is
 * read by reflection. The second group checks the numeric rules: text size bounds, the order of
 * slide lines and brightness steps.
 */
package priradex.flashlight.hd.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.view.animation.TranslateAnimation;

import com.torreza.mobile.doggie.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import priradex.flashlight.hd.free.config.FlashlightConfig;
import priradex.flashlight.hd.free.util.ColorPickerUtil;

@RunWith(RobolectricTestRunner.class)
public class LightScreensTest {

	/**
	 * One display frame in milliseconds. Timing assertions sit one frame before and at each
	 * deadline.
	 */
	private static final long FRAME = 15;

	@Before
	public void setUp() {
		TestSupport.reset();
		// Frames come from the looper clock, so looping view animations let idleFor return.
		ShadowChoreographer.setPaused(true);
	}

	/** Advances the main looper clock frame by frame, as a phone's display would. */
	private static void idle(long ms) {
		for (long t = 0; t < ms; t += FRAME) {
			// The last step is shortened so the total is exact. For example, idle(220) runs 14
			// steps of 15 ms and one of 10 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME, ms - t)));
		}
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A meta state of 0 means no modifier keys. The event comes from the pool, so it is
		// recycled after dispatch.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void fling(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// The gesture is a down, a move halfway and an up, 10 ms apart at x 150. fromY below toY
		// is a downward stroke, since y grows downward.
		MotionEvent[] events = { MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, fromY, 0),
				MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, (fromY + toY) / 2, 0),
				MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, toY, 0) };
		for (MotionEvent e : events) {
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	private static MediaPlayer player(Activity a) {
		// The screen must have a field named mediaPlayer, or the reflective read throws.
		return ReflectionHelpers.getField(a, "mediaPlayer");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// ---- the screens ----

	@Test
	public void whiteChristmasShowsPagePlaysLoopingMusicAndHidesControlsAfter2s() {
		WhiteChistmasLightActivity a = open(WhiteChistmasLightActivity.class);
		WebView web = a.findViewById(R.id.webView);
		View toggle = a.findViewById(R.id.ToggleButton01), back = a.findViewById(R.id.back);
		assertEquals("file:///android_asset/html/index.htm", shadowOf(web).getLastLoadedUrl());

		toggle.performClick();
		assertTrue(player(a).isPlaying());
		assertTrue(player(a).isLooping());

		// Controls hide 2000 ms after the toggle click: still visible at 1985 ms and gone one
		// frame later.
		idle(1985);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		idle(15);
		assertEquals(View.GONE, toggle.getVisibility());
		assertEquals(View.GONE, back.getVisibility());
	}

	@Test
	public void stunGunSparksPlaysAndVibratesOnlyWhenVibrationEnabled() {
		StunGunActivity a = open(StunGunActivity.class);
		View button = a.findViewById(R.id.stunBtn), spark = a.findViewById(R.id.spark_image);
		Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);

		button.performClick();
		assertTrue(((AnimationDrawable) spark.getBackground()).isRunning());
		assertTrue(player(a).isPlaying() && player(a).isLooping());
		assertTrue(shadowOf(vibrator).isVibrating());

		button.performClick();
		assertFalse(((AnimationDrawable) spark.getBackground()).isRunning());
		assertFalse(player(a).isPlaying());
		assertFalse(shadowOf(vibrator).isVibrating());

		// A new screen is opened after vibration is turned off in the config. Its sparks still run
		// while the vibrator stays idle.
		FlashlightConfig.getInstance(a).enableVibrateUseStunGun(false);
		StunGunActivity quiet = open(StunGunActivity.class);
		quiet.findViewById(R.id.stunBtn).performClick();
		assertTrue(((AnimationDrawable) quiet.findViewById(R.id.spark_image).getBackground()).isRunning());
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void policeLightChangesColourEvery200msNeverTwiceInARowAndTouchShowsControls() {
		ActivityController<PoliceLightActivity> screen = Robolectric.buildActivity(PoliceLightActivity.class).setup();
		PoliceLightActivity a = screen.get();
		View police = a.findViewById(R.id.police), toggle = a.findViewById(R.id.ToggleButton01);
		List<Integer> colours = Arrays.asList(R.drawable.color_black, R.drawable.color_blue, R.drawable.color_red);
		// The screen starts on red. Over 60 ticks of 200 ms, 12 s in all, each tick must show one
		// of the three colours and differ from the tick before.
		int last = shadowOf(police.getBackground()).getCreatedFromResId();
		assertEquals(R.drawable.color_red, last);
		for (int tick = 0; tick < 60; tick++) {
			idle(200);
			int shown = shadowOf(police.getBackground()).getCreatedFromResId();
			assertTrue(colours.contains(shown));
			assertNotEquals("tick " + tick, last, shown);
			last = shown;
		}
		assertEquals(View.GONE, toggle.getVisibility());
		// A touch down on the light alone brings back both the toggle and the back button.
		touch(police, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.back).getVisibility());

		// closed, it changes colours no more
		screen.pause().stop().destroy();
		idle(200);
		assertEquals(last, shadowOf(police.getBackground()).getCreatedFromResId());
	}

	@Test
	public void colorLightPickerColoursTheLightByAngleAndHides3sAfterRelease() {
		ColorLightActivity a = open(ColorLightActivity.class);
		View light = a.findViewById(R.id.colorlight), picker = a.findViewById(R.id.colorPicker);
		light.performClick();
		idle(FRAME);
		assertEquals(View.VISIBLE, picker.getVisibility());
		// If the picker has no laid-out size, it is given 240 by 240, which puts its centre at
		// (120, 120).
		if (picker.getWidth() == 0) {
			picker.layout(0, 0, 240, 240);
		}
		float cx = picker.getWidth() / 2f, cy = picker.getHeight() / 2f;
		idle(2000); // a touch must cancel the hiding the click started

		// 60 px right of centre must read red and 60 px left must read cyan, the colour opposite
		// red on the wheel.
		touch(picker, MotionEvent.ACTION_DOWN, cx + 60, cy);
		assertEquals(Color.RED, ((ColorDrawable) light.getBackground()).getColor());
		touch(picker, MotionEvent.ACTION_MOVE, cx - 60, cy);
		assertEquals(Color.CYAN, ((ColorDrawable) light.getBackground()).getColor());
		touch(picker, MotionEvent.ACTION_UP, cx - 40, cy + 40);
		// The up event also sets a colour, taken at (-40, 40) from the centre, and it starts the 3
		// s hide timer.
		assertEquals(ColorPickerUtil.pickColor(-40, 40), ((ColorDrawable) light.getBackground()).getColor());

		// The picker hides 3000 ms after the release: visible at 2985 ms, gone one frame later.
		idle(2985);
		assertEquals(View.VISIBLE, picker.getVisibility());
		idle(15);
		assertEquals(View.GONE, picker.getVisibility());
	}

	@Test
	public void textScreensShowConfirmedTextAndHideControlsOrWarnOnEmptyInput() {
		List<Class<? extends Activity>> screens = Arrays.asList(TextLight.class, ScrollTextLightActivity.class,
				BlinkLightActivity.class);
		for (int i = 0; i < screens.size(); i++) {
			Activity a = open(screens.get(i));
			String name = screens.get(i).getSimpleName();
			View controls = a.findViewById(R.id.bottomControl), back = a.findViewById(R.id.back);

			a.findViewById(R.id.confirm).performClick();
			// Toasts accumulate across screens in this test, and each screen adds one, so the
			// count after screen i is i + 1.
			assertEquals(name, i + 1, ShadowToast.shownToastCount());
			assertEquals(a.getString(R.string.warning_input_cannot_empty), ShadowToast.getTextOfLatestToast());
			assertEquals(name, View.VISIBLE, controls.getVisibility());
			assertEquals(name, View.VISIBLE, back.getVisibility());

			((EditText) a.findViewById(R.id.text)).setText("SOS");
			a.findViewById(R.id.confirm).performClick();
			assertEquals(name, "SOS", text(a, R.id.content));
			assertEquals(name, View.GONE, controls.getVisibility());
			assertEquals(name, View.GONE, back.getVisibility());
		}
	}

	@Test
	public void blinkTogglesTheTextOnAndOff() {
		ActivityController<BlinkLightActivity> screen = Robolectric.buildActivity(BlinkLightActivity.class).setup();
		BlinkLightActivity a = screen.get();
		View content = a.findViewById(R.id.content);
		int shown = content.getVisibility();
		idle(220); // speed bar at 10: (10 + 1) * 20 ms
		// Each 220 ms period flips the content's visibility, so two periods bring it back to where
		// it started.
		assertNotEquals(shown, content.getVisibility());
		idle(220);
		assertEquals(shown, content.getVisibility());

		// closed, it blinks no more
		screen.pause().stop().destroy();
		idle(220);
		assertEquals(shown, content.getVisibility());
	}

	@Test
	public void scrollTextStartsPushInAnimation500msAfterConfirmingShortText() {
		ScrollTextLightActivity a = open(ScrollTextLightActivity.class);
		View content = a.findViewById(R.id.content);
		idle(1000);
		Object before = content.getAnimation();
		((EditText) a.findViewById(R.id.text)).setText("Hi");
		a.findViewById(R.id.confirm).performClick();
		// The push-in starts 500 ms after confirm: the animation is unchanged at 450 ms and has
		// become a 3000 ms TranslateAnimation by 510 ms.
		idle(450);
		assertSame(before, content.getAnimation());
		idle(60);
		assertNotSame(before, content.getAnimation());
		assertTrue(content.getAnimation() instanceof TranslateAnimation);
		assertEquals(3000, content.getAnimation().getDuration());
	}

	@Test
	public void lighterTapLightsTheFlameWithSoundAndTapAgainShowsStillImage() {
		LighterLightActivity a = open(LighterLightActivity.class);
		View bg = a.findViewById(R.id.bg);
		bg.performClick();
		assertTrue(((AnimationDrawable) bg.getBackground()).isRunning());
		assertTrue(player(a).isPlaying());

		bg.performClick();
		// The second tap replaces the background drawable rather than only stopping it, so it is
		// no longer an AnimationDrawable.
		assertFalse(bg.getBackground() instanceof AnimationDrawable);
		assertEquals(R.drawable.bg_lighter, shadowOf(bg.getBackground()).getCreatedFromResId());
	}

	@Test
	public void slideTextShowsFirstLineThenSecondAfterTheFadeAndWarnsWhenAllEmpty() {
		SlideTextActivity a = open(SlideTextActivity.class);
		a.findViewById(R.id.confirm).performClick();
		assertEquals(a.getString(R.string.warning_input_cannot_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.inputText).getVisibility());

		((EditText) a.findViewById(R.id.textOne)).setText("one");
		((EditText) a.findViewById(R.id.textTwo)).setText("two");
		a.findViewById(R.id.confirm).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.inputText).getVisibility());
		// The first line must be in content within 750 ms of confirm, and the second line within
		// another 1000 ms.
		idle(750);
		assertEquals("first fade shows line 1", "one", text(a, R.id.content));
		idle(1000);
		assertEquals("two", text(a, R.id.content));
	}

	// ---- the rules the screens rest on ----

	@Test
	public void textSizeStepsBy10Between150And250AndDisablesTheButtonAtEachBound() {
		TextLight a = open(TextLight.class);
		TextView content = a.findViewById(R.id.content);
		View plus = a.findViewById(R.id.plus), minus = a.findViewById(R.id.minus);
		// Starting at 160 sp, nine plus clicks reach 250 sp, so the tenth checks that the size
		// holds at the bound. In the same way, ten minus clicks reach 150 sp and the eleventh must
		// leave it there.
		assertEquals(sp(a, 160), content.getTextSize(), 0.01f);
		for (int i = 0; i < 10; i++) {
			plus.performClick();
		}
		assertEquals(sp(a, 250), content.getTextSize(), 0.01f);
		assertFalse(plus.isEnabled());
		assertTrue(minus.isEnabled());
		for (int i = 0; i < 11; i++) {
			minus.performClick();
		}
		assertEquals(sp(a, 150), content.getTextSize(), 0.01f);
		assertFalse(minus.isEnabled());
		assertTrue(plus.isEnabled());
	}

	private static float sp(Activity a, float size) {
		// Converts sp to pixels with the screen's metrics, the unit that getTextSize returns.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, a.getResources().getDisplayMetrics());
	}

	@Test
	public void slideTextKeepsASingleLineAndCyclesSeveralInOrder() {
		// A single line in the third field, with the first two empty, is shown alone and never
		// changes.
		assertEquals(Arrays.asList("only"), slideSequence(null, null, "only"));
		List<String> shown = slideSequence("a", "b", "c");
		assertEquals("a", shown.get(0));
		assertTrue(shown.toString(), shown.size() >= 5);
		// Three lines cycle with period 3: each entry equals the one three places later and
		// differs from the next, as in a, b, c, a, b.
		for (int i = 0; i + 3 < shown.size(); i++) {
			assertEquals(shown.toString(), shown.get(i), shown.get(i + 3));
			assertNotEquals(shown.toString(), shown.get(i), shown.get(i + 1));
		}
	}

	/** The lines the content shows, frame by frame over four fades, repeats collapsed. */
	private static List<String> slideSequence(String... lines) {
		SlideTextActivity a = open(SlideTextActivity.class);
		int[] ids = { R.id.textOne, R.id.textTwo, R.id.textThree };
		for (int i = 0; i < lines.length; i++) {
			((EditText) a.findViewById(ids[i])).setText(lines[i]);
		}
		a.findViewById(R.id.confirm).performClick();
		List<String> shown = new ArrayList<>();
		// The text is sampled every frame for 6500 ms. An entry is added only when the text
		// differs from the last one kept, so each showing of a line counts once.
		for (long t = 0; t < 6500; t += FRAME) {
			idle(FRAME);
			String now = text(a, R.id.content);
			if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(now)) {
				shown.add(now);
			}
		}
		return shown;
	}

	@Test
	public void verticalFlingsStepBrightnessUpAndDownWithinTheManagersBounds() {
		ScrollTextLightActivity a = open(ScrollTextLightActivity.class);
		View frame = a.findViewById(R.id.scrollText);
		idle(FRAME);
		// Twelve downward flings overshoot the floor, so brightness must stop at 0.1 of full. One
		// upward fling then raises it to 0.2, a step of one tenth.
		for (int i = 0; i < 12; i++) {
			fling(frame, 100, 300); // downward: dimmer
		}
		assertEquals(0.1f, a.getWindow().getAttributes().screenBrightness, 1e-4f);
		fling(frame, 300, 100); // upward: brighter
		assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 1e-4f);
		for (int i = 0; i < 12; i++) {
			fling(frame, 300, 100);
		}
		// Twelve more upward flings overshoot the top, and brightness must hold at 1.
		assertEquals("full brightness again", 1f, a.getWindow().getAttributes().screenBrightness, 1e-4f);
	}
}
