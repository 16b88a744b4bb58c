/*
 * Recognizes handwriting written in a calendar area of a flyer page and adds the recognized text
 * as an event to Google or Outlook calendar, whichever the user enabled. The date comes from the
 * calendar symbol string, whose characters after the first three hold the year, month and day.
 * Pages of the original flyer type get that date split into separate parts, while other pages
 * receive the rest of the symbol unsplit.
 */
package kr.dravevel.neonote2022.service;

import android.content.Context;

import java.util.ArrayList;

import kr.dravevel.neonote2022.calendar.OutlookCalendarCtrl;
import kr.dravevel.neonote2022.calendar.QuickAddControl;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrResult;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

public class CalendarFlyerRecognizeRunnable extends CalendarRecognizeRunnable{

    public CalendarFlyerRecognizeRunnable(Context mContext, int sectionId, int ownerId, int noteId, int pageId, ArrayList<Stroke> strokeArrayList, CalendarRecognizeCompleteListener listener, boolean quickMode) {
        super(mContext, sectionId, ownerId, noteId, pageId, strokeArrayList, listener, quickMode);
    }

    @Override
    public void analyzeCalendar(String calendarSymbol, ArrayList<Stroke> strokeArrayList, int sectionId, int ownerId, int noteId, int pageId) {
        HwrResult hwrResult = null;
        // Recognition runs synchronously; any exception leaves the result null, so no event is
        // added.
        try {
            hwrResult = HwrCtrl.getInstance().analyzeCalendarSync(mContext, strokeArrayList, sectionId, ownerId, noteId, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(hwrResult != null){
            String calendarText = hwrResult.getResultPlainText();
            // The English result is passed alongside the main text when it is non-empty; otherwise
            // the main text is reused for both.
            String engCalendarText = calendarText;
            if(hwrResult.resultEngPlainText != null && hwrResult.resultEngPlainText.length() > 0){
                engCalendarText = hwrResult.resultEngPlainText;
            }

            NLog.d("CalendarFlyerRecognizeRunnable analyzeCalendar start symbol="+calendarSymbol+" end symbol="+calendarSymbol+ "calendarText="+calendarText);

            // Example: a symbol such as "ms_20190315" gives year "2019", month "03" and day "15";
            // the symbol needs at least 11 characters or substring throws, even on the branch that
            // ignores these values.
            String calendarYear = calendarSymbol.substring(3,7);
            String calendarMonth = calendarSymbol.substring(7,9);
            String calendarDay = calendarSymbol.substring(9,11);

            if(calendarText.length() > 0){
                if(CommonUtils.isMoleskinePlannerFlyerOriginalType(noteId, pageId)){
                    // Google is checked first, so with both calendars enabled only Google receives
                    // the event.
                    if(PrefHelper.getInstance(mContext).getUseGoogleCalendar()){
                        QuickAddControl.getInstance(mContext).calenderQuickAdd(calendarText, calendarYear, calendarMonth, calendarDay, engCalendarText);
                    }else if(PrefHelper.getInstance(mContext).getUseOutlookCalendar()){
                        OutlookCalendarCtrl.getInstance(mContext).outlookCalenderAdd(calendarText, calendarYear, calendarMonth, calendarDay, engCalendarText);
                    }
                }else{
                    if(PrefHelper.getInstance(mContext).getUseGoogleCalendar()){
                        // Other page types pass everything after the first three characters as
                        // both of the two date arguments.
                        QuickAddControl.getInstance(mContext).calenderQuickAdd(calendarText, calendarSymbol.substring(3, calendarSymbol.length()), calendarSymbol.substring(3, calendarSymbol.length()));
                    }else if(PrefHelper.getInstance(mContext).getUseOutlookCalendar()) {
                        OutlookCalendarCtrl.getInstance(mContext).outlookCalenderAdd(calendarText, calendarSymbol.substring(3, calendarSymbol.length()), calendarSymbol.substring(3, calendarSymbol.length()));
                    }
                }
            }
        }
    }
}
