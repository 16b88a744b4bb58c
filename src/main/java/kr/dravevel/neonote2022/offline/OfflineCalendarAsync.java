/*
 * Splits offline pen strokes into calendar-entry groups in the background and hands each group to
 * a calendar manager chosen by the map key. Each key's strokes are copied into a working list,
 * sorted by start time, then walked once. Each stroke is tested against the symbols returned by
 * ResourceStudioService at its first (and for one type, last) point, and a gap of more than 8000
 * ms between strokes also closes a group. The member lists are shared scratch state: they are
 * cleared at the start of each key. Keys matching none of the four type constants are skipped.
 */
package kr.dravevel.neonote2022.offline;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.service.CalendarNCPlanner2019Manager;
import kr.dravevel.neonote2022.service.CalendarOriginalManager;
import kr.dravevel.neonote2022.service.CalendarProManager;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

public class OfflineCalendarAsync  extends AsyncTask<Void,Void,Void>{

    /**
     * Map keys that select a grouping branch in doInBackground; moleskine_pro and nc_planner_2019
     * share one branch and differ only in the manager used.
     */
    public static final String CALENDAR_TYPE_MOLESKINE_BASIC = "moleskine";
    public static final String CALENDAR_TYPE_MOLESKINE_PRO = "moleskine_pro";
    public static final String CALENDAR_TYPE_NCPLANNER_2019 = "nc_planner_2019";

    public static final String CALENDAR_TYPE_NPLANNER_2018 = "n_planner_2018";

    /**
     * Working copy of the current key's strokes, sorted, so the caller's lists are never
     * reordered.
     */
    private ArrayList<Stroke> mOriginalArrayList = new ArrayList<>();
    /**
     * Finished groups; in the basic and 2018 branches each index pairs with the label at the same
     * index in mCalendarStringArrayList.
     */
    private ArrayList<ArrayList<Stroke>> mCalendarArrayList = new ArrayList<>();
    private ArrayList<String> mCalendarStringArrayList = new ArrayList<>();
    /**
     * Group currently being built; stored with clone() so the clear() that follows does not empty
     * the stored group.
     */
    private ArrayList<Stroke> mStrokeArrayList = new ArrayList<>();
    private HashMap<String, ArrayList<Stroke>> mOriginalHash = new HashMap<>();

    private Context mContext;

    /**
     * Orders strokes by timeStampStart, earliest first; the gap and symbol-change logic assumes
     * strokes arrive in this order.
     */
    class Ascending implements Comparator<Stroke> {
        @Override
        public int compare(Stroke s1, Stroke s2) {
            Long long1    = Long.valueOf(s1.timeStampStart);
            Long long2    = Long.valueOf(s2.timeStampStart);

            return long1.compareTo(long2);

        }
    }

