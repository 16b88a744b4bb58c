/*
 * Downloads a pen's offline notes one at a time and stores the strokes in the local repositories.
 * A request thread takes the head of a request queue, makes it the current note and asks the pen
 * controller for its data. The callbacks onCreateFile, onChangeDownloadStatus and onFinishDownload
 * then queue received files, broadcast progress and move on to the next note. A second thread
 * parses each queued file, resolves the active notebook, and writes pages, strokes and dots
 * through insertStroke. Strokes from planner-type notes are also buffered per planner kind and
 * handed to a calendar export task when a download finishes. processDataProtocol2 stores stroke
 * arrays directly and shares the notebook and page cache under the object lock.
 */
package kr.dravevel.neonote2022.offline;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.hwr.BackgroundHwrCtrl;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.repository.ChangeLogRepository;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.repository.TransferOfflineRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.TransferOffline;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.service.SymbolChecker;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.DotType;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.pen.bluetooth.lib.ProtocolNotSupportedException;
import kr.dravevel.sdk.pen.offline.OfflineFile;
import kr.dravevel.sdk.pen.offline.OfflineFileParser;
import kr.dravevel.sdk.util.NLog;

public class OfflineCtrl {
    /** 기본적으로 노트북 진행율 알림 간격 */
    public static final int NOTICE_MIN_GAP = 1;

    static final int DOT_CAPACITY = 500;

    /**
     * Files ending in .pen or .zip in the offline folder are re-queued by addIncompleteFile at
     * launch; a file that fails to parse gets .err appended, so later launches no longer pick it
     * up.
     */
    public static final String EXT_PEN = ".pen";
    public static final String EXT_ZIP = ".zip";
    public static final String EXT_ERR = ".err";

    private Context context;
    private PensRepository pensRepository;
    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;

    private ChangeLogRepository changeLogRepository;

    private TransferOfflineRepository transferOfflineRepository;

    /**
     * The pen this controller serves: it is used for download requests, as a broadcast extra, and
     * on every stored dot so that insertStrokeDotsArray can look up the pen's thickness.
     */
    private String macAddress;

    private OfflineProcessThread mOfflineProcessThread;
    private OfflineRequestThread mOfflineRequestThread;

    // -----------------------------------------------------------------
    private Queue<OfflineNote> mRequestQueue = null;
    /**
     * The request queue holds notes waiting for download, with its head being the note in
     * progress; the process queue holds received files for OfflineProcessThread. Each queue is
     * also the monitor its consumer thread waits on.
     */
    private Queue<OfflineNote.OfflineDataFile> mProcessQueue = null;
    /**
     * Created lazily by start, with one entry per requested note; notifyProgress fills fileSize,
     * processData fills stroke and page data, and onFinishDownload logs a summary and empties it.
     */
    private ArrayList<OfflineNoteForAnalytics> mOfflineNoteForAnalyticsList = null;

    /**
     * Head of the request queue while its download runs, set by the request thread under noteLock;
     * null means no download is current, and callbacks then skip their per-note work.
     */
    private OfflineNote currentNote = null;
    private Object noteLock = new Object();
    /**
     * True only while OfflineProcessThread is draining the process queue; it is set to false
     * inside the queue monitor just before the thread waits.
     */
    private boolean isWorking = false;
    private boolean isDownloadFinish = true;
    private volatile boolean isDestroyed = false;
    /**
     * Records that the request thread was signalled, so a notify that arrives before the thread
     * reaches wait() is not lost; read and written only under the request queue monitor.
     */
    private boolean requestSignaled = false;

    //몰스킨플래너노트데이터에 그을 때마다 더함
    private ArrayList<Stroke> mOfflineMoleskinePlannerStroke = new ArrayList<>();
    //몰스킨플래너프로노트데이터에 그을 때마다 더함
    private ArrayList<Stroke> mOfflineMoleskinePlannerProStroke = new ArrayList<>();
    //NS엔플래너노트데이터에 그을 때마다 더함
    private ArrayList<Stroke> mNPlanner2018Stroke = new ArrayList<>();
    //NCPlannre2019데이터에 그을 때마다 더함
    private ArrayList<Stroke> mOfflineNCPlanner2019Stroke = new ArrayList<>();

    private int prevNoteId = -1;
    /**
     * Last progress percentage computed; notifyProgress broadcasts only when a new value differs
     * from it.
     */
    int stProgress = -1;
    /**
     * Cache of the last page looked up by insertStroke: consecutive strokes on the same notebook
     * and page number reuse cPageDbId without querying the page repository.
     */
    long cPageNumber = -1;
    long cNotebookId = -1;
    long cPageDbId = -1;

