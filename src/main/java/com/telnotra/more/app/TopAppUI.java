/*
 * Shows a full-screen dialog holding a WebView that loads a catalogue page, whose URL comes from
 * the app's manifest meta-data or falls back to a built-in default. The constructor resolves the
 * URL, onCreate builds the WebView and lays a thin horizontal progress bar over it, and the chrome
 * client feeds page progress into that bar. Link clicks go through MyWebViewClient: store links
 * open the store app or fall back to a download, https .apk links are downloaded through
 * DownloadManager and installed when done, and other links are handed to the system. Back steps
 * through the WebView history before closing the dialog.
 */
package com.telnotra.more.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.beta.ads.downloadhelper.DownloadManager;
import com.beta.ads.downloadhelper.StorageUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * more app dialog UI
 */
public class TopAppUI extends Dialog {

    /**
     * Meta-data key read from the application entry of the manifest; an absent or empty value
     * selects DEFAULT_MORE_APP_URL.
     */
    private static final String KEY_TOP_APP_URL = "com.telnotra.more.app.url";

    private static final String DEFAULT_MORE_APP_URL =
        "https://www.moreapps.example/static/moreapps.html";

    private ProgressBar mProgressBar;
    
    private WebView mWebView;

    /**
     * Set once by the constructor through initTopAppUrl, before onCreate passes it to
     * createWebView; it is never null after construction.
     */
    private String mUrl = null;

    /**
     * Links starting with this prefix are left for the WebView to load itself rather than passed
     * to another app; see handleUrlWithSystem.
     */
    private static final String HTTP_BIT_LY = "http://bit.ly";


    /**
     * Web form of a store link; handleMarketUrl takes everything after this prefix as the package
     * name.
     */
    private static final String MARKET_ADDRESS_PREFIX = "https://market.android.com/details?id=";

    /**
     * Fallback download address built as this prefix plus a package name; downloadFile recognises
     * it and names the file after the package.
     */
    private static final String WEB_ADDRESS_PREFIX = "https://www.apkstore.example/package?id=";

    private static final String APK_FILE_SUFFIX = ".apk";

    private static final String HTTPS_PREFIX = "https://";
    

    private void initTopAppUrl(Context c) {
        mUrl = readMetaData(c, KEY_TOP_APP_URL);
        // readMetaData yields null when the key or the meta-data bundle is missing or the lookup
        // throws, so both null and empty fall back to the default.
        if(mUrl == null || mUrl.length() ==
            0) {
            mUrl = DEFAULT_MORE_APP_URL;
        }
    }
    
