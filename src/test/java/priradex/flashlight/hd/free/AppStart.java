/*
 * Build values are set before any activity exists, and every media source is given fixed info so
 * players in the screens can prepare. The launch activity is built through its whole start-up. If
 * it is finishing and has started another screen, that screen is built in its place. The decor
 * view is then drawn into a bitmap of its own size under native graphics, so real pixels are
 * written as PNG.
 */
package priradex.flashlight.hd.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: does the launcher's part under Robolectric, which has none. It opens the package's
 * launch activity, follows the screen it hands over to, and saves what shows to target/screen.png.
 * -Dmanufacturer= and -Dmodel= give the phone's Build values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		if (System.getProperty("manufacturer") != null) {
			ShadowBuild.setManufacturer(System.getProperty("manufacturer"));
		}
		if (System.getProperty("model") != null) {
			ShadowBuild.setModel(System.getProperty("model"));
		}
		// Every data source is reported with a 300 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = open(intent);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Only one hand-over is followed, and only when the first screen is finishing; any screen
		// that the second one starts is not opened.
		if (activity.isFinishing() && next != null) {
			activity = open(next);
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, because FileOutputStream does not create it.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shows " + activity.getClass().getSimpleName() + ": target/screen.png");
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// The class is loaded from the intent's component name, so the intent must be explicit.
		// asSubclass throws ClassCastException if that class is not an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup takes the activity through create, start, post-create, resume and visible, so its
		// views are attached and can be drawn.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
