/*
 * Robolectric tests that fake the manufacturer and model through ShadowBuild, then check which
 * ILedControl FlashLightFactory returns and how each adapter works the light. The ways to the
 * light are camera flash modes, a running preview, a native library or the hardware binder
 * service. The factory caches its adapter in a static field, so every lookup clears that field
 * first. The manufacturer and mode the factory stores in preferences still carry over between
 * lookups within one test.
 */
package com.torreza.investigate.adpter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Build;
import android.os.IHardwareService;
import android.os.Looper;

import com.torreza.mobile.doggie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import priradex.flashlight.hd.free.FlashlightMainActivity;
import priradex.flashlight.hd.free.TestSupport;
import priradex.flashlight.hd.free.config.FlashlightConfig;

/** The factory's choice of adapter and each adapter's ways to the LED. */
@RunWith(RobolectricTestRunner.class)
public class FlashLightAdapterTest {
	private Context context;

	@Before
	public void setUp() {
		TestSupport.reset();
		context = RuntimeEnvironment.getApplication();
	}

	private ILedControl adapterFor(String manufacturer, String model) {
		// Clearing the static mLedControl forces the factory to choose again for the new Build
		// values.
		ReflectionHelpers.setStaticField(FlashLightFactory.class, "mLedControl", null);
		ShadowBuild.setManufacturer(manufacturer);
		ShadowBuild.setModel(model);
		return FlashLightFactory.getInstance(context);
	}

	private static String flashMode(ILedControl led) {
		return led.mCamera.getParameters().getFlashMode();
	}

	@Test
	public void factoryChoosesByModelThenByTheFirstStoredManufacturer() {
		// Under the current SDK, the model "Nexus S" yields no adapter but still stores the Google
		// Nexus mode. With SDK_INT forced to 10, "Google Nexus S" gets GoogleNexusSAdapter. The
		// finally block restores SDK_INT for later tests.
		int sdk = Build.VERSION.SDK_INT;
		assertNull(adapterFor("Samsung", "Nexus S"));
		assertEquals(FlashlightConfig.GOOGLE_NEXUS_MODE, FlashlightConfig.getInstance(context).getDeviceFlashlightMode());
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
		try {
			assertTrue(adapterFor("Samsung", "Google Nexus S") instanceof GoogleNexusSAdapter);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// the manufacturer read first is stored, with its mode, and reused on later lookups
		assertTrue(adapterFor("Samsung", "GT-I9000") instanceof SamsungAdapter);
		// The mode is still the Google Nexus one stored by the first lookup, even though the
		// adapter is now SamsungAdapter.
		assertEquals(FlashlightConfig.GOOGLE_NEXUS_MODE, FlashlightConfig.getInstance(context).getDeviceFlashlightMode());
		assertTrue(adapterFor("HTC", "Desire") instanceof SamsungAdapter);
	}

	@Test
	public void factoryKnowsFourManufacturersAndNoOther() {
		// The makers are given in mixed case, and each lines up by index with its expected adapter
		// class; null for "Sony" means the factory returns no adapter.
		String[] makers = { "htc", "MOTOROLA", "LGE", "Sony" };
		Class<?>[] adapters = { HTCAdapter.class, MotorolaAdapter.class, LGAdapter.class, null };
		for (int i = 0; i < makers.length; i++) {
			// Clearing the default shared preferences before each maker keeps the manufacturer
			// stored in the previous round from being reused.
			context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit().clear().commit();
			ILedControl led = adapterFor(makers[i], "x");
			// The maker string is the assertion message, so a failure names the maker.
			assertEquals(makers[i], adapters[i], led == null ? null : led.getClass());
		}
	}

	@Test
	public void htcFallsBackToTheCameraTorch() {
		// turned off with no camera held, or released, it opens a live camera for the next turnOn
		HTCAdapter htc = new HTCAdapter();
		assertTrue(htc.turnOff());
		assertTrue(htc.turnOn());
		assertFalse(shadowOf(htc.mCamera).isReleased());
		htc.release();
		assertTrue(htc.turnOn());
		assertFalse(shadowOf(htc.mCamera).isReleased());
		htc.release();

		htc = new HTCAdapter();
		assertTrue(htc.isVailale());
		assertTrue(htc.turnOn());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(htc));
		assertTrue(htc.turnOff());
		assertFalse(htc.isTurnOn());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(htc));
		htc.release();