    public TopAppUI(Context c) {
        // The platform black no-title theme makes the dialog fill the screen.
        super(c, android.R.style.Theme_Black_NoTitleBar);
        initTopAppUrl(c);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView starts loading mUrl inside createWebView, before it is attached as content.
        mWebView = createWebView(mUrl);
        setContentView(mWebView); 

        // If the styled constructor throws, the bar is instead inflated from a layout looked up by
        // name in the app's own resources.
        try {
            mProgressBar = new ProgressBar(getContext(),null,
                android.R.attr.progressBarStyleHorizontal);
        } catch (Exception e) {
            Context c  = getContext();
            mProgressBar =
                (ProgressBar) View.inflate(c,getLayoutProgressBar(c), null);
        }
        
        mProgressBar.setMax(10000);
        // Added to the android.R.id.content frame after setContentView, so the 8-pixel-high bar
        // sits on top of the WebView along its top edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,8);
        FrameLayout content =  findViewById(android.R.id.content);
        content.addView(mProgressBar, params);
    }


    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are walked back first; only with no history left does
        // Back close the dialog.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            dismiss();
        }
    }

    private WebView createWebView(String url) {

        WebView webView = new WebView(getContext());
        webView.setVerticalScrollbarOverlay(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLightTouchEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);


        // MyWebViewClient decides where clicked links go; the chrome client reports load progress
        // back to this dialog.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebCustomChromeClient(this));
        webView.loadUrl(url);
        return webView;
    }
    
    /**
     * Forwards page-load progress to the owning dialog through a weak reference, so the client
     * does not keep the dialog reachable; once the dialog has been collected, updates are dropped.
     */
    public class WebCustomChromeClient extends WebChromeClient {
        private final WeakReference<TopAppUI> mTopAppUI;
        public WebCustomChromeClient(TopAppUI activity) {
            this.mTopAppUI = new WeakReference<TopAppUI>(activity);
        }

        private void setProgress(int newProgress){
            final TopAppUI topAppUI = mTopAppUI.get();
            if (topAppUI != null) {
                // page progress (0..100) scaled to the progress bar range (0..10000)
                int progress = newProgress * 100;
                // Example: 45 percent becomes 4500 of 10000.
                topAppUI.setWebLoadProgress(progress);
                // At 100 the bar is hidden; MyWebViewClient.onPageStarted makes it visible again
                // for the next page.
                if (newProgress >= 100){
                    topAppUI.setWebLoadProgressVisibility(false);
                }                
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            setProgress(newProgress);
        }
    }
    private void setWebLoadProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public void setWebLoadProgressVisibility(boolean isVisible) {
         // INVISIBLE rather than GONE keeps the bar's space in the layout.
         mProgressBar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Queues url for download into the external storage directory, starts the download service and
     * installs the file once the manager reports completion.
     */
    private void downloadFile(String url) {
        File fileDir = StorageUtil.getExternalStorageDirectory();
        
        String fileName = null;
        // File name from the URL: an .apk URL keeps its last path segment (…/files/app.apk gives
        // app.apk); a WEB_ADDRESS_PREFIX URL becomes the package name plus .apk (prefix plus
        // com.a.b gives com.a.b.apk); any other URL is used whole as the name.
        if (url.toLowerCase().endsWith(APK_FILE_SUFFIX)) {
            
            int index = url.lastIndexOf("/");
            if (index != -1) {
                fileName = url.substring(index + 1);
            }

        } else if (url.startsWith(WEB_ADDRESS_PREFIX)) {
            fileName = url.substring(WEB_ADDRESS_PREFIX.length()) + APK_FILE_SUFFIX;
            
        } else {
            fileName = url;
        }
        final DownloadManager mManager = DownloadManager.getInstance(getContext());
        final File file = new File(fileDir, fileName);
        mManager.appendDownloadLink(url, true,file);
        
        /*
         * Start DownLoad Service
         */
        mManager.startDownloadService();
        
        // On completion the same File passed to appendDownloadLink is handed to installApk; begin
        // and per-task changes are ignored.
        mManager.setDownloadListener(new DownloadManager.DownloadListener() {
            
            @Override
            public void onDownloadTaskChange(DownloadManager.DownloadTask task) {
                
            }
            
            @Override
            public void onDownloadComplete() {
                mManager.installApk(file);
                
            }

            @Override
            public void onDownloadBegin() {
                
            }
        });
        
    }


    
    /**
     * Opens market links in the store app.
     * Returns true if the URL was a market link and has been handled.
     */
    private boolean handleMarketUrl(String url) {
        Context c = getContext();
        boolean hasMarket = false;
           
        // A web store link is rewritten to the market scheme: the part after
        // MARKET_ADDRESS_PREFIX, for example com.a.b, becomes the value of details?id=.
        if (url.startsWith(MARKET_ADDRESS_PREFIX)) {
            
            String packageName = 
                url.substring(MARKET_ADDRESS_PREFIX.length());
                
            String marketUrl  = "market://details?id=" + 
                    packageName;
                
            Uri marketUri = Uri.parse(marketUrl);
            Intent intent  = new Intent(Intent.ACTION_VIEW,marketUri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                
            try {
                c.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                // Without an app for the market scheme, the package is fetched through
                // downloadFile instead, which names the file com.a.b.apk.
                String downloadUrl = WEB_ADDRESS_PREFIX + packageName;
                downloadFile(downloadUrl);
            }
            // True whether the store opened or the fallback ran, so the WebView never loads the
            // web store page.
            hasMarket = true;
        } else if(url.startsWith("market://")) {
            Intent intent  = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                c.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                // no store app: the link is dropped
            }
            hasMarket = true;
        }
        return hasMarket;
    }


    /**
     * Returns the value for shouldOverrideUrlLoading: false lets the WebView load HTTP_BIT_LY
     * links itself; every other link is sent to the system as an ACTION_VIEW intent, and true
     * keeps the WebView from loading it, even when no app takes it.
     */
    private boolean handleUrlWithSystem(String url) {
        boolean  isLoadUrl = true; 
          
        if (url.startsWith(HTTP_BIT_LY)) {
            isLoadUrl = false;
        } else {
            Intent intent  = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                getContext().startActivity(intent);
            } catch(ActivityNotFoundException e) {
                // no app takes this link
            }
        }
        return isLoadUrl;
    }


    
    /**
     * Routes each clicked link in priority order: store links, then https .apk downloads, then the
     * system handler.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the progress bar again at each page start, since setProgress hides it at 100.
            setWebLoadProgressVisibility(true);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Load errors are swallowed with no reaction.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
        }

        /**
         * 重构该方法,干扰用户进行下载的一些网址进行拦截,而跳转到Market当中
         * 
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL returns false, leaving the WebView to handle it.
            if (url == null) {
                return false;
            }

            if (handleMarketUrl(url)){
                return true;
            } 

            /*
             * Handle .apk links served over https, and then
             * use Http Service to download
             */
            else if(url.toLowerCase().endsWith(APK_FILE_SUFFIX)
                    && url.startsWith(HTTPS_PREFIX)) {
                // Only https .apk links reach the downloader; an http .apk link falls through to
                // handleUrlWithSystem.
                downloadFile(url);
                return true;
            }
            /*
             * Handle system recognizable
             * like PDF ,zip etc.
             */ 
            else {
                return handleUrlWithSystem(url);
            }
        }
    }

    /**
     * Resolves the layout topapp_web_load_progressbar by name in the app's own package;
     * getIdentifier returns 0 when no such resource exists.
     */
    private int getLayoutProgressBar(Context c) {
        return c.getResources()
                      .getIdentifier("topapp_web_load_progressbar", 
                          "layout", c.getPackageName());
    }


    /**
     * Builds the dialog for the given context and shows it at once.
     */
    public static void showMoreApp(Context c) {
        TopAppUI app = new TopAppUI(c);
        app.show();
    }



    /**
     * Returns the string stored under key in the application's manifest meta-data, or null when
     * there is no meta-data bundle, no such key, or the lookup throws.
     */
    public static String readMetaData(Context context,final String key) {
        String apiKey = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().
                getApplicationInfo(context.getPackageName(), 
                    PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                apiKey = bundle.getString(key);
            }       
        }catch (Exception e) {
                // Ignore
        }
        return apiKey;
      
} 
}
