/*
 * Collects strokes written inside ms_ or ws_ symbol areas and hands them to a
 * CalendarRecognizeRunnable, or to its flyer variant for flyer-type notes, posted on a main-looper
 * Handler. inputDot looks up symbols on pen down, and also on moves while not yet collecting. It
 * then appends dots to calendarStrokeList and arms a run 8000 ms after each pen up, which the next
 * pen down cancels. The manager passes itself as the run's completion listener, and
 * onRecognizeComplete resets the list and flags.
 */
package kr.dravevel.neonote2022.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.DotType;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

public class CalendarProManager implements CalendarRecognizeRunnable.CalendarRecognizeCompleteListener {

    public Context mContext;

    private Stroke calendarStroke;
    /**
     * Delayed runs receive this live list, so they include strokes added before they fire;
     * immediate runs get a copy instead.
     */
    public ArrayList<Stroke> calendarStrokeList = new ArrayList<Stroke>();


    private boolean isCalendarRecognizing = false;


    public Handler mHandler;
    /**
     * Pending run, kept so it can be removed from mHandler when the pen goes down or a new timer
     * is set.
     */
    public CalendarRecognizeRunnable mCalendarRecognizeRunnable = null;

    public CalendarProManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void clear() {

    }

    /**
     * Clears the collected strokes and ends the session, so the next pen down over a symbol starts
     * fresh.
     */
    @Override
    public void onRecognizeComplete() {
        calendarStrokeList.clear();
        mCalendarRecognizeRunnable = null;
        isCalendarRecognizing = false;
    }


    public void inputDot(Dot CurrentDot) {
        // Checking moves as well lets a stroke that begins outside a symbol start collecting once
        // it enters one; addDotCalendarStroke then opens that stroke at the entering move dot.
        if (DotType.isPenActionDown(CurrentDot.dotType) || (DotType.isPenActionMove(CurrentDot.dotType) && !isCalendarRecognizing)) {
            List<SymbolMeta> data = ResourceStudioService.INSTANCE.findApplicableSymbols( CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId, CurrentDot.x, CurrentDot.y);

            isCalendarRecognizing = false;

            if (data.size() > 0) {
                String firstSymbolPara = data.get(0).param;
                if (firstSymbolPara.startsWith("ms_") || firstSymbolPara.startsWith("ws_")) {
                    isCalendarRecognizing = true;
                }
            }


        }
        if (isCalendarRecognizing) {
            makeCalendarRecognizeStroke(CurrentDot);
            updateCalendarRecognizeTimer(CurrentDot);
        }
    }

    /**
     * The first stroke's ids stand for the whole list, so an empty list throws
     * IndexOutOfBoundsException. The run is built with the caller's list and a null listener.
     */
    public void inputStrokes(ArrayList<Stroke> strokeArrayList) {
        Stroke tempStroke = strokeArrayList.get(0);

        CalendarRecognizeRunnable runnable;
        if (CommonUtils.isMoleskinePlannerFlyerType(strokeArrayList.get(0).noteId)) {
            runnable = new CalendarFlyerRecognizeRunnable(mContext, tempStroke.sectionId, tempStroke.ownerId, tempStroke.noteId, tempStroke.pageId, strokeArrayList, null, true);
        } else {
            runnable = new CalendarRecognizeRunnable(mContext, tempStroke.sectionId, tempStroke.ownerId, tempStroke.noteId, tempStroke.pageId, strokeArrayList, null, true);
        }
        mHandler.post(runnable);
    }

    private void makeCalendarRecognizeStroke(Dot CurrentDot) {
        addDotCalendarStroke(CurrentDot);
    }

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
                NLog.d("CalendarProManager makeCalendarRecognizeStroke add =" + calendarStrokeList.size());
            }
            calendarStroke = null;
        }

    }

    private void clearCalendarRecognizeTimer() {
        if (mCalendarRecognizeRunnable != null) {
            mHandler.removeCallbacks(mCalendarRecognizeRunnable);
            mCalendarRecognizeRunnable = null;
        }

    }

    /**
     * Passing true posts at once on a copy of the list. Passing false posts after 8000 ms on the
     * live list, so strokes added in the meantime are included unless a pen down cancels the run
     * first.
     */
    public void setCalendarRecognizeTimer(Dot CurrentDot, boolean isChange) {
        if (mCalendarRecognizeRunnable != null) {
            mHandler.removeCallbacks(mCalendarRecognizeRunnable);
        }
        if (isChange) {

            // 복사본 생성
            ArrayList<Stroke> copyList = new ArrayList<>(calendarStrokeList);
            Collections.copy(copyList, calendarStrokeList);

            if (CommonUtils.isMoleskinePlannerFlyerType(CurrentDot.noteId)) {
                mCalendarRecognizeRunnable = new CalendarFlyerRecognizeRunnable(mContext, CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId, copyList, CalendarProManager.this, isChange);
            } else {
                mCalendarRecognizeRunnable = new CalendarRecognizeRunnable(mContext, CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId, copyList, CalendarProManager.this, isChange);
            }
            mHandler.post(mCalendarRecognizeRunnable);

        } else {

            if (CommonUtils.isMoleskinePlannerFlyerType(CurrentDot.noteId)) {
                mCalendarRecognizeRunnable = new CalendarFlyerRecognizeRunnable(mContext, CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId, calendarStrokeList, CalendarProManager.this, isChange);
            } else {
                mCalendarRecognizeRunnable = new CalendarRecognizeRunnable(mContext, CurrentDot.sectionId, CurrentDot.ownerId, CurrentDot.noteId, CurrentDot.pageId, calendarStrokeList, CalendarProManager.this, isChange);
            }


            mHandler.postDelayed(mCalendarRecognizeRunnable, 8000);
        }


    }

    /**
     * Pen down cancels and pen up rearms, so the run fires 8000 ms after the last pen up.
     */
    private void updateCalendarRecognizeTimer(Dot CurrentDot) {
        if (DotType.isPenActionDown(CurrentDot.dotType)) {
            clearCalendarRecognizeTimer();
        } else if (DotType.isPenActionUp(CurrentDot.dotType)) {
            setCalendarRecognizeTimer(CurrentDot, false);
        }

    }


}
