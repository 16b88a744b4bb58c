/*
 * Prepares a page's handwriting transcription as a JSON string for display and sharing, and reuses
 * a cached file when it is still current. setCurrentPage loads the page, setNotebook feeds its
 * notebook id into notebookId, and currentNotebook follows that id through a switchMap.
 * makeFontViewData runs on a background coroutine and either reads the saved share file or sends
 * the page's non-highlight strokes to HwrCtrl for analysis. On success, processHwrResult writes a
 * new JSON file and saves the transcription. A cached read or a non-null analysis result posts the
 * JSON to shareString.
 */
package kr.dravevel.neonote2022.viewmodel

import android.app.Application

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.google.common.base.Strings
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kr.dravevel.neonote2022.hwr.AnalyzeResponseHandler
import kr.dravevel.neonote2022.hwr.HwrCtrl
import kr.dravevel.neonote2022.hwr.HwrResult
import kr.dravevel.neonote2022.repository.NoteBooksRepository
import kr.dravevel.neonote2022.repository.PageContentsRepository
import kr.dravevel.neonote2022.repository.PageRepository
import kr.dravevel.neonote2022.repository.StrokeRepository
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.neonote2022.room.entity.Pages
import kr.dravevel.neonote2022.room.entity.Strokes
import kr.dravevel.neonote2022.util.FileUtils
import kr.dravevel.neonote2022.util.MakeJsonHelper
import kr.dravevel.neonote2022.util.PrefHelper

class FontViewViewModel(application: Application) : AndroidViewModel(application) {
    private val noteBooksRepository = NoteBooksRepository(application)
    private val pageRepository = PageRepository(application)
    private val strokeRepository = StrokeRepository(application)
    private val pageContentsRepository = PageContentsRepository(application)

    var currentPage: Pages? = null
        private set

    val fontViewTitle = ObservableField<String>("")
    /**
     * For a property named isLoading, Kotlin would name the Java getter isLoading(), so JvmName
     * keeps it as getIsLoading.
     */
    @get:JvmName("getIsLoading")
    val isLoading = ObservableBoolean(false)
    val loadingDescription = ObservableField<String?>()
    /**
     * Set with postValue because it is filled from IO-dispatcher coroutines.
     */
    val shareString = MutableLiveData<String>()


    private val notebookId  = MutableLiveData<Long>()
    /**
     * Re-queries the notebook whenever notebookId changes, and like any switchMap LiveData it only
     * holds a value while observed.
     */
    val currentNotebook = notebookId.switchMap {
        noteBooksRepository.getNoteBookLiveData(it)
    }

    fun setFontViewTitle(title: String) {
        fontViewTitle.set(title)
    }

    fun endLoading() {
        isLoading.set(false)
    }

    fun startLoading(@StringRes resourceId: Int) {
        loadingDescription.set(getApplication<Application>().getString(resourceId))
        isLoading.set(true)
    }

    /**
     * Must run before setNotebook, which does nothing while currentPage is null.
     */
    fun setCurrentPage(pageId: Long) {
        currentPage = pageRepository.getPage(pageId)
    }

    fun setNotebook() {
        currentPage?.let{ setNotebook(it) }
    }

    private fun setNotebook(page: Pages) {
        // Assigning value directly requires the main thread, unlike the postValue calls used
        // elsewhere.
        notebookId.value = page.notebook_id
    }

    fun getNotebookId(): Long {
        // Returns -1 until currentNotebook has emitted a notebook.
        return currentNotebook.value?.id ?: -1
    }

    fun makeFontViewData(page: Pages?, notebook: NoteBooks?) {
        if (page == null || notebook == null) return

        GlobalScope.launch(Dispatchers.IO) {
            val data = pageContentsRepository.getTranscribePages(page.id)

            // Analysis is redone when the stored contents are missing or empty, when they were
            // made for a language other than the notebook's hwr_lang, when they are older than the
            // page's last edit, or when the share file reads back empty. Only when all four checks
            // pass is the cached JSON posted.
            if (data?.pageContents?.contents.isNullOrEmpty()) {
                updateTranscribeContents(notebook, page)
            } else {
                if (data?.pageContents?.language != notebook.hwr_lang) {
                    updateTranscribeContents(notebook, page)
                } else {
                    // A missing modified_date counts as 0, so any positive date_edit forces a new
                    // analysis, e.g. 5 > 0.
                    if (page.date_edit > (data?.pageContents?.modified_date ?: 0L)) {
                        updateTranscribeContents(notebook, page)
                    } else {
                        val res = FileUtils.readSharePageData(
                                getApplication(),
                                makeFileName(notebook, page)
                        )

                        if (res.isNullOrEmpty()) {
                            updateTranscribeContents(notebook, page)
                        } else {
                            setSharePageData(res)
                        }
                    }
                }
            }
        }
    }

