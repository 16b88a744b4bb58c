/*
 * Drives a search screen that keeps a search history and three live result lists, by alias, by tag
 * and by page contents, all following one keyword LiveData. Setting a new value into keyword makes
 * each switchMap rerun its repository query and replace its previous source, so observers of a
 * result list subscribe only once. Each list also has its own PageListStatus, its own LiveData of
 * selected positions edited in place, and its own id-keyed model map that callers fill and clear.
 * History calls look a keyword up, then either insert it or refresh its date.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.model.PageListStatus;
import kr.dravevel.neonote2022.model.SearchPageItemModel;
import kr.dravevel.neonote2022.model.SearchPageTagItemModel;
import kr.dravevel.neonote2022.repository.HistorySearchRepository;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.TagWithPage;
import kr.dravevel.neonote2022.room.entity.HistorySearch;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;

public class SearchViewModel extends AndroidViewModel {
    private Application mApplication;

    private HistorySearchRepository historySearchRepository;
    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;
    private TagRepository tagRepository;
    
    private PageListStatus aliasListStatus;
    private PageListStatus tagListStatus;
    private PageListStatus pageContentsListStatus;
    
    private MutableLiveData<SparseBooleanArray> aliasSelectedItemPositions;
    private MutableLiveData<SparseBooleanArray> tagSelectedItemPositions;
    private MutableLiveData<SparseBooleanArray> pageContentsSelectedItemPositions;

    private Map<Long, SearchPageItemModel> aliasSearchPageItemModelMap;
    private Map<Long, SearchPageTagItemModel> tagSearchPageItemModelMap;
    private Map<Long, SearchPageItemModel> pageContentsSearchPageItemModelMap;

    /**
     * Only setValue or postValue on this LiveData reaches the switchMaps below; calling set on the
     * ObservableField it holds changes the string without rerunning any query.
     */
    public MutableLiveData<ObservableField<String>> keyword = new MutableLiveData<>();
    /**
     * The lambda runs only while the mapped LiveData is active and keyword has a value, which is
     * after the constructor has assigned pageRepository. Each new keyword value swaps in a fresh
     * query source, and the old source stops feeding observers.
     */
    private LiveData<List<PageWithStrokes>> pageAliasList = Transformations.switchMap(keyword,
            (observableKeyword) -> pageRepository.getPagesByAlias(observableKeyword.get()));

    /**
     * Switches the same way as pageAliasList, but queries tags by title and yields TagWithPage
     * rows.
     */
    private LiveData<List<TagWithPage>> pageTagList = Transformations.switchMap(keyword,
            (observableKeyword) -> tagRepository.getTagsByTitle(observableKeyword.get()));

    private LiveData<List<PageWithStrokes>> pageContentsList = Transformations.switchMap(keyword,
            (observableKeyword) -> pageRepository.getPagesByContents(observableKeyword.get()));

    /**
     * Public flags that default to false; no code in this class reads or writes them, so setting
     * and clearing them is up to callers.
     */
    public boolean isNeedRefreshPageAlias = false;
    public boolean isNeedRefreshPageTag = false;
    public boolean isNeedRefreshPageContents = false;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        mApplication = application;

        historySearchRepository = new HistorySearchRepository(application);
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

        // Gives keyword an initial empty string, so the switchMaps have a value as soon as the
        // lists are observed and get() on the field is not null. It comes after the repositories
        // are assigned.
        keyword.setValue(new ObservableField<>(""));
    }

    //-------------------- History Search -----------------------------
    public LiveData<List<HistorySearch>> getHistorySearchList(int limit) {
        return historySearchRepository.getHistorySearchList(limit);
    }
    public LiveData<List<HistorySearch>> getAllHistorySearchList() {
        return historySearchRepository.getAllHistorySearchList();
    }
    /**
     * Looks the keyword up first. A miss inserts a new record stamped with the current time; a hit
     * only refreshes searched_date and updates it. So searching the same keyword twice leaves a
     * single record carrying the later date, as long as getHistorySearch finds the first one. Both
     * checked exceptions are caught and printed, so the caller gets no sign of failure.
     */
    public void insertOrUpdateHistorySearch(String keyword) {
        try {
            HistorySearch historySearch = historySearchRepository.getHistorySearch(keyword);
            if(historySearch == null) {
                historySearch = new HistorySearch();

                historySearch.keyword = keyword;
                historySearch.searched_date = new Date(System.currentTimeMillis());

                historySearchRepository.insert(historySearch);
            } else {
                historySearch.searched_date = new Date(System.currentTimeMillis());
                historySearchRepository.update(historySearch);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from the repository are caught and printed here rather than passed to the caller.
     */
    public void deleteHistorySearch(HistorySearch historySearch) {
        try {
            historySearchRepository.delete(historySearch);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Declares the repository's checked exceptions, so callers must catch or rethrow them.
     */
    public NoteBooks getNoteBook(long id) throws ExecutionException, InterruptedException {
        return noteBooksRepository.getNoteBook(id);
    }
    public Pages getPage(long id) throws ExecutionException, InterruptedException {
        return pageRepository.getPage(id);
    }
    /**
     * Forwards the page id with a fixed true flag; the page row itself is removed by the separate
     * deletePage call.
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
     * Returns the same switchMap LiveData on every call, so a single observer keeps tracking later
     * keyword changes.
     */
    public LiveData<List<PageWithStrokes>> getPagesByAlias() {
        return pageAliasList;
    }
    public LiveData<List<TagWithPage>> getPagesByTag() {
        return pageTagList;
    }
    public LiveData<List<PageWithStrokes>> getPagesByContents() {
        return pageContentsList;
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
     * Selecting stores true and deselecting deletes the key, so the array holds only selected
     * positions. For example, selecting 1 and 4 and then deselecting 4 leaves key 1. Republishing
     * the same instance through setValue is what notifies observers, and it must run on the main
     * thread.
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
     * Empties the array in place without setValue, so observers see it only at the next setValue.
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
     * Same in-place edit and republish as setAliasSelected, for the tag list.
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
     * Same in-place edit and republish as setAliasSelected, for the page-contents list.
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
     * Returns the model previously stored under this id, or null if none was stored.
     */
    public SearchPageItemModel putAliasSearchPageItemModel(long id, SearchPageItemModel model) {
        return aliasSearchPageItemModelMap.put(id, model);
    }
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
    /**
     * Drops every cached tag model; the tag selection array and list status are left unchanged.
     */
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
    /**
     * Drops every cached page-contents model; selections and list status stay as they are.
     */
    public void clearPageContentsSearchPageItemModelMap() {
        pageContentsSearchPageItemModelMap.clear();
    }
}
