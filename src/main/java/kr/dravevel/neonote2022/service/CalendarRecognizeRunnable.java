/*
 * Groups a page's strokes by the planner date/time symbols beneath them, recognizes each group's
 * handwriting as event text, and adds it to Google or Outlook calendar depending on preferences.
 * The constructor filters the strokes and resolves the handwriting language. run() then uses
 * HwrCtrl.findShape to split shape strokes from text strokes, and merges consecutive shapes whose
 * symbol codes are adjacent into ShapeSymbolData groups. Text strokes are assigned to groups by
 * the symbol under their first point, and any leftovers are grouped per symbol by
 * normalStrokeCalendar. Every group ends in analyzeCalendar, and the listener fires once all
 * groups are handled.
 */
package kr.dravevel.neonote2022.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.calendar.OutlookCalendarCtrl;
import kr.dravevel.neonote2022.calendar.QuickAddControl;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrResult;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

public class CalendarRecognizeRunnable implements Runnable{

    /**
     * Strokes that run() works on: set directly in immediate mode, otherwise copied from
     * linkStrokeList when run() starts, and always cleared when run() ends, so a second run() has
     * nothing to process.
     */
    private ArrayList<Stroke> strokeList = null;
    /**
     * Holds the filtered strokes only in deferred mode, so the snapshot happens on the worker
     * thread; run() empties it after copying.
     */
    private ArrayList<Stroke> linkStrokeList = null;

    /**
     * Shape groups built in run(); inside the shape loop a local list with the same name holds one
     * stroke's near symbols, hence the explicit this. on the group list.
     */
    private ArrayList<ShapeSymbolData> shapeSymbolList = new ArrayList<>();
    private CalendarRecognizeCompleteListener listener;

    /**
     * One merged shape group: symbolList holds its sorted symbol codes (first and last become the
     * event's start and end), and textList gets the text strokes whose symbol falls in that set.
     */
    static class ShapeSymbolData {
        public ArrayList<String> symbolList;
        public ArrayList<Stroke> textList = new ArrayList<>();
    }
    interface CalendarRecognizeCompleteListener {
        void onRecognizeComplete();
    }

    private final NoteMeta noteMeta;
    public Context mContext;
    private HwrCore.ResourceType rType;
    private boolean immediately = false;
    private final int sectionId, ownerId, noteId, pageNumber;
    private final int START_TIME_MOLESKINE_2019 = 7;
    private final int LAST_TIME_MOLESKINE_2019 = 20;
    /**
     * Hour bounds of a planner day, used by compareNearSymbolList to join a slot at LAST_TIME with
     * the next day's START_TIME slot.
     */
    public int START_TIME = START_TIME_MOLESKINE_2019;
    public int LAST_TIME  = LAST_TIME_MOLESKINE_2019;