    private ArrayList<ArrayList<Dot>> dumpDot = new ArrayList<ArrayList<Dot>>();

    public SparseArray<TreeMap<Long, Long>> targets;

    /**
     * Rows resolved most recently; insertStroke reads their dates to compute the new edit and
     * modified times.
     */
    Pages currentPage;
    NoteBooks currentNotebook;

    /**
     * Builds the repositories and queues but starts no threads; launch must run before destroy,
     * which interrupts the thread fields that launch creates.
     */
    public OfflineCtrl(Context context, String macAddress) {
        super();

        this.context = context;
        this.pensRepository = new PensRepository(context);
        this.noteBooksRepository = new NoteBooksRepository(context);
        this.pageRepository = new PageRepository(context);
        this.strokeRepository = new StrokeRepository(context);

        this.changeLogRepository = new ChangeLogRepository(context);

        this.transferOfflineRepository = new TransferOfflineRepository(context);

        this.macAddress = macAddress;

        targets = new SparseArray<TreeMap<Long, Long>>();
        mRequestQueue = new ConcurrentLinkedQueue<>();
        mProcessQueue = new ConcurrentLinkedQueue<>();
        NLog.d("[OfflineTask] OfflineCtrl startup.");
    }

    public void launch() {
        //초기화
        mOfflineProcessThread = new OfflineProcessThread();
        // Daemon threads do not keep the process alive on their own.
        mOfflineProcessThread.setDaemon(true);
        // One step below normal priority, so parsing and database writes give way to other
        // threads.
        mOfflineProcessThread.setPriority(Thread.NORM_PRIORITY - 1);
        mOfflineProcessThread.start();

        //펜에 데이터 호출
        mOfflineRequestThread = new OfflineRequestThread(macAddress);
        mOfflineRequestThread.setDaemon(true);
        mOfflineRequestThread.start();

        // Queues files left in the offline folder by an earlier run; the process thread checks the
        // queue before it waits, so files queued after it started are still handled.
        addIncompleteFile();
    }

    /**
     * A note stays at the queue head until onFinishDownload polls it, so a download in progress
     * counts as work here.
     */
    public boolean isWorking() {
        return isWorking || mRequestQueue.size() > 0;
    }

    public OfflineNote getCurrentNote() {
        return currentNote;
    }

    /**
     * Returns a copy that includes the note being downloaded, or null rather than an empty list
     * when nothing is queued.
     */
    public ArrayList<OfflineNote> getWorkingList() {
        if (mRequestQueue.size() > 0) {
            ArrayList<OfflineNote> temp = new ArrayList<OfflineNote>();

            for (OfflineNote note : mRequestQueue) {
                temp.add(note);
            }

            return temp;
        } else {
            return null;
        }
    }

    /**
     * Both run loops end once the controller is destroyed; the interrupt ends any current wait.
     */
    public void destroy(){
        // Volatile so both loops see the change; the interrupts end any wait() already in
        // progress.
        isDestroyed = true;
        mOfflineRequestThread.interrupt();
        mOfflineProcessThread.interrupt();
    }

    // delegation methods --------------------------------------------------------------
    public void start() {
        start(null);
    }

    /**
     * Appends notes and wakes the request thread only when the queue was empty before; otherwise
     * that thread is busy with the head, and onFinishDownload wakes it. Example: with A
     * downloading, start([B]) only enqueues B, and B is requested after A finishes and is polled.
     */
    public void start(ArrayList<OfflineNote> note_list) {
        // Captured before any note is added, since the signal decision depends on the earlier
        // state.
        boolean noQueue = mRequestQueue.size() <= 0;

        if(note_list == null){
            note_list = new ArrayList<>();
        }

        for(OfflineNote note : note_list){
            NLog.i("[OfflineTask] add mRequestQueue sectionId : " + note.section_id + ", ownerId : " + note.owner_id + ", noteId : " + note.note_id);

            if(mOfflineNoteForAnalyticsList == null){
                mOfflineNoteForAnalyticsList = new ArrayList<>();
            }
            mOfflineNoteForAnalyticsList.add(new OfflineNoteForAnalytics(note.section_id, note.owner_id, note.note_id));

            mRequestQueue.add(note);
        }

        if (noQueue) {
            // The flag is set under the same monitor the request thread uses to decide whether to
            // wait, so the wakeup holds even if that thread has not yet reached wait().
            synchronized (mRequestQueue) {
                requestSignaled = true;
                mRequestQueue.notifyAll();
            }
        }
    }

    /**
     * Drops queued notes and the current note; transfers already running on the pen and files
     * already in the process queue are not affected.
     */
    public void reset() {
        mRequestQueue.clear();

        synchronized(noteLock) {
            currentNote = null;
        }

        prevNoteId = -1;
    }

