/*
 * Hosts a WebView page opened by URL, feeds it live pen dots from a bound service and answers its
 * statistics queries from the view model. The start helpers put the URL and optional page ids into
 * the intent, and onCreate reads them back, wires the toolbar and hands off to initWebView to
 * configure and load the page. While the activity is resumed, mReceiver turns each dot into an
 * addDot script call and drives the handler's keep-screen-on timer. After every finished load,
 * WebClient refreshes the back and forward buttons and, when page ids exist, pushes base64 JSON to
 * the page's setStrokes through runJavascriptMethod.
 */
package kr.dravevel.neonote2022.app

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.databinding.ActivityWebviewBinding
import kr.dravevel.neonote2022.dialog.CommonDialog
import kr.dravevel.neonote2022.dialog.WebViewPrompt
import kr.dravevel.neonote2022.dialog.WebViewPromptListener
import kr.dravevel.neonote2022.service.IPenDotReceiver
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.PrefHelper
import kr.dravevel.neonote2022.util.ServiceBindingHelper
import kr.dravevel.neonote2022.viewmodel.AppsInAppViewModel
import kr.dravevel.sdk.ink.structure.DotType
import kr.dravevel.sdk.util.NLog

class AppsInAppActivity : BaseActivity(), Handler.Callback {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, newTask: Boolean = false) {
            val intent = Intent(context, AppsInAppActivity::class.java)
            intent.putExtra("intent.webview_url", url)
            if(newTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            NLog.d("AppsInAppActivity start url=${url}")
        }

        @JvmStatic
        fun start(context: Context, url: String, page_ids: LongArray?, newTask: Boolean) {
            val intent = Intent(context, AppsInAppActivity::class.java)
            intent.putExtra("intent.webview_url", url)
            intent.putExtra("intent.webview_page_ids", page_ids)
            if(newTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            NLog.d("AppsInAppActivity start url=${url}")
        }
    }

    private lateinit var binding: ActivityWebviewBinding
    private lateinit var viewModel: AppsInAppViewModel
    private lateinit var handler: Handler

    /**
     * Set once in onCreate and read by WebClient after every page load.
     */
    var pageIds: LongArray? = null

    /**
     * Message codes for the handler: messageWriting turns keep-screen-on on, and messageScreenOff
     * turns it off.
     */
    private val messageWriting = 2
    private val messageScreenOff = 3

