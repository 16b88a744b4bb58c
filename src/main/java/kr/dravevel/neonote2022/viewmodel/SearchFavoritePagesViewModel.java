/*
 * Serves favorite page lists, counts, page deletion, stroke clearing and favorite updates through
 * the repositories, and keeps list state for the life of the view model. That state is the
 * selection-mode flag in PageListStatus, the selected positions as LiveData over one
 * SparseBooleanArray, and a map of SearchPageItemModel objects keyed by long. Selection changes
 * made through setSelected notify observers. The model map keeps its entries until
 * clearSearchPageItemModelMap is called.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;
import android.util.SparseBooleanArray;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.model.SearchPageItemModel;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;

public class SearchFavoritePagesViewModel extends AndroidViewModel {

    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;
    private PageListStatus pageListStatus;
    private Application mApplication;
    /**
     * Holds one SparseBooleanArray that is reused throughout; a position is present only while it
     * is selected.
     */
    private MutableLiveData<SparseBooleanArray> selectedItemPositions;

    private Map<Long, SearchPageItemModel> searchPageItemModelMap;

    public SearchFavoritePagesViewModel(Application application) {
        super(application);
        mApplication = application;
        noteBooksRepository = new NoteBooksRepository(application);
        pageRepository = new PageRepository(application);
        strokeRepository = new StrokeRepository(application);
        pageListStatus = new PageListStatus();
        selectedItemPositions = new MutableLiveData<>();
        selectedItemPositions.setValue(new SparseBooleanArray());
        searchPageItemModelMap = new HashMap<>();
    }

    /**
     * Unlike the count getter, lets repository failures propagate to the caller.
     */
    public NoteBooks getNoteBook(long noteBookDBId) throws ExecutionException, InterruptedException {
        return noteBooksRepository.getNoteBook(noteBookDBId);
    }

    public void deleteStrokeInPage(long pageDBId) {
        strokeRepository.deleteStrokeInPage(pageDBId, true);
    }

    public LiveData<PageWithStrokes> getPageLiveData(long pageDBId) {
        return pageRepository.getPageLiveData(pageDBId);
    }

    public void deletePage(long pageDBId) {
        pageRepository.deletePage(pageDBId);
    }

    public LiveData<List<PageWithStrokes>> getFavoritePageList() {
        return pageRepository.getFavoritePages();
    }

    /**
     * Returns 0 when the repository call fails or is interrupted, so a failure reads the same as
     * having no favorites.
     */
    public int getFavoritePageCount() {
        try {
            return pageRepository.getFavoritePageCount();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void updatePageFavorite(long pageDBId, boolean isFavorite) {
        pageRepository.updatePageFavorite(pageDBId, isFavorite);
    }

    public PageListStatus getPageListStatus() {
        return pageListStatus;
    }

    /**
     * Reports false when no PageListStatus is held, instead of dereferencing null.
     */
    public boolean isSelectionMode() {
        return pageListStatus != null ? (pageListStatus.isSelectionMode() ? true : false) : false;
    }

    public void setSelectionMode(boolean bool) {
        pageListStatus.setSelectionMode(bool);
    }

    /**
     * The constructor already creates the LiveData; the null branch builds an empty one so callers
     * never receive null.
     */
    public MutableLiveData<SparseBooleanArray> getSelectedItemPositions() {
        if (selectedItemPositions == null) {
            selectedItemPositions = new MutableLiveData<>();
            selectedItemPositions.setValue(new SparseBooleanArray());
        }
        return selectedItemPositions;
    }

    /**
     * Changes the shared array in place, then sets the same object back so LiveData observers are
     * notified. Selecting 3 and then deselecting 3 leaves the array empty. setValue must run on
     * the main thread.
     */
    public void setSelected(int position, boolean isSelected) {
        if(isSelected) {
            selectedItemPositions.getValue().put(position, true);
        } else {
            selectedItemPositions.getValue().delete(position);
        }
        selectedItemPositions.setValue(selectedItemPositions.getValue());
    }

    /**
     * Clears in place without calling setValue, so observers see the empty selection only at the
     * next setValue.
     */
    public void clearAllSelected() {
        selectedItemPositions.getValue().clear();
    }

    public SearchPageItemModel getSearchPageItemModel(long key) {
        return searchPageItemModelMap.get(key);
    }

    /**
     * Returns the model stored earlier under the key, or null if there was none.
     */
    public SearchPageItemModel putSearchPageItemModel(long key, SearchPageItemModel searchPageItemModel) {
        return searchPageItemModelMap.put(key, searchPageItemModel);
    }

    public void clearSearchPageItemModelMap() {
        searchPageItemModelMap.clear();
    }
}