    public void onDownloadStart() {
        isDownloadFinish = false;
    }

    /**
     * Ends one note's download: it exports buffered planner strokes, logs analytics, may ask the
     * pen to remove the note's data, clears the current note, polls it from the queue and wakes
     * the request thread for the next note.
     */
    public void onFinishDownload(String address) {
        NLog.i("[OfflineTask] download finished");

        isDownloadFinish = true;

        if(mOfflineMoleskinePlannerStroke.size() > 0 || mNPlanner2018Stroke.size() > 0 ||
                mOfflineMoleskinePlannerProStroke.size() > 0 || mOfflineNCPlanner2019Stroke.size() > 0) {

            HashMap<String, ArrayList<Stroke>> stroke = null;

            // With the calendar policy off, every planner buffer is emptied. With the policy on, a
            // buffer is handed off and cleared only when either calendar preference is enabled.
            if (PolicyChecker.getInstance(context).getPolicy().getCalendar()) {
                stroke = new HashMap<>();

                if (mOfflineMoleskinePlannerStroke.size() > 0 &&
                        (PrefHelper.getInstance(context).getUseGoogleCalendar() || PrefHelper.getInstance(context).getUseOutlookCalendar())) {
                    // A clone is handed over so that clearing the field does not empty the list
                    // given to the export task.
                    stroke.put("moleskine", (ArrayList<Stroke>) mOfflineMoleskinePlannerStroke.clone());
                    mOfflineMoleskinePlannerStroke.clear();
                }

                if (mNPlanner2018Stroke.size() > 0 &&
                        (PrefHelper.getInstance(context).getUseGoogleCalendar() || PrefHelper.getInstance(context).getUseOutlookCalendar())) {
                    stroke.put("n_planner_2018", (ArrayList<Stroke>) mNPlanner2018Stroke.clone());
                    mNPlanner2018Stroke.clear();
                }

                if (mOfflineMoleskinePlannerProStroke.size() > 0 &&
                        (PrefHelper.getInstance(context).getUseGoogleCalendar() || PrefHelper.getInstance(context).getUseOutlookCalendar())) {
                    stroke.put("moleskine_pro", (ArrayList<Stroke>) mOfflineMoleskinePlannerProStroke.clone());
                    mOfflineMoleskinePlannerProStroke.clear();
                }

                if (mOfflineNCPlanner2019Stroke.size() > 0 &&
                        (PrefHelper.getInstance(context).getUseGoogleCalendar() || PrefHelper.getInstance(context).getUseOutlookCalendar())) {
                    stroke.put("nc_planner_2019", (ArrayList<Stroke>) mOfflineNCPlanner2019Stroke.clone());
                    mOfflineNCPlanner2019Stroke.clear();
                }
            } else {
                mOfflineMoleskinePlannerStroke.clear();
                mNPlanner2018Stroke.clear();
                mOfflineMoleskinePlannerProStroke.clear();
                mOfflineNCPlanner2019Stroke.clear();
            }

            // Map keys name the planner kind; the export runs on the AsyncTask thread pool, off
            // the caller's thread.
            if ( stroke != null && stroke.size() > 0) {
                OfflineCalendarAsync exportCalendarTypeAsync = new OfflineCalendarAsync(stroke, context);
                exportCalendarTypeAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                stroke.clear();
            }
        }

        // Without a current note the queue head is not polled and the request thread is not woken.
        if(currentNote==null) {
            return;
        }

        String eventString = "";
        if(mOfflineNoteForAnalyticsList != null && mOfflineNoteForAnalyticsList.size()>0){
            long totalFileSize = 0;
            long totalStrokeCount = 0;
            for(OfflineNoteForAnalytics data : mOfflineNoteForAnalyticsList){
                // Example entry: section 3, owner 27, note 1 with fileSize 2048, 10 strokes and
                // pages "1-2-" yields
                // "section_id:3,owner_id:27,note_id:1,fileSize=2048,strokeCount:10, pages:1-2-;".
                eventString += "section_id:" + data.section_id + ",owner_id:" + data.owner_id + ",note_id:" + data.note_id + ",fileSize=" + data.fileSize + ",strokeCount:" + data.strokeCount+", pages:"+data.notePagesNum+";";
                totalFileSize += data.fileSize;
                totalStrokeCount += data.strokeCount;
            }
            eventString += "totalFileSize:" + totalFileSize + ",totalStrokeCount=" + totalStrokeCount+";";
            NLog.d("ACTION_OFFLINE_TRANSFER_SUCCESS eventString="+eventString);
            mOfflineNoteForAnalyticsList.clear();
        }

        // Only for notes outside section 4 on pens reporting protocol version 1 is
        // removeOfflineData called for the current note id; a protocol exception is only printed.
        if(currentNote.section_id != 4){
            try {
                if(MultiPenCtrl.getInstance().getProtocolVersion(address) == 1)
                    MultiPenCtrl.getInstance().removeOfflineData(address, 4, currentNote.note_id);
            } catch (ProtocolNotSupportedException e) {
                e.printStackTrace();
            }
        }

        // Cleared before the poll so onChangeDownloadStatus stops reporting for the finished note.
        synchronized(noteLock) {
            currentNote = null;
        }

        // Removes the finished head; the request thread then peeks the next note once it is woken
        // below.
        mRequestQueue.poll();

        synchronized (mRequestQueue) {
            requestSignaled = true;
            mRequestQueue.notifyAll();
        }
    }

