/*
 * Collects pen dots written inside calendar date symbol areas of planner notes into strokes, runs
 * handwriting recognition on them, and sends the recognized text to Google or Outlook calendar,
 * depending on preferences, with a date taken from the symbol parameter. inputDot is the per-dot
 * entry point. On pen down it looks up the symbols under the pen and tracks the current and
 * previous symbol parameter. It then either appends the dot to the shared calendarStrokeList or
 * arms a recognition run. Runs are posted on a main-looper Handler, either at once or 8000 ms
 * after the last pen up, and a pen down cancels the pending delayed run. inputStrokes recognizes a
 * whole stroke list for a given tag in one posted run.
 */
package kr.dravevel.neonote2022.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.calendar.OutlookCalendarCtrl;
import kr.dravevel.neonote2022.calendar.QuickAddControl;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrResult;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.DotType;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

public class CalendarOriginalManager {

    private Context mContext;

    /**
     * Stroke being built from the current pen-down-to-pen-up run of dots; it is null between
     * strokes.
     */
    private Stroke calendarStroke;
    /**
     * Finished strokes awaiting recognition. A stroke is appended on each pen up, recognition runs
     * copy the list, and it is cleared after each run or on a symbol or page change.
     */
    private ArrayList<Stroke> calendarStrokeList = new ArrayList<Stroke>();


    /**
     * True while dots are being collected for a calendar symbol. It is set on a pen down over an
     * ms_ or ws_ symbol, and reset on any other pen down and after a run.
     */
    private boolean isCalendarRecognizing = false;

    /**
     * Parameter of the symbol the current strokes belong to. After a check tap it holds the chk_
     * parameter, while prevCalendarSymbolPara keeps the date symbol that the tap confirms.
     */
    private String calendarSymbolPara = "";
    private String prevCalendarSymbolPara = "";

    /**
     * Set when a pen down lands on the chk_ symbol that matches the current date symbol; in N
     * planner notes the following pen up then triggers an immediate run.
     */
    private boolean isPlannerScheduleUploadCheckStart = false;

    private Handler mHandler;
    /**
     * Pending run, kept so it can be removed from mHandler when the pen goes down again or a new
     * timer is set.
     */
    private CalendarRecognizeRunnable mCalendarRecognizeRunnable = null;

    public CalendarOriginalManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void clear() {

    }


    /**
     * The symbol lookup happens only on pen down, so every later dot of a stroke uses the state
     * chosen then. Both isPageChanged and a symbol switch mark the collected strokes as belonging
     * to the previous symbol.
     */
    public void inputDot(Dot CurrentDot, boolean isPageChanged) {
        boolean isSymbolCheck = false;
        NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId);


        if (DotType.isPenActionDown(CurrentDot.dotType)) {
            List<SymbolMeta> data = ResourceStudioService.INSTANCE.findApplicableSymbols(CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId, CurrentDot.x, CurrentDot.y);


            // Reset on each pen down, so collecting only continues while strokes start over a
            // calendar symbol.
            isCalendarRecognizing = false;

            isPlannerScheduleUploadCheckStart = false;

            if (data.size() > 0) {


                // The first and last matches are checked separately: a chk_ symbol is looked for
                // in the last entry and a date symbol in the first.
                String firstSymbolPara = data.get(0).param;
                String lastSymbolPara = data.get(data.size() - 1).param;
                if (lastSymbolPara.startsWith("chk_")) {
                    // Example: with calendarSymbolPara "ms_230415", a tap on "chk_ms_230415"
                    // matches, leaving prev as "ms_230415" and current as "chk_ms_230415".
                    if (lastSymbolPara.replace("chk_", "").equals(calendarSymbolPara)) {

                        isSymbolCheck = true;
                        prevCalendarSymbolPara = calendarSymbolPara;
                        calendarSymbolPara = lastSymbolPara;

                        isPlannerScheduleUploadCheckStart = true;


                    }
                } else if (firstSymbolPara.startsWith("ms_") || firstSymbolPara.startsWith("ws_")) {
                    // Only a different symbol counts as a change, so writing again over the same
                    // date keeps adding to the existing list.
                    if (!firstSymbolPara.equals(calendarSymbolPara)) {
                        isSymbolCheck = true;
                        prevCalendarSymbolPara = calendarSymbolPara;
                        calendarSymbolPara = firstSymbolPara;
                    }
                    isCalendarRecognizing = true;
                }
            }


        }

