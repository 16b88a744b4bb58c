/*
 * Runs on a background thread, turns handwriting in one region of a planner page into a calendar
 * event, and adds it to Google or Outlook Calendar depending on the user's preferences.
 * doInBackground parses the day string and selects the page's strokes. It optionally recognizes an
 * hour and a minute field. It then calls one of two addCalendar overloads, which recognize the
 * main strokes and send the text with either a timestamp or a year/month/day triple. If any
 * recognition call throws CoreLimitExceededException, no event is added and a toast is posted to
 * the main thread.
 */
package kr.dravevel.neonote2022.service

import android.annotation.SuppressLint
import android.graphics.RectF
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import kr.dravevel.neonote2022.NeoNoteApplication
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.calendar.OutlookCalendarCtrl
import kr.dravevel.neonote2022.calendar.QuickAddControl
import kr.dravevel.neonote2022.hwr.HwrCtrl
import kr.dravevel.neonote2022.hwr.HwrResult
import kr.dravevel.neonote2022.hwr.exception.CoreLimitExceededException
import kr.dravevel.neonote2022.repository.NoteBooksRepository
import kr.dravevel.neonote2022.repository.PageRepository
import kr.dravevel.neonote2022.repository.StrokeRepository
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.neonote2022.room.entity.Strokes
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.PrefHelper
import kr.dravevel.sdk.util.NLog

/**
 * The task holds only ids, rectangles and repositories built from the application context. The
 * hour and minute areas are used only when both are non-null.
 */
