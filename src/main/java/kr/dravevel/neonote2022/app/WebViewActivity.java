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

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

public class WebViewActivity extends BaseActivity {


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

    private WebView webview;

    public WebViewActivity() {
    }

    /**
     * isFlag adds FLAG_ACTIVITY_NEW_TASK, which Android requires when context is not an Activity.
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean isFlag) {

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("intent.webview_title", title);
        intent.putExtra("intent.webview_url", url);
        if (isFlag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        NLog.d("WebViewActivity startWebViewActivity url=" + url);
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

        // The theme is set before setContentView so the inflated layout uses the dark or white
        // styles.
        if (PrefHelper.getInstance(this).getThemeDarkMode()) {
            setTheme(R.style.Theme_Dark);
        } else {
            setTheme(R.style.Theme_White);
        }


        setContentView(R.layout.activity_webview);
        title = getIntent().getStringExtra("intent.webview_title");
        url = getIntent().getStringExtra("intent.webview_url");


        image_close = findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.this.finish();
            }
        });

        image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enabled state of this button and the next one is refreshed by WebClient
                // after each page load.
                webview.goBack();
            }
        });

        image_next = findViewById(R.id.image_next);
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webview.goForward();
            }
        });

        image_refresh = findViewById(R.id.image_refresh);
        image_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webview.reload();
            }
        });

        image_browser = findViewById(R.id.image_browser);
        image_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the url field, which by the time of any click holds the initial address
                // with the https prefix applied, not the page currently shown.
                CommonUtils.openWebBrowser(WebViewActivity.this, url);
            }
        });


        text_title = findViewById(R.id.text_title);
        webview = findViewById(R.id.webview);


        context = this;

        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true); // 자바스크립트 사용
        webSettings.setLoadsImagesAutomatically(true); // 웹뷰 이미지 로드
        webSettings.setUseWideViewPort(false); // 화면 사이즈 사용
        webSettings.setDatabaseEnabled(true); // HTML5 에서 db 사용 여부
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //javascript가 window.open()을 할 수 있도록 설정
        webSettings.setDomStorageEnabled(true); // html5 에서 local storage 사용 여부
        // Every load goes to the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // default ==> 웹뷰 캐시 사용 여부 true
        webSettings.setBuiltInZoomControls(true);
        // With multiple windows not supported, window.open and new-window links load in this
        // WebView instead of asking for a new window.
        webSettings.setSupportMultipleWindows(false);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Every level is logged the same way through NLog; returning true marks the
                // message as handled.
                switch (consoleMessage.messageLevel()) {
                    case WARNING:
                        NLog.d("line : " + consoleMessage.lineNumber() + ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message());
                        break;
                    case ERROR:
                        NLog.d("line : " + consoleMessage.lineNumber() + ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message());
                        break;
                    case DEBUG:
                    case TIP:
                        NLog.d("line : " + consoleMessage.lineNumber() + ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message());
                        break;
                    case LOG:
                        NLog.d("line : " + consoleMessage.lineNumber() + ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message());
                        break;
                    default:
                        NLog.d("line : " + consoleMessage.lineNumber() + ", src : " + consoleMessage.sourceId() + ", msg : " + consoleMessage.message());
                        break;
                }

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Empty titles are skipped so the previous title stays.
                if (!TextUtils.isEmpty(pageTitle))
                text_title.setText(pageTitle);
            }
        });

        webview.setWebViewClient(new WebClient());
        // Lets the layout's background show wherever the page draws none.
        webview.setBackgroundColor(Color.TRANSPARENT); // 투명색 제어

        if (url != null) {
            if (!url.startsWith("http")) {
                url = "https://" + url;
            }
            webview.loadUrl(url);
        }

    }

    /**
     * The default shouldOverrideUrlLoading returns false, so links load inside this WebView
     * instead of being handed to another app.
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
            // Runs after each page load so back and next are enabled exactly when the WebView has
            // history in that direction.
            super.onPageFinished(view, url);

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
