package priradex.flashlight.hd.free;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.beta.ads.downloadhelper.DownloadManager;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.torreza.investigate.adpter.FlashLightFactory;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import priradex.flashlight.hd.free.config.FlashlightConfig;
import priradex.flashlight.hd.free.util.Rating;
import priradex.flashlight.hd.free.util.RatingDialogHelper;

/** What every test sets up: the singletons cleared, and media the host can play. */
public final class TestSupport {

	private TestSupport() {
	}

	public static void reset() {
		ReflectionHelpers.setStaticField(FlashlightConfig.class, "mFlashlightConfig", null);
		ReflectionHelpers.setStaticField(Rating.class, "mRating", null);
		ReflectionHelpers.setStaticField(RatingDialogHelper.class, "mRatingDialogHelper", null);
		ReflectionHelpers.setStaticField(FlashLightFactory.class, "mLedControl", null);
		// the stand-ins' singletons too: one kept the application of an earlier test
		ReflectionHelpers.setStaticField(GoogleAnalyticsTracker.class, "sInstance", null);
		ReflectionHelpers.setStaticField(DownloadManager.class, "sInstance", null);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/** The phone's camera offers these flash modes. */
	public static void flashModes(String... modes) {
		Camera camera = Camera.open();
		Camera.Parameters params = camera.getParameters();
		shadowOf(params).setSupportedFlashModes(modes);
		camera.setParameters(params);
		camera.release();
	}
}