@SuppressLint("StaticFieldLeak")
class CalendarNCPlanner2021RecognizeAsyncTask(
    private val mNoteId: Long,
    private val mPageId: Long,
    private val mPageNum: Int,
    private val mDateStr: String,
    private val mArea: RectF,
    private val mHhArea: RectF? = null,
    private val mMmArea: RectF? = null,
    private val mExceptArea: RectF,
    private val isAllDay: Boolean
) : AsyncTask<Void?, Void?, Void?>() {

    /**
     * Creates an all-day task with no hour or minute areas, so the event is always added by date.
     */
    constructor(
        noteId: Long,
        pageId: Long,
        pageNum: Int,
        dateStr: String,
        area: RectF,
        exceptArea: RectF
    ) : this(noteId, pageId, pageNum, dateStr, area, null, null, exceptArea, true)

    /**
     * Sets isAllDay to true, so mDateStr is read as yyyyMMdd and a start time can come only from
     * recognizing the hour area.
     */
    constructor(
        noteId: Long,
        pageId: Long,
        pageNum: Int,
        dateStr: String,
        area: RectF,
        hhArea: RectF,
        mmArea: RectF,
        exceptArea: RectF
    ) : this(noteId, pageId, pageNum, dateStr, area, hhArea, mmArea, exceptArea, true)

    /**
     * With isAllDay false, mDateStr must carry the hour (yyyyMMddhh) and no minute area is read.
     */
    constructor(
        noteId: Long,
        pageId: Long,
        pageNum: Int,
        dateStr: String,
        area: RectF,
        exceptArea: RectF,
        isAllDay: Boolean
    ) : this(noteId, pageId, pageNum, dateStr, area, null, null, exceptArea, isAllDay)

    private val mNoteBooksRepo = NoteBooksRepository(
        NeoNoteApplication.getAppContext()
    )
    private val mPageRepo =
        PageRepository(NeoNoteApplication.getAppContext())
    private val mStrokeRepo = StrokeRepository(
        NeoNoteApplication.getAppContext()
    )

    override fun doInBackground(vararg params: Void?): Void? {
        var area = mArea
        val calendar = Calendar.getInstance()
        // The pattern follows isAllDay. For example, "20220315" parses as 15 March 2022 and
        // "2022031509" adds hour 09. The parse result is not null-checked here.
        calendar.time = if (isAllDay)
            SimpleDateFormat(
                "yyyyMMdd",
                Locale.getDefault()
            ).parse(mDateStr) else
            SimpleDateFormat(
                "yyyyMMddhh",
                Locale.getDefault()
            ).parse(mDateStr)
        NLog.d("[CalendarNCPlanner2021RecognizeAsyncTask] date = $calendar")
        val startYear = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, hence the +1. These strings are not zero-padded, so March
        // is "3".
        val startMonth = (calendar.get(Calendar.MONTH) + 1).toString()
        val startDay = calendar.get(Calendar.DAY_OF_MONTH).toString()
        // A value of -1 keeps all-day tasks on the date-only path unless a valid hour is
        // recognized below.
        var startHour = if (isAllDay) -1 else calendar.get(Calendar.HOUR_OF_DAY)
        var startMin = 0

        val noteBook = mNoteBooksRepo.getNoteBook(mNoteId)
        val strokes = mStrokeRepo.getStrokesOrderbyTime(mPageId)
        // A stroke is kept if at least one of its dots lies inside mArea and outside mExceptArea.
        // If the repository returns null, targetStrokes is null too.
        val targetStrokes =
            strokes?.filterTo(ArrayList<Strokes>()) { strokes ->
                strokes.dots.any{
                    area.contains(it.x, it.y) && !mExceptArea.contains(it.x, it.y)
                }
            }
        var errLimit = false

        if (noteBook != null) {
            try {
                if (mHhArea != null && mMmArea != null) {
                    // The var area is reassigned before each filter. filterTo runs eagerly, so
                    // each filter sees the rectangle set just before it. These filters do not
                    // apply mExceptArea.
                    area = mHhArea
                    val hhTargetStrokes = strokes.filterTo(ArrayList<Strokes>()) {strokes ->
                        strokes.dots.any{
                            area.contains(it.x, it.y) }
                    }
                    area = mMmArea
                    val mnTargetStrokes = strokes.filterTo(ArrayList<Strokes>()) { strokes->
                        strokes.dots.any{
                            area.contains(it.x, it.y) }
                        }

                    if (hhTargetStrokes.isNotEmpty()) {
                        val result = HwrCtrl.getInstance().analyzeSync(
                            NeoNoteApplication.getAppContext(), noteBook.hwr_lang,
                            hhTargetStrokes, noteBook.section, noteBook.owner, noteBook.type, mPageNum, false)
                        if (result != null && !result.resultPlainText.isNullOrEmpty())
                            // An unreadable hour gives -1, which falls through to the date-only
                            // branch.
                            startHour = getNumber(result, -1)

                        // Minutes are recognized only when the hour area had strokes. Otherwise
                        // startMin stays 0.
                        if (mnTargetStrokes.isNotEmpty()) {
                            val minResult = HwrCtrl.getInstance().analyzeSync(
                                NeoNoteApplication.getAppContext(), noteBook.hwr_lang,
                                mnTargetStrokes, noteBook.section, noteBook.owner, noteBook.type, mPageNum, false)
                            startMin = getNumber(minResult, 0)
                        }
                    }
                }
                // Hours outside 0..23, including the -1 default, are treated as no time given.
                if (startHour in 0..23) {
                    if (isAllDay)
                        // mDateStr holds only the day here, so hour and minute are appended. For
                        // example, "20220315" with 9 and 30 gives "202203150930". Start and end
                        // are the same.
                        addCalendar(noteBook, targetStrokes,
                            mDateStr + String.format("%02d",startHour) + String.format("%02d",startMin),
                            mDateStr + String.format("%02d",startHour) + String.format("%02d",startMin))
                    else
                        addCalendar(noteBook, targetStrokes,
                            mDateStr + String.format("%02d",startMin),
                            mDateStr + String.format("%02d",startMin))
                } else {
                    // The year, month and day are passed as the unpadded strings built above.
                    addCalendar(
                        noteBook, targetStrokes,
                        startYear, startMonth, startDay
                    )
                }
            } catch (e: CoreLimitExceededException) {
                e.printStackTrace()
                // The flag defers the user notice until after the try block, so it is posted once.
                errLimit = true
            }
        } else
            NLog.w("[CalendarNCPlanner2021RecognizeAsyncTask] notebook = $noteBook, strokes = $targetStrokes")

        if (errLimit) {
            // doInBackground runs off the UI thread, so the toast is posted to the main looper.
            val handle = Handler(Looper.getMainLooper())
            handle.post {
                CommonUtils.showToast(
                    NeoNoteApplication.getAppContext(), NeoNoteApplication.getAppContext().resources.getString(
                        R.string.transcribe_limit_error_retry
                    )
                )
            }
        }

        return null
    }

    // Parses the recognized text as a number; falls back to the word candidates, then to defVal
    private fun getNumber(rslt: HwrResult, defVal: Int = -1) : Int {
        // Surrounding whitespace is dropped first, so " 12 " gives 12.
        return try {
            rslt.resultPlainText.trim().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // allWordCandidate is read as a JSON array of strings. Malformed JSON yields null,
            // which skips straight to defVal.
            val typeToken = object : TypeToken<List<String>>() {}.type
            var jsonList : List<String>? =
                try {
                    Gson().fromJson(
                        rslt.recognizeTextResult.allWordCandidate, typeToken)
                } catch (e: JsonSyntaxException) { null }

            jsonList?.forEach {
                try {
                    // This return exits getNumber itself from the inline forEach, so the first
                    // candidate that parses wins. For example, ["l2", "12"] returns 12.
                    return it.trim().toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            defVal
        }
    }

    private fun addCalendar(
        notebook: NoteBooks, strokes: ArrayList<Strokes>?,
        year: String, month: String, date: String) {
        // Empty or null strokes skip recognition, so the event is added with empty text.
        val hwrResult = if (strokes.isNullOrEmpty())
            null
        else
            HwrCtrl.getInstance().analyzeSync(
                NeoNoteApplication.getAppContext(), notebook.hwr_lang,
                strokes, notebook.section, notebook.owner, notebook.type, mPageNum, false
            )

        NLog.d("[CalendarNCPlanner2021RecognizeAsyncTask] result = ${hwrResult?.resultPlainText}")

        val text = hwrResult?.resultPlainText
        // The English text falls back to the plain text, then to an empty string, so the calendar
        // call never gets null for it.
        val textEng = hwrResult?.resultEngPlainText
            ?: text ?: ""
        // Google Calendar takes precedence. Outlook is used only when Google is off, and with both
        // off nothing is added.
        if (PrefHelper.getInstance(NeoNoteApplication.getAppContext()).useGoogleCalendar) {
            val quickAddControl =
                QuickAddControl.getInstance(NeoNoteApplication.getAppContext())
            quickAddControl.calenderQuickAdd(
                text ?: "", year, month, date,
                textEng, true
            )
        }
        else if (PrefHelper.getInstance(NeoNoteApplication.getAppContext()).useOutlookCalendar) {
            val quickAddControl =
                OutlookCalendarCtrl.getInstance(NeoNoteApplication.getAppContext())
            quickAddControl.outlookCalenderAdd(
                text ?: "", year, month, date,
                textEng, true
            )
        }
    }
    private fun addCalendar(
        notebook: NoteBooks, strokes: ArrayList<Strokes>?,
        starttime: String, endtime: String) {
        // Same recognition as the date overload. Here the text is passed on even when null, and
        // the start and end strings come straight from the caller.
        val hwrResult = if (strokes.isNullOrEmpty())
            null
        else
            HwrCtrl.getInstance().analyzeSync(
                NeoNoteApplication.getAppContext(), notebook.hwr_lang,
                strokes, notebook.section, notebook.owner, notebook.type, mPageNum, false
            )

        NLog.d("[CalendarNCPlanner2021RecognizeAsyncTask] result = ${hwrResult?.resultPlainText}")

        val text = hwrResult?.resultPlainText
        // The same Google-then-Outlook choice applies. With neither preference set, the recognized
        // text is discarded.
        if (PrefHelper.getInstance(NeoNoteApplication.getAppContext()).useGoogleCalendar) {
            val quickAddControl =
                QuickAddControl.getInstance(NeoNoteApplication.getAppContext())
            quickAddControl.calenderQuickAdd(
                text, starttime, endtime
            )
        }
        else if (PrefHelper.getInstance(NeoNoteApplication.getAppContext()).useOutlookCalendar) {
            val quickAddControl =
                OutlookCalendarCtrl.getInstance(NeoNoteApplication.getAppContext())
            quickAddControl.outlookCalenderAdd(
                text, starttime, endtime
            )
        }
    }
}
