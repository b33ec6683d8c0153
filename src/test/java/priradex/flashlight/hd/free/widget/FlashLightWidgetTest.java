/*
 * Places FlashLightWidget on a Robolectric home screen and taps its icon, checking both the
 * camera's flash mode and the icon drawable after each step. setUp makes the device one with a
 * flash whose camera offers off, on and torch. It also plugs a proxy widget service into
 * AppWidgetManager so the provider's updates reach the placed widgets. Tests cover turning the LED
 * on and off, the one-second tap lock, the no-flash path that opens the grid, and redraws from the
 * update broadcast.
 */
package priradex.flashlight.hd.free.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.android.internal.appwidget.IAppWidgetService;
import com.torreza.investigate.adpter.FlashLightFactory;
import com.torreza.mobile.doggie.R;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import priradex.flashlight.hd.free.ScreenLightActivity;
import priradex.flashlight.hd.free.TestSupport;
import priradex.flashlight.hd.free.config.FlashlightConfig;

@RunWith(RobolectricTestRunner.class)
public class FlashLightWidgetTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The manager whose shadow creates widgets and keeps their views.
	 */
	private final AppWidgetManager widgets = AppWidgetManager.getInstance(context);

	@Before
	public void setUp() {
		TestSupport.reset();
		ShadowBuild.setManufacturer("HTC");
		TestSupport.flashModes("off", "on", "torch");
		// The host's widget service, which Robolectric leaves out: an update for the provider
		// reaches each of its widgets.
		ReflectionHelpers.setField(widgets, "mService", Proxy.newProxyInstance(
				IAppWidgetService.class.getClassLoader(), new Class<?>[] {IAppWidgetService.class},
				(service, method, args) -> {
					// Any other service call fails the test, so the provider must only use
					// updateAppWidgetProvider.
					assertEquals("updateAppWidgetProvider", method.getName());
					// args[0] is the provider's component and args[1] its new views; they are
					// applied to every widget id placed for that provider.
					widgets.updateAppWidget(widgets.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
					return null;
				}));
	}

	@Test
	public void tapWithFlashlightTurnsLedAndIconOnAndTheRebuiltWidgetStillTakesTaps() {
		ImageView icon = widget(true);
		tap(icon);
		assertLed(icon, "torch", R.drawable.widget_on);

		// the launcher builds the widget again from the last update alone
		int id = widgets.getAppWidgetIds(new ComponentName(context, FlashLightWidget.class))[0];
		// Rebuilding from the last update shows the tap's PendingIntent was part of that update,
		// not only of the first layout.
		shadowOf(widgets).reconstructWidgetViewAsIfPhoneWasRotated(id);
		icon = shadowOf(widgets).getViewFor(id).findViewById(R.id.flash_light_state);
		FlashlightConfig.getInstance(context).saveWidgetOperateTime(0); // a second later
		tap(icon);
		assertLed(icon, "off", R.drawable.widget_off);
	}

	@Test
	public void tapTurnsOffLedTheMainScreenLeftOn() {
		ImageView icon = widget(true);
		// The LED is switched on outside the widget; the tap must read the camera's state and
		// switch it off.
		FlashLightFactory.getInstance(context).turnOn();
		tap(icon);
		assertLed(icon, "off", R.drawable.widget_off);
	}

	@Test
	public void tapWithinOneSecondIsIgnoredAndOneAfterItIsTaken() throws Exception {
		ImageView icon = widget(true);
		tap(icon);
		// This second tap falls within the one-second lock and changes nothing.
		tap(icon);
		assertLed(icon, "torch", R.drawable.widget_on);
		Thread.sleep(1100); // the lock runs on the wall clock (System.currentTimeMillis)
		tap(icon);
		assertLed(icon, "off", R.drawable.widget_off);
	}

	@Test
	public void tapWithoutFlashlightOpensGridInNewTask() {
		tap(widget(false));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ScreenLightActivity.class.getName(), intent.getComponent().getClassName());
		// The start comes from outside any activity, so the intent carries FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void updateBroadcastSetsIconFromLed() {
		ImageView icon = widget(true);
		FlashLightFactory.getInstance(context).turnOn();
		// The update broadcast makes the icon follow the LED's actual state in both directions.
		update();
		assertLed(icon, "torch", R.drawable.widget_on);
		FlashLightFactory.getInstance(context).turnOff();
		update();
		assertLed(icon, "off", R.drawable.widget_off);
	}

	/** A widget placed on the home screen, the flashlight support stored as the main screen does. */
	private ImageView widget(boolean flashlight) {
		FlashlightConfig.getInstance(context).saveDeviceSupportFlashLight(flashlight);
		// The flag is stored first so the provider sees the mode; createWidget inflates
		// R.layout.widget under a new id.
		int id = shadowOf(widgets).createWidget(FlashLightWidget.class, R.layout.widget);
		return shadowOf(widgets).getViewFor(id).findViewById(R.id.flash_light_state);
	}

	/** A tap sends the widget's PendingIntent. */
	private static void tap(ImageView icon) {
		// performClick returns true only when the view has a click handler, here the one set from
		// the widget's PendingIntent; idling delivers the resulting broadcast.
		assertTrue(icon.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void update() {
		// The same action the main screen's LED toggle broadcasts.
		context.sendBroadcast(new Intent("priradex.flashlight.hd.free.update.flashlight.screenlight"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertLed(ImageView icon, String flashMode, int drawable) {
		assertEquals(flashMode, FlashLightFactory.getInstance(context).mCamera.getParameters().getFlashMode());
		// getCreatedFromResId gives the drawable resource the icon currently shows.
		assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
