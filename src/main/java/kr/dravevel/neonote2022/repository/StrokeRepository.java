/*
 * Reads, writes, copies and moves pen strokes in the Room database, with every DAO call run on the
 * base class's sExecutor. Copy and move first fetch the target page and make it visible with fresh
 * dates if it was hidden. They then work through stroke ids in slices of 500, all inside one
 * database transaction. The DAO fields are set once in the constructor, which also hands the
 * stroke DAO to the base class. deleteStrokeInPage is the only write that hands its Future back to
 * the caller.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.PageDao;
import kr.dravevel.neonote2022.room.dao.StrokeDao;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;

/**
 * Repository over strokes and their pages. Methods that return a value submit to a shared cached
 * thread pool and wait on get(), so they block the calling thread and rethrow DAO
 * errors as ExecutionException. Void write methods only submit and return before the write has
 * run; their errors stay inside a Future nobody reads.
 */
public class StrokeRepository extends BaseRepository<Strokes> {

    /**
     * Stroke DAO used by every stroke query here; also installed as the base class's mBaseDao.
     */
    private StrokeDao mStrokeDao;
    /**
     * Page DAO, used only to look up and update target pages and to stamp edit dates.
     */
    private PageDao mPageDao;
    /**
     * Kept so copy, move and updates can fetch the database again to open a transaction.
     */
    private Context context;


    // 인스턴스변수 생성(Strokes, Pages의 Dao)
    public StrokeRepository(Context context) {
        this.context = context;

        NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);
        mStrokeDao = db.strokeDao();
        // Hands the stroke DAO to the base class so its generic methods act on strokes.
        mBaseDao = mStrokeDao;