		// TestSupport.flashModes limits the flash modes the camera offers; with only auto,
		// HTCAdapter reports itself unavailable.
		TestSupport.flashModes(Camera.Parameters.FLASH_MODE_AUTO);
		assertFalse(new HTCAdapter().isVailale());
	}

	@Test
	public void samsungTakesTheTorchWhenTheCameraHasOne() {
		// The camera offers off and torch, and the model is set before the adapter is built.
		TestSupport.flashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
		ShadowBuild.setModel("GT-I9000");
		SamsungAdapter samsung = new SamsungAdapter();
		assertTrue(samsung.isVailale());
		samsung.turnOn();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(samsung));
		samsung.turnOff();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(samsung));
	}

	@Test
	public void samsungTabFlashesTheCameraAndReleasesItOnTurnOff() {
		// GT-P1000 lights through a running preview. turnOff releases the camera and clears
		// mCamera, so a second turnOff returns false.
		ShadowBuild.setModel("GT-P1000");
		SamsungAdapter tab = new SamsungAdapter();
		assertTrue(tab.isVailale());
		assertTrue(tab.turnOn());
		assertTrue(tab.isTurnOn());
		assertTrue(shadowOf(tab.mCamera).isPreviewing());
		assertTrue(tab.turnOff());
		assertNull(tab.mCamera);
		assertFalse(tab.turnOff());
	}

	@Test
	public void samsungMomentGoesThroughTheNativeLibrary() {
		ShadowBuild.setManufacturer("Samsung");
		ShadowBuild.setModel("SPH-M900");
		// the main screen loads libndkmoment
		FlashlightMainActivity main = Robolectric.buildActivity(FlashlightMainActivity.class).setup().get();
		// Clicking the main screen's flashLight view and running the main looper lets the activity
		// switch the light on through the factory's adapter.
		main.findViewById(R.id.flashLight).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SamsungAdapter moment = (SamsungAdapter) FlashLightFactory.getInstance(main);
		assertTrue(moment.isTurnOn());
		// The light reads as on while the camera is already released, so this path does not hold
		// the camera to stay lit.
		assertTrue(shadowOf(moment.mCamera).isReleased());
		assertTrue(moment.turnOff());
		assertFalse(moment.isTurnOn());
	}

	@Test
	public void lgOnlyForItsModelList() {
		// "optimus 2x" is accepted and "Optimus One" is not, so availability depends on the model
		// string.
		ShadowBuild.setModel("optimus 2x");
		LGAdapter lg = new LGAdapter();
		assertTrue(lg.isVailale());
		// released with the light off, it gives the camera back
		Camera camera = lg.mCamera;
		lg.release();
		assertTrue(shadowOf(camera).isReleased());
		ShadowBuild.setModel("Optimus One");
		assertFalse(new LGAdapter().isVailale());
	}

	@Test
	public void motorolaSwitchesTheHardwareService() {
		Hardware hardware = new Hardware();
		// The fake binder is registered under the name "hardware", so the adapter's service lookup
		// finds it and its on flag records each switch.
		ShadowServiceManager.addBinderService("hardware", IHardwareService.class, hardware);
		ShadowBuild.setModel("Droid");
		MotorolaAdapter droid = new MotorolaAdapter();
		assertTrue(droid.isVailale());
		assertTrue(droid.turnOn());
		assertTrue(hardware.on);
		assertTrue(droid.isTurnOn());
		assertTrue(droid.turnOff());
		assertFalse(hardware.on);

		// For a model the adapter does not accept, turnOn returns false and the service is never
		// switched on.
		ShadowBuild.setModel("Milestone XT");
		MotorolaAdapter other = new MotorolaAdapter();
		assertFalse(other.isVailale());
		assertFalse(other.turnOn());
		assertFalse(hardware.on);
	}

	/**
	 * A minimal IHardwareService: setFlashlightEnabled sets the flag and getFlashlightEnabled
	 * returns it. asBinder returns the object itself because it is a Binder.
	 */
	private static class Hardware extends Binder implements IHardwareService {
		boolean on;

		@Override
		public boolean getFlashlightEnabled() {
			return on;
		}

		@Override
		public void setFlashlightEnabled(boolean on) {
			this.on = on;
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}
	}
}
