/*
 * Shows a web page inside the app. The URL comes from the launching intent, gets a trailing slash
 * if it lacks one and loads into a WebView with JavaScript on. The nested WebViewClient swaps the
 * WebView for a progress view while a page loads and swaps them back when it finishes.
 */
package kr.dravevel.neonote2022.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.dravevel.neonote2022.R;

public class GotoURLActivity extends Activity {
    DownloadManager downloadManager;
    View mProgressContainer;
    WebView webview;

    boolean mProgressShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto_url);

        mProgressContainer = findViewById(R.id.gotoURL_progressContainer);

        webview = (WebView) findViewById(R.id.gotoURL_webview);
        webview.setWebViewClient(new WebClient());
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        webview.setBackgroundColor(Color.TRANSPARENT);
        WebSettings websetting = webview.getSettings();
        websetting.setJavaScriptEnabled(true);

        // The launching intent must carry this extra; for example "host/page" becomes
        // "host/page/", while "host/page/" is kept as it is.
        String url = (String) getIntent().getExtras().get("URL_adress");
        if (!url.endsWith("/")) {
            url = url + "/";
        }

        webview.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webview != null) {
            // The WebView is destroyed here so its resources go with the activity.
            webview.destroy();
        }
    }

    private void setProgressShown(boolean shown) {
        // Repeated calls with the same state return early, so several onPageStarted calls during
        // redirects don't restart the fade animation.
        if (mProgressShown == shown) return;
        mProgressShown = shown;
        if (shown) {
            mProgressContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            mProgressContainer.setVisibility(View.VISIBLE);
        } else {
            mProgressContainer.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            mProgressContainer.setVisibility(View.GONE);
        }
    }

    class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setProgressShown(true);
            // The WebView stays hidden until onPageFinished, so a partly loaded page is not shown.
            webview.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setProgressShown(false);
            webview.setVisibility(View.VISIBLE);
        }

    }
}
