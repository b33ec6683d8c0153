/*
 * Checks rules that need no screen: FlashlightConfig's values before anything is stored, how
 * Rating counts runs before asking, how ColorPickerUtil turns a touch offset into a wheel colour,
 * and that the manifest registers one boot receiver. setUp clears the singletons so each test
 * starts from empty preferences.
 */
package priradex.flashlight.hd.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import priradex.flashlight.hd.free.config.FlashlightConfig;
import priradex.flashlight.hd.free.util.ColorPickerUtil;
import priradex.flashlight.hd.free.util.Rating;

/** The stored settings' defaults, the rating's run count, the colour wheel's stops, the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private Context context;

	@Before
	public void setUp() {
		TestSupport.reset();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void configDefaultsBeforeAnythingIsStored() {
		FlashlightConfig config = FlashlightConfig.getInstance(context);
		// Before any start stores a value, the app counts as on its first run, with no flash and
		// in the unknown mode.
		assertTrue(config.isAppFristRun());
		assertFalse(config.isDeviceSupportFlashlight());
		assertEquals(FlashlightConfig.UNKONW_MODE, config.getDeviceFlashlightMode());
		assertTrue(config.hasEnableLEDSound());
		assertTrue(config.hasEnableLEDVibrate());
		assertTrue(config.hasEnableVibrateWhenUseStunGun());
		assertEquals(0, config.getWidgetOperateTime());
	}

	@Test
	public void ratingCountsTwoRunsThenAsksUntilRated() {
		Rating rating = Rating.getInstance(context);
		assertFalse(rating.isShouldShowRating());
		assertFalse(rating.isShouldShowRating());
		// Calls one and two return false and the prompt is due from the third on; the run time
		// reads 2 after four calls, so the count stops once the prompt is due.
		assertTrue(rating.isShouldShowRating());
		assertTrue(rating.isShouldShowRating());
		assertEquals(2, rating.getRunTime());
		// Once rated, the prompt stays off however often it is asked.
		rating.saveIsHasRated();
		assertFalse(rating.isShouldShowRating());
	}

	@Test
	public void colourStopsGoClockwiseFromRedAndWrap() {
		assertEquals(Color.RED, ColorPickerUtil.pickColor(10, 0));
		// Offset (10, 0) is angle 0, red; (-10, 0) is half a turn, cyan, consistent with six equal
		// stops: red, magenta, blue, cyan, green, yellow.
		assertEquals(Color.CYAN, ColorPickerUtil.pickColor(-10, 0));
		// a quarter turn down (screen y grows downward) lies between magenta and blue
		int down = ColorPickerUtil.pickColor(0, 10);
		assertEquals(128, Color.red(down), 1);
		// Masking out the red byte must leave opaque blue, so the colour is about (128, 0, 255): a
		// quarter turn is 1.5 of six stops, halfway from magenta (red 255) to blue (red 0).
		assertEquals(Color.BLUE, down & 0xff00ffff);
		// a quarter turn up wraps to three quarters, between green and yellow
		int up = ColorPickerUtil.pickColor(0, -10);
		assertEquals(128, Color.red(up), 1);
		// The same halfway point at 4.5 stops: red climbs from 0 at green to 255 at yellow, giving
		// about 128 with green at 255.
		assertEquals(Color.GREEN, up & 0xff00ffff);
		// Values outside 0..1 on either side still give red.
		assertEquals(Color.RED, ColorPickerUtil.interpColor(-0.5f));
		assertEquals(Color.RED, ColorPickerUtil.interpColor(1.5f));
	}

	@Test
	public void bootCompletedReachesTheBootReceiver() {
		List<ResolveInfo> receivers = context.getPackageManager()
				.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
		// Exactly one receiver in the merged manifest answers the boot broadcast.
		assertEquals(1, receivers.size());
		assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);
	}
}
