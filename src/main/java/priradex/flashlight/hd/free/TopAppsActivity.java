/*
 * Shows a web page of more apps in a WebView. The left-icon and progress window features are
 * requested before setContentView, since Android accepts feature requests only before content is
 * set. The settings enable JavaScript, automatic image loading and windows opened by script, and
 * then the fixed page is loaded.
 */
package priradex.flashlight.hd.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torreza.mobile.doggie.R;

public class TopAppsActivity extends Activity {
	private static final String HOT_APPS_URL = "http://moreapps.example/apps4/";
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.moreapps);
		initContentView();
		initContentData();
	}

	private void initContentView() {
		mWebView = findViewById(R.id.webView);
	}

	private void initContentData() {
		WebSettings s = mWebView.getSettings();
		s.setRenderPriority(WebSettings.RenderPriority.HIGH);
		s.setLoadsImagesAutomatically(true);
		s.setJavaScriptEnabled(true);
		s.setPluginsEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		s.setLightTouchEnabled(false);

		mWebView.loadUrl(HOT_APPS_URL);
	}

}