    /**
     * Only queues the file, so parsing and storage run on OfflineProcessThread, not on the
     * callback thread.
     */
    public void onCreateFile(int section_id, int owner_id, int note_id, String file_path) {
        enqueueProcessQueue(new OfflineNote.OfflineDataFile(section_id, owner_id, note_id, file_path));
    }

    /**
     * Ignored when no note is current, for section 4, or when total is zero or negative, which
     * also keeps notifyProgress from dividing by zero.
     */
    public void onChangeDownloadStatus(int total, int cur) {
        if(currentNote == null || currentNote.section_id == 4 || total <= 0) {
            return;
        }

        notifyProgress(currentNote.section_id, currentNote.owner_id, currentNote.note_id, false, cur, total);
    }

    // ------------------------------------------------------------------------------
    private void enqueueProcessQueue(OfflineNote.OfflineDataFile offlineDataFile) {
        // The offer happens outside the monitor, but the notify runs inside it. Because the
        // consumer checks emptiness and waits inside the same monitor, an entry offered during
        // that check is either seen or followed by this notify.
        mProcessQueue.offer(offlineDataFile);

        synchronized(mProcessQueue) {
            mProcessQueue.notifyAll();
        }
    }

    /**
     * Returns an empty list when the file is missing or parsing throws, so callers store nothing
     * for it.
     */
    private ArrayList<Stroke> fileToStroke(OfflineNote.OfflineDataFile offlineDataFile) {
        ArrayList<Stroke> result = new ArrayList<Stroke>();
        File offlineFile = new File(offlineDataFile.file_path);

        if(!offlineFile.exists()) {
            NLog.e("[OfflineTask] file not found : " + offlineDataFile.file_path);
            return result;
        }

        OfflineFileParser parser = new OfflineFileParser(offlineFile);

        // The calibration factor comes from the most recently used pen, not from the pen this
        // controller serves; with no such pen the parser keeps its default.
        Pens mRecentlyUsedPen = pensRepository.getResentUsedPen();

        if (mRecentlyUsedPen != null && mRecentlyUsedPen.address != null){
            parser.setCalibrate(PrefHelper.getInstance(context).getCalibrateFactor(mRecentlyUsedPen.address));
        }

        try {
            Stroke strokes[] = parser.parse();
            if (strokes != null && strokes.length > 0){
                for (Stroke s : strokes){
                    result.add(s);
                }
            }
        } catch (Exception e){
            NLog.e("[OfflineTask] parse file exeption occured.", e);
            // The .err suffix keeps addIncompleteFile from re-queuing this file at a later launch.
            offlineFile.renameTo(new File(offlineDataFile.file_path+ OfflineCtrl.EXT_ERR));
        }

        return result;
    }