    public CalendarRecognizeRunnable(Context context, int sectionId, int ownerId, int noteId, int pageNumber, ArrayList<Stroke> linkStrokeList,
                                     CalendarRecognizeCompleteListener listener, boolean immediately) {
        NoteBooks activeBook = null;

        // strokes of type 2 are left out
        ArrayList<Stroke> convertList = new ArrayList<>();
        // Type 2 strokes are dropped here, so neither shape detection nor handwriting recognition
        // ever sees them.
        for (Stroke stroke : linkStrokeList) {
            if(stroke.type != 2)
                convertList.add(stroke);
        }

        this.mContext = context;
        this.sectionId = sectionId;
        this.ownerId = ownerId;
        this.noteId = noteId;
        this.pageNumber = pageNumber;
        shapeSymbolList.clear();
        this.listener = listener;

        this.immediately = immediately;
        // Only one of the two lists is set; the other stays null, which is why run() branches on
        // immediately before touching linkStrokeList.
        if(immediately)
            this.strokeList = convertList;
        else
            this.linkStrokeList = convertList;

        noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(sectionId, ownerId, noteId);

        NoteBooksRepository noteBooksRepository = new NoteBooksRepository(context);
        try {
            activeBook = noteBooksRepository.getActiveNotebook(sectionId, ownerId, noteId, false);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        // If the notebook lookup throws, activeBook stays null and the app-wide preference
        // language is used, as it is when the notebook has no language set.
        String hwrLang = (activeBook == null || TextUtils.isEmpty(activeBook.hwr_lang)) ? PrefHelper.getInstance(context).getHwrUsingLang() : activeBook.hwr_lang;
        rType = HwrCore.ResourceType.toType(hwrLang);
    }

    @Override
    public void run() {
        if(!immediately) {
            // The constructor (a copy) plus Collections.copy leaves strokeList with the same
            // strokes in the same order, and it is independent of linkStrokeList, which is cleared
            // next.
            strokeList = new ArrayList<>(linkStrokeList);
            Collections.copy(strokeList, linkStrokeList);
            linkStrokeList.clear();
        }
        NLog.d("CalendarProManager strokeList=" + strokeList.size());
        ArrayList<Stroke> shapeStrokeList = new ArrayList<>();
        ArrayList<Stroke> strokeTextList = new ArrayList<>();
        ArrayList<String> oldNearSymbolList = new ArrayList<>();

        // On this page type no shape detection runs, so shapeSymbolList stays empty and every
        // stroke goes to normalStrokeCalendar.
        if(CommonUtils.isMoleskinePlannerFlyerOriginalType(noteId, pageNumber)) {
            strokeTextList = strokeList;
        }
        else {
            try {
                ArrayList<Integer> shapeIndexList = HwrCtrl.getInstance().findShape(mContext, strokeList, sectionId, ownerId, noteId, pageNumber, rType);
                int shapeSize = shapeIndexList.size();

                // 도형이 있으면
                if(shapeSize > 0) {
                    int nShapePos = 0;
                    // Starting at -2 means the pre-increment below gives -1 on the first shape,
                    // which can never equal i, so the first shape always opens a new group.
                    int nearSymbolLastPos = -2;
                    for (int i = 0; i < strokeList.size(); i++) {
                        // Walks strokes and shape indices together with one pointer, which
                        // requires findShape to return indices in ascending order.
                        if (nShapePos < shapeSize && i == shapeIndexList.get(nShapePos)) {
                            ArrayList<String> shapeSymbolList = findNearSymbolList(strokeList.get(i));
                            // Merges only when this shape stroke directly follows the previous
                            // shape stroke (no text stroke between them) and its symbols are
                            // adjacent in time; e.g. shapes at indices 4 and 5 over 08h and 09h on
                            // one day join one group. An empty current group also counts as
                            // adjacent.
                            if(++nearSymbolLastPos == i && compareNearSymbolList(oldNearSymbolList, shapeSymbolList)) {
                                if(shapeSymbolList != null) {
                                    for (String shapeSymbol : shapeSymbolList) {
                                        if(!oldNearSymbolList.contains(shapeSymbol)) {
                                            oldNearSymbolList.add(shapeSymbol);
                                        }
                                    }
                                }
                            }
                            else {
                                // Otherwise the current group is closed (sorted, copied into a new
                                // ShapeSymbolData) and this shape's symbols start the next one; a
                                // null near list starts an empty group.
                                if(oldNearSymbolList.size() != 0) {
                                    Collections.sort(oldNearSymbolList);
                                    ShapeSymbolData shapeSymbolData = new ShapeSymbolData();
                                    shapeSymbolData.symbolList = new ArrayList<>(oldNearSymbolList);
                                    Collections.copy(shapeSymbolData.symbolList, oldNearSymbolList);
                                    this.shapeSymbolList.add(shapeSymbolData);

                                    oldNearSymbolList.clear();
                                }
                                if(shapeSymbolList != null)
                                    oldNearSymbolList.addAll(shapeSymbolList);
                            }
                            // Records this shape's index so the next shape can test whether it
                            // follows immediately.
                            nearSymbolLastPos = i;

                            shapeStrokeList.add(strokeList.get(i));
                            nShapePos++;
                        } else {
                            strokeTextList.add(strokeList.get(i));
                        }

                    }
                    // Flushes the group still open after the last stroke, which the in-loop flush
                    // never reaches.
                    if(oldNearSymbolList.size() != 0) {
                        Collections.sort(oldNearSymbolList);
                        ShapeSymbolData shapeSymbolData = new ShapeSymbolData();
                        shapeSymbolData.symbolList = new ArrayList<>(oldNearSymbolList);
                        Collections.copy(shapeSymbolData.symbolList, oldNearSymbolList);
                        this.shapeSymbolList.add(shapeSymbolData);
                        oldNearSymbolList.clear();
                    }
                } else {
                    // 도형이 없으면 그대로 분석
                    strokeTextList = strokeList;
                }

                NLog.d("CalendarProManager Shape size=" + shapeIndexList.size());
                for (int index : shapeIndexList) {
                    NLog.d("CalendarProManager Shape index=" + index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // No groups means no usable shapes (or detection failed), so all text strokes go through
        // the per-symbol path.
        if(shapeSymbolList.size() == 0) {
            // 일반 일정
            normalStrokeCalendar(strokeTextList);
        }
        else {
            // 도형 있는 경우
            for (int i = 0; i < shapeSymbolList.size(); i++) {
                NLog.d("shapeSymbolList ========== " + i);
                ShapeSymbolData shapeSymboldata = shapeSymbolList.get(i);
                for (int j = 0; j < strokeTextList.size(); j++) {
                    Stroke stroke = strokeTextList.get(j);
                    List<SymbolMeta> strokeSymbols = ResourceStudioService.INSTANCE.findApplicableSymbols(sectionId, ownerId, noteId, pageNumber, stroke.get(0).x, stroke.get(0).y);
                    // Only the last symbol found under the stroke's first point is matched against
                    // the group. A stroke can join only the first group that matches, because it
                    // is removed right away.
                    if (strokeSymbols.size() > 0 && shapeSymboldata.symbolList.contains(strokeSymbols.get(strokeSymbols.size() - 1).param)) {
                        shapeSymboldata.textList.add(stroke);
                        // Stepping j back keeps the next stroke from being skipped after removal
                        // shifts the list left.
                        strokeTextList.remove(j);
                        j--;
                    }
                }
            }

            // 도형으로 분석
            for (int i = 0; i < shapeSymbolList.size(); i++) {
                NLog.d("shapeSymbolList === " + i +" stroke size:" + shapeSymbolList.get(i).textList.size());
                // Because symbolList is sorted, its first and last codes give the earliest and
                // latest slot of the merged range; groups that got no text strokes are skipped.
                if(shapeSymbolList.get(i).textList.size() > 0 && shapeSymbolList.get(i).symbolList.size() > 0)
                    analyzeCalendar(shapeSymbolList.get(i).symbolList.get(0), shapeSymbolList.get(i).symbolList.get(shapeSymbolList.get(i).symbolList.size()-1), shapeSymbolList.get(i).textList, sectionId, ownerId, noteId, pageNumber);
            }
            // 남은 strokeList 일반 분석
            if(strokeTextList.size() > 0) {
                normalStrokeCalendar(strokeTextList);
            }
        }

        // Clears the stroke list, which may be the same list as strokeTextList, only after all
        // analysis is done.
        strokeList.clear();
        if(this.listener != null)
            this.listener.onRecognizeComplete();
    }

    /**
     * Single-slot form: one symbol is used as both start and end of the event.
     */
    public void analyzeCalendar(String startSymbol, ArrayList<Stroke> results, int sectionId, int ownerId, int noteId, int page) {
        analyzeCalendar(startSymbol, startSymbol, results, sectionId, ownerId, noteId, page);
    }

    /**
     * Recognition is synchronous; an exception leaves hwrResult null and nothing is added. Empty
     * recognized text is also dropped.
     */
    private void analyzeCalendar(String startSymbol, String lastSymbol, ArrayList<Stroke> results, int sectionId, int ownerId, int noteId, int pageId) {
        HwrResult hwrResult = null;
        try {
            hwrResult = HwrCtrl.getInstance().analyzeCalendarSync(mContext, results, sectionId, ownerId, noteId, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hwrResult != null) {
            String calendarText = hwrResult.getResultPlainText();
            if (hwrResult.resultEngPlainText != null && hwrResult.resultEngPlainText.length() > 0) {
                String engText = hwrResult.resultEngPlainText;
            }

            NLog.d("CalendarProManager analyzeCalendar start symbol="+ startSymbol + " end symbol=" + lastSymbol + "calendarText=" + calendarText);
            if (calendarText.length() > 0) {
                // Google takes precedence when both preferences are on; with neither on, the
                // recognized text is discarded.
                if (PrefHelper.getInstance(mContext).getUseGoogleCalendar()) {
                    // substring(3) removes the three-character prefix, so "ws_2019050308" is
                    // passed as "2019050308".
                    QuickAddControl.getInstance(mContext).calenderQuickAdd(calendarText, startSymbol.substring(3, startSymbol.length()), lastSymbol.substring(3, lastSymbol.length()));
                } else if (PrefHelper.getInstance(mContext).getUseOutlookCalendar()) {
                    OutlookCalendarCtrl.getInstance(mContext).outlookCalenderAdd(calendarText, startSymbol.substring(3, startSymbol.length()), lastSymbol.substring(3, lastSymbol.length()));
                }
            }
        }
    }

    /**
     * Groups strokes by the param of the first "None"-action symbol under each stroke's first
     * point, then sends each group as one single-slot event. Strokes with no such symbol are
     * ignored.
     */
    public void normalStrokeCalendar(ArrayList<Stroke> strokeList) {
        HashMap<String, ArrayList<Stroke>> timeUrlList = new HashMap<>();
        for (kr.dravevel.sdk.ink.structure.Stroke stroke : strokeList) {
            // The lookup uses the stroke's own section, owner, note and page, but analyzeCalendar
            // below gets this runnable's fields.
            List<SymbolMeta> applySymbolList = ResourceStudioService.INSTANCE.findApplicableSymbols(stroke.sectionId, stroke.ownerId, stroke.noteId, stroke.pageId, stroke.get(0).x, stroke.get(0).y);
            if (applySymbolList.size() == 0)
                continue;

            SymbolMeta symbol = null;
            // Both branches pick the same symbol; the loop form exists because streams need API
            // level N.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for(SymbolMeta symbolMeta : applySymbolList) {
                    if(symbolMeta.action.equals("None")){
                        symbol = symbolMeta;
                        break;
                    }
                }
            }
            else {
                symbol = applySymbolList.stream().filter(s -> s.action.equals("None")).findFirst().orElse(null);
            }
            if (symbol == null)
                continue;

            if (timeUrlList.containsKey(symbol.param)) {
                timeUrlList.get(symbol.param).add(stroke);
            } else {
                ArrayList<Stroke> strokes = new ArrayList<Stroke>();
                strokes.add(stroke);
                timeUrlList.put(symbol.param, strokes);
            }
        }

        // HashMap gives no iteration order, so the order in which events are added is not fixed.
        for (String key: timeUrlList.keySet()) {
            ArrayList<Stroke> strokes = timeUrlList.get(key);
            analyzeCalendar(key, strokes, sectionId, ownerId, noteId, pageNumber);
        }
    }

    // 가까울때 true, 아닐때 false
    private boolean compareNearSymbolList(ArrayList<String> start, ArrayList<String> end) {
        // True when the new shape's symbol codes continue the current group. An empty group
        // accepts anything, while a new shape with no codes never joins.
        if(start.size() == 0) {
            return true;
        }
        if(end == null || end.size() == 0) {
            return false;
        }
        boolean isMonthly = false;
        boolean isOnlyhasDay = false;
        ArrayList<Calendar> startTimes = new ArrayList<>();
        for(int i=0; i<start.size(); i++) {
            // Codes are read as prefix (0-3), year (3-7), month (7-9), day (9-11) and, only in
            // 13-character codes, hour (11-13). A parse failure leaves the remaining parts at 0.
            String startCode = start.get(i).substring(0, 3);
            int startYear = 0;
            int startMonth = 0;
            int startDay = 0;
            int startHour = 0;
            try {
                startYear = Integer.parseInt(start.get(i).substring(3,7));
                startMonth = Integer.parseInt(start.get(i).substring(7,9));
                startDay = Integer.parseInt(start.get(i).substring(9,11));
                if(start.get(i).length() == 13) {
                    startHour = Integer.parseInt(start.get(i).substring(11, 13));
                }
                else {
                    startHour = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Calendar startCal = Calendar.getInstance();
            startCal.set(startYear, startMonth-1, startDay, startHour, 0);
            startTimes.add(startCal);

            // 시작 코드에 따라
            if(i == 0) {
                if (startCode.equals("ms_")) {
                    isMonthly = true;
                }
                if (startHour == 0) {
                    isOnlyhasDay = true;
                }
            }
        }
        ArrayList<Calendar> lastTimes = new ArrayList<>();

        // Any end code of the other prefix type rejects the match. An end code with an hour
        // against a day-only start rejects it, while a day-only end code against an hourly start
        // is just skipped.
        for(String lastSymbol : end) {
            boolean lastIsMonthly = lastSymbol.startsWith("ms_");

            // 마지막 코드에 따라
            if(isMonthly != lastIsMonthly) {
                NLog.d("isMonthly=" + isMonthly+",targetIsMonthly=" + lastIsMonthly+ ": diff!! return false");
                return false;
            }

            int lastYear = 0;
            int lastMonth = 0;
            int lastDay = 0;
            int lastHour = 0;
            boolean useOnlyDay = false;
            try {
                lastYear = Integer.parseInt(lastSymbol.substring(3, 7));
                lastMonth = Integer.parseInt(lastSymbol.substring(7,9));
                lastDay = Integer.parseInt(lastSymbol.substring(9,11));
                if(lastSymbol.length() == 13) {
                    lastHour = Integer.parseInt(lastSymbol.substring(11, 13));
                    useOnlyDay = false;
                }
                else {
                    lastHour = 0;
                    useOnlyDay = true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Calendar lastCal = Calendar.getInstance();
            lastCal.set(lastYear, lastMonth-1, lastDay, lastHour, 0);
            if(isOnlyhasDay && !useOnlyDay) {
                return false;
            }
            else if(!isOnlyhasDay && useOnlyDay) {
                continue;
            }
            //isOnlyhasDay == useOnlyDay
            lastTimes.add(lastCal);
        }

        // If every end code was skipped, there is nothing to compare.
        if(lastTimes.size() == 0) {
            return false;
        }

        // After sorting, the first and last entries give the range's earliest and latest slot. Min
        // hour comes from the earliest slot and max hour from the latest, not from separate
        // minimum searches.
        Collections.sort(startTimes);
        Collections.sort(lastTimes);

        int startMinYear = startTimes.get(0).get(Calendar.YEAR);
        int startMaxYear = startTimes.get(startTimes.size()-1).get(Calendar.YEAR);
        int startMinDay = startTimes.get(0).get(Calendar.DAY_OF_YEAR);
        int startMaxDay = startTimes.get(startTimes.size()-1).get(Calendar.DAY_OF_YEAR);
        int startMinHour = startTimes.get(0).get(Calendar.HOUR_OF_DAY);
        int startMaxHour = startTimes.get(startTimes.size()-1).get(Calendar.HOUR_OF_DAY);


        for(int i=0; i<lastTimes.size(); i++) {
            int year = lastTimes.get(i).get(Calendar.YEAR);
            int day  = lastTimes.get(i).get(Calendar.DAY_OF_YEAR);

            int hour = lastTimes.get(i).get(Calendar.HOUR_OF_DAY);
            if(isMonthly) {
                // Within one year a day inside the range or one day beyond either end matches;
                // e.g. range days 120-122 accepts day 119 or 123. Across years only the fixed
                // 2018/2019/2020 year-end pairs using day 365 are accepted.
                if (startMinYear == year && startMaxYear == year) {
                    // 그 년도 안에서
                    if ((startMinDay <= day && startMaxDay >= day))
                        return true;
                    else if (day == startMinDay - 1 || day == startMaxDay + 1)
                        return true;
                }
                // 같은 년도 아닌데 시작 년도가 19안에 있으면서 마지막 년도가 20안에 있음
                else {
                    // 19년 시작하는쪽 맨처음
                    if (startMinYear == 2019 && startMinDay == 1 && year == 2018 && day == 365) { //스타트 년도 2019, 마지막 년도 2018 ==> 12.31 시작하면 true
                        return true;
                    } else if (year == 2019 && day == 1 && startMaxYear == 2018 && startMaxDay == 365) {
                        return true;
                    } else if (year == 2019 && day == 365 && startMinYear == 2020 && startMinDay == 1) {
                        return true;
                    } else if (startMaxYear == 2019 && startMaxDay == 365 && year == 2020 && day == 1) {
                        return true;
                    }

                }
            }

            else {
                // Hourly mode, same year: on the range's first day the hour just before the
                // earliest slot matches, and on the last day the hour just after the latest. A
                // slot at LAST_TIME the day before an earliest slot at START_TIME matches too, as
                // does the reverse; e.g. 20h on day 121 joins a range starting 7h on day 122.
                if(startMinYear == year && startMaxYear == year) {
                    // 그 년도 안에서
                    // 시작 시간의 +-1시간
                    if ((startMinDay == day && hour == startMinHour -1) || (startMaxDay == day && hour == startMaxHour+1))
                        return true;
                        // 시작시간 시작 날짜의 전 시간부터 하는것 이면
                    else if (day == startMinDay - 1 && hour == LAST_TIME && startMinHour == START_TIME)
                        return true;
                        // 마지막 시간 시작 날짜의 다음 시간부터 하는것 이면
                    else if (day == startMaxDay + 1 && hour == START_TIME && startMaxHour  == LAST_TIME)
                        return true;
                }
                else {
                    // 12/31 일 8-20시 까지 일정 만들고 1/1 7~8시까지 확장 ex.겹쳐서 수정할 경우
                    if(startMaxDay == startTimes.get(startTimes.size()-1).getActualMaximum(Calendar.DAY_OF_YEAR) && (day == 1 && hour == START_TIME && startMaxHour == LAST_TIME && startMaxYear < year && year-startMaxYear == 1)) {
                        // Year rollover forward: the range ends at LAST_TIME on the year's last
                        // actual day, and the candidate is START_TIME on day 1 of the next year.
                        NLog.d("return true sourceMaxDay=" + startMaxDay + ",targetDay=" + day + ",sourceMaxHour=" + startMaxHour + ",targetHour=" + hour+ ",sourceMaxYear=" + startMaxYear + ",targetYear=" + year);
                        return true;
                    }
                    // 앞에서
                    else if(startMinDay == 1 && day == lastTimes.get(i).getActualMaximum(Calendar.DAY_OF_YEAR) && hour == LAST_TIME && startMinHour  == START_TIME && startMinYear > year && startMinYear-year == 1) {
                        NLog.d("return true sourceMinDay=" + startMinDay + ",targetDay=" + day + ",sourceMinHour=" + startMinHour + ",targetHour=" + hour+ ",sourceMinYear=" + startMinYear + ",targetYear=" + year);
                    return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Collects the stroke's "ms_"/"ws_" symbol codes sorted, and returns null if neighbouring
     * codes differ by more than one. E.g. ws_2019050308 and ws_2019050309 (gap 1) are both kept,
     * but ws_2019050320 with ws_2019050407 returns null.
     */
    private ArrayList<String> findNearSymbolList(kr.dravevel.sdk.ink.structure.Stroke stroke) {
        ArrayList<String> nearSymbolList = new ArrayList<>();
        List<SymbolMeta> applySymbolList = ResourceStudioService.INSTANCE.findApplicableSymbols(stroke);
        ArrayList<String> findSettedSymbolList = new ArrayList<>();
        for(SymbolMeta symbolMeta : applySymbolList) {
            if(symbolMeta.param.startsWith("ms_") || symbolMeta.param.startsWith("ws_")) {
              findSettedSymbolList.add(symbolMeta.param);
            }
        }
        Collections.sort(findSettedSymbolList);
        long llastNum = -1;
        for(String symbolMeta : findSettedSymbolList) {
            long lnum = 0;
            try {
                // The numeric part after the prefix is compared as a long, so consecutive hours in
                // one code format differ by exactly 1.
                lnum = Long.parseLong(symbolMeta.substring(3));
            } catch (NumberFormatException e) {
                // non-numeric code is treated as 0
            }
            if(llastNum == -1) {
                // -1 이면 처음
                nearSymbolList.add(symbolMeta);
            }
            else {
                NLog.d("findNearSymbolList num=" + lnum+",prev=" + llastNum);

                // 이전 수에서 1 차이 아니면 바로 종료
                long gap = lnum - llastNum;
                // Sorting guarantees a non-negative gap; a gap of 0 is a repeated code and is
                // allowed.
                if(Math.abs(gap) != 1 && Math.abs(gap) != 0) {
                    return null;
                }
                // Repeated codes are kept only once.
                if(!nearSymbolList.contains(symbolMeta))
                    nearSymbolList.add(symbolMeta);
            }
            llastNum = lnum;
        }
        return nearSymbolList;
    }
}
