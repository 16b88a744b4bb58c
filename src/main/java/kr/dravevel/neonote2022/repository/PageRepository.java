/*
 * Reads and writes notebook pages through Room DAOs, and removes a page's remote Firestore
 * documents when that page is deleted. Live views come straight from PageDao. One-shot reads and
 * writes run as tasks on the inherited sExecutor and are waited on with get(), except the delete,
 * favorite, edit-date and move calls, which return at once. A page in a notebook whose type is 0
 * is removed outright. In other notebooks, deleting or moving a page leaves its slot behind as a
 * hidden blank page, and only those notebooks reuse an existing page when inserting for a copy.
 * New aliases come from the page number, with a numbered suffix when that name is already taken.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.ChangeLogDao;
import kr.dravevel.neonote2022.room.dao.NoteDao;
import kr.dravevel.neonote2022.room.dao.PageContentsDao;
import kr.dravevel.neonote2022.room.dao.PageDao;
import kr.dravevel.neonote2022.room.dao.PageTagMapDao;
import kr.dravevel.neonote2022.room.dao.StrokeDao;
import kr.dravevel.neonote2022.room.dao.TranscribeWordDao;
import kr.dravevel.neonote2022.room.dao.VoiceMemoPageMapDao;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.PageContents;
import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.TranscribeWord;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.sdk.util.NLog;

/**
 * Page data access. Most non-LiveData reads run the DAO call on a shared cached thread pool and
 * block the caller until it finishes. Failures inside the task come back as ExecutionException.
 */
public class PageRepository extends BaseRepository<Pages>{

    /**
     * Used to build page aliases through CommonUtils, to open the database in copyPage and to send
     * the id-change broadcast in movePage.
     */
    private Context mContext;
    private PageDao mPageDao;
    private PageContentsDao mPageContentsDao;
    private TranscribeWordDao mTranscribeWordDao;
    private PageTagMapDao mPageTagMapDao;
    private StrokeDao mStrokeDao;
    private NoteDao mNoteDao;
    private ChangeLogDao mChangeLogDao;
    private VoiceMemoPageMapDao mVoiceMemoPageMapDao;

    /**
     * Firestore document whose "pages" collection holds each page's remote copy; only
     * runDeletePage reads it, and it stays null while no user is signed in.
     */
    private DocumentReference root;
    /**
     * Built once here; getAllPages() asks the DAO again instead of returning this instance.
     */
    private LiveData<List<PageWithStrokes>> mPages;

