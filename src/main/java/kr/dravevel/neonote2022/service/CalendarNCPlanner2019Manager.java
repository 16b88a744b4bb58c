/*
 * Schedules calendar recognition for the 2019 NC planner layout on the handler inherited from the
 * base manager, using the planner-specific recognition runnable for both timed and immediate runs.
 */
package kr.dravevel.neonote2022.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.Stroke;

public class CalendarNCPlanner2019Manager extends CalendarProManager{

    public CalendarNCPlanner2019Manager(Context mContext) {
        super(mContext);
    }

    @Override
    public void setCalendarRecognizeTimer(Dot dot, boolean quickMode){

        // Cancels any pending recognition, so each call restarts the wait.
        if(mCalendarRecognizeRunnable != null){
            mHandler.removeCallbacks(mCalendarRecognizeRunnable);
        }

        if(quickMode){
            // Quick mode works on a snapshot of the collected strokes, so later additions do not
            // affect this run, and it is posted at once.
            ArrayList<Stroke> activeStrokeList = new ArrayList<Stroke>(calendarStrokeList);
            Collections.copy(activeStrokeList, calendarStrokeList);
            mCalendarRecognizeRunnable = new CalendarNCPlanner2019RecognizeRunnable(mContext, dot.sectionId, dot.ownerId, dot.noteId, dot.pageId, activeStrokeList, this, quickMode);
            mHandler.post(mCalendarRecognizeRunnable);
        }else{
            // Otherwise the runnable receives the live stroke list rather than a copy and runs
            // after 8000 ms unless another call cancels it first.
            mCalendarRecognizeRunnable = new CalendarNCPlanner2019RecognizeRunnable(mContext, dot.sectionId, dot.ownerId, dot.noteId, dot.pageId, calendarStrokeList, this, quickMode);
            mHandler.postDelayed(mCalendarRecognizeRunnable, 8000L);
        }
    }

    @Override
    public void inputStrokes(ArrayList<Stroke> strokeArrayList) {
        // Page identity comes from the first stroke, so the list must not be empty; this run has
        // no listener and leaves any pending timed run in place.
        Stroke stroke = strokeArrayList.get(0);
        CalendarNCPlanner2019RecognizeRunnable mRunnable = new CalendarNCPlanner2019RecognizeRunnable(mContext, stroke.sectionId, stroke.ownerId, stroke.noteId, stroke.pageId, strokeArrayList,null, true);
        mHandler.post(mRunnable);
    }
}