    /**
     * Binder callbacks may arrive off the main thread, so screen work goes through the handler and
     * the script call through webview.post.
     */
    private val mReceiver = object : IPenDotReceiver.Stub() {
        override fun onDotReceived(macAddress: String,
                                   sectionId: Int,
                                   ownerId: Int,
                                   noteId: Int,
                                   pageId: Int,
                                   x: Int,
                                   y: Int,
                                   fx: Int,
                                   fy: Int,
                                   force: Int,
                                   timestamp: Long,
                                   type: Int) {

            // Pen-down keeps the screen on and starts a 30 s off timer, and pen-up restarts that
            // timer. Moves send nothing, so the 30 s are counted from the latest down or up.
            if (DotType.isPenActionUp(type)) {
                handler.removeMessages(messageScreenOff)
                handler.sendEmptyMessageDelayed(messageScreenOff, 30000L)
            } else if (DotType.isPenActionDown(type)) {
                handler.sendEmptyMessage(messageWriting)
            }

            // fx and fy are hundredths added to the whole coordinates; for example, x=12 with
            // fx=50 gives 12.5.
            val _x = x + fx / 100.0f
            val _y = y + fy / 100.0f
            // Pen-up is checked first and maps to 2, pen-down maps to 0, and every other type maps
            // to 1.
            val _type = when {
                DotType.isPenActionUp(type) -> {
                    2
                }
                DotType.isPenActionDown(type) -> {
                    0
                }
                else -> {
                    1
                }
            }

            // Builds the argument list in the fixed order section, owner, note, page, x, y, force,
            // type, for example "3, 27, 610, 1, 12.5, 40.25, 512, 0". It is then wrapped in
            // JSParam and posted so that loadUrl runs on the WebView's thread.
            run {
                val buffer = StringBuffer()
                buffer.append(sectionId).append(", ")
                buffer.append(ownerId).append(", ")
                buffer.append(noteId).append(", ")
                buffer.append(pageId).append(", ")
                buffer.append(_x).append(", ")
                buffer.append(_y).append(", ")
                buffer.append(force).append(", ")
                buffer.append(_type)
                val param = JSParam.SingleParam(buffer.toString())
                binding.webview.post {
                    binding.webview.loadUrl("javascript:addDot($param)")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setup theme
        val pref = PrefHelper.getInstance(this)
        // The theme is chosen before setContentView so that the inflated layout uses it.
        if (pref.getThemeDarkMode()) {
            setTheme(R.style.Theme_Dark)
        } else {
            setTheme(R.style.Theme_White)
        }

        viewModel = ViewModelProviders.of(this).get(AppsInAppViewModel::class.java)

        handler = Handler(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        // Either extra may be null. initWebView then loads nothing, and pageIds stays null.
        val url = intent.getStringExtra("intent.webview_url")
        pageIds = intent.getLongArrayExtra("intent.webview_page_ids")


        binding.imageClose.setOnClickListener {
            finish()
        }
        binding.imageBack.setOnClickListener {
            binding.webview.goBack()
        }
        binding.imageNext.setOnClickListener {
            binding.webview.goForward()
        }
        binding.imageRefresh.setOnClickListener {
            binding.webview.reload()
        }
        binding.imageBrowser.setOnClickListener {
            // This opens the raw extra, not the https-prefixed address that the WebView loaded.
            CommonUtils.openWebBrowser(this, url)
        }


        initWebView(binding.webview, url)
    }

    /**
     * Enables JavaScript, DOM storage, zoom and multiple windows, installs the chrome and
     * navigation clients and the native bridge, and only then loads the URL, so the bridge is
     * present for the first page.
     */
    private fun initWebView(webView: WebView, url: String?) {
    // 텍스트 인코딩 설정
        webView.settings.defaultTextEncodingName = "utf-8"

        // 자바스크립트 사용 허용
        webView.settings.javaScriptEnabled = true

        // 웹에서 이미지 다운로드 허용
        webView.settings.loadsImagesAutomatically = true

        // database storage api 사용 여부 설정
        webView.settings.databaseEnabled = true

        // 자바스크립트로 새창 띄우기 허용 설정
        webView.settings.javaScriptCanOpenWindowsAutomatically = true

        // Dom Storage 사용 가능
        webView.settings.domStorageEnabled = true


        // 웹에서 캐쉬된 데이터 사용하지 않음
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE


        // 줌인 줌아웃 버튼 사용 여부
        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(true)

        // 정상크기 사이즈
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true

        // 새창 띄우기 - 여러 개의 윈도우를 사용할 수 있도록 설정
        webView.settings.setSupportMultipleWindows(true)

        // User-Agent 설정
        webView.settings.userAgentString = "android"


        webView.webChromeClient = object : WebChromeClient() {
            // Every level is logged the same way, and returning true marks the message as handled.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // viewer javascript console.log
                when(consoleMessage.messageLevel()) {
                    ConsoleMessage.MessageLevel.TIP -> {
                        NLog.d("line : ${consoleMessage.lineNumber()}, src : ${consoleMessage.sourceId()}, msg : ${consoleMessage.message()}")
                    }
                    ConsoleMessage.MessageLevel.DEBUG -> {
                        NLog.d("line : ${consoleMessage.lineNumber()}, src : ${consoleMessage.sourceId()}, msg : ${consoleMessage.message()}")
                    }
                    ConsoleMessage.MessageLevel.LOG -> {
                        NLog.d("line : ${consoleMessage.lineNumber()}, src : ${consoleMessage.sourceId()}, msg : ${consoleMessage.message()}")
                    }
                    ConsoleMessage.MessageLevel.ERROR -> {
                        NLog.d("line : ${consoleMessage.lineNumber()}, src : ${consoleMessage.sourceId()}, msg : ${consoleMessage.message()}")
                    }
                    ConsoleMessage.MessageLevel.WARNING -> {
                        NLog.d("line : ${consoleMessage.lineNumber()}, src : ${consoleMessage.sourceId()}, msg : ${consoleMessage.message()}")
                    }
                    else -> {
                        NLog.d("line : ${consoleMessage.lineNumber()}, src : ${consoleMessage.sourceId()}, msg : ${consoleMessage.message()}")
                    }
                }

                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)

                // An empty title leaves the previous one in place.
                if (!TextUtils.isEmpty(title)) {
                    binding.textTitle.text = title
                }
            }

            // Returning true tells the WebView that the app shows the prompt itself. The page's
            // script stays blocked until the dialog confirms or cancels the result.
            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                WebViewPrompt.showDialog(supportFragmentManager, message, defaultValue ?: "", object : WebViewPromptListener {
                    override fun onPositive(changeText: String) {
                        result?.confirm(changeText)
                    }

                    override fun onNegative() {
                        result?.cancel()
                    }
                })
                return true
            }

            // Confirm uses a two-button dialog mapped to confirm and cancel, while the alert below
            // has only an OK button.
            override fun onJsConfirm(view: WebView?, s: String?, message: String?, result: JsResult?): Boolean {
                CommonDialog.showDlg(supportFragmentManager, message,
                        getString(R.string.ok), View.OnClickListener {
                    result?.confirm()
                }, getString(R.string.cancel), View.OnClickListener {
                    result?.cancel()
                })
                return true
            }

            override fun onJsAlert(view: WebView?, s: String?, message: String?, result: JsResult?): Boolean {
                CommonDialog.showDlg(supportFragmentManager, message,
                        getString(R.string.ok), View.OnClickListener {
                    result?.confirm()
                })
                return true
            }
        }

        val address = url?.let { if (!it.startsWith("http")) "https://$it" else it }
        webView.webViewClient = WebClient(this, Uri.parse(address ?: ""))

        // setInitialScale takes a percentage, so 1 asks for the smallest starting zoom.
        webView.setInitialScale(1)

        // WebView 배경색 변경
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0))

