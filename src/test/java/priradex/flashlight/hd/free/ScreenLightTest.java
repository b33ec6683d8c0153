/*
 * Exercises the grid of light modes, ScreenLightActivity, with the device's flash support stored
 * beforehand, since the grid's tiles and back key behave differently in each mode. Taps go through
 * the GridView's item click and keys through the window's decor view, and next() reads which
 * activity each action started. The menu key's dialog leads to settings and to a top-apps dialog.
 * That dialog's WebViewClient decides, link by link, whether to load a page itself, hand it to the
 * system, rewrite it for the market app, or download and install a package. The last of these
 * tests serve such downloads from local HTTP and HTTPS servers on 127.0.0.1.
 */
package priradex.flashlight.hd.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.telnotra.more.app.TopAppUI;
import com.torreza.mobile.doggie.R;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import priradex.flashlight.hd.free.config.FlashlightConfig;
import priradex.flashlight.hd.free.view.MenuDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenLightTest {
	/**
	 * The test application, whose recorded activity starts next() pops.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	// ---- the grid ----

	@Test
	public void tileOpensItsScreenInEachModeAndTracksWhenGridIsDestroyed() {
		// Tile 3 opens police light when the flash is stored as present and colour light when not,
		// so what a position opens depends on the mode.
		tapAndDestroy(true, 3, PoliceLightActivity.class, "PolicLight/Click/PoliceLightClick/1");
		tapAndDestroy(false, 3, ColorLightActivity.class, "COLOR_LIGHT/Click/ColorLightClick/1");
	}

	private void tapAndDestroy(boolean flashlight, int tile, Class<?> screen, String event) {
		ShadowLog.clear();
		// The log is cleared first so the single tracker line counted below comes from this call.
		ActivityController<ScreenLightActivity> grid = grid(flashlight);
		tap(grid.get(), tile);
		assertEquals(screen.getName(), next().getComponent().getClassName());
		// No tracker line yet: the tap's event is only logged once the grid goes through pause,
		// stop and destroy.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").isEmpty());
		grid.pause().stop().destroy();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GoogleAnalyticsTracker");
		assertEquals(1, logs.size());
		// The line holds the event as four slash-separated parts, followed by the tracker account.
		assertEquals("event " + event + " for UA-XXXXXXXX-X", logs.get(0).msg);
	}

	@Test
	public void ratingButtonToastsWithoutMarketAppAndOpensMarketWithIt() {
		ScreenLightActivity grid = grid(false).get();
		grid.findViewById(R.id.rating).performClick();
		// Without the market package installed, the button only shows a toast and starts nothing.
		assertEquals("Can't find Google Market Client.", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(market);
		grid.findViewById(R.id.rating).performClick();
		Intent intent = next();
		// Once the package exists, the same button opens the market details page for the app's own
		// package.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.torreza.mobile.doggie", intent.getDataString());
	}

	@Test
	public void backWithoutFlashlightAsksAndConfirmFinishes() {
		ScreenLightActivity grid = grid(false).get();
		// Back in the no-flash mode asks before closing; the grid finishes only after the positive
		// button and a looper idle.
		press(grid, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(grid.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(grid.isFinishing());
	}

	// ---- the menu key ----

	@Test
	public void menuKeyShowsMenuDialogWhoseRowsOpenSettingsAndTopApps() {
		ScreenLightActivity grid = grid(true).get();
		// The menu key opens a MenuDialog; row() also asserts the Top apps row appears exactly
		// once before Settings is clicked.
		press(grid, KeyEvent.KEYCODE_MENU);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof MenuDialog && menu.isShowing());
		row(menu, "Top apps");
		row(menu, "Settings").performClick();
		assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());

		// A fresh menu is opened for the second row; Top apps opens a TopAppUI dialog whose
		// WebView has loaded its page.
		press(grid, KeyEvent.KEYCODE_MENU);
		row(ShadowDialog.getLatestDialog(), "Top apps").performClick();
		Dialog topApps = ShadowDialog.getLatestDialog();
		assertTrue(topApps instanceof TopAppUI && topApps.isShowing());
		assertEquals("https://www.moreapps.example/static/moreapps.html",
				shadowOf(webView(topApps)).getLastLoadedUrl());
	}

	// ---- the top apps page's links ----

	@Test
	public void marketLinkOpensMarketAppElseIsDownloadedFromStore() throws Exception {
		WebView web = topApps();
		WebViewClient client = shadowOf(web).getWebViewClient();
		String link = "https://market.android.com/details?id=x.y";
		// as on a phone: an intent no activity takes throws ActivityNotFoundException
		shadowOf(app).checkActivities(true);
		// A market: link that no activity takes is still reported as handled, and nothing is
		// started.
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x.y"));
		assertNull(next());
		// the download goes over https, through a local proxy that lets nothing out
		ShadowLog.clear();
		HttpServer proxy = proxy();
		// The JDK's HTTPS connections read these properties, so the download is sent through the
		// local proxy, which answers 404 and makes it fail without leaving the machine.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getAddress().getPort()));
		String tried = null;
		try {
			assertTrue(client.shouldOverrideUrlLoading(web, link));
			// The download runs off the test thread; the DownloadManager log is polled every 20 ms
			// for up to 10 s, stopping at its first line.
			for (long end = System.currentTimeMillis() + 10_000; tried == null
					&& System.currentTimeMillis() < end; Thread.sleep(20)) {
				tried = ShadowLog.getLogsForTag("DownloadManager").stream().map(log -> log.msg)
						.findFirst().orElse(null);
			}
		} finally {
			// Cleared in finally so later tests connect directly even when the wait fails.
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
			proxy.stop(0);
		}
		// The failure names a store URL built from the link's id, and no activity was started in
		// the meantime.
		assertEquals("download of https://www.apkstore.example/package?id=x.y failed", tried);
		assertNull(next());

		ComponentName market = new ComponentName("com.android.vending", "com.android.vending.Market");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(market);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addCategory(Intent.CATEGORY_BROWSABLE);
		filter.addDataScheme("market");
		// With an activity registered for the market scheme, the same https link is rewritten to a
		// market: intent carrying the same id instead of being downloaded.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(market, filter);
		assertTrue(client.shouldOverrideUrlLoading(web, link));
		Intent intent = next();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=x.y", intent.getDataString());
	}

	@Test
	public void apkLinkOverHttpsIsDownloadedAndInstalledOneOverHttpGoesToTheSystem() throws Exception {
		WebView web = topApps();
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Four bytes that begin like a ZIP file, enough to compare what lands on disk.
		byte[] apk = {'P', 'K', 3, 4};
		HttpsServer server = serveTls(apk);
		File file = new File(Environment.getExternalStorageDirectory(), "app.apk");
		Intent install = null;
		try {
			String plain = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
			// A plain http package link goes straight to the system as a view intent for the same
			// URL.
			assertTrue(client.shouldOverrideUrlLoading(web, plain));
			assertEquals(plain, next().getDataString());
			// The https form of the same link (substring(4) drops "http") is downloaded instead.
			assertTrue(client.shouldOverrideUrlLoading(web, "https" + plain.substring(4)));
			// Each round runs the main looper's pending work and then checks for the install
			// intent, for up to 10 s.
			for (long end = System.currentTimeMillis() + 10_000; install == null
					&& System.currentTimeMillis() < end; Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
				install = next();
			}
		} finally {
			server.stop(0);
		}
		// The install intent opens the saved file in external storage with the package-archive
		// MIME type, and the file holds exactly the served bytes.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void bitLyLinkStaysInWebViewOtherLinksGoToSystem() {
		WebView web = topApps();
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A link on the short-link host returns false, so the WebView loads it itself and no
		// intent is sent.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://bit.ly/abc"));
		assertNull(next());
		// Any other http link is handed to the system as a view intent for the same URL and
		// reported as handled.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://docs.example/guide.pdf"));
		Intent intent = next();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://docs.example/guide.pdf", intent.getDataString());
	}

	// ---- rule: the tile mapping ----

	private static final Map<String, String> SCREENS = Map.ofEntries(
			Map.entry("CAMERA LIGHT", "finish"),
			Map.entry("WHITE CHRISTMAS", WhiteChistmasLightActivity.class.getName()),
			Map.entry("STUN GUN", StunGunActivity.class.getName()),
			Map.entry("POLICE LIGHT", PoliceLightActivity.class.getName()),
			Map.entry("COLOR LIGHT", ColorLightActivity.class.getName()),
			Map.entry("BLINK TEXT", BlinkLightActivity.class.getName()),
			Map.entry("NORMAL TEXT", TextLight.class.getName()),
			Map.entry("SCROLL TEXT", ScrollTextLightActivity.class.getName()),
			Map.entry("LIGHTER", LighterLightActivity.class.getName()),
			Map.entry("TEXT SLIDE", SlideTextActivity.class.getName()),
			Map.entry("TOP APP", TopAppUI.class.getName()),
			Map.entry("", "nothing"));

	/**
	 * SCREENS maps each tile label to what a tap must open: an activity or dialog class name,
	 * "finish" for closing the grid, or "nothing" for the empty label.
	 */
	@Test
	public void tileNamesMatchTheScreensTheirTapsOpenInBothModes() {
		for (boolean led : new boolean[] {true, false}) {
			ScreenLightActivity grid = grid(led).get();
			GridView view = grid.findViewById(R.id.grid_Photo);
			// Positions 0 to 10 are tapped in both modes; each label is read from the adapter's
			// own view for that position, so the check follows the label, not the position.
			for (int position = 0; position < 11; position++) {
				TextView name = view.getAdapter().getView(position, null, view)
						.findViewById(R.id.text_flashlight_name);
				// The latest dialog persists between taps, so a dialog counts as opened only when
				// it differs from the one seen before this tap.
				Dialog before = ShadowDialog.getLatestDialog();
				tap(grid, position);
				Intent started = next();
				Dialog dialog = ShadowDialog.getLatestDialog();
				// Outcome order: a started activity, else a new dialog, else a finishing grid,
				// else nothing.
				String opened = started != null ? started.getComponent().getClassName()
						: dialog != before ? dialog.getClass().getName()
						: grid.isFinishing() ? "finish" : "nothing";
				assertEquals("flashlight " + led + ", tile " + position + " '" + name.getText() + "'",
						SCREENS.get(name.getText().toString()), opened);
			}
			// Only in the flash mode does some tile close the grid, leaving it finishing after the
			// loop.
			assertEquals(led, grid.isFinishing());
		}
	}

	// ---- helpers ----

	private ActivityController<ScreenLightActivity> grid(boolean flashlight) {
		// Stored before the activity is built, so the grid built next sees the chosen mode.
		FlashlightConfig.getInstance(app).saveDeviceSupportFlashLight(flashlight);
		return Robolectric.buildActivity(ScreenLightActivity.class).setup();
	}

	private static void tap(ScreenLightActivity grid, int position) {
		GridView view = grid.findViewById(R.id.grid_Photo);
		// Passing the adapter's own view, position and id reaches the grid's item listener as a
		// real tap does.
		view.performItemClick(view.getAdapter().getView(position, null, view), position,
				view.getAdapter().getItemId(position));
	}

	/** The top apps page, opened from its tile. */
	private WebView topApps() {
		// Tile 10 in the flash mode is the top apps tile, which opens a dialog rather than an
		// activity.
		tap(grid(true).get(), 10);
		return webView(ShadowDialog.getLatestDialog());
	}

	/** A key pressed and released on the screen, as the system delivers it. */
	private static void press(ScreenLightActivity activity, int keyCode) {
		View decor = activity.getWindow().getDecorView();
		// Both down and up go through the decor view, so the activity's key handling sees a full
		// press; idling then runs anything it posted.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static View row(Dialog menu, String title) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches text that contains the title, ignoring case; exactly one match
		// is required, and its parent is the row that takes clicks.
		menu.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(title, 1, found.size());
		return (View) found.get(0).getParent();
	}

	private static WebView webView(Dialog topApps) {
		// The dialog's content frame holds the WebView as its first child.
		return (WebView) ((ViewGroup) topApps.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A local HTTP proxy that answers every request with 404. */
	private static HttpServer proxy() throws Exception {
		// Port 0 lets the system pick a free port, which callers read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends headers with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** A local HTTPS server answering with body, under a new certificate that HTTPS clients trust. */
	private static HttpsServer serveTls(byte[] body) throws Exception {
		File store = new File("target/test-tls.p12");
		// Deleted first so keytool writes a fresh store instead of meeting an existing key pair.
		store.delete();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
				"-genkeypair", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
		// A non-zero exit from keytool fails the test before the store is read.
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			keys.load(in, "secret".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "secret".toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same store also serves as trust material, so the newly made certificate is trusted.
		trust.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
		// Sets the default factory for every HttpsURLConnection in this JVM, which is how the
		// app's download comes to trust this server.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			// The announced length is the body's length, so the client reads exactly these bytes.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
