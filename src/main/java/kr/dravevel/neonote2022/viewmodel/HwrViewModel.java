/*
 * Backs the handwriting recognition screen. It holds the title, the result text and a transcribing
 * flag for data binding, caches a page and a stroke list loaded synchronously, and exposes the
 * notebook through switchMap on notebookId. Transcription results go through
 * PageContentsRepository, tags through TagRepository, and makeSharePageData writes a JSON share
 * file on a separate thread. Both load methods set their cached field to null when the repository
 * call fails.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.hwr.HwrResult;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageContentsRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.data.PageContentsWithPage;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.MakeJsonHelper;

public class HwrViewModel extends AndroidViewModel {

    //region PROPERTIES
    private ObservableField<String> hwrTitle = new ObservableField<>("");
    private ObservableField<String> hwrString = new ObservableField<>("");
    private ObservableBoolean isTranscribing = new ObservableBoolean(false);
    private Pages currentPage;

    private final MutableLiveData<Long> notebookId = new MutableLiveData<>();
    /**
     * Emits only after setNotebookId has delivered an id and an observer is active.
     */
    private LiveData<NoteBooks> currentNotebook = Transformations.switchMap(notebookId,
            id -> this.noteBooksRepository.getNoteBookLiveData(id));
    private List<Strokes> strokeList = null;
    //endregion

    // region REPOSITORIES
    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;
    private PageContentsRepository pageContentsRepository;
    private TagRepository tagRepository;
    //endregion

    public HwrViewModel(Application application) {
        super(application);

        noteBooksRepository = new NoteBooksRepository(application);
        pageRepository = new PageRepository(application);
        strokeRepository = new StrokeRepository(application);
        pageContentsRepository = new PageContentsRepository(application);
        tagRepository = new TagRepository(application);
    }

    //region PROPERTIES

    public ObservableField<String> getHwrTitle() {
        return hwrTitle;
    }

    public void setHwrTitle(String pageTitle) {
        this.hwrTitle.set(pageTitle);
    }

    public ObservableField<String> getHwrString() {
        return hwrString;
    }

    public void setHwrString(String hwrString) {
        this.hwrString.set(hwrString);
    }

    public ObservableBoolean getIsTranscribing() {
        return isTranscribing;
    }

    public void setIsTranscribing(boolean isTranscribing) {
        this.isTranscribing.set(isTranscribing);
    }

    public void setNotebookId(long notebookId) {
        // setValue, so this must be called on the main thread.
        this.notebookId.setValue(notebookId);
    }

    public long getNotebookId() {
        // getValue is unboxed, so calling this before setNotebookId throws a NullPointerException.
        return notebookId.getValue();
    }

    public LiveData<NoteBooks> getCurrentNotebook() {
        return currentNotebook;
    }

    public void setCurrentPage(long pageId) {
        try {
            // On failure currentPage is cleared.
            currentPage = pageRepository.getPage(pageId);
        } catch (ExecutionException | InterruptedException e) {
            currentPage = null;
            e.printStackTrace();
        }
    }

    public Pages getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns null when the repository call fails.
     */
    public PageContentsWithPage getTranscribePages(long pageId) {
        PageContentsWithPage transcriptPages = null;
        try {
            transcriptPages = pageContentsRepository.getTranscribePages(pageId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return transcriptPages;
    }

    public void updateTranscribeContents(long pageId, HwrResult result, String language) {
        pageContentsRepository.updateTranscribeContents(pageId, result, language);
    }

    public List<Strokes> getCurrentStrokes() {
        return strokeList;
    }

    public void setStrokes(long pageId) {
        try {
            // On failure strokeList is cleared.
            strokeList = strokeRepository.getStrokes(pageId);
        } catch (ExecutionException | InterruptedException e) {
            strokeList = null;
            e.printStackTrace();
        }
    }

    /**
     * Replaces strokeList with the strokes of all the given pages in one query result, rather than
     * adding to what was loaded before.
     */
    public void setStrokes(long[] pageIds) {
        try {
            strokeList = strokeRepository.getStrokes(pageIds);
        } catch (ExecutionException | InterruptedException e) {
            strokeList = null;
            e.printStackTrace();
        }
    }

    /**
     * Returns the repository's result, or false when the call throws.
     */
    public boolean addTagToPage(long pageId, String tagContent) {
        try {
            return tagRepository.addTagToPage(pageId, tagContent);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts a plain thread that is not tied to the ViewModel's lifecycle and reports nothing
     * back. noteBook and page are dereferenced there, so both must be non-null. The file name
     * comes from section, owner, type and page_number.
     */
    public void makeSharePageData(NoteBooks noteBook, Pages page, HwrResult result) {
        new Thread(() -> {
            JsonObject jsonObject = MakeJsonHelper.INSTANCE.makeSharePageData(noteBook, page, result);
            String fileName = MakeJsonHelper.INSTANCE.makeSharePageFileName(noteBook.section, noteBook.owner, noteBook.type, page.page_number);
            FileUtils.writeSharePageData(getApplication(), fileName, jsonObject);
        }).start();
    }
    //endregion
}