    private fun setSharePageData(jsonObject: JsonObject) {
        val string = Gson().toJson(jsonObject)
        setSharePageData(string)
    }

    private fun setSharePageData(jsonString: String) {
        shareString.postValue(jsonString)
    }

    private fun writeShareData(filename: String, jsonObject: JsonObject) {
        FileUtils.writeSharePageData(getApplication(), filename, jsonObject)
    }

    private fun makeFileName(notebook: NoteBooks, page: Pages): String {
        return MakeJsonHelper.makeSharePageFileName(
                notebook.section,
                notebook.owner,
                notebook.type,
                page.page_number
        )
    }

    // first: highlight strokes (type 2), second: all other strokes
    private fun separateHighlightAndOther(strokes: List<Strokes>): Pair<ArrayList<Strokes>, ArrayList<Strokes>> {
        val list = ArrayList<Strokes>()
        val listHighlight = ArrayList<Strokes>()
        for (strokes1 in strokes) {
            if (strokes1.type == Strokes.StrokeType.Highlight) listHighlight.add(strokes1) else list.add(strokes1)
        }

        return Pair(listHighlight, list)
    }

    private fun updateTranscribeContents(notebook: NoteBooks, page: Pages) {
        val strokeList: List<Strokes> = strokeRepository.getStrokesIsAlive(page.id)
        // The pair's second element, all non-highlight strokes, lands in deletedList and is the
        // only list sent for analysis.
        val (highlightList, deletedList) = separateHighlightAndOther(strokeList)
        val languagePack: String =
                if (Strings.isNullOrEmpty(notebook.hwr_lang)) PrefHelper.getInstance(
                        getApplication()
                ).hwrUsingLang else notebook.hwr_lang

        HwrCtrl.getInstance().analyzeAsync(
                getApplication(),
                languagePack,
                deletedList,
                notebook.section,
                notebook.owner,
                notebook.type,
                page.page_number,
                object: AnalyzeResponseHandler {
                    override fun onStart() {
                    }

                    override fun onFinish() {

                    }

                    override fun onSuccess(result: HwrResult?) {
                        // Highlight strokes skipped during analysis are appended to the result's
                        // shape strokes, so the saved JSON still contains them.
                        result?.shapeStrokes?.addAll(highlightList)
                        processHwrResult(notebook, page, result, languagePack)
                    }

                    override fun onFailure(e: Exception?) {
                        // Only a failure clears the loading flag here, and onProgress returns true
                        // for every report.
                        endLoading()
                    }

                    override fun onCancel() {
                    }

                    override fun onProgress(amountDone: Int): Boolean {
                        return true
                    }
                }
        )
    }

    fun makeShareFileName( ext: String ) : String {
        val date = SimpleDateFormat( "yyyyMMdd_HHmmss", Locale.getDefault() ).format( Calendar.getInstance().time )
        val notebookName = currentNotebook.value?.name ?: "Unknown"
        val pageName = currentPage?.alias ?: "UnknownPage"

        // No separator joins the notebook and page names. With ext pdf, notebook Notes and alias
        // P1, the result is NeoStudio_<yyyyMMdd_HHmmss>_NotesP1.pdf, and missing values become
        // Unknown and UnknownPage.
        return "NeoStudio_" + date + "_" + notebookName + pageName  + "." + ext
    }

    internal fun processHwrResult(
            notebook: NoteBooks, page: Pages, hwrResult: HwrResult?, languagePack: String
    ): Job {
        // Runs in a new scope and returns its Job. The share file is written and posted before the
        // transcription row is updated, and the update still runs when the result is null.
        return CoroutineScope(Dispatchers.IO).launch {
            makeSharePageData(notebook, page, hwrResult)
            pageContentsRepository.updateTranscribeContents(page.id, hwrResult, languagePack)
        }
    }

    private fun makeSharePageData(notebook: NoteBooks, page: Pages, hwrResult: HwrResult?) {
        // A null result writes no file and posts nothing.
        hwrResult?.let {
            val jsonObject = MakeJsonHelper.makeSharePageData(notebook, page, hwrResult)

            val fileName = makeFileName(notebook, page)

            writeShareData(fileName, jsonObject)
            setSharePageData(jsonObject)
        }
    }
}
