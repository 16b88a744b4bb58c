/*
 * Gives notebook screens LiveData lists from the notebook, page and tag repositories, plus a
 * blocking notebook count. Each list getter fills its field on the first call and returns that
 * same object afterwards, so every observer of one instance shares one query. All four notebook
 * getters write the same mNoteBooks field, so whichever is called first fixes the query and its
 * arguments for this instance. The list display mode is loaded from preferences when the view
 * model is built.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.util.PrefHelper;

public class NoteBookViewModel extends AndroidViewModel {
    /**
     * Bindable list display mode; the 0 default holds only until the constructor replaces it with
     * the stored preference.
     */
    public final ObservableField<Integer> viewMode = new ObservableField<>(0);
    private NoteBooksRepository mNoteBooksRepository;
    private PageRepository mPageRepository;
    private StrokeRepository mStrokeRepository;
    private TagRepository mTagRepository;

    /**
     * Shared by every notebook list getter. Once it is set, later calls return it whatever their
     * arguments: a second call with another section still gets the first query's list.
     */
    private LiveData<List<NoteBookWithPages>> mNoteBooks;
    private LiveData<List<PageWithStrokes>> mPages;
    private LiveData<List<TagWithPages>> mTagWithPages;

    public NoteBookViewModel(Application application) {
        super(application);
        mNoteBooksRepository = new NoteBooksRepository(application);
        mPageRepository = new PageRepository(application);
        mStrokeRepository = new StrokeRepository(application);
        mTagRepository = new TagRepository(application);
        viewMode.set(PrefHelper.getInstance(application).getNotebookListMode());
    }

    public LiveData<List<NoteBookWithPages>> getNoteBooksFromType(int section, int owner, int notebookType) {
        if (mNoteBooks == null) {
            mNoteBooks = mNoteBooksRepository.getNoteBooksFromType(section, owner, notebookType);
        }
        return mNoteBooks;
    }

    public LiveData<List<NoteBookWithPages>> getNoteBooksFromTypeExceptNoteBook(int section, int owner, int notebookType, long exceptUUID) {
        if (mNoteBooks == null) {
            mNoteBooks = mNoteBooksRepository.getNoteBooksFromTypeExceptNoteBook(section, owner, notebookType, exceptUUID);
        }
        return mNoteBooks;
    }

    public LiveData<List<NoteBookWithPages>> getDigitalNewNoteBooks() {
        if (mNoteBooks == null) {
            mNoteBooks = mNoteBooksRepository.getDigitalNewNoteBooks();
        }
        return mNoteBooks;
    }

    public LiveData<List<NoteBookWithPages>> getNoteBooks() {
        if (mNoteBooks == null) {
            mNoteBooks = mNoteBooksRepository.getAllNoteBooks();
        }
        return mNoteBooks;
    }

    /**
     * Blocks on the repository count and returns -1 if that call fails or is interrupted, so
     * callers can tell a failure from an empty store, which yields 0.
     */
    public int getAllNoteBooksCount() {
        try {
            return mNoteBooksRepository.getAllNoteBooksCount();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public LiveData<List<PageWithStrokes>> getAllPages() {
        if (mPages == null) {
            mPages = mPageRepository.getAllPages();
        }
        return mPages;
    }

    public LiveData<List<TagWithPages>> getAllTagWithPages() {
        if (mTagWithPages == null) {
            mTagWithPages = mTagRepository.getAllTagWithPages();
        }
        return mTagWithPages;
    }

    public void test() {

    }
}