        mPageDao = db.pageDao();
    }

    public List<Strokes> getAllStrokes() throws ExecutionException, InterruptedException{
        return sExecutor.submit(() ->{
           return mStrokeDao.getAllStrokes();
        }).get();
    }
    public List<Strokes> getStrokes(long pageId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mStrokeDao.getStrokes(pageId);
        }).get();

    }

    /**
     * Uses the DAO's getStrokesIsAlive query for the page; the filter it applies lives in that
     * query.
     */
    public List<Strokes> getStrokesIsAlive(long pageId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mStrokeDao.getStrokesIsAlive(pageId);
        }).get();
    }

    /**
     * Looks up strokes by id in slices, so no single query binds more than 500 ids. An empty array
     * skips the loop and returns an empty list. Results are appended slice by slice, so rows for
     * the first 500 ids come before rows for the next 500.
     */
    public List<Strokes> getStrokes(long[] strokeIds) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            List<Strokes> result = new ArrayList<>();
            int total = strokeIds.length;
            // SQLite limits how many variables one statement may bind, so each IN query is kept to
            // at most this many ids.
            int MAX_PARAM_COUNT = 500;

            // Example: 1,234 ids give slices [0,500), [500,1000) and [1000,1234); in the last pass
            // max is clamped from 1,500 to 1,234.
            for (int i = 0; total> i ; i += MAX_PARAM_COUNT) {
                int max = i + MAX_PARAM_COUNT;
                if (max > total) {
                    max = total;
                }

                long[] copyIds =  Arrays.copyOfRange(strokeIds, i, max);

                List<Strokes> strokes = mStrokeDao.getStrokes(copyIds);
                result.addAll(strokes);
            }
            return result;


        }).get();
    }

    public int getStrokeCount(long pageId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mStrokeDao.getStrokeCount(pageId);
        }).get();

    }

    public List<Strokes> getStrokesOrderbyTime(long pageId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mStrokeDao.getStrokesOrderbyTime(pageId);
        }).get();

    }

    public List<Strokes> getStrokes(long pageId, long time_start, long time_end) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mStrokeDao.getStrokes(pageId, time_start, time_end);
        }).get();

    }

    public Strokes getStroke(long id) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mStrokeDao.getStroke(id);
        }).get();
    }

    public Strokes getStroke(String server_uuid) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mStrokeDao.getStroke(server_uuid);
        }).get();
    }


    /**
     * Delegates to the DAO's audio-replay query, passing the page and the time bounds through
     * unchanged.
     */
    public List<Strokes> getStrokesForReplay(long pageId, long time_start, long time_end) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() ->{
            return mStrokeDao.getStrokesForAudioReplay(pageId, time_start, time_end);
        }).get();
    }

    public void deleteStroke(long id) {
        sExecutor.submit(() -> {
             mStrokeDao.deleteStroke(id);
        });
    }

    /**
     * Returns the Future so a caller can wait for both steps. The page edit date gets the time at
     * which the task runs, only after the strokes are deleted, and only when isUpdateDate is true.
     */
    public Future<?> deleteStrokeInPage(long pageId, boolean isUpdateDate) {
        return sExecutor.submit(() -> {
            mStrokeDao.deleteStrokeInPage(pageId);

            //날짜 수정 해야하면 수행
            if(isUpdateDate){
                mPageDao.updatePageEditDate(pageId, System.currentTimeMillis());
            }
        });
    }

    /**
     * Copies strokes by id onto the target page. If the page does not exist, the transaction does
     * nothing. Otherwise the page update and every inserted copy commit together or roll back
     * together.
     */
    public void copyStrokes(long[] strokeIds, long targetPageId){
        sExecutor.submit(() -> {
            NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);
            db.runInTransaction(()->{
                Pages targetPage = mPageDao.getPage(targetPageId);

                if(targetPage != null) {
                    //숨겨진 페이지(show_status 0)면 보이는 상태(1)로 전환
                    if (targetPage.show_status == 0) {
                        targetPage.show_status = 1;

                        // 페이지의 크리에이션 시간과, 변경 기록시간을 현재 시간으로 변경
                        long currentTime = System.currentTimeMillis();
                        targetPage.date_created = targetPage.date_edit = currentTime;

                        // The page row is written back only when it was hidden; a page that is
                        // already visible keeps its original dates.
                        mPageDao.update(targetPage);

                    }

                    //페이지 안에 스트로크 쪼개서 복사해주기(멤버 변수만 다르게)
                    int total = strokeIds.length;
                    int MAX_PARAM_COUNT = 500;

                    for (int i = 0; total> i ; i += MAX_PARAM_COUNT) {
                        int max = i + MAX_PARAM_COUNT;
                        if (max > total) {
                            max = total;
                        }

                        long[] copyIds =  Arrays.copyOfRange(strokeIds, i, max);

                        List<Strokes> strokes = mStrokeDao.getStrokes(copyIds);

                        for(Strokes stroke : strokes){
                            // The fetched objects are reused: id is cleared to 0 and page_id is
                            // repointed before each insert, and the source rows are never written.
                            stroke.id = 0;
                            stroke.page_id = targetPageId;
                            mStrokeDao.insert(stroke);
                        }
                    }
                }
            });
        });
    }

    /**
     * Same as the id-based copy, but it inserts the caller's own objects. When the task runs,
     * their id becomes 0 and their page_id becomes targetPageId, so the caller sees these fields
     * change after this returns. No slicing is needed because no ids are bound.
     */
    public void copyStrokes(List<Strokes> strokes, long targetPageId){
        sExecutor.submit(() -> {
            NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);
            db.runInTransaction(()->{
                Pages targetPage = mPageDao.getPage(targetPageId);

                if(targetPage != null) {
                    //숨겨진 페이지(show_status 0)면 보이는 상태(1)로 전환
                    if (targetPage.show_status == 0) {
                        targetPage.show_status = 1;

                        // 페이지의 크리에이션 시간과, 변경 기록시간을 현재 시간으로 변경
                        long currentTime = System.currentTimeMillis();
                        targetPage.date_created = targetPage.date_edit = currentTime;

                        mPageDao.update(targetPage);

                    }

                    //페이지 안에 스트로크 복사해주기(멤버 변수만 다르게)
                    for(Strokes stroke : strokes){
                        stroke.id = 0;
                        stroke.page_id = targetPageId;
                        mStrokeDao.insert(stroke);
                    }
                }
            });
        });
    }

    /**
     * Moves strokes by reassigning their page through the DAO rather than inserting copies, so the
     * ids stay the same. Only each object's id is read; the list is turned into an id array and
     * handled like moveStrokes(long[], long).
     */
    public void moveStrokes(List<Strokes> strokes, long targetPageId){
        sExecutor.submit(() -> {
            NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);
            db.runInTransaction(()->{
                Pages targetPage = mPageDao.getPage(targetPageId);

                if(targetPage != null) {
                    //숨겨진 페이지(show_status 0)면 보이는 상태(1)로 전환
                    if (targetPage.show_status == 0) {
                        targetPage.show_status = 1;

                        // 페이지의 크리에이션 시간과, 변경 기록시간을 현재 시간으로 변경
                        long currentTime = System.currentTimeMillis();
                        targetPage.date_created = targetPage.date_edit = currentTime;

                        mPageDao.update(targetPage);

                    }

                    // strokes(List) -> strokesId의 어레이로 변환
                    long[] strokesIds = new long[strokes.size()];

                    for(int i = 0; i < strokes.size(); i++) {
                        strokesIds[i] = strokes.get(i).id;
                    }

                    //strokeId 최대 사이즈 나눠서 이동시키기
                    int total = strokesIds.length;
                    int MAX_PARAM_COUNT = 500;

                    // Each slice of at most 500 ids is moved with one DAO call. For 600 strokes
                    // that is two calls, for 500 and 100 ids, both inside the same transaction.
                    for (int i = 0; total> i ; i += MAX_PARAM_COUNT) {
                        int max = i + MAX_PARAM_COUNT;
                        if (max > total) {
                            max = total;
                        }

                        long[] copyIds =  Arrays.copyOfRange(strokesIds, i, max);
                        mStrokeDao.moveStrokes(targetPageId, copyIds);
                    }
                }
            });
        });
    }

    /**
     * Array form of the move. A missing target page leaves every stroke where it was, because the
     * slices only run inside the non-null branch.
     */
    public void moveStrokes(long[] strokeIds, long targetPageId){

        sExecutor.submit(() -> {
            NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);

            db.runInTransaction(()->{

                Pages targetPage = mPageDao.getPage(targetPageId);
                if(targetPage != null) {
                    //숨겨진 페이지(show_status 0)면 보이는 상태(1)로 전환
                    if (targetPage.show_status == 0) {
                        targetPage.show_status = 1;

                        // 페이지의 크리에이션 시간과, 변경 기록시간을 현재 시간으로 변경
                        long currentTime = System.currentTimeMillis();
                        targetPage.date_created = targetPage.date_edit = currentTime;

                        mPageDao.update(targetPage);
                    }

                    //strokeId 최대 사이즈 나눠서 이동시키기
                    int total = strokeIds.length;
                    int MAX_PARAM_COUNT = 500;

                    for (int i = 0; total > i; i += MAX_PARAM_COUNT) {
                        int max = i + MAX_PARAM_COUNT;
                        if (max > total) {
                            max = total;
                        }

                        long[] copyIds = Arrays.copyOfRange(strokeIds, i, max);
                        mStrokeDao.moveStrokes(targetPageId, copyIds);
                    }
                }
            });
        });
    }

    /**
     * Runs all updates in one transaction, so either every stroke is written or none is; the
     * method returns before they run.
     */
    public void updates(List<Strokes> strokes) {
        sExecutor.submit(() -> {
            NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);

            db.runInTransaction(() -> {
                for(Strokes stroke : strokes){
                    mStrokeDao.update(stroke);
                }

            });
        });
    }


    /**
     * Waits for the DAO insert and returns the ids it reports for the inserted strokes.
     */
    public long[] insert(List<Strokes> strokes) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()->{
            return mStrokeDao.insert(strokes);
        }).get();
    }

    /**
     * Unlike the other void writers, this waits on get(). The caller blocks until the cleanup
     * finishes and sees its errors as ExecutionException.
     */
    public void cleanDeleteStrokes() throws ExecutionException, InterruptedException {
        sExecutor.submit(()->{
            mStrokeDao.cleanDeleteStrokes();
        }).get();
    }



}
