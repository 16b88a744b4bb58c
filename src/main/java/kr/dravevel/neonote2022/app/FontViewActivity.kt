/*
 * Shows a remote web page in a WebView, pushes the current page's notebook data into it through
 * javascript: calls, and receives exported files back from the page in chunks. When the page
 * finishes loading, the view model is asked for the notebook. The notebook observer starts the
 * loading dialog and builds the page data, and each shareString value is passed to the page's
 * setPage function. Sharing runs from the bottom-sheet menu to selectedMenu, then the page's
 * download function, then repeated WebViewBridge.download calls, and finally a share chooser for
 * the cached file. selectedMenu is shared state that picks both the file name and the MIME type.
 */
package kr.dravevel.neonote2022.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import java.io.File
import java.io.FileOutputStream

import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.databinding.ActivityFontViewBinding
import kr.dravevel.neonote2022.dialog.BottomSheetData
import kr.dravevel.neonote2022.dialog.CommonDialog
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment
import kr.dravevel.neonote2022.dialog.WebViewPrompt
import kr.dravevel.neonote2022.dialog.WebViewPromptListener
import kr.dravevel.neonote2022.fragment.TranscribeFragment
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.neonote2022.viewmodel.FontViewViewModel
import kr.dravevel.sdk.util.NLog

