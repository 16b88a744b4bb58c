/*
 * Wraps the Room note and page DAOs so callers on any thread can read, create, rename, activate
 * and delete notebooks. Blocking calls submit work to sExecutor and wait on get(). Creation paths
 * pick a name, append a _NNN suffix when that name is already taken, and insert the row.
 * deleteNoteBook also removes the matching Firestore notes, pages and strokes documents under the
 * user's root document. Activation changes and newly created active notebooks are announced with
 * broadcast intents, and two list queries return LiveData that is built once and then reused.
 */
package kr.dravevel.neonote2022.repository;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.dao.NoteDao;
import kr.dravevel.neonote2022.room.dao.PageDao;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

/**
 * Room-backed repository for notebooks and their pages. Each blocking method runs its DAO call on
 * a shared cached thread pool and waits on get(), so the caller is held until the query ends and
 * any DAO exception comes back as ExecutionException. The void update methods submit and return at
 * once, and their failures are never reported to the caller.
 */
public class NoteBooksRepository extends BaseRepository<NoteBooks> {

    private final NoteDao mNoteDao;
    private final PageDao mPageDao;
    /**
     * Used for resources, preferences and both kinds of broadcast, and held for the repository's
     * lifetime.
     */
    private final Context mContext;


    /**
     * Built on the first call to getAllNoteBooks and reused afterwards, so every caller observes
     * the same LiveData instance; mDigitalNewNoteBooks follows the same rule through
     * getDigitalNewNoteBooks.
     */
    private LiveData<List<NoteBookWithPages>> mNoteBooks;
    private LiveData<List<NoteBookWithPages>> mDigitalNewNoteBooks;

    /**
     * Firestore root for the signed-in user's data. deleteNoteBook reads it on a worker thread,
     * and only that method refreshes it after construction.
     */
    private DocumentReference root;

    public NoteBooksRepository(Context context) {
        super();
        mContext = context;
        NeoNoteRoomDatabase db = NeoNoteRoomDatabase.getDatabase(context);

        mNoteDao = db.noteDao();
        mBaseDao = mNoteDao;
        mPageDao = db.pageDao();

        // Taken at construction. It is null when no user is signed in; deleteNoteBook looks it up
        // again after a later sign-in.
        root = (FirebaseAuth.getInstance().getCurrentUser() == null) ? null :
                NeoNoteApplication.getRootDocument(FirebaseAuth.getInstance().getCurrentUser());
    }

    public List<NoteBooks> getUniqueTypeNoteBooks() throws ExecutionException, InterruptedException {
        return sExecutor.submit(mNoteDao::getUniqueTypeNoteBooks).get();
    }

    /**
     * Blocking snapshot of every notebook with its pages, in contrast to getAllNoteBooks, which
     * returns observable LiveData.
     */
    public List<NoteBookWithPages> getNotebookAll() throws ExecutionException, InterruptedException {
        return sExecutor.submit(mNoteDao::getNotebookAll).get();
    }

    public LiveData<List<NoteBookWithPages>> getAllNoteBooks() {
        if ( mNoteBooks == null )
            mNoteBooks = mNoteDao.getAllNoteBooks();

        return mNoteBooks;
    }

    public int getAllNoteBooksCount() throws ExecutionException, InterruptedException {
        return sExecutor.submit(mNoteDao::getAllNoteBooksCount).get();
    }

    public LiveData<List<NoteBookWithPages>> getDigitalNewNoteBooks() {
        if ( mDigitalNewNoteBooks == null )
            mDigitalNewNoteBooks = mNoteDao.getDigitalNewNoteBooks();

        return mDigitalNewNoteBooks;
    }

    /**
     * Unlike the two cached getters above, this method and the next ask the DAO for a fresh
     * LiveData on each call, so callers should keep the instance they receive.
     */
    public LiveData<List<NoteBookWithPages>> getNoteBooksFromType(int section, int owner, int bookType) {
        return mNoteDao.getNotebookFromType(section, owner, bookType);
    }

    public LiveData<List<NoteBookWithPages>> getNoteBooksFromTypeExceptNoteBook(int section, int owner, int bookType, long exceptBookID) {
        return mNoteDao.getNoteBooksFromTypeExceptNoteBook(section, owner, bookType, exceptBookID);
    }

    public final boolean isNotebookNameExists(String name) throws ExecutionException, InterruptedException {
        return isNotebookNameExists(name, -1, false);
    }

