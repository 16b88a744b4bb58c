/*
 * Reads tags with their pages from TagRepository, either all of them or those matching a search
 * word, each with an optional ordering by a page id. The current page id is kept in a static
 * field.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableLong;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.data.TagWithPages;

public class TagViewModel extends AndroidViewModel {

    /**
     * Because the field is static, one page id is shared by every TagViewModel instance and by
     * getPageId callers, so setPageId on any instance changes it for all.
     */
    private static ObservableLong pageId = new ObservableLong();
    private LiveData<List<TagWithPages>> mTagWithPages;
    private TagRepository mTagRepository;

    public TagViewModel(@NonNull Application application) {
        super(application);
        mTagRepository = new TagRepository(application);
    }

    public void setPageId(long pageId) {
        this.pageId.set(pageId);
    }

    public static ObservableLong getPageId() {
        return pageId;
    }

    /**
     * Each call asks the repository for a new LiveData and replaces mTagWithPages, so observers of
     * an earlier result are not carried over.
     */
    public LiveData<List<TagWithPages>> getAllTagWithPages() {
        mTagWithPages = mTagRepository.getAllTagWithPages();
        return mTagWithPages;
    }

    /**
     * Exceptions from the repository pass straight to the caller; nothing here handles them.
     */
    public List<TagWithPages> getSearchTagWithPages(String _searchWord) throws ExecutionException, InterruptedException {
        return mTagRepository.getSearchTagWithPages(_searchWord);
    }

    public LiveData<List<TagWithPages>> getAllTagWithPagesOrderByUsingPageId(long _pageId) {
        mTagWithPages = mTagRepository.getAllTagByWithPagesOrderByUsingPageId(_pageId);
        return mTagWithPages;
    }

    public List<TagWithPages> getSearchTagWithPagesOrderByUsingPageId(String _searchWord, long _pageId) throws ExecutionException, InterruptedException {
        return mTagRepository.getSearchTagWithPagesOrderByUsingPageId(_searchWord, _pageId);
    }
}
