/*
 * Keeps the recognized-text record of each note page and its per-word rows in step, and reads back
 * which pages still need recognition. Every method submits its DAO work to the executor inherited
 * from the base class and then blocks on get(). Callers therefore wait for the result while the
 * DAO runs on a pool thread. The two write methods upsert the page record by page id, and the
 * handwriting-result variant also rebuilds that page's word rows. The read methods either return
 * the DAO rows as they are or turn them into page-info objects for recognition.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kr.dravevel.neonote2022.hwr.HwrPageInfo;
import kr.dravevel.neonote2022.hwr.HwrResult;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.NoteDao;
import kr.dravevel.neonote2022.room.dao.PageContentsDao;
import kr.dravevel.neonote2022.room.dao.TranscribeWordDao;
import kr.dravevel.neonote2022.room.data.PageContentsWithPage;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.PageContents;
import kr.dravevel.neonote2022.room.entity.TranscribeWord;

import org.json.JSONObject;

public class PageContentsRepository extends BaseRepository<PageContents> {

    /**
     * All three DAOs come from the one database object that getDatabase returns in the
     * constructor.
     */
    private PageContentsDao mPageContentsDao;
    private TranscribeWordDao mTranscribeWordDao;
    private NoteDao noteDao;

    public PageContentsRepository(Context application) {
        NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(application);

        mPageContentsDao = db.pageContentsDao();
        // The inherited mBaseDao field is pointed at the same object as mPageContentsDao.
        mBaseDao = mPageContentsDao;

        mTranscribeWordDao = db.transcribeWordDao();

        noteDao = db.noteDao();
    }

    /**
     * Upserts the page's text from a handwriting result and stamps modified_date with the current
     * time. It then replaces every word row of the page with the words of that result, and blocks
     * until all of this is done.
     */
    public int updateTranscribeContents(long pageId, HwrResult hwrResult, String language) {
        // A null result, or a result with no candidate string, returns -1 without touching the
        // database.
        if (hwrResult == null || hwrResult.getRecognizeTextResult().allWordCandidate == null) {
            return -1;
        }
        final String allWordCandidate = hwrResult.getRecognizeTextResult().allWordCandidate;
        // The work runs on the shared pool and get() blocks until it finishes, so the
        // caller waits but the DAO does not run on the caller's thread. Returns 1 on success and
        // -1 on any failure.
        Future<Integer> task = sExecutor.submit(() -> {
            // Update-or-insert by page id: the fetched row already has its page_id, so only a
            // newly built row needs it set before insert.
            PageContents pageContents = mPageContentsDao.getPageContents(pageId);
            if (pageContents != null) {
                pageContents.contents = hwrResult.getResultPlainText();
                pageContents.contents_word = allWordCandidate;
                pageContents.original_jiix = hwrResult.resultJiix;
                pageContents.modified_date = System.currentTimeMillis();
                pageContents.language = language;
                mPageContentsDao.update(pageContents);
            } else {
                pageContents = new PageContents();
                pageContents.page_id = pageId;
                pageContents.contents = hwrResult.getResultPlainText();
                pageContents.contents_word = allWordCandidate;
                pageContents.original_jiix = hwrResult.resultJiix;
                pageContents.modified_date = System.currentTimeMillis();
                pageContents.language = language;
                mPageContentsDao.insert(pageContents);
            }
            // Replace the transcribed words of the page
            mTranscribeWordDao.deletePageWord(pageId);
            ArrayList<ArrayList<HwrResult.RecognizeWordResult>> strokeGroupWordResult = hwrResult.getRecognizeTextResult().wordList;
            for (ArrayList<HwrResult.RecognizeWordResult> groupWordList : strokeGroupWordResult) {

                for (HwrResult.RecognizeWordResult wordResult : groupWordList) {
                    TranscribeWord transcribeWord = new TranscribeWord();
                    transcribeWord.page_id = pageId;

                    long[] strokeIds = wordResult.getStrokesIds();
                    // Ids are joined with a trailing comma: stroke ids {12, 15} give "12,15,", and
                    // a word with no strokes gets "".
                    String strokeIdString = "";
                    for (long strokeId : strokeIds) {
                        strokeIdString += strokeId + ",";
                    }
                    transcribeWord.stroke_id = strokeIdString;
                    transcribeWord.candidate = wordResult.getWordCandidate();

                    // The bounds arrive as JSON text with x, y, width and height keys. A missing
                    // key throws JSONException inside the task, which get() rethrows as
                    // ExecutionException, so the method returns -1. The page row and the word
                    // deletes already done in the task are not undone here.
                    JSONObject objBounds = new JSONObject(wordResult.getBounds());
                    transcribeWord.x = (float) objBounds.getDouble("x");
                    transcribeWord.y = (float) objBounds.getDouble("y");
                    transcribeWord.width = (float) objBounds.getDouble("width");
                    transcribeWord.height = (float) objBounds.getDouble("height");

                    mTranscribeWordDao.insert(transcribeWord);
                }
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same upsert as the handwriting overload, but with caller-supplied text and the caller's
     * modifyDate instead of the current time; word rows are left unchanged. Returns -1 if either
     * string is null or the task fails, and 1 otherwise.
     */
    public int updateTranscribeContents(long pageId, String contents, String contentsWord, String language, long modifyDate) {
        if (contents == null || contentsWord == null) {
            return -1;
        }
        Future<Integer> task = sExecutor.submit(() -> {
            PageContents pageContents = mPageContentsDao.getPageContents(pageId);
            if (pageContents != null) {
                pageContents.contents = contents;
                pageContents.contents_word = contentsWord;
                pageContents.modified_date = modifyDate;
                pageContents.language = language;
                mPageContentsDao.update(pageContents);
            } else {
                pageContents = new PageContents();
                pageContents.page_id = pageId;
                pageContents.contents = contents;
                pageContents.contents_word = contentsWord;
                pageContents.modified_date = modifyDate;
                pageContents.language = language;
                mPageContentsDao.insert(pageContents);
            }
            return 1;
        });
        try {
            return task.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Turns a notebook's rows that need recognition into HwrPageInfo objects. Unlike the write
     * methods, task exceptions reach the caller through get(). Returns null when the DAO returns
     * null.
     */
    public ArrayList<HwrPageInfo> getNeedToTranscribePages(long notebookId) throws ExecutionException, InterruptedException {
        Callable<ArrayList<HwrPageInfo>> callable = () -> {
            List<PageContentsWithPage> pageContentsWithPageList = mPageContentsDao.getNeedToTranscribePages(notebookId);
            if (pageContentsWithPageList == null) {
                return null;
            }
            ArrayList<HwrPageInfo> hwrPageInfoList = new ArrayList<>();
            for (PageContentsWithPage pageContentsWithPage : pageContentsWithPageList) {
                // Only rows with a positive date_modified are kept; a row with 0 or less is
                // skipped.
                if (pageContentsWithPage.date_modified > 0) {
                    HwrPageInfo hwrPageInfo = new HwrPageInfo(
                            pageContentsWithPage.section,
                            pageContentsWithPage.owner,
                            pageContentsWithPage.notebook_type,
                            pageContentsWithPage.page_number
                    );
                    hwrPageInfo.pageId = pageContentsWithPage.pageContents.page_id;
                    // This is one extra notebook query per kept row. If the notebook row is
                    // missing, isActivatedNote keeps the value HwrPageInfo was built with.
                    NoteBooks notebook = noteDao.getNoteBook(pageContentsWithPage.notebook_id);
                    if (notebook != null) {
                        hwrPageInfo.isActivatedNote = notebook.is_activated;
                    }
                    hwrPageInfoList.add(hwrPageInfo);
                }
            }
            return hwrPageInfoList;
        };
        Future<ArrayList<HwrPageInfo>> task = sExecutor.submit(callable);
        ArrayList<HwrPageInfo> hwrPageInfoList = task.get();
        return hwrPageInfoList;
    }

    /**
     * Gathers rows for many notebook ids by querying in chunks, so each DAO call receives at most
     * 500 ids. Results are appended in chunk order.
     */
    public List<PageContentsWithPage> getNeedToTranscribePages(List<Long> listAllBookId) throws ExecutionException, InterruptedException {
        Callable<List<PageContentsWithPage>> callable = () -> {
            List<PageContentsWithPage> resultList = new ArrayList<>();
            int totalCount = listAllBookId.size();
            /* Query in chunks of 500 ids */
            for(int i = 0; i < totalCount / 500 + 1; i++){
                List<Long> partialList;
                if(i == totalCount / 500){
                    partialList = listAllBookId.subList(i * 500, i*500 + totalCount %500);
                } else{
                    partialList = listAllBookId.subList(i * 500, (i + 1) * 500);
                }
                resultList.addAll(mPageContentsDao.getNeedToTranscribePages(partialList));
            }
            return resultList;
        };
        Future<List<PageContentsWithPage>> task = sExecutor.submit(callable);
        List<PageContentsWithPage> list = task.get();
        return list;
    }

    /**
     * Same chunked lookup as the list form of getNeedToTranscribePages, but through the DAO's
     * getTranscribePages query; exceptions reach the caller.
     */
    public List<PageContentsWithPage> getTranscribePages(List<Long> listAllBookId) throws ExecutionException, InterruptedException {
        Callable<List<PageContentsWithPage>> callable = () -> {
            List<PageContentsWithPage> resultList = new ArrayList<>();
            int totalCount = listAllBookId.size();
            /* Query in chunks of 500 ids */
            for(int i = 0; i < totalCount / 500 + 1; i++){
                List<Long> partialList;
                if(i == totalCount / 500){
                    partialList = listAllBookId.subList(i * 500, i * 500 + totalCount %500);
                } else{
                    partialList = listAllBookId.subList(i * 500, (i + 1) * 500);
                }
                resultList.addAll(mPageContentsDao.getTranscribePages(partialList));
            }
            return resultList;
        };
        Future<List<PageContentsWithPage>> task = sExecutor.submit(callable);
        List<PageContentsWithPage> list = task.get();
        return list;
    }

    /**
     * Single-page lookup that returns whatever the DAO returns for pageId; exceptions reach the
     * caller.
     */
    public PageContentsWithPage getTranscribePages(long pageId) throws ExecutionException, InterruptedException {
        Callable<PageContentsWithPage> callable = () -> {
            return mPageContentsDao.getTranscribePages(pageId);
        };
        Future<PageContentsWithPage> task = sExecutor.submit(callable);
        PageContentsWithPage PageContentsWithPage = task.get();
        return PageContentsWithPage;
    }

}
