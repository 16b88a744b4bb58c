/*
 * Shows one web page in an embedded WebView under a toolbar with close, back, forward, reload and
 * open-in-browser buttons. startWebViewActivity packs the title and URL into intent extras.
 * onCreate applies the theme, reads the extras, wires the buttons, configures the WebView and
 * loads the URL once. While pages load, the chrome client copies each non-empty page title into
 * the header. WebClient refreshes the back and forward buttons from the WebView history after each
 * page finishes.
 */
package kr.dravevel.neonote2022.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

public class WebViewNonBaseActivity extends FragmentActivity {

    private WebView webview;

    private ImageView image_close;

    private ImageView image_back;
    private ImageView image_next;
    private ImageView image_refresh;
    private ImageView image_browser;

    private TextView text_title;

    private String title;
    private String url;

    Context context;

    boolean force = true;

    /**
     * The extra keys must match the ones onCreate reads. Pass newTask as true when context is not
     * an Activity, such as an application context, because Android then requires
     * FLAG_ACTIVITY_NEW_TASK to start the activity.
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean newTask) {

        Intent i = new Intent(context, WebViewNonBaseActivity.class);

        i.putExtra("intent.webview_title", title);

        i.putExtra("intent.webview_url", url);

        if (newTask) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);

        NLog.d("WebViewNonBaseActivity startWebViewActivity url=" + url);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the layout inflates with that theme's
        // attributes.
        if (PrefHelper.getInstance(this).getThemeDarkMode()) {
            setTheme(R.style.Theme_Dark);//테마 설정은 setContentView 전에
        } else {
            setTheme(R.style.Theme_White);//테마 설정은 setContentView 전에
        }
        setContentView(R.layout.activity_webview);

        title = getIntent().getStringExtra("intent.webview_title");

        url = getIntent().getStringExtra("intent.webview_url");

        image_close = findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack and goForward do nothing when there is no history in that direction;
                // onPageFinished keeps these buttons' enabled state in line with the history.
                webview.goBack();
            }
        });

        image_next = findViewById(R.id.image_next);
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.goForward();
            }
        });

        image_refresh = findViewById(R.id.image_refresh);
        image_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webview.reload();
            }
        });

        image_browser = findViewById(R.id.image_browser);
        image_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the url field, which is the normalized starting address, not whatever
                // page the user has since navigated to.
                CommonUtils.openWebBrowser(WebViewNonBaseActivity.this, url);
            }
        });

        text_title = findViewById(R.id.text_title);

        webview = findViewById(R.id.webview);
        context = this;

        WebSettings webSettings = webview.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // With wide viewport off, the page lays out at the view's own width instead of a viewport
        // meta width.
        webSettings.setUseWideViewPort(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE, every load and every reload goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //캐쉬 막아보기
        webSettings.setBuiltInZoomControls(true);
        // With multiple windows not supported, window.open and target=_blank load in this view.
        webSettings.setSupportMultipleWindows(false);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                ConsoleMessage.MessageLevel messageLevel = cm.messageLevel();
                // Every level writes the same line through NLog.d. Returning true marks the
                // message as handled, so the WebView does not log it again.
                switch (messageLevel) {
                    case ERROR:
                        NLog.d("line : " + cm.lineNumber() + ", src : " + cm.sourceId() + ", msg : " + cm.message());
                        break;
                    case TIP:
                    case DEBUG:
                        NLog.d("line : " + cm.lineNumber() + ", src : " + cm.sourceId() + ", msg : " + cm.message());
                        break;
                    case LOG:
                        NLog.d("line : " + cm.lineNumber() + ", src : " + cm.sourceId() + ", msg : " + cm.message());
                        break;
                    case WARNING:
                        NLog.d("line : " + cm.lineNumber() + ", src : " + cm.sourceId() + ", msg : " + cm.message());
                        break;
                    default:
                        NLog.d("line : " + cm.lineNumber() + ", src : " + cm.sourceId() + ", msg : " + cm.message());
                        break;
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the header keeps the last non-empty title.
                if (!TextUtils.isEmpty(title)) {
                    text_title.setText(title);
                }
            }
        });

        webview.setWebViewClient(new WebClient());

        // A transparent background lets the themed activity background show until the page paints.
        webview.setBackgroundColor(Color.TRANSPARENT);

        if (url != null) {

            if (!url.startsWith("http")) {
                url = "https://" + url;
            }

            webview.loadUrl(url);
        }
    }

    /**
     * shouldOverrideUrlLoading defers to the default, so link taps load inside this WebView and
     * not in an outside app.
     */
    class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The back and forward buttons are only re-evaluated here, after a page finishes.
            // Before the first load completes they keep their layout state.
            if (webview.canGoBack()) {
                image_back.setEnabled(true);
            } else {
                image_back.setEnabled(false);
            }

            if (webview.canGoForward()) {
                image_next.setEnabled(true);
            } else {
                image_next.setEnabled(false);
            }
        }
    }

}