    /**
     * Takes every DAO from the database that NeoNoteRoomDatabase.getDatabase returns for this
     * context.
     */
    public PageRepository(Context context){
        mContext = context;
        NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);
        mPageDao = db.pageDao();
        mBaseDao = mPageDao;
        mStrokeDao = db.strokeDao();
        mPageTagMapDao = db.pageTagMapDao();
        mNoteDao = db.noteDao();
        mPages = mPageDao.getAllPages();
        mNoteDao = db.noteDao();
        mChangeLogDao = db.changeLogDao();
        mPageContentsDao = db.pageContentsDao();
        mTranscribeWordDao = db.transcribeWordDao();
        mVoiceMemoPageMapDao = db.voiceMemoPageMapDao();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The remote root is resolved when the repository is built, and is null if no user is
        // signed in at that moment; a page delete looks it up again after a later sign-in.
        root = (user == null) ? null : NeoNoteApplication.getRootDocument(FirebaseAuth.getInstance().getCurrentUser());
    }

    /**
     * Each call returns a fresh DAO LiveData rather than the mPages field.
     */
    public LiveData<List<PageWithStrokes>> getAllPages(){ return mPageDao.getAllPages(); }

    public LiveData<List<PageWithStrokes>> getAllPagesExceptEmptyPage(){ return mPageDao.getAllPagesExceptEmptyPage(); }

    /**
     * The count query runs on an executor thread while the caller blocks in get(); an interrupt
     * during the wait surfaces as InterruptedException.
     */
    public int getAllPagesExceptEmptyPageCount() throws ExecutionException, InterruptedException {
       return sExecutor.submit(() -> mPageDao.getAllPagesExceptEmptyPageCount()).get();
    }

    /**
     * This and the other plain List getters with no executor call the DAO directly on the calling
     * thread.
     */
    public List<PageWithStrokes> getAllPagesExceptEmptyPageOrderbyPageNumber(long note_id){ return mPageDao.getAllPagesExceptEmptyPageOrderbyPageNumber(note_id); }

    public LiveData<List<PageWithStrokes>> getAllPages(long note_id){ return mPageDao.getAllPages(note_id); }

    public List<PageWithStrokes> getAllPageOrderByDatesNonLiveData(long note_id){ return mPageDao.getAllPageOrderByDatesNonLiveData(note_id); }

    public List<PageWithStrokes> getAllPageExceptEmptyPageOrderByDatesNonLiveData(long note_id){ return mPageDao.getAllPageExceptEmptyPageOrderByDatesNonLiveData(note_id); }

    public LiveData<List<PageWithStrokes>> getAllPagesOrderByPageNum(long note_id){ return mPageDao.getAllPagesOrderByPageNum(note_id); }

    public List<PageWithStrokes> getAllPagesOrderByPageNumNonLiveData(long noteId){ return mPageDao.getAllPagesOrderByPageNumNonLiveData(noteId); }
    public LiveData<List<PageWithStrokes>> getPagesByAlias(String noteName){ return mPageDao.getPagesByAlias(noteName); }
    public LiveData<List<PageWithStrokes>> getPagesByContents(String keyword){ return mPageDao.getPagesByContents(keyword); }

    public LiveData<List<PageWithStrokes>> getAllPagesExceptEmptyPage(long note_id){ return mPageDao.getAllPagesExceptEmptyPage(note_id); }
    public LiveData<List<PageWithStrokes>> getAllPagesOrderByAlias(long note_id){return mPageDao.getAllDigitalPagesOrderByAlias(note_id); }

    public List<PageWithStrokes> getAllPagesOrderByAliasNonLiveData(long note_id){ return mPageDao.getAllPagesOrderByAliasNonLiveData(note_id); }

    public List<PageWithStrokes> getAllPagesExceptEmptyPageOrderByAliasNonLiveData(long note_id){ return mPageDao.getAllPagesExceptEmptyPageOrderByAliasNonLiveData(note_id); }


    public LiveData<List<PageWithStrokes>> getFavoritePages(){ return mPageDao.getFavoritePages(); }
    /**
     * Blocks the caller the same way as getAllPagesExceptEmptyPageCount.
     */
    public int getFavoritePageCount() throws ExecutionException, InterruptedException {
       return sExecutor.submit(()->mPageDao.getFavoritePageCount()).get();
    }

    public LiveData<List<PageWithStrokes>> getTagPageList(long tag_id){ return mPageDao.getTagPageList(tag_id); }

    public List<PageWithStrokes> getTagPageListNonLiveData(long tag_id){ return mPageDao.getTagPageListNonLiveData(tag_id); }

    public LiveData<PageWithStrokes> getPageLiveData(long pageId) {
        return mPageDao.getPageLiveData(pageId);
    }
    /**
     * Waits on the executor for the page and its strokes, so the caller gets a finished result.
     */
    public PageWithStrokes getPageWithStrokes(long pageId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()->{
            return mPageDao.getPageWithStrokes(pageId);
        }).get();
    }

    /**
     * Both getPages overloads query on the calling thread; the second one also passes show_status
     * to the DAO as a filter argument.
     */
    public List<Pages> getPages(long note_id){ return mPageDao.getPageList(note_id); }
    public List<Pages> getPages(long note_id,int show_status){ return mPageDao.getPageList(note_id,show_status); }

    /**
     * Wraps the DAO LiveData so that observers see a new list only when the page set changes.
     * Changes in id, visibility or voice-memo count count as such changes; edits to other fields,
     * such as strokes or alias, are held back.
     */
    public LiveData<List<kr.dravevel.neonote2022.room.data.PageWithStrokes>> getPageListInNotebook(long note_id){

        final MediatorLiveData<List<PageWithStrokes>> distinctLiveData = new MediatorLiveData<>();

        // Each call builds its own observer, so initialized and lastObj are kept separately for
        // each returned LiveData.
        distinctLiveData.addSource(mPageDao.getPageListInNotebook(note_id), new Observer<List<kr.dravevel.neonote2022.room.data.PageWithStrokes>>() {
            private boolean initialized = false;
            private List<PageWithStrokes> lastObj = null;

            @Override
            public void onChanged(List<PageWithStrokes> obj) {
                // The first emission is always passed on, even if it is null, so observers get an
                // initial list.
                if (!initialized) {
                    initialized = true;
                    lastObj = obj;
                    distinctLiveData.postValue(lastObj);
                    return;
                }
                // A null list on either side counts as a change and is forwarded.
                if (obj != null && lastObj != null ) {
                    // Equal-length lists are compared position by position. Lists of different
                    // length always count as changed.
                    if( obj.size() == lastObj.size()){
                        boolean changed = false;
                        int count = obj.size();
                        for (int i = 0 ; i< count ; i++){
                            PageWithStrokes src = lastObj.get(i);
                            PageWithStrokes changed_target = obj.get(i);

                            // Example: the same ids in the same order, with one page's show_status
                            // going from 1 to 0, posts the new list. The same list with only a
                            // stroke added posts nothing.
                            if( src.page.id != changed_target.page.id || src.page.show_status != changed_target.page.show_status || src.voice_memo_count != changed_target.voice_memo_count ){
                                changed = true;
                                break;
                            }
                        }

                        if( changed ) {
                            lastObj = obj;
                            distinctLiveData.postValue(lastObj);
                        }

                    }else{
                        // A page was added or removed, so the list is forwarded without element
                        // checks.
                        lastObj = obj;
                        distinctLiveData.postValue(lastObj);
                    }
                }else{
                    lastObj = obj;
                    distinctLiveData.postValue(lastObj);
                }
            }

            });


            // MediatorLiveData observes the DAO source only while this LiveData has active
            // observers, so no comparisons run before then.
            return distinctLiveData;
    }

    /**
     * Looks up the given ids in chunks on the executor and concatenates the results in chunk
     * order.
     */
    public List<PageWithStrokes> getCustomPageList(ArrayList<Long> page_list) throws ExecutionException, InterruptedException {
        final Callable<List<PageWithStrokes>> getPageWithStrokesList = () -> {
            List<PageWithStrokes>strokes = new ArrayList<>();

            // Caps each IN-list query at 500 ids.
            int max_count = 500;
            int pagecount =  page_list.size();
            // Example: 1200 ids gives count 2 and chunks 0–500, 500–1000 and 1000–1200. With
            // exactly 1000 ids, the third chunk is 1000–1000 and is queried empty.
            int count = pagecount / max_count;
            for( int i = 0; i < count+1; i++ ){
                List<Long> sub_list = page_list.subList(i*max_count,(i == count)?(pagecount): ((i+1)*max_count));
                strokes.addAll(mPageDao.getPageListInCustom(sub_list));
            }

            return strokes;
        };

        // Blocks until every chunk has been read.
        return sExecutor.submit(getPageWithStrokesList).get();
    }

    public List<kr.dravevel.neonote2022.room.data.PageWithStrokes> getAllPagesNonLiveData() throws ExecutionException, InterruptedException {
       return sExecutor.submit(()->{
           return mPageDao.getAllPagesNonLiveData();
       }).get();
    }

    public List<PageWithStrokes> getAllPagesNonLiveData(long note_id) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()->{
            return mPageDao.getAllPagesNonLiveData(note_id);
        }).get();
    }

    /**
     * Same blocking pattern as the other NonLiveData getters; the DAO query decides what counts as
     * showing.
     */
    public List<PageWithStrokes> getAllShowingPagesNonLiveData() throws ExecutionException, InterruptedException {
        return sExecutor.submit(()-> {
           return mPageDao.getAllShowingPagesNonLiveData();
        }).get();
    }

    public List<PageWithStrokes> getAllPagesExceptEmptyPageNonLiveData(long note_id) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()-> {
           return mPageDao.getAllPagesExceptEmptyPageNonLiveData(note_id);
        }).get();
    }

    public List<PageWithStrokes> getAllPagesWithShowStatusNonLiveData(long note_id) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()-> {
           return mPageDao.getAllPagesWithShowStatusNonLiveData(note_id);
        }).get();
    }

    public Pages getPage(long pageId) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()-> {
            return mPageDao.getPage(pageId);
        }).get();

    }

    /**
     * Looks a page up by notebook and page number rather than by row id.
     */
    public Pages getPage(long note_id, int pageNumber) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()-> {
           return mPageDao.getPage(note_id,pageNumber);
        }).get();

    }

    /**
     * The varargs reach the DAO as an int[]; a call with no numbers passes an empty array.
     */
    public Pages[] getPages(long notebookId, int ...pageNumbers) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()-> mPageDao.getPages(notebookId,pageNumbers)).get();
    }

    /**
     * Same 500-id chunking as getCustomPageList, except that the last chunk's end is i*500 +
     * dataCount%500, which equals dataCount.
     */
    public List<Pages> getPages(List<Long> ids) throws ExecutionException, InterruptedException {
        final Callable<List<Pages>> getPageWithStrokesList = new Callable<List<Pages>>() {
            @Override
            public List<Pages> call() throws Exception {

                List<Pages> resultList = new ArrayList<>();
                int max_count = 500;
                int dataCount = ids.size();
                int count = dataCount / max_count;
                for( int i = 0; i < count+1; i++ ){
                    List<Long> subList = null;
                    if( i == count ){
                        // Example: 1234 ids gives chunks 0–500, 500–1000 and 1000–1234.
                        subList = ids.subList(i*max_count, (i*max_count)+(dataCount%max_count));
                    }else{
                        subList = ids.subList(i*max_count,((i+1)*max_count));
                    }

                    resultList.addAll(mPageDao.getPages(subList));
                }

                return resultList;
            }
        };

        return sExecutor.submit(getPageWithStrokesList).get();
    }

    /**
     * Chunks server uuids the same way as getPages(List) before querying each group.
     */
    public List<Pages> getPagesByServerUuid(List<String> uuids) throws ExecutionException, InterruptedException {
        final Callable<List<Pages>> callable = new Callable<List<Pages>>() {
            @Override
            public List<Pages> call() throws Exception {
                List<Pages> resultList = new ArrayList<>();
                int max_count = 500;
                int dataCount = uuids.size();
                int count = dataCount / max_count;
                for( int i = 0; i < count+1; i++ ){
                    List<String> subList = null;
                    if( i == count ){
                        subList = uuids.subList(i*max_count, (i*max_count)+(dataCount%max_count));
                    }else{
                        subList = uuids.subList(i*max_count,((i+1)*max_count));
                    }
                    resultList.addAll(mPageDao.getPagesByServerUuid(subList));
                }

                return resultList;
            }
        };

        return sExecutor.submit(callable).get();
    }

    /**
     * Same chunking as getPages(List), but each row comes with its strokes.
     */
    public List<PageWithStrokes> getPagesWithStrokes(List<Long> ids) throws ExecutionException, InterruptedException {
        final Callable<List<PageWithStrokes>> getPageWithStrokesList = new Callable<List<PageWithStrokes>>() {
            @Override
            public List<PageWithStrokes> call() throws Exception {

                List<PageWithStrokes> pageWithStrokes = new ArrayList<>();
                int max_count = 500;
                int dataCount = ids.size();
                int count = dataCount / max_count;
                for( int i = 0; i < count+1; i++ ){
                    List<Long> subList = null;
                    if( i == count ){
                        subList = ids.subList(i*max_count, (i*max_count)+(dataCount%max_count));
                    }else{
                        subList = ids.subList(i*max_count,((i+1)*max_count));
                    }
                    pageWithStrokes.addAll(mPageDao.getPagesWithStrokes(subList));
                }
                return pageWithStrokes;
            }
        };

        return sExecutor.submit(getPageWithStrokesList).get();
    }

    public Pages getPage(String serverUuid) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()-> {
            return mPageDao.getPage(serverUuid);
        }).get();

    }

    /**
     * Reads .id from the returned page. With isDot false and no existing page, the returned value
     * is null, so callers must pass isDot true or know the page exists.
     */
    public long getPageIdOrInsertPageIfNotExists(long notebookId, int notebookType, int pageNumber,  boolean isDot) throws ExecutionException, InterruptedException {
        return getPageOrInsertPageIfNotExists(notebookId,notebookType,pageNumber,isDot).id;
    }

    public Pages getPageOrInsertPageIfNotExists(long notebookId, int notebookType, int pageNumber, boolean isDot) throws ExecutionException, InterruptedException {
        // Uses the current time as the edit date.
        return getPageOrInsertPageIfNotExists(notebookId, notebookType, pageNumber, System.currentTimeMillis(), isDot);
    }

    /**
     * Runs the lookup and any insert or update in one executor task, so no other call to this
     * method interleaves between the read and the write.
     */
    public Pages getPageOrInsertPageIfNotExists(long notebookId, int notebookType, int pageNumber, long modifiedDate, boolean isDot) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()->{
            // An existing page is found by notebook and page number, not by row id.
            Pages insertPage = mPageDao.getPage(notebookId,pageNumber);
            if(insertPage == null){
                // A page is created only for dot input; otherwise a missing page is returned as
                // null.
                if(isDot){
                    insertPage = new Pages();
                    insertPage.notebook_id = notebookId;
                    insertPage.notebook_type = notebookType;
                    insertPage.page_number = pageNumber;
                    // New pages use their page number as their sort order.
                    insertPage.ordering = pageNumber;
                    insertPage.show_status = 1;
                    insertPage.alias = CommonUtils.getPageAlias(mContext,pageNumber);
                    // The creation date is always now, while the edit date is whatever
                    // modifiedDate the caller passed.
                    insertPage.date_created = System.currentTimeMillis();
                    insertPage.date_edit = modifiedDate;
                    long pageId = mPageDao.insert(insertPage);
                    insertPage.id = pageId;
                }
            }else{
                // an existing page is made visible again as well
                if( isDot ) {
                    insertPage.show_status = 1;
                    insertPage.date_edit = modifiedDate;
                    // Backfills a creation date only when the stored one is zero, leaving real
                    // creation dates untouched.
                    if (insertPage.date_created == 0)
                        insertPage.date_created = System.currentTimeMillis();

                    mPageDao.update(insertPage);
                }
            }
            return insertPage;
        }).get();
    }

    public Pages getPageOrInsertPageForCopy(long notebookId, int notebookType, int pageNumber) throws ExecutionException, InterruptedException {
        return getPageOrInsertPageForCopy(notebookId, notebookType, pageNumber, System.currentTimeMillis());
    }

    /**
     * Returns a page to receive copied content in the given notebook.
     */
    public Pages getPageOrInsertPageForCopy(long notebookId, int notebookType, int pageNumber, long modifiedDate) throws ExecutionException, InterruptedException {
        Callable<Pages> callable = () -> {
            Pages insertPage = null;
            NoteBooks noteBook = mNoteDao.getNoteBook(notebookId);
            // Notebooks of type 0 skip the lookup, so they always get a new page even when that
            // page number already exists.
            if( noteBook.type != 0 ) {
                insertPage = mPageDao.getPage(notebookId, pageNumber);
                if( insertPage != null ){
                    return insertPage;
                }
            }

            // show_status is not set here, so it stays as a new Pages object has it. This differs
            // from the dot path, which sets it to 1.
            insertPage = new Pages();
            insertPage.notebook_id = notebookId;
            insertPage.notebook_type = notebookType;
            insertPage.page_number = pageNumber;
            insertPage.ordering = pageNumber;
            insertPage.alias = CommonUtils.getPageAlias(mContext,pageNumber);
            insertPage.date_created = System.currentTimeMillis();
            insertPage.date_edit = modifiedDate;
            long pageId = mPageDao.insert(insertPage);
            insertPage.id = pageId;

            return insertPage;
        };

        return sExecutor.submit(callable).get() ;
    }

    /**
     * Blocks while the DAO collects pages for the given start and end times.
     */
    public List<PageWithStrokes> getPagesInRange(long start_time, long end_time) throws ExecutionException, InterruptedException {
        Callable<List<PageWithStrokes>> callable = () -> {
            return mPageDao.getPagesInRange(start_time,end_time);
        };
         return  sExecutor.submit(callable).get();
    }

    /**
     * Appends a page after the notebook's current page count and inserts it, all in one executor
     * task.
     */
    public Pages addDigitalPage(long notebookId, int notebookType) throws ExecutionException, InterruptedException {

        Callable<Pages> callable = ()-> {
            int pageCount = mPageDao.getPageCount(notebookId);
            Pages insertPage = new Pages();
            insertPage.notebook_id = notebookId;
            insertPage.notebook_type = notebookType;
            insertPage.date_created = System.currentTimeMillis();
            insertPage.date_edit = insertPage.date_created;
            // Example: a notebook with 3 pages gets page_number and ordering 4.
            insertPage.page_number = pageCount+1;
            insertPage.ordering = pageCount+1;
            try {
                // Prefers a name that is unique in the notebook; any failure while building it
                // falls back to the plain alias for the number.
                insertPage.alias = getPageAliasInDigitalNoteInTransaction(notebookId,insertPage.page_number);
            } catch (Exception e) {
                insertPage.alias = CommonUtils.getPageAlias(mContext,insertPage.page_number);
            }
            long pageId = mPageDao.insert(insertPage);
            insertPage.id = pageId;
            return insertPage;
        };

        return sExecutor.submit(callable).get();
    }

    public Pages addDigitalPage(long notebookId) throws ExecutionException, InterruptedException {
        // Uses the fixed notebook type value 614.
        return addDigitalPage(notebookId, 614);
    }

    /**
     * Only delegates to the base class, which uses mBaseDao.
     */
    @Override
    public long[] insert(Pages... pages) throws InterruptedException, ExecutionException {
        return super.insert(pages);
    }

    /**
     * Returns at once; the caller is not told when the delete finishes or whether it failed.
     */
    public void deletePage(long page_id){
        sExecutor.submit(() -> {
            runDeletePage(page_id);
        });
    }

    /**
     * Same work as deletePage, but it blocks until the local part is done. Remote Firestore
     * deletes still finish later.
     */
    public void deletePageSync(long page_id) throws ExecutionException, InterruptedException {
        sExecutor.submit(()->{
            runDeletePage(page_id);
        }).get();
    }
    /**
     * Deletes locally and then starts the remote cleanup. A missing page or a missing notebook
     * makes it a no-op, apart from what has already been read.
     */
    private void runDeletePage(long page_id) {
        Pages page = mPageDao.getPage(page_id);
        if( page != null ) {
            NoteBooks note = mNoteDao.getNoteBook(page.notebook_id);
            // The uuid is captured before the reset below sets page.server_uuid to null, because
            // the remote delete still needs it.
            String server_uuid =  page.server_uuid;

            if (note != null) {
                // Type 0 notebooks drop the page row. Other types keep the row as an emptied,
                // hidden slot at the same page number.
                if (note.type == 0) {
                    mPageDao.deletePage(page_id);
                } else {
                    // 페이지에 묶여있던 컨텐츠 삭제
                    mPageContentsDao.deletePageContent(page_id);
                    // 페이지에 묶여있던 태그 삭제
                    mPageTagMapDao.unRegTag(page_id);
                    // 페이지에 묶여있던 단어 인식 단어들 삭제
                    mTranscribeWordDao.deletePageWord(page_id);
                    // 페이지에 묶여있던 음성 목록들 삭제
                    mVoiceMemoPageMapDao.unRegVoiceMemo(page_id);

                    // Resets the page to a blank state: hidden, unfavorited, with no edit, copy or
                    // autosave dates and no server link.
                    page.show_status = 0;
                    page.date_copy = 0;
                    page.date_edit = 0;
                    page.date_autosave_google_update = 0;
                    page.date_autosave_update = 0;
                    page.date_di_update = 0;
                    page.is_favorite = false;
                    page.server_uuid = null;
                    // Restores the default alias for the page number, replacing any custom name.
                    page.alias = CommonUtils.getPageAlias(mContext,page.page_number);
                    mPageDao.update(page);

                    // Strokes are removed after the page row is updated, inside the same executor
                    // task.
                    mStrokeDao.deleteStrokeInPage(page_id);
                }
                // Runs in both branches, so the notebook's modified date moves forward on every
                // delete.
                mNoteDao.updateBookModifiedDate(page.notebook_id, System.currentTimeMillis());

                // delete strokes
                if( root == null ) {
                    // Re-resolves the root in case a user signed in after this repository was
                    // built.
                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    root = (currentUser == null) ? null : NeoNoteApplication.getRootDocument(currentUser);
                }
                // Remote cleanup runs only for pages that had a server uuid, and only while a user
                // is signed in.
                if( !TextUtils.isEmpty(server_uuid) && root != null) {
                    // The Firestore read completes asynchronously, so the listener runs after
                    // runDeletePage has returned. The deletes it issues are not awaited.
                    root.collection("pages").document(server_uuid).collection("strokes").get()
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    for (QueryDocumentSnapshot document : task.getResult()) {
                                        NLog.d("[deletePage] id " + document.getId() + " => " + document.getData());
                                        root.collection("pages").document(server_uuid).collection("strokes").document(document.getId()).delete();
                                    }
                                    // The page document is removed after the stroke deletes have
                                    // been issued, and only when listing the strokes succeeded.
                                    root.collection("pages").document(server_uuid).delete();
                                } else {
                                    // On a failed read, neither the strokes nor the page document
                                    // are deleted remotely.
                                    NLog.e("[deletePage] error getting strokes documents : " + task.getException());
                                }
                            });
                }
            }
        }
    }


    /**
     * Fire-and-forget; book_id is passed straight to the DAO's deleteStrokeInPage.
     */
    public void deletePageInBook(long book_id){
        sExecutor.submit(()->{
            mPageDao.deleteStrokeInPage(book_id);
        });

    }

    /**
     * Returns at once; the favorite flag is written later on the executor.
     */
    public void updatePageFavorite(long page_id,boolean favorite){
        sExecutor.submit(()->{
            Pages p = mPageDao.getPage(page_id);
            if( p != null ) {
                // Favoriting a hidden page makes it visible again and resets both its creation and
                // edit dates to now.
                if(p.show_status == 0){
                    p.show_status =  1;
                    p.date_created = p.date_edit = System.currentTimeMillis();
                }
                p.is_favorite = favorite;
                mPageDao.update(p);
            }else{
                // A missing page is only logged; nothing is written.
                NLog.w("[updatePageFavorite] pageId = " + page_id);
            }
        });

    }

    /**
     * Fire-and-forget update of one page's edit date.
     */
    public void updatePageEditDate(long page_id, long date) {
        sExecutor.submit(()->{
            mPageDao.updatePageEditDate(page_id,date);
        });
    }

    /**
     * Returns once stored, so that a list reloaded next shows the new name. The notebook's
     * modified date is bumped along with the page's alias and edit date.
     */
    public void updatePageName(long pageId, String naming) throws ExecutionException, InterruptedException {
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Pages p = mPageDao.getPage(pageId);
                p.alias = naming;
                p.date_edit = System.currentTimeMillis();
                mPageDao.update(p);
                // The notebook date is written after the page update, with a separate
                // currentTimeMillis call.
                mNoteDao.updateBookModifiedDate(p.notebook_id, System.currentTimeMillis());
            }
        }).get();
    }

    /**
     * Copies each source page, with its strokes, tags, contents and transcribed words, into
     * toBook_id. Returns the new page ids in source order.
     */
    public long[] copyPage(long[] src_page_ids, long toBook_id) throws ExecutionException, InterruptedException {
        Callable<long[]> callable = () -> {
            NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(mContext);

            final long[] change_page = new long[src_page_ids.length];
            // All inserts for all pages run in one Room transaction, so they commit together.
            db.runInTransaction(()->{
                int position = 0;
                for( long page_id : src_page_ids ){
                    // Re-read for each source page after the previous copy was inserted, so
                    // successive copies get increasing alias numbers. Example: a target with 2
                    // pages gets aliases for 3, 4 and 5 when 3 pages are copied.
                    int pageCount = mPageDao.getPageCount(toBook_id);

                    Pages srcPage = mPageDao.getPage(page_id);
                    // A missing source still takes its slot as -1, so positions in the result keep
                    // matching src_page_ids.
                    if( srcPage == null ){
                        NLog.d("copyPage]] pageid : " + page_id + " is not exist");
                        change_page[position++] = -1;
                        continue;
                    }
//                    페이지도 복사
                    srcPage.notebook_id = toBook_id;
                    // The id is zeroed before insert, and the id that insert returns becomes the
                    // copy's id.
                    srcPage.id = 0;
                    srcPage.show_status = 1;
                    srcPage.date_copy = System.currentTimeMillis();
                    srcPage.date_edit = System.currentTimeMillis();

                    // Clearing the uuid means a later delete of the copy never touches the
                    // source's remote document.
                    srcPage.server_uuid = null;

                    int aliasNum = pageCount+1;

                    try {
                        srcPage.alias = getPageAliasInDigitalNoteInTransaction(toBook_id,aliasNum);
                    } catch (Exception e) {
                        srcPage.alias = CommonUtils.getPageAlias(mContext,aliasNum);
                    }

                    // page_number and ordering keep the source values; only the notebook, alias,
                    // visibility and dates change.
                    long newPageId = mPageDao.insert(srcPage);
                    srcPage.id = newPageId;
                    change_page[position++] = newPageId;

                    List<Strokes> strokes = mStrokeDao.getStrokes(page_id);
                    // maps old stroke ids to the ids of the inserted copies
                    HashMap<Long,Long> oldNewStrokeIdHash = new HashMap<>();

                    // newIdList[i] is paired with oldIdList[i], which relies on insert returning
                    // ids in array order.
                    long oldIdList[] = new long[strokes.size()];
                    int index = 0;
                    for (Strokes one : strokes){
                        oldIdList[index++] = one.id;
                        one.page_id = srcPage.id;
                        one.id = 0;
                    }
                    Strokes[] copyStrokes = new Strokes[strokes.size()];
                    strokes.toArray(copyStrokes);

                    long[] newIdList = mStrokeDao.insert(copyStrokes);
                    for( int i = 0 ; i < oldIdList.length ; i++ ){
                        oldNewStrokeIdHash.put(oldIdList[i],newIdList[i]);
                    }

                    // Tag links are re-pointed at the new page and inserted one by one.
                    List<PageTagMap> tagMap = mPageTagMapDao.getTagMaps(page_id);
                    for (PageTagMap one :tagMap){
                        one.id = 0;
                        one.page_id = srcPage.id;
                        mPageTagMapDao.insert(one);
                    }

                    // Transcribed words are copied only when the source page has contents.
                    PageContents contents = mPageContentsDao.getPageContents(page_id);
                    if( contents != null ){
//                            contents copy
                        contents.id = 0;
                        contents.page_id = newPageId;
                        mPageContentsDao.insert(contents);
//                            transcribeword copy
                        List<TranscribeWord> pageWords = mTranscribeWordDao.getPageWords(page_id);
                        if( pageWords != null && pageWords.size() > 0 ){
                            for ( TranscribeWord word : pageWords ){
                                word.id = 0;
                                word.page_id = newPageId;
                                StringBuilder newStrokesID = new StringBuilder();
                                // Rewrites the comma-separated stroke ids. Example: "12,15," with
                                // 12→101 and 15→104 becomes "101,104,". Ids with no mapping are
                                // dropped.
                                for( String oldId : word.stroke_id.split(",")){
                                    Long newId = oldNewStrokeIdHash.get(Long.valueOf(oldId));
                                    if( newId != null){
                                        newStrokesID.append(newId).append(",");
                                    }
                                }
                                word.stroke_id = newStrokesID.toString();
                                // A word whose strokes all failed to map is not copied.
                                if( word.stroke_id.length() > 0 )
                                    mTranscribeWordDao.insert(word);
                            }
                        }
                    }

                    // Bumped once per copied page, including the last, so the final value is the
                    // last copy's time.
                    mNoteDao.updateBookModifiedDate(toBook_id,System.currentTimeMillis());
                }
            });

            // Missing sources appear as -1 in the returned ids.
            return change_page;
        };

        return sExecutor.submit(callable).get();
    }

    /**
     * Moves each page row into toBook_id, keeping its id. Returns at once, with the work done on
     * the executor.
     */
    public void movePage(long [] page_ids, long toBook_id){
        sExecutor.submit(() -> {
            List<Long> src_page_list = new ArrayList<>();
            List<Long> change_page_list = new ArrayList<>();

            for( long page_id : page_ids ){
                Pages p = mPageDao.getPage(page_id);
                NoteBooks current = mNoteDao.getNoteBook(p.notebook_id);

                // Source notebooks of a type other than 0 get a hidden blank page at the old page
                // number, so the slot is not left empty.
                if( current.type != 0 ){
//                    빈 종이로 추가
                    Pages insertPage = new Pages();
                    insertPage.notebook_id = p.notebook_id;
                    insertPage.notebook_type = p.notebook_type;
                    insertPage.page_number = p.page_number;
                    insertPage.ordering = p.page_number;
                    insertPage.show_status = 0;
                    insertPage.alias = CommonUtils.getPageAlias(mContext,p.page_number);
                    insertPage.date_created = System.currentTimeMillis();
                    insertPage.date_edit = insertPage.date_created;

                    long pageId = mPageDao.insert(insertPage);
                    // Records the moved id paired with its placeholder's id for the broadcast
                    // below.
                    src_page_list.add(page_id);
                    change_page_list.add(pageId);
                }

                // Counted before this page joins the target, so the alias number is one past the
                // target's current count.
                int pageCount = mPageDao.getPageCount(toBook_id);
                p.notebook_id = toBook_id;
                p.show_status = 1;
                int aliasNum = pageCount+1;
                try {
                    p.alias = getPageAliasInDigitalNoteInTransaction(toBook_id,aliasNum);
                } catch (Exception e) {
                    p.alias = CommonUtils.getPageAlias(mContext,aliasNum);
                }
                p.date_copy = System.currentTimeMillis();
                p.date_edit = System.currentTimeMillis();
                mPageDao.update(p);
                // The target notebook's modified date is set 500 ms ahead of now.
                mNoteDao.updateBookModifiedDate(toBook_id,System.currentTimeMillis() + 500 );
            }

            // Sent only when placeholders were created, so moves out of type 0 notebooks alone
            // send nothing.
            if( src_page_list.size() > 0 &&
                change_page_list.size() > 0 &&
                src_page_list.size() == change_page_list.size() ){
                // notify that the moved pages were replaced by new page ids
                Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.change_db_id");
                long[]  src_ids     = new long[src_page_list.size()];
                long[]  changed_ids = new long[change_page_list.size()];
                for(int i = 0 ; i < src_page_list.size() ; i++ ){
                    src_ids[i] = src_page_list.get(i);
                    changed_ids[i] = change_page_list.get(i);
                }

                // The two long[] extras are parallel: src_ids[i] was replaced by changed_ids[i].
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.src_page_ids", src_ids);
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.change_page_ids", changed_ids);
                mContext.sendBroadcast(intent);

                NLog.d("ACTION_CHANGE_PAGE_DB_ID send ");

            }
        });
    }

    public List<PageWithStrokes> getPagesSortByModifiedTime(long book_id) throws ExecutionException, InterruptedException {
       return sExecutor.submit(()-> {
            return mPageDao.getPagesSortByModifiedTime(book_id);
        }).get();
    }



    /**
     * Blocks while the DAO selects pages in the notebook by the given time bounds.
     */
    public List<Pages> getPagesIncludeStrokesByTime(long notebook_id, long min_time, long max_time) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()-> mPageDao.getPagesIncludeStrokesByTime(notebook_id,min_time, max_time)).get();
    }

    /**
     * LiveData form of getPagesIncludeStrokesByTime, with no blocking.
     */
    public LiveData<List<Pages>> getPagesLiveDataIncludeStrokesByTime(long notebook_id, long min_time, long max_time) {
        return mPageDao.getPagesLiveDataIncludeStrokesByTime(notebook_id,min_time, max_time);
    }

    /**
     * Blocks until the DAO returns the page's last modified date.
     */
    public long getLastModifiedDate(long page_id) throws ExecutionException, InterruptedException {
        return sExecutor.submit(()-> mPageDao.getLastModifiedDate(page_id)).get();
    }

    /**
     * Builds a page alias that is not yet used in the notebook. Callers run it on the executor,
     * including within copyPage's transaction.
     */
    private String getPageAliasInDigitalNoteInTransaction(long noteId, int aliasNum){
        String alias = CommonUtils.getPageAlias(mContext,aliasNum);

        // A name clash is checked only within noteId.
        List<Pages> pages = mPageDao.getPageFromName(noteId,alias);
        if( pages != null && pages.size() > 0 ){
            // The suffix number comes from a DAO count that is given only the alias, not the
            // notebook.
            int count = mPageDao.getPageNameWithNumbering(alias);

            // Example: alias "A" with a count of 4 becomes "A_005"; the number is zero-padded to
            // three digits.
            alias = String.format(Locale.getDefault(),"%s_%03d",alias,count+1);
        }

        return alias;
    }

    /**
     * Blocks until the DAO returns the pages it selects.
     */
    public List<Pages> getNeedStatisticsPages() throws ExecutionException, InterruptedException {
       return sExecutor.submit(()->{
           return mPageDao.getNeedStatisticsPages();
       }).get();
    }
}