    /**
     * The lock serializes this method with the file path run by OfflineProcessThread, as both
     * paths write currentNotebook and the cPage* cache.
     */
    public synchronized void processDataProtocol2(Object history_id, String macAddress, Stroke[] strokeArray, final int section, final int owner, final int noteId){
        // Stays -1 when the lookup throws or returns no notebook, which makes the method return
        // below without storing anything.
        long targetId = -1;
        try {
            // The first lookup, with false, only picks which overload the second call uses;
            // currentNotebook always comes from the second call.
            if(noteBooksRepository.getActiveNotebook(section, owner, noteId, false) == null){
                currentNotebook = noteBooksRepository.getActiveNotebook(section, owner, noteId, true, 0L);
            }else{
                currentNotebook = noteBooksRepository.getActiveNotebook(section, owner, noteId, true);
            }

            if(currentNotebook != null){
                targetId = currentNotebook.id;
            }

            NLog.d("processDataProtocol2 getActiveNotebookId targetId="+targetId+",noteId="+noteId);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if(targetId <= 0)
            return;

        ArrayList<Stroke> strokes = new ArrayList<Stroke>();
        // Tracks the span of the batch. Example: strokes spanning 100–150 and 120–300 give min 100
        // and max 300; an empty array leaves Long.MAX_VALUE and 0.
        long minTime = Long.MAX_VALUE;
        long maxTime = 0;
        for(Stroke st : strokeArray){
            if(st.timeStampStart < minTime)
                minTime = st.timeStampStart;
            if(st.timeStampEnd > maxTime)
                maxTime = st.timeStampEnd;
            strokes.add(st);
        }

        NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(section, owner, noteId);
        // Only the first matching branch runs, so a batch goes to at most one planner buffer,
        // where it waits for onFinishDownload.
        if(CommonUtils.isMoleskinePlannerType(section, owner, noteId) || noteMeta.getKind() == 3){ //몰스킨플래너노트
            //몰스킨플래너 전용데이터 저장
            mOfflineMoleskinePlannerStroke.addAll(strokes);
        } else if (CommonUtils.isNPlannerType(section, owner, noteId)){ // 엔플래너
            mNPlanner2018Stroke.addAll(strokes);
        } else if (CommonUtils.isMoleskinePlannerProType(section, owner, noteId)){
            mOfflineMoleskinePlannerProStroke.addAll(strokes);
        } else if(CommonUtils.isNCPlanner2019Type(section, owner, noteId) || noteMeta.getKind() == 4){
            mOfflineNCPlanner2019Stroke.addAll(strokes);
        }

        // processData empties this list when it finishes; the planner buffers are unaffected
        // because addAll copied the references first.
        processData(strokes, section, owner, noteId, targetId);

        try {
            TransferOffline transferOffline = new TransferOffline();
            // The cast unboxes through Long, so history_id must be a non-null Long.
            transferOffline.history_id = (long)history_id;
            transferOffline.mac_address = macAddress;
            transferOffline.pen_name = pensRepository.getPenInfo(macAddress).name;
            transferOffline.min_time = minTime;
            transferOffline.max_time = maxTime;
            transferOffline.notebook_id = targetId;
            // Stores which pen sent the batch, its time span and the target notebook, keyed by the
            // history id.
            transferOfflineRepository.insertOrUpdate(transferOffline);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        strokes.clear();
    }

    /**
     * Handles a file from the process queue: it resolves the notebook the same way as
     * processDataProtocol2, parses the file, buffers planner strokes, stores everything and then
     * deletes the entry.
     */
    private synchronized void processData(OfflineNote.OfflineDataFile offlineDataFile) {
        long targetId = -1;
        try {
            if(noteBooksRepository.getActiveNotebook(offlineDataFile.section_id, offlineDataFile.owner_id, offlineDataFile.note_id, false) == null){
                currentNotebook = noteBooksRepository.getActiveNotebook(offlineDataFile.section_id, offlineDataFile.owner_id, offlineDataFile.note_id, true, 0L);
            }else{
                currentNotebook = noteBooksRepository.getActiveNotebook(offlineDataFile.section_id, offlineDataFile.owner_id, offlineDataFile.note_id, true);
            }

            if(currentNotebook != null){
                targetId = currentNotebook.id;
            }

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        if(targetId <= 0)
            return;

        ArrayList<Stroke> strokeArray = fileToStroke(offlineDataFile);

        NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(offlineDataFile.section_id, offlineDataFile.owner_id, offlineDataFile.note_id);
        // The planner checks here use the NoteMeta overloads, while processDataProtocol2 passes
        // raw ids.
        if(CommonUtils.isMoleskinePlannerType(noteMeta) || noteMeta.getKind() == 3){ //몰스킨플래너노트
            //몰스킨플래너 전용데이터 저장
            mOfflineMoleskinePlannerStroke.addAll(strokeArray);
        } else if (CommonUtils.isNPlannerType(noteMeta)){ // 엔플래너
            mNPlanner2018Stroke.addAll(strokeArray);
        } else if (CommonUtils.isMoleskinePlannerProType(noteMeta)){
            mOfflineMoleskinePlannerProStroke.addAll(strokeArray);
        } else if(CommonUtils.isNCPlanner2019Type(noteMeta) || noteMeta.getKind() == 4){
            mOfflineNCPlanner2019Stroke.addAll(strokeArray);
        }

        processData(strokeArray, offlineDataFile.section_id, offlineDataFile.owner_id, offlineDataFile.note_id, targetId);

        // Reached only after storage; the early return when no notebook resolves skips this call.
        offlineDataFile.delete();
    }

    /**
     * Groups strokes by page id and builds a dash-separated list of distinct page ids in
     * first-seen order. Example: page ids 3, 3, 5, 3 give "3-5-".
     */
    private void processData(ArrayList<Stroke> strokes, final int section, final int owner, final int noteId, long targetId) {
        String pages = "";

        HashMap<Integer, ArrayList<Stroke>> pageMap = new HashMap<Integer, ArrayList<Stroke>>();

        for (Stroke st : strokes) {
            if (pageMap.containsKey(st.pageId)) {
                pageMap.get(st.pageId).add(st);
            } else{
                ArrayList<Stroke> list = new ArrayList<Stroke>();
                list.add(st);
                pageMap.put(st.pageId, list);
            }

            // The leading dash makes the match whole-token: with pages "13-", "-13-" does not
            // contain "-3-", while "13-" would contain "3-".
            if (!("-" + pages).contains("-" + st.pageId + "-")) {
                pages += st.pageId + "-";
            }
        }
        NLog.d("ACTION_OFFLINE_TRANSFER_SUCCESS pages="+pages);

        // Overwritten by each batch, so it holds only the latest batch's pages.
        if(currentNote != null){
            currentNote.pageIdList = pages;
        }

        if(mOfflineNoteForAnalyticsList != null){
            for(OfflineNoteForAnalytics data : mOfflineNoteForAnalyticsList){
                // Matches all three ids; strokeCount is replaced by this batch's size, while the
                // page list is appended, so two files for one note keep the second count and both
                // page lists.
                if(data.equal(section, owner, noteId)){
                    data.strokeCount = strokes.size();
                    data.notePagesNum += pages;
                    NLog.d("ACTION_OFFLINE_TRANSFER_SUCCESS data.notePagesNum="+data.notePagesNum);
                    break;
                }
            }
        }

        ArrayList<Stroke> strokeArray;

        // HashMap order is unspecified, so pages are stored in arbitrary order while strokes
        // within a page keep their order.
        for (Integer pageId : pageMap.keySet()) {
            strokeArray = pageMap.get(pageId);

            for (int i = 0; i < strokeArray.size(); i++) {
                insertStroke(targetId, strokeArray.get(i));
            }

            // Runs after the page's strokes, so cPageDbId is the row insertStroke resolved for
            // this page.
            ImageLoaderUtils.makeNotePageRenderingPath(context, section, owner, noteId, pageId.intValue(), cPageDbId, true);
        }

        //오프라인 데이터 필기 완료 시 베이스 copy note도 결과 업데이트 필요
        BackgroundHwrCtrl.getInstance(context).addBookTranscribe(targetId);

        // Also empties the caller's list.
        pageMap.clear();
        strokes.clear();
    }

    /**
     * Converts to a truncated percentage. Example: cur 37 of total 120 gives 30.83, so 30. With
     * NOTICE_MIN_GAP 1 every changed value is broadcast; a gap of 5 would send only multiples of
     * 5.
     */
    private void notifyProgress(final int section, final int owner, final int noteId, boolean isError, int cur, int total) {
        int progress = (int) (((double) cur / (double) total) * 100);

        if(progress != stProgress) {
            if(progress % NOTICE_MIN_GAP == 0)
                sendStatusByBroadcast(section, owner, noteId, isError, progress);
        }

        if(mOfflineNoteForAnalyticsList != null){
            for(OfflineNoteForAnalytics data : mOfflineNoteForAnalyticsList){
                // Matches by note id alone and records the total as the file size.
                if(data.note_id == noteId){
                    data.fileSize = total;
                    break;
                }
            }
        }

        stProgress = progress;
    }

    /**
     * Sends a broadcast carrying the pen address, the note ids and the progress percentage; the
     * isError argument is not included.
     */
    private void sendStatusByBroadcast(final int section, final int owner, final int noteId, boolean isError, int progress) {
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.offline_data");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", macAddress);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", noteId);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.offline_progress", progress);

        context.sendBroadcast(intent);
    }

    /**
     * Stores one stroke: it resolves the page row (cached across calls), converts the dots,
     * inserts the stroke, raises the page edit and notebook modified dates, and runs the symbol
     * check.
     */
    private void insertStroke(long notebook_id, Stroke st) {
        // 노트북이나 페이지가 바뀐 경우에만 페이지를 다시 조회한다
        if ((cNotebookId != notebook_id) || (cPageNumber != st.pageId)) {

            // Reset first, so a failed lookup leaves -1 instead of the previous page's row id.
            cPageDbId = -1;

            try {
                if(pageRepository.getPageOrInsertPageIfNotExists(notebook_id, st.noteId, st.pageId, false) == null){
                    currentPage = pageRepository.getPageOrInsertPageIfNotExists(notebook_id, st.noteId, st.pageId, 0L, true);
                }else{
                    currentPage = pageRepository.getPageOrInsertPageIfNotExists(notebook_id, st.noteId, st.pageId, true);
                }

                cPageDbId = currentPage.id;
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }

        cNotebookId = notebook_id;
        cPageNumber = st.pageId;

        ArrayList<Dot> dotArray = new ArrayList<Dot>();

        for (int i = 0; i < st.size(); i++) {
            Dot dot = st.get(i);
            // Splits each coordinate into a whole part and hundredths. Example: x 12.345 gives ax
            // 12 and dx (int)(1234.5 − 1200) = 34.
            int ax = (int) dot.x;
            int ay = (int) dot.y;
            int dx = (int) (dot.x * 100 - ax * 100);
            int dy = (int) (dot.y * 100 - ay * 100);

            Dot adot = new Dot(ax, ay, dx, dy, dot.pressure, dot.dotType, dot.timestamp, st.sectionId, st.ownerId, st.noteId, st.pageId, st.color, dot.penTipType, dot.tiltX, dot.tiltY,dot.twist);
            adot.macAddress = macAddress;


            dotArray.add(adot);
        }

        // Forces the first dot to PEN_ACTION_DOWN and the last to PEN_ACTION_UP so stored strokes
        // always have both ends; a single-dot stroke is left unchanged.
        if (dotArray.size() >= 2) {
            if (!DotType.isPenActionDown(dotArray.get(0).dotType)) {
                dotArray.get(0).dotType = DotType.PEN_ACTION_DOWN.getValue();
            }
            if (!DotType.isPenActionUp(dotArray.get(dotArray.size() - 1).dotType)) {
                dotArray.get(dotArray.size() - 1).dotType = DotType.PEN_ACTION_UP.getValue();
            }
        }

        // A stroke with no dots inserts nothing but still updates the dates and runs the symbol
        // check.
        if (dotArray.size() > 0) {
            insertStrokeDotsArray(dotArray);
        }

        //TODO notebook last modified date
        long lastModified = Math.max(currentNotebook.modified_date, st.timeStampEnd);
        // Dates only move forward. Example: page edited at 1000 and stroke ending at 1500 gives
        // 1500; a stroke ending at 800 keeps 1000.
        long lastEditPage = Math.max(currentPage.date_edit, st.timeStampEnd);
        pageRepository.updatePageEditDate(cPageDbId, lastEditPage);
        noteBooksRepository.updateBookModifiedDate(cNotebookId, lastModified);

        SymbolChecker.getInstance().checkStroke(macAddress, cNotebookId, cPageDbId, st, false, "email");
    }

    /**
     * Builds one stroke entity from the converted dots: color from the first dot, thickness from
     * the pen's stored size level, times from the first and last dots, and image counters from the
     * last dot. It then empties dotArray.
     */
    private void insertStrokeDotsArray(ArrayList<Dot> dotArray) {
        Dot startDot = dotArray.get(0);
        Dot endDot = dotArray.get(dotArray.size() - 1);

        Pens pen = null;
        try {
            pen = pensRepository.getPenInfo(startDot.macAddress);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        int thicknessLevel = pen.size;
        int color = startDot.color;

        Strokes stroke = new Strokes();

        ArrayList<Dots> dots = new ArrayList<>();
        for (Dot dot : dotArray){
            dots.add(new Dots(dot.dotType, dot.x, dot.y, dot.pressure, dot.timestamp));
        }
        stroke.dots = dots;

        stroke.color = color;
        stroke.thickness = CommonUtils.penThicknessLevelToValue(thicknessLevel);
        stroke.page_id = cPageDbId;
        stroke.start_time = startDot.timestamp;
        stroke.end_time = endDot.timestamp;
        stroke.updated = endDot.timestamp;
        stroke.type = 100;
        stroke.transfer_type = 1;
        stroke.dot_count = dotArray.size();
        stroke.process_image_count = endDot.processImgCount;
        stroke.total_image_count = endDot.totalImgCount;
        stroke.success_image_count = endDot.successImgCount;
        stroke.send_image_count = endDot.sendImgCount;

        NLog.d("stroke.page_id="+stroke.page_id+",pageId="+cPageDbId);

        try {
            strokeRepository.insert(stroke);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        dotArray.clear();
    }

    /**
     * Re-queues offline files by name: the first three underscore-separated parts are section,
     * owner and note. Example: "3_27_168_x.pen" gives 3, 27 and 168. Names with fewer parts, or
     * parts that fail to parse, are skipped and left on disk.
     */
    private void addIncompleteFile() {
        String offFilePath = OfflineFile.getOfflineFilePath();

        File checkFile = new File(offFilePath);
        // File.listFiles returns null when the path is not a directory or cannot be read, so the
        // folder is skipped then.
        if(checkFile.listFiles()!=null) {
            if (checkFile.listFiles().length > 0) {
                for (File f : checkFile.listFiles()) {
                    String name = f.getName();

                    if (name.endsWith(EXT_PEN) || name.endsWith(EXT_ZIP)) {
                        String split[] = name.split("_");

                        if (split.length < 3) {
                            NLog.e("[OfflineTask] addIncompleteFile " + f.getAbsolutePath() + " parse error!!");
                            continue;
                        }

                        int sec_id = -1;
                        int owner_id = -1;
                        int note_id = -1;

                        try {
                            sec_id = Integer.parseInt(split[0]);
                            owner_id = Integer.parseInt(split[1]);
                            note_id = Integer.parseInt(split[2]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (sec_id != -1 && owner_id != -1 && note_id != -1) {
                            // 섹션 4 파일은 처리하지 않고 삭제
                            if ( sec_id == 4 ) {
                                f.delete();
                            } else {
                                enqueueProcessQueue(new OfflineNote.OfflineDataFile(sec_id, owner_id, note_id, f.getAbsolutePath()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drains the process queue, then waits on it until enqueueProcessQueue notifies or destroy
     * interrupts; section 4 entries are polled and dropped.
     */
    private final class OfflineProcessThread extends Thread {
        @Override
        public void run() {
            setName(this.getClass().getSimpleName());

            while (!isDestroyed) {
                while (!mProcessQueue.isEmpty()) {
                    isWorking = true;

                    OfflineNote.OfflineDataFile odf = mProcessQueue.poll();
                    NLog.d("[OfflineTask] process offline file => " + odf.file_path);

                    if(odf.section_id != 4) {
                        processData(odf);
                    }
                }

                try {
                    synchronized (mProcessQueue) {
                        isWorking = false;
                        // Rechecked inside the monitor so an entry offered after the drain is not
                        // missed before waiting.
                        if (mProcessQueue.isEmpty() && !isDestroyed) {
                            mProcessQueue.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests the queue head's data from the pen and waits until start or onFinishDownload
     * signals, so at most one request is issued per signal.
     */
    private final class OfflineRequestThread extends Thread {
        private String address;

        public OfflineRequestThread(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            setName(this.getClass().getSimpleName());

            while (!isDestroyed) {
                synchronized (mRequestQueue) {
                    // Cleared before reading the queue, so a signal that arrives while the request
                    // is issued keeps the flag set and skips the wait below.
                    requestSignaled = false;
                }
                if (mRequestQueue.isEmpty() == false) {
                    synchronized(noteLock) {
                        // peek rather than poll: the note stays queued until onFinishDownload
                        // removes it, which keeps isWorking and getWorkingList counting it.
                        currentNote = mRequestQueue.peek();

                        NLog.i("[OfflineTask] download start => sectionId : " + currentNote.section_id + ", ownerId : " + currentNote.owner_id + ", noteId : " + currentNote.note_id);

                        // A db_id of -1 selects the request overload without a database id.
                        if(currentNote.db_id != -1) {
                            MultiPenCtrl.getInstance().reqOfflineData(Long.valueOf(currentNote.db_id), address, currentNote.section_id, currentNote.owner_id, currentNote.note_id);
                        } else {
                            MultiPenCtrl.getInstance().reqOfflineData(address, currentNote.section_id, currentNote.owner_id, currentNote.note_id);
                        }
                    }
                }

                try {
                    synchronized (mRequestQueue) {
                        // Waits only when no signal has come since the flag was cleared at the top
                        // of the loop.
                        if (!requestSignaled && !isDestroyed) {
                            mRequestQueue.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Per-note transfer statistics: fileSize is the last download total, strokeCount the last
     * stored batch size, and notePagesNum the page lists of all batches joined together.
     */
    public static class OfflineNoteForAnalytics{
        public int section_id;
        public int owner_id;
        public int note_id;
        public long fileSize = 0;
        public long strokeCount = 0;
        public String notePagesNum = "";
        public OfflineNoteForAnalytics(final int section_id, final int owner_id, final int note_id){
            this.section_id = section_id;
            this.owner_id = owner_id;
            this.note_id = note_id;
        }
        /**
         * Compares all three ids, unlike notifyProgress, which matches by note id only.
         */
        public boolean equal(final int section_id, final int owner_id, final int note_id){
            return this.section_id == section_id && this.owner_id == owner_id && this.note_id == note_id;
        }
    }
}