        // Page scripts reach AppsInAppInterface as window.appsInAppNative.
        webView.addJavascriptInterface(AppsInAppInterface(), "appsInAppNative")

        if(address != null) {
            webView.loadUrl(address)
        }
    }

    inner class WebClient(val _activity: AppsInAppActivity, private val home: Uri) : WebViewClient() {
        // Only pages of the origin this screen was opened with stay here, as they reach appsInAppNative;
        // links to other sites open in the browser.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            if (uri.scheme.equals(home.scheme, true) && uri.authority.equals(home.authority, true)) return false
            CommonUtils.openWebBrowser(_activity, url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Runs after every load, including reloads and back or forward moves, so the arrow
            // states always follow the history.
            _activity.binding.imageBack.isEnabled = _activity.binding.webview.canGoBack()
            _activity.binding.imageNext.isEnabled = _activity.binding.webview.canGoForward()

            // The data is pushed again on each finished load, so a reload or navigation sends it
            // once more.
            if (_activity.pageIds?.isNotEmpty() == true) {
                runJavascriptMethod(_activity.binding.webview, "setStrokes") {
                    // The JSON is built on Dispatchers.Default and base64-encoded, so the script
                    // argument carries only base64 characters.
                    val jsonArray = CommonUtils.makeJsonArray(_activity, _activity.pageIds).toString()
                    val data = CommonUtils.base64Encoding(jsonArray.toByteArray())
                    JSParam.SingleParam(data)
                }
            }
        }
    }

    /**
     * WebView calls these methods on its own background thread, not the main thread. Each one
     * returns the view model result serialized as a JSON string.
     */
    private inner class AppsInAppInterface {
        @JavascriptInterface
        fun requestTotalStatistics(): String {
            return Gson().toJson(viewModel.getTotalStatistics())
        }

        @JavascriptInterface
        fun requestStatistics(startDate: Long, endDate: Long): String {
            // The start and end values pass to the view model unchanged.
            return Gson().toJson(viewModel.getStatistics(startDate, endDate))
        }
    }


    override fun onResume() {
        super.onResume()
        // Dots are delivered only while the activity is resumed, and onPause removes the same
        // receiver.
        registerPenDotReceiver()
    }

    override fun onPause() {
        super.onPause()
        unregisterPenDotReceiver()
    }

    private fun registerPenDotReceiver() {
        // A failed registration is only logged, and the page then gets no dots.
        if (!ServiceBindingHelper.registerPenDotReceiver(mReceiver)) {
            Log.e("test", "dot receiver register failed..");
        }
    }

    private fun unregisterPenDotReceiver() {
        if (!ServiceBindingHelper.unregisterPenDotReceiver(mReceiver)) {
            Log.e("test", "dot receiver unregister failed..");
        }
    }

    /**
     * Returning true marks every message as consumed, including unknown codes.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == messageWriting) {
            setKeepScreenOn(true)
        } else if (msg.what == messageScreenOff) {
            setKeepScreenOn(false)
        }
        return true
    }

    /**
     * Removing any pending off message first makes each call restart the timer. true keeps the
     * screen on for 30 s unless pen activity renews it, and false clears the flag at once.
     */
    private fun setKeepScreenOn(keepOn: Boolean) {
        handler.removeMessages(messageScreenOff)
        binding.root.keepScreenOn = keepOn
        if (keepOn) {
            handler.sendEmptyMessageDelayed(messageScreenOff, 30000L)
        }
    }

    /**
     * method runs on Dispatchers.Default, and its result is awaited on Main, where loadUrl builds
     * a call such as "javascript:setStrokes(<param>)".
     */
    private fun runJavascriptMethod(webView: WebView, jsMethodName: String, method: () -> JSParam) : Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val result = async(Dispatchers.Default) {
                method()
            }

            val builder = StringBuilder()
            builder.append("javascript:")
            builder.append(jsMethodName)
            builder.append('(')
            builder.append(result.await())
            builder.append(')')
            webView.loadUrl(builder.toString())
        }
    }
}
