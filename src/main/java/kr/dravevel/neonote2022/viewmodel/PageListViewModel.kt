/*
 * Supplies a page-list screen with pages of one notebook or one tag, held as LiveData that is
 * filled on IO coroutines. Setting noteBookId or tagId loads the matching notebook or tag at once
 * on the calling thread. setSortOption reads both to choose which queries fill pageListAll and
 * pageListOnlyWrite. Deleting pages and creating missing pages both end by re-running the stored
 * sort, so the lists refresh. The sort option is saved in PrefHelper, and setSortByCurrentOption
 * reads it back.
 */
package kr.dravevel.neonote2022.viewmodel

import android.app.Application
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.app.PageListActivity
import kr.dravevel.neonote2022.repository.NoteBooksRepository
import kr.dravevel.neonote2022.repository.PageRepository
import kr.dravevel.neonote2022.repository.StrokeRepository
import kr.dravevel.neonote2022.repository.TagRepository
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService
import kr.dravevel.neonote2022.room.data.PageWithStrokes
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.neonote2022.room.entity.Pages
import kr.dravevel.neonote2022.room.entity.Tags
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.PrefHelper

class PageListViewModel(
    private val _application: Application
): AndroidViewModel(_application) {
    private val mPageRepository: PageRepository = PageRepository(_application)
    private val mStrokeRepository: StrokeRepository = StrokeRepository(_application)
    private val mNoteBooksRepository: NoteBooksRepository = NoteBooksRepository(_application)
    private val mTagRepository : TagRepository = TagRepository(_application)
    /**
     * Created on the first call to getAllPagesExceptEmptyPage; later calls return the same
     * LiveData.
     */
    private var mPages: LiveData<List<PageWithStrokes>>? = null
    val isLoading = MutableLiveData(false)
    var tag: Tags? = null
        private set
    /**
     * The value -1 means no tag filter, and setSortOption checks for it; any other value loads the
     * tag on the calling thread.
     */
    var tagId: Long = -1
        set(tagId) {
            field = tagId
            tag = mTagRepository.getTagById(tagId)
        }
    var noteBook: NoteBooks? = null
        private set
    private var mAllPages: LiveData<List<PageWithStrokes>>? = null
    /**
     * Holds the most recent sort coroutine so that createPagesIfNotExist can wait for it; each
     * setSortOption call replaces it.
     */
    private var mSortJob: Job? = null
    val sortOption = ObservableInt(PageListActivity.SORT_OPTION_MENU.BY_NO.value)

    /**
     * The sort and page-creation branches read noteBook, so set this first; while noteBook is null
     * and tagId is -1, setSortOption posts nothing.
     */
    var noteBookId: Long = 0
        set(id) {
            field = id
            noteBook = mNoteBooksRepository.getNoteBook(id)
        }
    /**
     * pageListAll receives every page in the current order, while pageListOnlyWrite receives only
     * non-empty pages and is posted only in the per-option notebook branch.
     */
    val pageListAll = MutableLiveData<List<PageWithStrokes>>()
    val pageListOnlyWrite = MutableLiveData<List<PageWithStrokes>>()

    val pages: LiveData<List<PageWithStrokes>>?
        get() {
            if (mAllPages == null) {
                mAllPages = mPageRepository.getAllPages()
            }
            return mAllPages
        }

    fun getAllPagesExceptEmptyPage(): LiveData<List<PageWithStrokes>>? {
        if (mPages == null) {
            mPages = mPageRepository.getAllPagesExceptEmptyPage()
        }
        return mPages
    }

    /**
     * Returns -1 when the repository throws, which keeps a failure apart from a real count of
     * zero.
     */
    fun getAllPagesExceptEmptyPageCount(): Int {
        try {
            return mPageRepository.allPagesExceptEmptyPageCount
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return -1
    }

    fun deletePage(pageId: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            // postValue is used because this runs on an IO thread; the toast below is switched to
            // Main.
            isLoading.postValue(true)
            deletePageSync(pageId)
            // The refresh starts its own coroutine and is not awaited, so isLoading can turn false
            // before the new lists are posted.
            setSortByCurrentOption()
            isLoading.postValue(false)
            CoroutineScope(Dispatchers.Main).launch {
                CommonUtils.showToast(getApplication<Application>(), R.string.TS_007)
            }
        }
    }

    fun deletePages(pages: ArrayList<PageWithStrokes>) {
        CoroutineScope(Dispatchers.IO).launch {
            isLoading.postValue(true)
            // Each page is deleted in turn; a failed delete is printed and the loop moves on.
            for (data in pages) {
                deletePageSync(data.page.id)
            }
            setSortByCurrentOption()
            isLoading.postValue(false)
            CoroutineScope(Dispatchers.Main).launch {
                CommonUtils.showToast(getApplication<Application>(), R.string.TS_007)
            }
        }
    }

    /**
     * Exceptions are printed and swallowed, so callers cannot tell whether the delete succeeded.
     */
    private fun deletePageSync(pageId: Long) {
        try {
            mPageRepository.deletePageSync(pageId)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun setSortOption( option: Int) {
        sortOption.set(option)
        PrefHelper.getInstance(getApplication<Application>()).pageSortOption = option
        mSortJob = CoroutineScope(Dispatchers.IO).launch {
            // Branch order matters. A type-0 notebook always gets alias order whatever the option,
            // and a tag list ignores the option. Only other notebooks follow the option; a value
            // matching none of the three posts nothing.
            if (noteBook?.type == 0) {
                pageListAll.postValue(mPageRepository.getAllPagesOrderByAliasNonLiveData(noteBookId))
            } else if (tagId != -1L) {
                pageListAll.postValue( mPageRepository.getTagPageListNonLiveData(tagId))
            } else if (noteBook != null) {
                if (option == PageListActivity.SORT_OPTION_MENU.BY_NO.value) {
                    pageListAll.postValue(mPageRepository.getAllPagesOrderByPageNumNonLiveData(noteBookId))
                    pageListOnlyWrite.postValue(mPageRepository.getAllPagesExceptEmptyPageOrderbyPageNumber(noteBookId))
                } else if (option == PageListActivity.SORT_OPTION_MENU.BY_ALIAS.value) {
                    pageListAll.postValue(mPageRepository.getAllPagesOrderByAliasNonLiveData(noteBookId))
                    pageListOnlyWrite.postValue(mPageRepository.getAllPagesExceptEmptyPageOrderByAliasNonLiveData(noteBookId))
                } else if (option == PageListActivity.SORT_OPTION_MENU.BY_DATE.value) {
                    pageListAll.postValue(mPageRepository.getAllPageOrderByDatesNonLiveData(noteBookId))
                    pageListOnlyWrite.postValue(mPageRepository.getAllPageExceptEmptyPageOrderByDatesNonLiveData(noteBookId))
                }
            }
        }
    }

    fun createPagesIfNotExist() : Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val pages = mPageRepository.getPages(noteBookId)

            // When noteBook is null, -1 is passed for section, owner and type.
            val noteData = ResourceStudioService.getNoteDataOrDefault(noteBook?.section ?: -1, noteBook?.owner ?: -1, noteBook?.type ?: -1)
            val startPage = noteData.startPage
            val pageCount = noteData.totalCount

            // 없는 페이지 생성
            if (noteBook != null && noteBook?.type != 0 && pages.size < pageCount) {

                val pagesToBeGenerated = ArrayList<Pages>()

                for (i in startPage until startPage +pageCount) {
                    if (pages.none { it.page_number == i }) {
                        val page = Pages()
                        page.page_number = i
                        // The ordering value starts out equal to the page number.
                        page.ordering = i
                        page.show_status = 0
                        page.notebook_id = noteBookId
                        page.notebook_type = noteBook!!.type
                        page.alias = CommonUtils.getPageAlias(_application, i)
                        // Zero dates mark pages that were created here and never edited.
                        page.date_created = 0L
                        page.date_edit = 0L
                        pagesToBeGenerated.add(page)
                    }
                }
                // All missing pages are inserted in one call.
                mPageRepository.insert(* pagesToBeGenerated.toTypedArray())
            }
            setSortByCurrentOption()
            // setSortOption assigns mSortJob before it returns, so joining here makes the returned
            // Job finish only after the refreshed lists are posted.
            mSortJob?.join()
        }
    }

    fun setSortByCurrentOption() {
        // Reuses the saved option so the lists keep the order the user last chose.
        setSortOption(PrefHelper.getInstance(_application).pageSortOption)
    }
}
