/*
 * Recognizes handwriting in a calendar area of a 2019 NC planner page and adds the text as an
 * event to Google or Outlook calendar. It narrows the inherited time window to the two bounds
 * below and, like the flyer variant, reads the date from the calendar symbol. Symbols starting
 * with "ms_" get an explicit year, month and day, while others pass the rest of the symbol as it
 * is.
 */
package kr.dravevel.neonote2022.service;

import android.content.Context;

import java.util.ArrayList;

import kr.dravevel.neonote2022.calendar.OutlookCalendarCtrl;
import kr.dravevel.neonote2022.calendar.QuickAddControl;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrResult;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

public class CalendarNCPlanner2019RecognizeRunnable extends CalendarRecognizeRunnable{

    private final int START_TIME_NCPLANNER_2019 = 8; // 8시 부터 ; for Ncplanner2019
    private final int LAST_TIME_NCPLANNER_2019 = 19; // 19(7 p.m.)시 까지; for Ncplanner2019

    public CalendarNCPlanner2019RecognizeRunnable(Context mContext, int sectionId, int ownerId, int noteId, int pageId, ArrayList<Stroke> strokeArrayList, CalendarRecognizeCompleteListener listener, boolean quickMode) {
        super(mContext, sectionId, ownerId, noteId, pageId, strokeArrayList, listener, quickMode);
        // Assigned after the super constructor returns, so any use of these fields inside that
        // constructor still sees the inherited values.
        START_TIME = START_TIME_NCPLANNER_2019;
        LAST_TIME = LAST_TIME_NCPLANNER_2019;
    }

    @Override
    public void analyzeCalendar(String calendarSymbol, ArrayList<Stroke> strokeArrayList, int sectionId, int ownerId, int noteId, int pageId) {
        HwrResult hwrResult = null;
        // A failed recognition leaves the result null and no event is added.
        try {
            hwrResult = HwrCtrl.getInstance().analyzeCalendarSync(mContext, strokeArrayList, sectionId, ownerId, noteId, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(hwrResult != null){
            String calendarText = hwrResult.getResultPlainText();
            // The non-empty English result, if any, replaces the main text in the English
            // argument.
            String engCalendarText = calendarText;
            if(hwrResult.resultEngPlainText != null && hwrResult.resultEngPlainText.length() > 0){
                engCalendarText = hwrResult.resultEngPlainText;
            }

            NLog.d("CalendarNCPlanner2019RecognizeRunnable analyzeCalendar start symbol="+calendarSymbol+" end symbol="+calendarSymbol+ "calendarText="+calendarText);

            // Example: "ms_20190315" yields "2019", "03" and "15"; a symbol shorter than 11
            // characters makes substring throw before the prefix is even tested.
            String calendarYear = calendarSymbol.substring(3,7);
            String calendarMonth = calendarSymbol.substring(7,9);
            String calendarDay = calendarSymbol.substring(9,11);

            if(calendarText.length() > 0){
                if(calendarSymbol.startsWith("ms_")){
                    // Google takes precedence when both calendars are enabled.
                    if(PrefHelper.getInstance(mContext).getUseGoogleCalendar()){
                        QuickAddControl.getInstance(mContext).calenderQuickAdd(calendarText, calendarYear, calendarMonth, calendarDay, engCalendarText);
                    }else if(PrefHelper.getInstance(mContext).getUseOutlookCalendar()){
                        OutlookCalendarCtrl.getInstance(mContext).outlookCalenderAdd(calendarText, calendarYear, calendarMonth, calendarDay, engCalendarText);
                    }
                }else{
                    if(PrefHelper.getInstance(mContext).getUseGoogleCalendar()){
                        // Without the prefix, the text after the first three characters is passed
                        // as both date arguments.
                        QuickAddControl.getInstance(mContext).calenderQuickAdd(calendarText, calendarSymbol.substring(3, calendarSymbol.length()), calendarSymbol.substring(3, calendarSymbol.length()));
                    }else if(PrefHelper.getInstance(mContext).getUseOutlookCalendar()) {
                        OutlookCalendarCtrl.getInstance(mContext).outlookCalenderAdd(calendarText, calendarSymbol.substring(3, calendarSymbol.length()), calendarSymbol.substring(3, calendarSymbol.length()));
                    }
                }
            }
        }
    }
}