class FontViewActivity : BaseActivity(), MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, pageId: Long, newTask: Boolean = false) {
            val intent = Intent(context, FontViewActivity::class.java)
            intent.putExtra("intent.page_id", pageId)
            if (newTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    private lateinit var dataBinding: ActivityFontViewBinding
    private lateinit var viewModel: FontViewViewModel

    /**
     * Set by onSelectRoundedBottomSheetMenu and read later by WebViewBridge for the file name and
     * MIME type, so it must not change while a download is in progress.
     */
    private var selectedMenu = ShareBottomMenu.NONE
    /**
     * value is the menu item id handed to the bottom sheet and matched back on selection.
     * stringValue is sent to the page and used for the file name. NONE is never offered as a menu
     * item.
     */
    enum class ShareBottomMenu(val value: Int, val stringValue: String) {
        NONE(-1,""),
        PNG(0,"png"),
        PDF(1,"pdf"),
        PPTX(2,"pptx");
    }

    /**
     * The value is inserted unquoted into the javascript: URL, so it must already be a valid
     * JavaScript expression.
     */
    private val observerShareString = Observer<String> {
        with (dataBinding) {
            mainWebView.loadUrl("javascript:setPage($it)")
        }
    }

    /**
     * Each notebook emission shows the loading dialog and rebuilds the page data for the current
     * page.
     */
    private val observerNotebook = Observer<NoteBooks> {
        with(viewModel) {
            startLoading(R.string.hwr_dialog_message)
            makeFontViewData(currentPage, it)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(FontViewViewModel::class.java)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_font_view)
        with (dataBinding) {
            viewModel = this@FontViewActivity.viewModel
            lifecycleOwner = this@FontViewActivity
            executePendingBindings()

            val appWebView = mainWebView
            val urlPath = getFontViewUrl()
            initWebView(appWebView, urlPath)
        }

        // Falls back to -1 when the extra is missing.
        val id = intent.getLongExtra("intent.page_id", -1)
        viewModel.setCurrentPage(id)
        viewModel.shareString.observe(this, observerShareString)
        viewModel.currentNotebook.observe(this, observerNotebook)
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView(webView: WebView, url: String) {
        // 캐시 사용 안 함
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true     // wide viewport
        webView.settings.domStorageEnabled = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.loadWithOverviewMode = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

        // User-Agent 설정
        webView.settings.userAgentString = "android"

        // Zoom In, Out등의 사용이 가능하도록 설정
        webView.settings.setSupportZoom(true)              // Zoom 기능
        webView.settings.builtInZoomControls = true        // 내장줌 컨트롤
        webView.settings.displayZoomControls = false       // 줌 컨트롤러 표시 하지 않음

        // Routes the page title and the JavaScript alert, confirm and prompt dialogs to native
        // dialogs.
        webView.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                title?.let {
                    if (it.isNotEmpty()) {
                        viewModel.setFontViewTitle(it)
                    }
                }
            }

            // Returning true means the app handles the prompt, so the JsPromptResult must be
            // confirmed or cancelled later, which the listener does. A null defaultValue is shown
            // as empty text.
            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                supportFragmentManager.let {
                    WebViewPrompt.showDialog(it, message, defaultValue ?: "", object : WebViewPromptListener {
                        override fun onPositive(changeText: String) {
                            result?.confirm(changeText)
                        }

                        override fun onNegative() {
                            result?.cancel()
                        }
                    })
                }
                return true
            }

            override fun onJsConfirm(view: WebView?, s: String?, message: String?, result: JsResult?): Boolean {
                CommonDialog.showDlg(supportFragmentManager, message, getString(R.string.ok), { result?.confirm() }, getString(R.string.cancel), { result?.cancel() })
                return true
            }

            override fun onJsAlert(view: WebView?, s: String?, message: String?, result: JsResult?): Boolean {
                CommonDialog.showDlg(supportFragmentManager, message, getString(R.string.ok), { result?.confirm() })
                return true
            }
        }
        webView.webViewClient = object : WebViewClient() {

            // onPageStarted shows the loading dialog. onPageFinished then calls setNotebook, which
            // drives the notebook observer.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewModel.startLoading(R.string.hwr_dialog_message)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel.setNotebook()
            }
        }

        // The bridge is exposed to the page as window.WebView. Only its @JavascriptInterface
        // methods, download and loadingFinished, can be called from JavaScript.
        webView.addJavascriptInterface(WebViewBridge(), "WebView")
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.loadUrl(url)
    }

    /**
     * Back presses are ignored while isLoading is true.
     */
    override fun onBackPressed() {
        if (!viewModel.isLoading.get()) {
            super.onBackPressed()
        }
    }

    fun closeButtonClick(view: View) {
        finish()
    }

    fun showLanguageButtonClick(view: View) {
        TranscribeFragment.show(supportFragmentManager, viewModel.getNotebookId())
    }

    fun shareButtonClick(view: View) {
        showShareBottomSheet()
    }

    /**
     * NONE does nothing. Otherwise the loading dialog is shown and the page is asked to export,
     * for example PDF becomes javascript:download("pdf"), and the page replies through
     * WebViewBridge.download.
     */
    private fun requestDownload(type: ShareBottomMenu) {
        if (type == ShareBottomMenu.NONE) {
            return
        }

        viewModel.startLoading(R.string.plz_wait)
        dataBinding.mainWebView.loadUrl("javascript:download(\"${type.stringValue}\")")
    }

    /**
     * Holds the state of one download at a time: the target file, its open stream and the number
     * of bytes written so far.
     */
    private inner class WebViewBridge {
        private var outputFile: File? = null
        private var fileOutputStream: FileOutputStream? = null
        private var writeSize: Long = 0

        @JavascriptInterface
        fun download(data: ByteArray?, start: Long, total: Long) {
            if (start == 0L) {
                initFile()
            }
            val outputStream = fileOutputStream
            val file = outputFile
            if (file == null || outputStream == null) {
                // error() throws IllegalStateException back into the bridge call.
                error("file or outputStream is null ${file == null}, ${outputStream == null}")
            }
            if (data != null) {
                writeStream(outputStream, data)
            } else {
                if (writeSize != total) {
                    NLog.d("FontView share download size not accurate [$writeSize / $total] ")
                }
                // A size mismatch is only logged, and the file is shared anyway.
                finishStream(file, outputStream)
            }
        }

        /**
         * Closes any stream left from an earlier transfer, replaces an existing file with the same
         * name in the cache directory, and resets the byte counter.
         */
        private fun initFile() {
            fileOutputStream?.close()
            val cacheDir = cacheDir.absolutePath
            val fileName = viewModel.makeShareFileName(selectedMenu.stringValue)
            val file = File(cacheDir, fileName)
            if (file.exists()) {
                file.delete()
            }
            fileOutputStream = FileOutputStream(file)
            outputFile = file
            writeSize = 0
        }

        private fun writeStream(outputStream: FileOutputStream, data: ByteArray) {
            outputStream.write(data, 0, data.size)
            writeSize += data.size
        }

        /**
         * A failure while flushing or closing is only printed, and sharing still goes ahead. The
         * FileProvider authority string must match the provider declared for the app, and cache
         * files must be covered by its paths.
         */
        private fun finishStream(file: File, outputStream: FileOutputStream) {
            try {
                outputStream.flush()
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // start share activity
            val uri = FileProvider.getUriForFile(this@FontViewActivity, "kr.dravevel.neonote2022.fileprovider", file)
            executeShare(uri, getMimeType(selectedMenu))
            // Clears the references so the next transfer must begin with start == 0.
            closeFile()
            viewModel.endLoading()
        }

        /**
         * Does not close the stream itself, because finishStream has already closed it.
         */
        private fun closeFile() {
            fileOutputStream = null
            outputFile = null
        }

        /**
         * Called by the page to hide the loading dialog when it has finished its own work.
         */
        @JavascriptInterface
        fun loadingFinished()  {
            viewModel.endLoading()
        }
    }

    /**
     * Sends the single file URI through a system chooser titled with the share string.
     */
    private fun executeShare(uri: Uri, mimeType: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = mimeType
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intent, resources.getString(R.string.detail_lasso_menu_share)))
    }

    /**
     * NONE maps to "none". requestDownload returns early for NONE, so no download starts with that
     * value.
     */
    private fun getMimeType(type: ShareBottomMenu): String {
        return when (type) {
            ShareBottomMenu.NONE -> "none"
            ShareBottomMenu.PNG -> "image/png"
            ShareBottomMenu.PDF -> "application/pdf"
            ShareBottomMenu.PPTX -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        }
    }

    /**
     * Each item's id is the enum value, which lets onSelectRoundedBottomSheetMenu map the choice
     * back.
     */
    private fun showShareBottomSheet() {
        val menuList = ArrayList<BottomSheetData>()
        menuList.add(BottomSheetData(R.drawable.ic_png_popup, getString(R.string.bottom_menu_page_png), ShareBottomMenu.PNG.value))
        menuList.add(BottomSheetData(R.drawable.ic_pdf_popup, getString(R.string.bottom_menu_page_pdf), ShareBottomMenu.PDF.value))
        menuList.add(BottomSheetData(R.drawable.ic_ppt_popup, getString(R.string.bottom_menu_page_ppt), ShareBottomMenu.PPTX.value))
        showBottomSheet(menuList)
    }

    /**
     * commitAllowingStateLoss avoids an exception if the activity state is already saved.
     * executePendingTransactions adds the sheet immediately rather than later.
     */
    private fun showBottomSheet(menuList: ArrayList<BottomSheetData>) {
        val fragment = MenuRoundedBottomSheetDialogFragment()
        fragment.setType(null, this, menuList, null)

        val bundle = Bundle()
        bundle.putBoolean("isRounded", true)
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction().apply {
            add(fragment, "ShareMenuRoundedBottomSheetInFontView")
            commitAllowingStateLoss()
        }

        supportFragmentManager.executePendingTransactions()
    }

    private fun getFontViewUrl(): String {
        return "https://fontview.web.app"
    }

    /**
     * Maps the item id back to the enum, for example 1 becomes PDF and leads to download("pdf").
     * Any unknown id becomes NONE, which requestDownload ignores.
     */
    override fun onSelectRoundedBottomSheetMenu(enumIndex: Int, obj: Any?) {
        selectedMenu = when(enumIndex) {
            ShareBottomMenu.PNG.value -> ShareBottomMenu.PNG
            ShareBottomMenu.PDF.value -> ShareBottomMenu.PDF
            ShareBottomMenu.PPTX.value -> ShareBottomMenu.PPTX
            else -> {
                ShareBottomMenu.NONE
            }
        }
        requestDownload(selectedMenu)
    }
}