    public final boolean isNotebookNameExists(String name, long exceptedID) throws ExecutionException, InterruptedException {
        return isNotebookNameExists(name, exceptedID, false);
    }

    /**
     * The overloads above default to no excluded id and case-insensitive matching; this one hands
     * the real check to the executor and waits for it.
     */
    public final boolean isNotebookNameExists(String name, long exceptedID, boolean matchCase) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> _isNotebookNameExists(name, exceptedID, matchCase)).get();
    }

    private boolean _isNotebookNameExists(String name, long exceptedID, boolean matchCase) {
        // Null or empty names are reported as not existing, so creation code never adds a number
        // to them.
        if (TextUtils.isEmpty(name)) {
            NLog.w("[isNotebookNameExists] Illegal notebookname (empty or null)");
            return false;
        }

        List<NoteBooks> noteBooks;
        if (matchCase)
            noteBooks = mNoteDao.getNotebookFromNameCaseSensitive(name);
        else
            noteBooks = mNoteDao.getNotebookFromName(name);

        boolean exists = noteBooks != null && noteBooks.size() > 0;
        // An id of zero or less, such as the -1 the overloads pass, skips the exclusion. Otherwise
        // the name counts as free only when exactly one row matches and that row is the excluded
        // book. Matches {id 5} with exceptedID 5 give false, while matches {5, 9} give true
        // because another book still holds the name.
        if (exceptedID > 0 && exists) {
            if (noteBooks.size() == 1 && noteBooks.get(0).id == exceptedID)
                exists = false;
            else
                exists = true;
        }

        return exists;
    }

    /**
     * Only delegates to the base insert and returns the ids it yields.
     */
    @Override
    public long[] insert(NoteBooks... t) throws InterruptedException, ExecutionException {
        return super.insert(t);
    }

    /**
     * The book and its pages are read before the local delete so their server ids are still at
     * hand afterwards. Firestore deletes run only if a row was actually deleted, a user is signed in
     * and the book has a server_uuid. They are not awaited, so the method returns the local row
     * count before the server side finishes.
     */
    public int deleteNoteBook( long bookId ) throws ExecutionException, InterruptedException {
        // Retried here on the calling thread so that a user who signed in after the repository was
        // built still gets server-side deletion.
        if ( root == null && FirebaseAuth.getInstance().getCurrentUser() != null )
            root = NeoNoteApplication.getRootDocument(FirebaseAuth.getInstance().getCurrentUser());
        return sExecutor.submit(() -> {

            NoteBooks noteBooks = mNoteDao.getNoteBook(bookId);
            List<Pages> pagesList = mPageDao.getPageList(bookId);

            int ret = mNoteDao.deleteNote(bookId);
            if ( ret > 0 && root != null && noteBooks != null && !TextUtils.isEmpty(noteBooks.server_uuid) ) {
                root.collection("notes").document(noteBooks.server_uuid).delete();

                for ( Pages pages : pagesList) {

                    // Pages without a server_uuid exist only locally and are skipped.
                    if ( !TextUtils.isEmpty(pages.server_uuid) )
                    root.collection("pages").document(pages.server_uuid).collection("strokes").get().addOnCompleteListener(task2 -> {
                        // Firestore does not remove subcollections along with their parent, so
                        // each stroke document is listed and deleted one by one.
                        if ( task2.isSuccessful() ) {
                            for ( QueryDocumentSnapshot document : task2.getResult() ) {
                                NLog.d("[deleteNoteBook] id " + document.getId() + " => " + document.getData());
                                root.collection("pages").document(pages.server_uuid).collection("strokes").document(document.getId()).delete();
                            }
                            // Issued after the stroke deletes are requested, not after they
                            // complete. If listing the strokes fails, neither the strokes nor the
                            // page document is deleted, and only an error is logged.
                            root.collection("pages").document(pages.server_uuid).delete();
                        } else {
                            NLog.e("[deleteNoteBook] error getting strokes documents : " + task2.getException());
                        }
                    });
                }
            }

            return ret;

        }).get();
    }

    public LiveData<NoteBooks> getNoteBookLiveData(long bookID) {
        return mNoteDao.getNoteBookLiveData(bookID);
    }

    public NoteBooks getNoteBook(long bookID) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> mNoteDao.getNoteBook(bookID)).get();
    }

    public List<NoteBooks> getNoteBookByNoteType(int section, int owner, int noteType) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> mNoteDao.getNoteBookByNoteType(section, owner, noteType)).get();
    }

    public NoteBookWithPages getNoteBookWithPages(long id) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> mNoteDao.getNoteBookWithPages(id)).get();
    }

    public NoteBookWithPages getNoteBookWithPages(String guuid) throws ExecutionException, InterruptedException {
       return sExecutor.submit(() -> mNoteDao.getNoteBookWithPages(guuid)).get();
    }

    public String createNotebookNameWithNumbering(String base) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> _createNotebookNameWithNumbering(base)).get();
    }

    /**
     * Asks the DAO for a number tied to base and appends that number plus one as three zero-padded
     * digits. If it returns 2 for "Memo", the result is "Memo_003"; a four-digit value is printed
     * in full, as in "Memo_1000". Callers already running on the executor call this directly.
     */
    private String _createNotebookNameWithNumbering(String base) {
        int nameNum = mNoteDao.getNotebookNameWithNumbering(base);
        return String.format(Locale.getDefault(), "%s_%03d", base, nameNum + 1);
    }

    public long getActiveNotebookId(int section, int owner, int noteType, boolean makeNewOneIfNotExist) throws ExecutionException, InterruptedException {
        // Returns -1 when there is no active notebook and makeNewOneIfNotExist is false.
        NoteBooks activeNoteBook = getActiveNotebook(section, owner, noteType, makeNewOneIfNotExist);
        return ( activeNoteBook == null ) ? -1 : activeNoteBook.id;
    }

    public NoteBooks getActiveNotebook(int section, int owner, int noteType, boolean makeNewOneIfNotExist) throws ExecutionException, InterruptedException {
        // The new notebook's modified date defaults to now.
        return getActiveNotebook(section, owner, noteType, makeNewOneIfNotExist, System.currentTimeMillis());
    }

    public NoteBooks getActiveNotebook(int section, int owner, int noteType, boolean makeNewOneIfNotExist, long modifiedDate) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> {
            // An existing active notebook is returned untouched. The branch below runs only when
            // none is found and creation was requested; otherwise the method returns null.
            NoteBooks noteBooks = mNoteDao.getActiveNotebook(section, owner, noteType);
            if ( noteBooks == null && makeNewOneIfNotExist ) {
                noteBooks = new NoteBooks();
                noteBooks.section = section;
                noteBooks.owner = owner;
                noteBooks.type = noteType;
                noteBooks.is_activated = true;

                String notebookName;
                // A positive type takes its name from ResourceStudioService. Zero or below is
                // treated as a digital notebook, named from the current digital count and given a
                // cover index.
                if ( noteType > 0 ) {
                    notebookName = ResourceStudioService.INSTANCE.getNotebookName( section, owner, noteType );
                } else {
                    int digitalNotebookCount = mNoteDao.getDigitalNotebookCount();
                    notebookName = Constants.NoteInfo.getDigitalNotebookName(mContext.getResources(), digitalNotebookCount);
                    // Cycles through the cover list by count: with 7 digital notebooks and 5
                    // covers, the cover is "2".
                    noteBooks.cover = String.valueOf(digitalNotebookCount % Constants.NoteInfo.DIGITAL_NOTE_COVER_LIST.length);
                }

                // Goes through the public isNotebookNameExists, which submits another task to
                // sExecutor and blocks this one on it. The transactional updateBookName below
                // calls the private check directly instead.
                if ( isNotebookNameExists(notebookName) ) {
                    int nameNum = mNoteDao.getNotebookNameWithNumbering(notebookName);
                    notebookName = String.format(Locale.getDefault(), "%s_%03d", notebookName, nameNum + 1);
                }
                noteBooks.name = notebookName;
                // created_date is always the current time, while modified_date takes the caller's
                // value, so the two can differ.
                noteBooks.created_date = System.currentTimeMillis();
                noteBooks.modified_date = modifiedDate;
                noteBooks.hwr_lang = PrefHelper.getInstance(mContext).getHwrUsingLang();

                // The generated row id is written back so that the returned object, the log line
                // and the analytics event all refer to the stored row.
                noteBooks.id = mNoteDao.insert(noteBooks);

                // New Notebook is inserted.
                Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.insert_new_notebook");
                // Sent through Context.sendBroadcast, not LocalBroadcastManager as in
                // updateBookActive. The book_id extra carries the note type, not the new row id.
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section);
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner);
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", noteType);
                mContext.sendBroadcast(intent);

                NLog.d("getActiveNotebook id=" + noteBooks.id+ ",notebookName="+notebookName+", section="+section +", owner = "+owner+",noteType="+noteType);
                Bundle params = new Bundle();
                // The analytics item id joins section, owner and type: section 3, owner 27 and
                // type 601 give "3_27_601".
                params.putString(FirebaseAnalytics.Param.ITEM_ID, String.format(Locale.getDefault(),"%d_%d_%d", noteBooks.section, noteBooks.owner, noteBooks.type));
                FirebaseAnalytics firebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(mContext);
                firebaseAnalytics.logEvent("create_notebook", params);
            }

            return noteBooks;
        }).get();
    }

    /**
     * The name update, with the current time passed alongside it, is written later on the
     * executor, and a DAO error is not surfaced.
     */
    public void updateBookName(long bookId, String bookName ) {
        sExecutor.submit(() -> {
            mNoteDao.updateBookName(bookId, bookName, System.currentTimeMillis());
        });
    }

    public void updateSameBookNameByDownloadNote(long bookId, String bookName ) {
        // Uses updateOnlyBookName, which takes no time argument, in contrast to updateBookName
        // above.
        sExecutor.submit(() -> mNoteDao.updateOnlyBookName(bookId, bookName));
    }

    /**
     * Runs in one Room transaction and, unlike the other updates, blocks on get(), so DAO failures
     * reach the caller as ExecutionException.
     */
    public void updateBookName( int section, int owner, int bookType, String bookName ) throws ExecutionException, InterruptedException {
        sExecutor.submit(() -> {
            NeoNoteRoomDatabase.getDatabase(mContext).runInTransaction(() -> {
                List<NoteBooks> openedInvalidBooks = mNoteDao.getNoteBookByNoteType(section, owner, bookType);
                if ( openedInvalidBooks != null ) {

                    for ( NoteBooks invalidBooks : openedInvalidBooks ) {
                        // Only books whose stored name starts with "Unknown" get bookName; every
                        // other book of that type is rewritten with its own current name.
                        if ( invalidBooks.name != null && invalidBooks.name.startsWith("Unknown") ) {
                            // The private check and numbering run directly on this executor thread
                            // inside the transaction, so each rename sees the ones before it. With
                            // two "Unknown" books and "Diary" unused, the first becomes "Diary",
                            // and the second finds that name taken and gets a numbered one.
                            String newName = _isNotebookNameExists(bookName, -1L, false)
                                    ? _createNotebookNameWithNumbering(bookName) : bookName;
                            mNoteDao.updateBookName(invalidBooks.id, newName);
                        } else {
                            mNoteDao.updateOnlyBookName(invalidBooks.id, invalidBooks.name);
                        }
                    }
                }
            });
        }).get();
    }

    public void updateBookActive(NoteBooks noteBooks, boolean isActive) {
        // Takes id, section, owner and type from the object, so a null argument throws here on the
        // calling thread.
        updateBookActive(noteBooks.id, noteBooks.section, noteBooks.owner, noteBooks.type, isActive);
    }

    public void updateBookActive( long bookId, int section, int owner, int noteType, boolean bookActive ) {
        sExecutor.submit(() -> {
           // Only activation first clears the active flag across the whole section, owner and type
           // group. That runs before this book's own update, so the update is the final write for
           // this book; deactivation touches this book alone.
           if ( bookActive ) {
               mNoteDao.updateBookDeActive(section, owner, noteType);
           }
           mNoteDao.updateBookActive(bookId, bookActive);


           // active status changed.
           Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.seal_activate_status");
           intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section);
           intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner);
           intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", noteType);
           intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", bookActive);
            // Delivered in-process through LocalBroadcastManager after the database writes, for
            // both activation and deactivation.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        });
    }


    public void changeCover( long bookId, String cover ) {
        // Also passes the current time with the new cover. Like the other void updates, it returns
        // before the write happens.
        sExecutor.submit(() -> mNoteDao.updateBookCover(bookId, cover, System.currentTimeMillis()));
    }

    public void updateBookModifiedDate( long bookId, long modified_date ) {
        sExecutor.submit(() -> mNoteDao.updateBookModifiedDate(bookId, modified_date));
    }

    public long getLastModifiedDate( long bookId ) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> mNoteDao.getLastModifiedDate(bookId)).get();
    }

    public NoteBooks addNewDigitalNote() throws ExecutionException, InterruptedException {
        return addNewDigitalNote(System.currentTimeMillis());
    }

    /**
     * Creates a digital notebook (type 0) and always marks it active. Section and owner stay at
     * the NoteBooks defaults, and unlike getActiveNotebook this method neither clears other active
     * books nor broadcasts.
     */
    public NoteBooks addNewDigitalNote(long modifiedDate) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> {
            // Counted before the insert, so the name and cover index come from how many digital
            // notebooks already existed.
            int digitalNotebookCount = mNoteDao.getDigitalNotebookCount();
            NoteBooks book = new NoteBooks();
            book.type = 0;  // digital

            PrefHelper prefHelper = PrefHelper.getInstance(mContext);
            String hwr_lang = prefHelper.getHwrUsingLang();
            book.hwr_lang = hwr_lang;

            // add creation date
            Date date = new Date();
            book.created_date = date.getTime();
            book.modified_date = modifiedDate;

            String notebookName = Constants.NoteInfo.getDigitalNotebookName(mContext.getResources(), digitalNotebookCount);
            // check notebook name has duplicated or not( opened notebookCount + _NNN )
            boolean exists = isNotebookNameExists(notebookName);
            if ( exists ) {
                int nameNum = mNoteDao.getNotebookNameWithNumbering(notebookName);
                notebookName = String.format(Locale.getDefault(), "%s_%03d", notebookName, nameNum + 1);
            }
            book.name = notebookName;
            book.cover = String.valueOf( digitalNotebookCount % Constants.NoteInfo.DIGITAL_NOTE_COVER_LIST.length);
            book.is_activated = true;

            // Repeats the hwr_lang assignment made above with a fresh preference read.
            book.hwr_lang = PrefHelper.getInstance(mContext).getHwrUsingLang();

            // Inserted through the base class rather than mNoteDao.insert as in getActiveNotebook,
            // and the resulting id is stored on the returned book.
            book.id = super.insert(book);
            return book;
        }).get();
    }

    public NoteBooks addNewNote(int section, int owner, int noteType ) throws ExecutionException, InterruptedException {
        return addNewNote(section, owner, noteType, System.currentTimeMillis());
    }

    /**
     * Creates a paper notebook for the given section, owner and type. It is named by
     * ResourceStudioService, numbered if that name is taken, and left inactive, so callers that
     * want it active must call updateBookActive.
     */
    public NoteBooks addNewNote(int section, int owner, int noteType, long modifiedDate ) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> {
            NoteBooks book = new NoteBooks();
            book.section = section;
            book.owner = owner;
            book.type = noteType;

            PrefHelper prefHelper = PrefHelper.getInstance(mContext);
            String hwr_lang = prefHelper.getHwrUsingLang();
            book.hwr_lang = hwr_lang;
            // add creation date
            Date date = new Date();
            book.created_date = date.getTime();
            book.modified_date = modifiedDate;

            String notebookName;
            notebookName = ResourceStudioService.INSTANCE.getNotebookName( section, owner, noteType );
            // check notebook name has duplicated or not( opened notebookCount + _NNN )
            boolean exists = isNotebookNameExists(notebookName);
            if ( exists ) {
                int nameNum = mNoteDao.getNotebookNameWithNumbering(notebookName);
                notebookName = String.format(Locale.getDefault(), "%s_%03d", notebookName, nameNum + 1);
            }
            book.name = notebookName;
            book.hwr_lang = PrefHelper.getInstance(mContext).getHwrUsingLang();
            book.is_activated = false;

            book.id = super.insert(book);
            return book;
        }).get();
    }


    public int getDigitalNotebookCount() throws ExecutionException, InterruptedException {
        return sExecutor.submit(mNoteDao::getDigitalNotebookCount).get();
    }

    /**
     * Exposes the same DAO number that the creation paths add one to when building a _NNN suffix.
     */
    public int getNotebookNameWithNumbering(String notebookName) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> mNoteDao.getNotebookNameWithNumbering(notebookName)).get();
    }

    public void updateBookHwrLanguage(long bookId, String hwr_lang) {
        sExecutor.submit(() -> mNoteDao.updateBookHwrLanguage(bookId, hwr_lang));
    }

    public int getNotebookCountByLang(String lang) throws ExecutionException, InterruptedException {
        return sExecutor.submit(() -> mNoteDao.getNotebookCountByLang(lang)).get();
    }

    /**
     * Returns at once, like the other void updates, so a failed move is never reported to the
     * caller.
     */
    public void updateSectionAndOwner(long bookId, int section, int owner) {
        sExecutor.submit(() -> mNoteDao.updateSectionAndOwner(bookId, section, owner));
    }
}
