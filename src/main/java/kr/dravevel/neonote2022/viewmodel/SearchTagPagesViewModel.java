/*
 * Backs a screen listing the pages that carry one tag, fetched by the public tag_id. It tracks one
 * selection mode and one set of selected positions for that list. Selection edits change a single
 * SparseBooleanArray in place and republish it through LiveData. Deletion and favourite updates
 * pass straight through to the repositories.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;

public class SearchTagPagesViewModel extends AndroidViewModel {
    private Application mApplication;

    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;

    private PageListStatus pageListStatus;
    private MutableLiveData<SparseBooleanArray> selectedItemPositions;

    /**
     * tag_id is read by getTagPageList at call time; tag_title is not read anywhere in this class.
     */
    public String tag_title;
    public long tag_id;

    public SearchTagPagesViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;

        noteBooksRepository = new NoteBooksRepository(application);
        pageRepository = new PageRepository(application);
        strokeRepository = new StrokeRepository(application);
        pageListStatus = new PageListStatus();
        selectedItemPositions = new MutableLiveData<>();
        selectedItemPositions.setValue(new SparseBooleanArray());
    }

    public NoteBooks getNoteBook(long id) throws ExecutionException, InterruptedException {
        return noteBooksRepository.getNoteBook(id);
    }
    public void deleteStrokeInPage(long page_id) {
        strokeRepository.deleteStrokeInPage(page_id, true);
    }
    public void deletePage(long id) {
        pageRepository.deletePage(id);
    }

    /**
     * tag_id is passed by value, so set it before calling; after changing it, call again to get a
     * LiveData for the new tag.
     */
    public LiveData<List<PageWithStrokes>> getTagPageList() {
        return pageRepository.getTagPageList(tag_id);
    }

    public PageListStatus getPageListStatus() {
        return pageListStatus;
    }
    public boolean isSelectionMode() {
        return pageListStatus != null && pageListStatus.isSelectionMode();
    }
    public void setSelectionMode(boolean flag) {
        pageListStatus.setSelectionMode(flag);
    }
    /**
     * The constructor already fills this field, so the null branch only matters if it has been set
     * to null.
     */
    public MutableLiveData<SparseBooleanArray> getSelectedItemPositions() {
        if(selectedItemPositions == null) {
            selectedItemPositions = new MutableLiveData<>();
            selectedItemPositions.setValue(new SparseBooleanArray());
        }

        return selectedItemPositions;
    }
    /**
     * Deselecting deletes the key, so only selected positions remain in the array. The setValue
     * with the same instance is what triggers observers, and it must run on the main thread.
     */
    public void setSelected(int position, boolean selected) {
        if (selected) {
            selectedItemPositions.getValue().put(position, true);
        } else {
            selectedItemPositions.getValue().delete(position);
        }

        selectedItemPositions.setValue(selectedItemPositions.getValue());
    }
    /**
     * Clears in place without setValue, so this call alone notifies no observer.
     */
    public void clearAllSelected() {
        selectedItemPositions.getValue().clear();
    }

    public void updatePageFavorite(long id, boolean favorite) {
        pageRepository.updatePageFavorite(id, favorite);
    }
}