    /**
     * putAll copies the map's entries but not the stroke lists they point to.
     */
    public OfflineCalendarAsync(HashMap<String, ArrayList<Stroke>> hash, Context context) {
        mOriginalHash.putAll(hash);
        mContext=context;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        Set<String> keys =mOriginalHash.keySet();
        Comparator<Stroke> comparator = new OfflineCalendarAsync.Ascending();

        // Every stroke must have at least one point, since each branch reads s.get(0).
        for(String key:keys){


            mOriginalArrayList.clear();
            mStrokeArrayList.clear();
            mCalendarStringArrayList.clear();
            mCalendarArrayList.clear();

            mOriginalArrayList.addAll(mOriginalHash.get(key));
            Collections.sort(mOriginalArrayList, comparator);

            // Basic branch: a stroke belongs to a group when its first-point symbol param starts
            // with ms_ or ws_. A group closes on a param change, on a stroke with no such symbol,
            // or on a gap over 8000 ms, and is labelled with the param it was drawn on. Example: A
            // and B on ms_x (0 to 500 and 1000 to 1500 ms), C on ms_y at 2000 ms; at C the param
            // changes, [A,B] is stored as ms_x, and [C] is stored as ms_y after the loop.
            if (key.equals(CALENDAR_TYPE_MOLESKINE_BASIC)){

                String symbolPara="";
                long BeforeTimeStamp=0;
                String symbolPara_before="";
                for (int i=0;i<mOriginalArrayList.size();i++){

                    Stroke s = mOriginalArrayList.get(i);

                    List<SymbolMeta> symbolToPrecess = ResourceStudioService.INSTANCE.findApplicableSymbols(
                            s.sectionId,
                            s.ownerId,
                            s.noteId,
                            s.pageId,
                            s.get(0).getX(),
                            s.get(0).getY());


                    boolean ms_paper_present=false;
                    boolean ms_paper_changed=false;

                    if (symbolToPrecess.size() > 0) {

                        SymbolMeta symbol = symbolToPrecess.get(0);

                        // Only the first returned symbol is considered; other params leave the
                        // stroke counted as not on the paper.
                        boolean canBeQueued = symbol.param.startsWith("ms_") || symbol.param.startsWith("ws_");

                        if (canBeQueued) {

                            ms_paper_present=true;

                            if (!symbolPara.equals(symbol.param)){
                                symbolPara_before=symbolPara;
                                symbolPara=symbol.param;

                                ms_paper_changed=true;
                            }
                        }
                    }

                    //timeover
                    if (BeforeTimeStamp!=0 && (Math.abs(BeforeTimeStamp- s.timeStampStart)>8*1000) && mStrokeArrayList.size()>0){
                        mCalendarArrayList.add((ArrayList<Stroke>) mStrokeArrayList.clone());
                        if (ms_paper_changed){
                            mCalendarStringArrayList.add(symbolPara_before);
                        }else{
                            mCalendarStringArrayList.add(symbolPara);
                        }
                        mStrokeArrayList.clear();
                    }

                    if (ms_paper_present){

                        if (ms_paper_changed && mStrokeArrayList.size()>0){
                            mCalendarArrayList.add((ArrayList<Stroke>) mStrokeArrayList.clone());
                            mCalendarStringArrayList.add(symbolPara_before);
                            mStrokeArrayList.clear();
                        }
                        mStrokeArrayList.add(s);
                    }else{
                        // A stroke off the paper is dropped and ends the open group.
                        if (mStrokeArrayList.size()>0) {
                            mCalendarArrayList.add((ArrayList<Stroke>) mStrokeArrayList.clone());
                            if (ms_paper_changed){
                                mCalendarStringArrayList.add(symbolPara_before);
                            }else{
                                mCalendarStringArrayList.add(symbolPara);
                            }
                            mStrokeArrayList.clear();
                        }
                    }
                    // Updated for every stroke, including dropped ones, so a dropped stroke also
                    // resets the gap timer.
                    BeforeTimeStamp=s.timeStampEnd;
                }
                // The group still open at the end keeps the latest param.
                if (mStrokeArrayList.size()>0) {
                    mCalendarArrayList.add((ArrayList<Stroke>) mStrokeArrayList.clone());
                    mCalendarStringArrayList.add(symbolPara);
                    mStrokeArrayList.clear();
                }


                for(int k=0;k<mCalendarArrayList.size();k++){
                    ArrayList<Stroke> array= mCalendarArrayList.get(k);
                    String symbolPress= mCalendarStringArrayList.get(k);
                    NLog.d("OfflineCalendarAsync CALENDAR_TYPE_MOLESKINE_BASIC symbolPara="+symbolPress);
                    CalendarOriginalManager calendarOriginalManager = new CalendarOriginalManager(mContext);
                    calendarOriginalManager.inputStrokes(array,symbolPress);

                }


            }else if (key.equals(CALENDAR_TYPE_NPLANNER_2018)){

                String symbolPara="";
                long BeforeTimeStamp=0;


                for (int i=0;i<mOriginalArrayList.size();i++){

                    Stroke s = mOriginalArrayList.get(i);

                    List<SymbolMeta> symbolToPrecess_start = ResourceStudioService.INSTANCE.findApplicableSymbols(
                            s.sectionId,
                            s.ownerId,
                            s.noteId,
                            s.pageId,
                            s.get(0).getX(),
                            s.get(0).getY());
                    // The same lookup at the stroke's last point; the stroke is used only when
                    // both lookups return symbols.
                    List<SymbolMeta> symbolToPrecess_end = ResourceStudioService.INSTANCE.findApplicableSymbols(
                            s.sectionId,
                            s.ownerId,
                            s.noteId,
                            s.pageId,
                            s.get(s.size()-1).getX(),
                            s.get(s.size()-1).getY());

                    boolean ms_paper_changed=false;
                    boolean chk_check=false;

                    if (symbolToPrecess_start.size() > 0 && symbolToPrecess_end.size() > 0 ) {

                        SymbolMeta symbol_start = symbolToPrecess_start.get(0);
                        // symbol_end is the last entry of the start-point list, while the
                        // end-point list supplies the other two.
                        SymbolMeta symbol_end = symbolToPrecess_start.get(symbolToPrecess_start.size()-1);

                        SymbolMeta symbol_end_start = symbolToPrecess_end.get(0);
                        SymbolMeta symbol_end_end = symbolToPrecess_end.get(symbolToPrecess_end.size()-1);

                        // only strokes that start and end on the same symbols are handled
                        if (symbol_start.param.equals(symbol_end_start.param) && symbol_end.param.equals(symbol_end_end.param)) {
                            String newSymbolPara=symbolPara;
                            if (symbol_end.param.startsWith("chk_")){
                                // replace removes every occurrence of chk_, not only the prefix.
                                String tmpStr=symbol_end.param.replace("chk_","");
                                if (tmpStr.equals(symbolPara)){
                                    ms_paper_changed=true;
                                    chk_check=true;
                                    newSymbolPara=symbol_end.param;
                                }
                            }else {
                                if (symbol_start.param.startsWith("ms_") || symbol_start.param.startsWith("ws_")) {
                                    if (!symbol_start.param.equals(symbolPara)){
                                        ms_paper_changed=true;
                                        newSymbolPara=symbol_start.param;
                                    }
                                }
                            }

                            // A gap over 8000 ms discards the open group and the current stroke,
                            // and resets the timer so the next stroke cannot trigger this again.
                            // Because this test comes first, a chk_ stroke after a long gap
                            // discards rather than stores.
                            if ((BeforeTimeStamp>0) && (Math.abs(BeforeTimeStamp- s.timeStampStart)>8000)){
                                NLog.d("OfflineCalendarAsync CALENDAR_TYPE_NPLANNER_2018 timeover lastTimeStampEnd="+BeforeTimeStamp+",s.timeStampStart="+s.timeStampStart);
                                mStrokeArrayList.clear();
                                BeforeTimeStamp=0;
                            }else if (ms_paper_changed) {
                                if (chk_check){
                                    if (mStrokeArrayList.size()>0) {
                                        mCalendarArrayList.add((ArrayList<Stroke>) mStrokeArrayList.clone());
                                        mCalendarStringArrayList.add(symbolPara);
                                        mStrokeArrayList.clear();
                                    }

                                }else {
                                    // Moving to a different ms_ or ws_ symbol discards any
                                    // unconfirmed strokes.
                                    mStrokeArrayList.clear();
                                }
                            }else{

                                // Any other stroke whose two lookups match is appended, including
                                // ones whose param is not ms_, ws_ or chk_.
                                BeforeTimeStamp=s.timeStampEnd;
                                mStrokeArrayList.add(s);

                            }
                            // Applied even after a timeover, so symbol tracking continues across
                            // the discarded stroke.
                            symbolPara=newSymbolPara;
                        }
                    }
                }


                for(int k=0;k<mCalendarArrayList.size();k++){
                    ArrayList<Stroke> array= mCalendarArrayList.get(k);
                    String symbolPress= mCalendarStringArrayList.get(k);
                    NLog.d("OfflineCalendarAsync CALENDAR_TYPE_NPLANNER_2018 symbolPara="+symbolPress);
                    CalendarOriginalManager calendarOriginalManager = new CalendarOriginalManager(mContext);
                    calendarOriginalManager.inputStrokes(array,symbolPress);

                }

            }else if (key.equals(CALENDAR_TYPE_MOLESKINE_PRO)||key.equals(CALENDAR_TYPE_NCPLANNER_2019)){

                // Pro and 2019 branch: only strokes whose first-point symbol starts with ms_ or
                // ws_ are kept, and other strokes are ignored without closing the group or
                // touching the timer. Groups close only on a gap over 8000 ms from the last kept
                // stroke's end, plus once at the end. No labels are collected here.
                long BeforeTimeStamp=0;

                for (int i=0;i<mOriginalArrayList.size();i++){

                    Stroke s = mOriginalArrayList.get(i);

                    List<SymbolMeta> symbolToPrecess = ResourceStudioService.INSTANCE.findApplicableSymbols(
                            s.sectionId,
                            s.ownerId,
                            s.noteId,
                            s.pageId,
                            s.get(0).getX(),
                            s.get(0).getY());
                    boolean ms_paper_present=false;

                    if (symbolToPrecess.size() > 0) {
                        SymbolMeta symbol=symbolToPrecess.get(0);
                        if (symbol.param.startsWith("ms_")||symbol.param.startsWith("ws_")){
                            ms_paper_present=true;
                        }
                    }

                    if ((BeforeTimeStamp!=0) && (Math.abs(BeforeTimeStamp- s.timeStampStart)>8000)){
                        if (mStrokeArrayList.size()>0){
                            mCalendarArrayList.add((ArrayList<Stroke>) mStrokeArrayList.clone());
                            mStrokeArrayList.clear();
                        }
                    }

                    if (ms_paper_present){
                        BeforeTimeStamp=s.timeStampEnd;
                        mStrokeArrayList.add(s);
                    }
                }

                if (mStrokeArrayList.size()>0){
                    mCalendarArrayList.add((ArrayList<Stroke>) mStrokeArrayList.clone());
                    mStrokeArrayList.clear();
                }

                for(int k=0;k<mCalendarArrayList.size();k++){
                    ArrayList<Stroke> array= mCalendarArrayList.get(k);
                    // A new manager is created for each group; inputStrokes takes no symbol label
                    // in this branch.
                    if (key.equals(CALENDAR_TYPE_MOLESKINE_PRO)) {
                        CalendarProManager calendarManager = new CalendarProManager(mContext);
                        calendarManager.inputStrokes(array);
                    }else if (key.equals(CALENDAR_TYPE_NCPLANNER_2019)) {
                        CalendarNCPlanner2019Manager calendarManager = new CalendarNCPlanner2019Manager(mContext);
                        calendarManager.inputStrokes(array);
                    }

                }




            }

        }


        // The task produces no result; the managers consume the groups directly.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }




}