        // Moleskine-type and kind 3 notes recognize when the symbol or page changes and after the
        // delay; N planner notes use the check-symbol flow below.
        if (CommonUtils.isMoleskinePlannerType(CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId) || noteMeta.getKind() == 3) {
            if (isCalendarRecognizing) {
                // On a change, the strokes gathered so far are recognized against
                // prevCalendarSymbolPara before this dot starts the new list.
                makeCalendarRecognizeStroke(CurrentDot, (isPageChanged || isSymbolCheck ? true : false));
                updateCalendarRecognizeTimer(CurrentDot, calendarSymbolPara);
            }
        } else if (CommonUtils.isNPlannerType(CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId)) {

            NLog.d("N_Planner isPlannerScheduleUploadCheckStart" + isPlannerScheduleUploadCheckStart + ",isCalendarRecognizing=" + isCalendarRecognizing);
            if (isPlannerScheduleUploadCheckStart) {
                // The check fires on the pen up of the tap, and only while the pen is still over
                // the same chk_ symbol; lifting outside every symbol cancels it.
                if (DotType.isPenActionUp(CurrentDot.dotType)) {
                    List<SymbolMeta> data = ResourceStudioService.INSTANCE.findApplicableSymbols(CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId, CurrentDot.x, CurrentDot.y);
                    if (data.size() > 0) {
                        if (data.get(data.size() - 1).param.equals(calendarSymbolPara)) {
                            NLog.d("N_Planner upload calendarSymbolPara" + calendarSymbolPara + ",prevCalendarSymbolPara=" + prevCalendarSymbolPara);
                            // prevCalendarSymbolPara holds the date symbol that was written in and
                            // supplies the date. Passing true posts the run at once and replaces
                            // any pending delayed run.
                            setCalendarRecognizeTimer(CurrentDot, prevCalendarSymbolPara, true);
                        }
                    } else {
                        isPlannerScheduleUploadCheckStart = false;
                    }
                }

            } else if (isCalendarRecognizing) {

                // Strokes from an earlier page or symbol are dropped here rather than recognized,
                // because N planner notes upload only through the check tap.
                if (isPageChanged || isSymbolCheck) {
                    calendarStroke = null;
                    calendarStrokeList.clear();
                    NLog.d("N_Planner CalendarRecognizeStroke clear");
                }
                addDotCalendarStroke(CurrentDot);
                // In N planner notes the delayed run armed here only discards the strokes, so
                // writing must be confirmed by the check tap within 8000 ms of the last pen up.
                updateCalendarRecognizeTimer(CurrentDot, calendarSymbolPara);


            }

        }


    }

    /**
     * The first stroke's ids stand for the whole list, so an empty list throws
     * IndexOutOfBoundsException; recognition is posted to the handler rather than done inline.
     */
    public void inputStrokes(ArrayList<Stroke> strokeArrayList, String calendarTag) {
        Stroke tempStroke = strokeArrayList.get(0);

        CalendarRecognizeStrokesRunnable runnable = new CalendarRecognizeStrokesRunnable(tempStroke.sectionId, tempStroke.ownerId, tempStroke.noteId, tempStroke.pageId, calendarTag, strokeArrayList);
        mHandler.post(runnable);
    }

    /**
     * With isChange set and strokes present, the list is recognized and cleared before the dot is
     * added, so this dot becomes the first of the new symbol's list.
     */
    private void makeCalendarRecognizeStroke(Dot CurrentDot, boolean isChange) {
        if (isChange) {
            if (calendarStrokeList.size() > 0) {
                // 복사본 생성
                ArrayList<Stroke> copyList = new ArrayList<>(calendarStrokeList);
                Collections.copy(copyList, calendarStrokeList);
                NLog.d("makeCalendarRecognizeStroke calendarStrokeList=" + calendarStrokeList.size());

                // Prefix removal order matters, since removing "ms_" first would leave "p_" or
                // "n_" in front. Example: "ms_p_230415" becomes "230415", giving year "2023",
                // month "04" and day "15".
                String calendarSymbolPara = prevCalendarSymbolPara;
                calendarSymbolPara = calendarSymbolPara.replace("ms_p_", "");
                calendarSymbolPara = calendarSymbolPara.replace("ms_n_", "");
                calendarSymbolPara = calendarSymbolPara.replace("ms_", "");
                calendarSymbolPara = calendarSymbolPara.replace("ws_", "");
                String finalCalendarSymbolPara = calendarSymbolPara;
                // Runs later on the main thread. It captures CurrentDot for the ids, plus the
                // copied list and the stripped parameter, which is read here as six characters,
                // YYMMDD.
                mHandler.post(() -> {

                    NLog.d("makeCalendarRecognizeStroke isChange Run");
                    HwrResult hwrResult = null;
                    // Any recognition exception is logged and treated as no result, so nothing is
                    // sent.
                    try {
                        hwrResult = HwrCtrl.getInstance().analyzeCalendarSync(mContext, copyList, CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (hwrResult != null) {


                        String calendarText = hwrResult.getResultPlainText();
                        String engText = hwrResult.resultEngPlainText;
                        // The English text falls back to the plain result when it is missing or
                        // empty.
                        if (engText == null || engText.length() <= 0) {
                            engText = calendarText;
                        }
                        NLog.d("calendarText=" + calendarText + "symbolPara=" + finalCalendarSymbolPara + "engText=" + engText);
                        if (calendarText.length() > 0 && finalCalendarSymbolPara.length() > 0) {
                            String year = "20" + finalCalendarSymbolPara.substring(0, 2);
                            String month = finalCalendarSymbolPara.substring(2, 4);
                            String day = finalCalendarSymbolPara.substring(4, 6);

                            // Google calendar is used when both preferences are on; with neither
                            // on, the result is dropped.
                            if (PrefHelper.getInstance(mContext).getUseGoogleCalendar()) {
                                QuickAddControl.getInstance(mContext).calenderQuickAdd(calendarText, year, month, day, engText);
                            } else if (PrefHelper.getInstance(mContext).getUseOutlookCalendar()) {
                                OutlookCalendarCtrl.getInstance(mContext).outlookCalenderAdd(calendarText, year, month, day, engText);
                            }
                        }
                    }

                });

                calendarStroke = null;
                calendarStrokeList.clear();
                NLog.d("makeCalendarRecognizeStroke clear");
            }
        }
        addDotCalendarStroke(CurrentDot);
    }

    /**
     * A pen down always starts a new stroke, and a dot arriving with no open stroke also opens
     * one. A pen up closes the stroke into the list.
     */
    private void addDotCalendarStroke(Dot CurrentDot) {


        if (DotType.isPenActionDown(CurrentDot.dotType)) {
            calendarStroke = null;
        }


        if (calendarStroke == null) {
            calendarStroke = new Stroke(CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId);
        }


        calendarStroke.add(CurrentDot);


        if (DotType.isPenActionUp(CurrentDot.dotType)) {
            synchronized (calendarStrokeList) {
                calendarStrokeList.add(calendarStroke);
                NLog.d("makeCalendarRecognizeStroke add =" + calendarStrokeList.size());
            }
            calendarStroke = null;
        }

    }

    /**
     * Cancels and forgets the pending run, if any; it is called on each pen down while collecting,
     * so continued writing keeps extending the list.
     */
    private void clearCalendarRecognizeTimer() {
        if (mCalendarRecognizeRunnable != null) {
            mHandler.removeCallbacks(mCalendarRecognizeRunnable);
            mCalendarRecognizeRunnable = null;
        }

    }

    /**
     * Only one run is pending at a time. The previous one is removed, and the new one is posted at
     * once when isChange is true, otherwise after 8000 ms.
     */
    private void setCalendarRecognizeTimer(Dot CurrentDot, String calendarSymbolPara, boolean isChange) {
        if (mCalendarRecognizeRunnable != null) {
            mHandler.removeCallbacks(mCalendarRecognizeRunnable);
        }


        mCalendarRecognizeRunnable = new CalendarRecognizeRunnable(CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId, calendarSymbolPara, isChange);

        if (isChange) {
            mHandler.post(mCalendarRecognizeRunnable);
        } else {
            mHandler.postDelayed(mCalendarRecognizeRunnable, 8000);
        }


    }

    /**
     * Pen down cancels and pen up rearms, so the delayed run fires 8000 ms after the last pen up
     * with no new stroke in between.
     */
    private void updateCalendarRecognizeTimer(Dot CurrentDot, String calendarSymbolPara) {
        if (DotType.isPenActionDown(CurrentDot.dotType)) {
            clearCalendarRecognizeTimer();
        } else if (DotType.isPenActionUp(CurrentDot.dotType)) {
            setCalendarRecognizeTimer(CurrentDot, calendarSymbolPara, false);
        }

    }

    /**
     * Recognizes the shared calendarStrokeList as it stands when the run executes, using the ids
     * and symbol parameter captured when it was posted.
     */
    private class CalendarRecognizeRunnable implements Runnable {

        private final int pageNumber;
        private final int noteId;
        private final int ownerId;
        private final int sectionId;
        private String calendarSymbolPara;
        private final boolean immediately;


        public CalendarRecognizeRunnable(int section_id, int owner_id, int note_id, int page_num, String calendarText, boolean bImmediately) {
            calendarSymbolPara = calendarText;
            sectionId = section_id;
            ownerId = owner_id;
            noteId = note_id;
            pageNumber = page_num;
            immediately = bImmediately;

        }

        @Override
        public void run() {
            NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(sectionId, ownerId, noteId);

            if (CommonUtils.isNPlannerType(sectionId, ownerId, noteId)) {
                // For N planner notes a delayed run only discards the collected strokes and resets
                // state; only an immediate run, from the check tap, reaches recognition.
                if (!immediately) {
                    calendarStrokeList.clear();
                    mCalendarRecognizeRunnable = null;
                    isCalendarRecognizing = false;
                    return;
                }
            }
            // Notes of none of these types leave the collected strokes and flags untouched.
            if (noteMeta.getKind() == 3 || CommonUtils.isMoleskinePlannerType(sectionId, ownerId, noteId) || (CommonUtils.isNPlannerType(sectionId, ownerId, noteId) && immediately)) {


                // 복사본 생성


                ArrayList<Stroke> copyList = new ArrayList<>(calendarStrokeList);
                Collections.copy(copyList, calendarStrokeList);
                NLog.d("calendarStrokeList=" + calendarStrokeList.size());
                HwrResult hwrResult = null;
                try {
                    hwrResult = HwrCtrl.getInstance().analyzeCalendarSync(mContext, copyList, sectionId, ownerId, noteId, pageNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (hwrResult != null) {

                    String calendarText = hwrResult.getResultPlainText();
                    String engText = hwrResult.resultEngPlainText;
                    if (engText == null || engText.length() <= 0) {
                        engText = calendarText;
                    }
                    NLog.d("calendarText=" + calendarText + "calendarSymbolPara=" + calendarSymbolPara + "engText=" + engText);
                    // Both the recognized text and the parameter must be non-empty before a date
                    // is parsed.
                    if (calendarText.length() > 0 && calendarSymbolPara.length() > 0) {
                        String year;
                        String month;
                        String day;
                        calendarSymbolPara = calendarSymbolPara.replace("ms_p_", "");
                        calendarSymbolPara = calendarSymbolPara.replace("ms_n_", "");
                        calendarSymbolPara = calendarSymbolPara.replace("ms_", "");
                        calendarSymbolPara = calendarSymbolPara.replace("ws_", "");
                        // Six characters are read as YYMMDD and anything else as YYYYMMDD, which
                        // needs at least eight characters. Example: "ws_20230415" strips to
                        // "20230415", giving "2023", "04" and "15".
                        if (calendarSymbolPara.length() == 6) {
                            year = "20" + calendarSymbolPara.substring(0, 2);
                            month = calendarSymbolPara.substring(2, 4);
                            day = calendarSymbolPara.substring(4, 6);
                        } else {
                            year = calendarSymbolPara.substring(0, 4);
                            month = calendarSymbolPara.substring(4, 6);
                            day = calendarSymbolPara.substring(6, 8);
                        }

                        if (PrefHelper.getInstance(mContext).getUseGoogleCalendar()) {
                            QuickAddControl.getInstance(mContext).calenderQuickAdd(calendarText, year, month, day, engText);
                        } else if (PrefHelper.getInstance(mContext).getUseOutlookCalendar()) {
                            OutlookCalendarCtrl.getInstance(mContext).outlookCalenderAdd(calendarText, year, month, day, engText);
                        }
                    }
                }


                // Cleanup runs whether or not anything was sent, ending the collecting session.
                calendarStrokeList.clear();
                mCalendarRecognizeRunnable = null;
                isCalendarRecognizing = false;
            }
        }

    }

    /**
     * Recognizes a caller-supplied stroke list with a tag parameter, apart from the dot-by-dot
     * collection.
     */
    private class CalendarRecognizeStrokesRunnable implements Runnable {

        private final int pageNumber;
        private final int noteId;
        private final int ownerId;
        private final int sectionId;
        private ArrayList<Stroke> strokeArrayList;
        private String calendarSymbolPara = "";


        public CalendarRecognizeStrokesRunnable(int section_id, int owner_id, int note_id, int page_num, String calendarText, ArrayList<Stroke> orgstrokeArrayList) {

            // Filtering happens at construction, so adding to or removing from the caller's list
            // afterwards has no effect; strokes whose type is 2 are left out.
            ArrayList<Stroke> strokeArrayList = new ArrayList<>();
            for (Stroke stroke : orgstrokeArrayList) {
                if (stroke.type != 2) {
                    strokeArrayList.add(stroke);
                }
            }

            calendarSymbolPara = calendarText;
            sectionId = section_id;
            ownerId = owner_id;
            noteId = note_id;
            pageNumber = page_num;
            this.strokeArrayList = strokeArrayList;

        }

        @Override
        public void run() {
            NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(sectionId, ownerId, noteId);

            // Unlike the dot-driven run, this run recognizes N planner notes without a check tap.
            if (noteMeta.getKind() == 3 || CommonUtils.isMoleskinePlannerType(sectionId, ownerId, noteId) || CommonUtils.isNPlannerType(sectionId, ownerId, noteId)) {


                NLog.d("strokeArrayList=" + strokeArrayList.size());
                HwrResult hwrResult = null;
                try {
                    hwrResult = HwrCtrl.getInstance().analyzeCalendarSync(mContext, strokeArrayList, sectionId, ownerId, noteId, pageNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (hwrResult != null) {

                    String calendarText = hwrResult.getResultPlainText();
                    String engText = hwrResult.resultEngPlainText;
                    if (engText == null || engText.length() <= 0) {
                        engText = calendarText;
                    }
                    NLog.d("calendarText=" + calendarText + "calendarSymbolPara=" + calendarSymbolPara + "engText=" + engText);
                    if (calendarText.length() > 0 && calendarSymbolPara.length() > 0) {
                        String year;
                        String month;
                        String day;
                        calendarSymbolPara = calendarSymbolPara.replace("ms_p_", "");
                        calendarSymbolPara = calendarSymbolPara.replace("ms_n_", "");
                        calendarSymbolPara = calendarSymbolPara.replace("ms_", "");
                        calendarSymbolPara = calendarSymbolPara.replace("ws_", "");

                        if (calendarSymbolPara.length() == 6) {
                            year = "20" + calendarSymbolPara.substring(0, 2);
                            month = calendarSymbolPara.substring(2, 4);
                            day = calendarSymbolPara.substring(4, 6);
                        } else {
                            year = calendarSymbolPara.substring(0, 4);
                            month = calendarSymbolPara.substring(4, 6);
                            day = calendarSymbolPara.substring(6, 8);
                        }

                        if (PrefHelper.getInstance(mContext).getUseGoogleCalendar()) {
                            QuickAddControl.getInstance(mContext).calenderQuickAdd(calendarText, year, month, day, engText);
                        } else if (PrefHelper.getInstance(mContext).getUseOutlookCalendar()) {
                            OutlookCalendarCtrl.getInstance(mContext).outlookCalenderAdd(calendarText, year, month, day, engText);
                        }
                    }
                }

                // Also resets the dot-collection list and flags, just as a finished dot-driven run
                // does.
                calendarStrokeList.clear();
                mCalendarRecognizeRunnable = null;
                isCalendarRecognizing = false;
            }
        }

    }
}
