/*
 * Holds the state behind a search-results screen with three result lists: by alias, by tag and by
 * page contents. Each list has its own PageListStatus, its own LiveData of selected positions and
 * its own id-keyed model map. Result lists come from the repositories using the public keyword as
 * it stands at the moment of the call, so callers must set keyword before asking for a list.
 * Selection calls edit one shared SparseBooleanArray per list and republish it. The map methods
 * only store and drop models the caller builds, while page and stroke deletion and favourite
 * updates pass straight to the repositories.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.model.SearchPageItemModel;
import kr.dravevel.neonote2022.model.SearchPageTagItemModel;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.TagWithPage;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;

public class SearchResultViewModel extends AndroidViewModel {
    private Application mApplication;

    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;
    private TagRepository tagRepository;

    private PageListStatus aliasListStatus;
    private PageListStatus tagListStatus;
    private PageListStatus pageContentsListStatus;

    /**
     * Each LiveData holds a single SparseBooleanArray created in the constructor; the setters
     * below edit that same instance and republish it rather than swapping in a new one.
     */
    private MutableLiveData<SparseBooleanArray> aliasSelectedItemPositions;
    private MutableLiveData<SparseBooleanArray> tagSelectedItemPositions;
    private MutableLiveData<SparseBooleanArray> pageContentsSelectedItemPositions;

    /**
     * Keyed by long id; a HashMap accepts a null model, so a get returning null does not tell an
     * absent id from a stored null.
     */
    private Map<Long, SearchPageItemModel> aliasSearchPageItemModelMap;
    private Map<Long, SearchPageTagItemModel> tagSearchPageItemModelMap;
    private Map<Long, SearchPageItemModel> pageContentsSearchPageItemModelMap;

    /**
     * Starts null and is read only when getPagesByAlias, getPagesByTag or getPagesByContents is
     * called, so it must be assigned before those calls.
     */
    public String keyword;

    public SearchResultViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;

        noteBooksRepository = new NoteBooksRepository(application);
        pageRepository = new PageRepository(application);
        strokeRepository = new StrokeRepository(application);
        tagRepository = new TagRepository(application);

        aliasListStatus = new PageListStatus();
        tagListStatus = new PageListStatus();
        pageContentsListStatus = new PageListStatus();

        aliasSelectedItemPositions = new MutableLiveData<>();
        aliasSelectedItemPositions.setValue(new SparseBooleanArray());

        tagSelectedItemPositions = new MutableLiveData<>();
        tagSelectedItemPositions.setValue(new SparseBooleanArray());

        pageContentsSelectedItemPositions = new MutableLiveData<>();
        pageContentsSelectedItemPositions.setValue(new SparseBooleanArray());

        aliasSearchPageItemModelMap = new HashMap<>();
        tagSearchPageItemModelMap = new HashMap<>();
        pageContentsSearchPageItemModelMap = new HashMap<>();
    }

    /**
     * Declares the repository's ExecutionException and InterruptedException, so every caller must
     * catch or rethrow them.
     */
    public NoteBooks getNoteBook(long id) throws ExecutionException, InterruptedException {
        return noteBooksRepository.getNoteBook(id);
    }
    public Pages getPage(long id) throws ExecutionException, InterruptedException {
        return pageRepository.getPage(id);
    }
    /**
     * Forwards the page id with a fixed true flag to the stroke repository; removing the page row
     * itself is the separate deletePage call.
     */
    public void deleteStrokeInPage(long page_id) {
        strokeRepository.deleteStrokeInPage(page_id, true);
    }
    public void deletePage(long id) {
        pageRepository.deletePage(id);
    }

    public LiveData<List<PageWithStrokes>> getAllPages() {
        return pageRepository.getAllPages();
    }
    /**
     * The keyword string is passed by value, so the returned LiveData keeps the keyword it had at
     * this call; after keyword changes, call again and observe the new LiveData.
     */
    public LiveData<List<PageWithStrokes>> getPagesByAlias() {
        return pageRepository.getPagesByAlias(keyword);
    }
    /**
     * Tag search goes through the tag repository by title and yields TagWithPage rows, not
     * PageWithStrokes like the alias and contents searches.
     */
    public LiveData<List<TagWithPage>> getPagesByTag() {
        return tagRepository.getTagsByTitle(keyword);
    }
    public LiveData<List<PageWithStrokes>> getPagesByContents() {
        return pageRepository.getPagesByContents(keyword);
    }

    public void updatePageFavorite(long id, boolean favorite) {
        pageRepository.updatePageFavorite(id, favorite);
    }

    public PageListStatus getAliasListStatus() {
        return aliasListStatus;
    }
    /**
     * Returns false instead of throwing when the status object is null.
     */
    public boolean isAliasSelectionMode() {
        return aliasListStatus != null && aliasListStatus.isSelectionMode();
    }
    public void setAliasSelectionMode(boolean flag) {
        aliasListStatus.setSelectionMode(flag);
    }
    /**
     * The constructor already fills this field, so the null branch only builds a fresh empty array
     * if the field has been set to null.
     */
    public MutableLiveData<SparseBooleanArray> getAliasSelectedItemPositions() {
        if(aliasSelectedItemPositions == null) {
            aliasSelectedItemPositions = new MutableLiveData<>();
            aliasSelectedItemPositions.setValue(new SparseBooleanArray());
        }

        return aliasSelectedItemPositions;
    }
    /**
     * Selecting stores true under the position, and deselecting removes the key, so the array
     * holds only selected positions. For example, selecting 2 and 5 and then deselecting 2 leaves
     * one key, 5. Because the edit is in place, the setValue with the same instance is what
     * notifies observers, and LiveData requires that call on the main thread.
     */
    public void setAliasSelected(int position, boolean selected) {
        if (selected) {
            aliasSelectedItemPositions.getValue().put(position, true);
        } else {
            aliasSelectedItemPositions.getValue().delete(position);
        }

        aliasSelectedItemPositions.setValue(aliasSelectedItemPositions.getValue());
    }
    /**
     * Empties the array in place without setValue, so observers learn of it only at the next
     * setValue on this LiveData.
     */
    public void clearAllAliasSelected() {
        aliasSelectedItemPositions.getValue().clear();
    }

    public PageListStatus getTagListStatus() {
        return tagListStatus;
    }
    public boolean isTagSelectionMode() {
        return tagListStatus != null && tagListStatus.isSelectionMode();
    }
    public void setTagSelectionMode(boolean flag) {
        tagListStatus.setSelectionMode(flag);
    }
    public MutableLiveData<SparseBooleanArray> getTagSelectedItemPositions() {
        if(tagSelectedItemPositions == null) {
            tagSelectedItemPositions = new MutableLiveData<>();
            tagSelectedItemPositions.setValue(new SparseBooleanArray());
        }

        return tagSelectedItemPositions;
    }
    /**
     * Same in-place edit and republish as setAliasSelected, applied to the tag list's array.
     */
    public void setTagSelected(int position, boolean selected) {
        if (selected) {
            tagSelectedItemPositions.getValue().put(position, true);
        } else {
            tagSelectedItemPositions.getValue().delete(position);
        }

        tagSelectedItemPositions.setValue(tagSelectedItemPositions.getValue());
    }
    public void clearAllTagSelected() {
        tagSelectedItemPositions.getValue().clear();
    }

    public PageListStatus getPageContentsListStatus() {
        return pageContentsListStatus;
    }
    public boolean isPageContentsSelectionMode() {
        return pageContentsListStatus != null && pageContentsListStatus.isSelectionMode();
    }
    public void setPageContentsSelectionMode(boolean flag) {
        pageContentsListStatus.setSelectionMode(flag);
    }
    public MutableLiveData<SparseBooleanArray> getPageContentsSelectedItemPositions() {
        if(pageContentsSelectedItemPositions == null) {
            pageContentsSelectedItemPositions = new MutableLiveData<>();
            pageContentsSelectedItemPositions.setValue(new SparseBooleanArray());
        }

        return pageContentsSelectedItemPositions;
    }
    /**
     * Same in-place edit and republish as setAliasSelected, applied to the page-contents list's
     * array.
     */
    public void setPageContentsSelected(int position, boolean selected) {
        if (selected) {
            pageContentsSelectedItemPositions.getValue().put(position, true);
        } else {
            pageContentsSelectedItemPositions.getValue().delete(position);
        }

        pageContentsSelectedItemPositions.setValue(pageContentsSelectedItemPositions.getValue());
    }
    public void clearAllPageContentsSelected() {
        pageContentsSelectedItemPositions.getValue().clear();
    }

    public LiveData<PageWithStrokes> getPageLiveData(long id) {
        return pageRepository.getPageLiveData(id);
    }

    //---------------------Page Alias---------------------------
    public SearchPageItemModel getAliasSearchPageItemModel(long id) {
        return aliasSearchPageItemModelMap.get(id);
    }
    /**
     * Returns the model previously stored under this id, or null if there was none.
     */
    public SearchPageItemModel putAliasSearchPageItemModel(long id, SearchPageItemModel model) {
        return aliasSearchPageItemModelMap.put(id, model);
    }
    /**
     * Drops every cached alias model; the alias selection array and list status are left as they
     * are.
     */
    public void clearAliasSearchPageItemModelMap() {
        aliasSearchPageItemModelMap.clear();
    }

    //---------------------Page Tag---------------------------
    public SearchPageTagItemModel getSearchPageTagItemModel(long id) {
        return tagSearchPageItemModelMap.get(id);
    }
    public SearchPageTagItemModel putSearchPageTagItemModel(long id, SearchPageTagItemModel model) {
        return tagSearchPageItemModelMap.put(id, model);
    }
    public void clearSearchPageTagItemModelMap() {
        tagSearchPageItemModelMap.clear();
    }

    //---------------------Page Contents---------------------------
    public SearchPageItemModel getPageContentSearchPageItemModel(long id) {
        return pageContentsSearchPageItemModelMap.get(id);
    }
    public SearchPageItemModel putPageContentsSearchPageItemModel(long id, SearchPageItemModel model) {
        return pageContentsSearchPageItemModelMap.put(id, model);
    }
    public void clearPageContentsSearchPageItemModelMap() {
        pageContentsSearchPageItemModelMap.clear();
    }
}
