/*
 * Drives the app's launch screen under Robolectric. Each test clears cached singletons and builds
 * the activity with start(). It then checks what the screen stored in FlashlightConfig and which
 * activity it started. It also checks how the LED toggle changes the camera flash, sound,
 * vibration and widget broadcast, and what the settings screen, rating prompt and crash handler do
 * on later starts. Several tests build the activity more than once, so stored preferences and run
 * counts carry state from one start to the next within a test, while setUp wipes the singletons
 * between tests.
 */
package priradex.flashlight.hd.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.View;

import com.torreza.investigate.adpter.FlashLightFactory;
import com.torreza.mobile.doggie.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import priradex.flashlight.hd.free.config.FlashlightConfig;

/** The main screen: start, LED toggle, its buttons, settings, rating prompt and crash report. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Broadcast action the LED toggle sends; FlashLightWidgetTest sends the same action to make
	 * the widget redraw its icon from the LED's state.
	 */
	private static final String WIDGET_ACTION = "priradex.flashlight.hd.free.update.flashlight.screenlight";

	private Application app;

	/**
	 * TestSupport.reset nulls the singletons' static fields, so each test reads preferences
	 * afresh, and makes every played media report a 300 ms length.
	 */
	@Before
	public void setUp() {
		TestSupport.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * setup() runs create, start and resume, so checks made right after see the screen as it first
	 * appears.
	 */
	private static ActivityController<FlashlightMainActivity> start() {
		return Robolectric.buildActivity(FlashlightMainActivity.class).setup();
	}

	/**
	 * Gives the drawable resource the view's background was inflated from, for comparing with
	 * R.drawable ids.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Pops the oldest activity start the application recorded; returns null when none is left, so
	 * successive calls walk through the starts in order.
	 */
	private String next() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void startWithoutFlashlightOpensTheGridAndCloses() {
		// With the manufacturer left unset the app stores that the device has no flash, marks the
		// first run as done and hands over to the grid.
		FlashlightMainActivity main = start().get();
		assertTrue(main.isFinishing());
		assertEquals(ScreenLightActivity.class.getName(), next());
		FlashlightConfig config = FlashlightConfig.getInstance(main);
		assertFalse(config.isDeviceSupportFlashlight());
		assertFalse(config.isAppFristRun());
	}

	@Test
	public void startOnHtcShowsTheLedToggleAndLaterRunsReadTheStoredChoice() {
		ShadowBuild.setManufacturer("HTC");
		ActivityController<FlashlightMainActivity> first = start();
		assertFalse(first.get().isFinishing());
		assertTrue(FlashlightConfig.getInstance(app).isDeviceSupportFlashlight());
		assertEquals(R.drawable.btn_flashlight_off, background(first.get().findViewById(R.id.flashLight)));
		first.destroy();

		// a new process on the same phone: the stored support flag and manufacturer are read
		ReflectionHelpers.setStaticField(FlashLightFactory.class, "mLedControl", null);
		ShadowBuild.setManufacturer("unknown");
		// With the factory's cached control cleared and the manufacturer changed, staying open on
		// this start can only come from what the first run stored.
		FlashlightMainActivity later = start().get();
		assertFalse(later.isFinishing());
		assertNotNull(FlashLightFactory.getInstance(later));
	}

	@Test
	public void ledToggleSwitchesTheCameraFlashAndLocksTaps() {
		ShadowBuild.setManufacturer("HTC");
		// a click sound longer than the tap lock
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		FlashlightMainActivity main = start().get();
		View toggle = main.findViewById(R.id.flashLight);
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);

		// The tap disables the toggle at once, before any posted work runs; the camera, sound and
		// vibration only show after the looper idles.
		toggle.performClick();
		assertFalse(toggle.isEnabled());
		shadowOf(Looper.getMainLooper()).idle();
		Camera camera = FlashLightFactory.getInstance(main).mCamera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(R.drawable.btn_flashlight_on, background(toggle));
		assertTrue(((MediaPlayer) ReflectionHelpers.getField(main, "mediaPlayer")).isPlaying());
		assertTrue(shadowOf(vibrator).isVibrating());
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> WIDGET_ACTION.equals(i.getAction())));

		// Advancing the clock 700 ms lifts the tap lock, while the 2000 ms sound set above is
		// still playing, which the restart check below depends on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertTrue(toggle.isEnabled());
		toggle.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertEquals(R.drawable.btn_flashlight_off, background(toggle));
		// the sound still playing from the first tap plays again from its start
		MediaPlayer sound = ReflectionHelpers.getField(main, "mediaPlayer");
		assertTrue(sound.isPlaying());
		assertEquals(0, sound.getCurrentPosition());
	}

	@Test
	public void forwardButtonOpensTheGridAndBackAsksBeforeClosing() {
		ShadowBuild.setManufacturer("HTC");
		FlashlightMainActivity main = start().get();
		// The view with id back moves on to the grid, and the main screen stays open under it.
		main.findViewById(R.id.back).performClick();
		assertEquals(ScreenLightActivity.class.getName(), next());
		assertFalse(main.isFinishing());

		// The back key does not close at once: it raises a confirmation dialog, and only the
		// dialog's positive button finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog button clicks reach their listener through a message on the main looper, so the
		// finish only shows after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingsUncheckedLedSoundIsStoredAndTheToggleIsSilent() {
		// Settings are changed before the main screen is built, so the toggle on its first start
		// reads the stored choices.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBoxPreference sound = (CheckBoxPreference) settings.findPreference(SettingsActivity.TOGGLE_LED_PLAY_SOUND);
		assertTrue(sound.isChecked());
		// position 1: the LED sound box under the LED category
		settings.getListView().performItemClick(null, 1, 0);
		assertFalse(sound.isChecked());
		assertFalse(FlashlightConfig.getInstance(app).hasEnableLEDSound());
		// Position 4 is the stun-gun vibrate box; the LED vibrate flag staying true shows each
		// click changes only its own preference.
		settings.getListView().performItemClick(null, 4, 0);
		assertFalse(FlashlightConfig.getInstance(app).hasEnableVibrateWhenUseStunGun());
		assertTrue(FlashlightConfig.getInstance(app).hasEnableLEDVibrate());

		ShadowBuild.setManufacturer("HTC");
		FlashlightMainActivity main = start().get();
		main.findViewById(R.id.flashLight).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((MediaPlayer) ReflectionHelpers.getField(main, "mediaPlayer")).isPlaying());
	}

	@Test
	public void ratingPromptFromTheThirdRunUntilRated() {
		ShadowBuild.setManufacturer("HTC");
		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		// Installed before any run; the grid's rating button only opens the market when this
		// package exists.
		shadowOf(app.getPackageManager()).installPackage(market);
		// Each start counts a run in Rating, and the first two runs show no prompt.
		start().destroy();
		start().destroy();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		FlashlightMainActivity third = start().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// The positive button opens the market details page for the app's package, and the empty
		// check after the next start shows it also stored the rating.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(third).getNextStartedActivity();
		assertEquals("market://details?id=com.torreza.mobile.doggie", rate.getDataString());

		// Clears the recorded dialogs so the check below sees only the fourth start's, which must
		// show none once rated.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void crashIsReportedOnceOnTheNextStart() {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		// A do-nothing default handler is set before the first start, so the handler the app
		// installs replaces it rather than the runner's; finally puts the runner's back.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
		try {
			start();
			// Calling the app's handler directly plays a crash; it must leave crash_report.txt in
			// the app's files directory.
			Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			assertTrue(new File(app.getFilesDir(), "crash_report.txt").exists());
			// Drops the grid start from the first run, so the next checks see only the second
			// start's activities.
			shadowOf(app).clearNextStartedActivities();

			start();
			// The second start still opens the grid first, then a chooser wrapping a send intent
			// whose text holds the exception's class and message.
			assertEquals(ScreenLightActivity.class.getName(), next());
			Intent chooser = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
			shadowOf(app).clearNextStartedActivities();

			// A third start opens only the grid, so the report goes out once rather than on every
			// start after a crash.
			start();
			assertEquals(ScreenLightActivity.class.getName(), next());
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
