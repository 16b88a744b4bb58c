/*
 * Shows the page-content search results as a list where each page can be opened, starred, given a
 * menu, or multi-selected. The view model's page list reaches pageContentsObserver. If the view
 * model's refresh flag is set, the observer rebuilds the SearchPageItemModel list, the id-keyed
 * model map and the tab count. Otherwise it updates the existing models in place. Selection is
 * kept twice: on each item model and as positions in the view model. The positions observer
 * updates the count label and leaves selection mode once nothing is selected.
 */
package kr.dravevel.neonote2022.fragment

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import java.util.concurrent.ExecutionException

import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.app.DetailPageActivity
import kr.dravevel.neonote2022.app.SearchActivity
import kr.dravevel.neonote2022.databinding.ItemSearchResultBinding
import kr.dravevel.neonote2022.databinding.ItemSearchResultPageBinding
import kr.dravevel.neonote2022.dialog.BottomSheetData
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment
import kr.dravevel.neonote2022.model.SearchPageItemModel
import kr.dravevel.neonote2022.repository.NoteBooksRepository
import kr.dravevel.neonote2022.room.data.PageWithStrokes
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.ThemeLoader
import kr.dravevel.neonote2022.viewmodel.SearchViewModel

class SearchResultPageContentsFragment : SearchResultBaseFragment() {
    private var isRefreshAfterDeletePageInPageContents = false
    /**
     * Set in onCreateView; the observers and changeSelectionMode use it, so they need the view to
     * have been created first.
     */
    private lateinit var mBinding: ItemSearchResultBinding
    private lateinit var pageContentsListAdapter: PageContentsListAdapter
    // The host is read when used, so a fragment the system re-creates talks to the new activity.
    private val activity: SearchActivity
        get() = requireActivity() as SearchActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.item_search_result, container, false)
        // Scoped to the activity, so this tab shares its search state with the activity and other
        // users of SearchViewModel.
        searchViewModel = ViewModelProviders.of(activity).get(SearchViewModel::class.java)
        mBinding.searchViewModel = searchViewModel
        pageContentsListAdapter = PageContentsListAdapter()
        mBinding.searchResultList.adapter = pageContentsListAdapter
        // Both observers use the fragment as lifecycle owner, so they stop when the fragment is
        // destroyed.
        searchViewModel?.getPagesByContents()?.observe(this, pageContentsObserver)
        searchViewModel?.getPageContentsSelectedItemPositions()?.observe(this, pageContentsSelectedItemsObserver)
        return mBinding.root
    }

    /**
     * Handles updates for one page. It finds the row model by page id and swaps in the new data;
     * ids with no model are left alone.
     */
    private val pageContentsPageWithStrokesObserver = Observer<PageWithStrokes> { pageWithStrokes ->
        if (pageWithStrokes?.page != null) {
            val searchPageItemModel = searchViewModel?.getPageContentSearchPageItemModel(pageWithStrokes.page.id)
            searchPageItemModel?.setPageWithStroke(pageWithStrokes)
        }
    }

    private val pageContentsObserver = Observer<List<PageWithStrokes>> { pagesWithStrokes ->
        if (searchViewModel!!.isNeedRefreshPageContents) {
            searchViewModel!!.isNeedRefreshPageContents = false
            mBinding.searchResultEmptyLayout.setVisibility(if (pagesWithStrokes.isNotEmpty()) View.GONE else View.VISIBLE)
            val tabLayout = activity.findViewById<TabLayout>(R.id.search_tab_layout)
            val tabPage = tabLayout.getTabAt(POSITION)
            // For example, three matching pages give the label followed by "(3)", and an empty
            // result gives "(0)".
            tabPage?.text = (getString(R.string.search_result_page_contents)
                    + '('
                    + (if (pagesWithStrokes.isNotEmpty()) pagesWithStrokes.size else 0)
                    + ')')
            // Cleared before rebuilding, so ids from the previous search no longer resolve to
            // models.
            searchViewModel?.clearPageContentsSearchPageItemModelMap()
            val pages = ArrayList<SearchPageItemModel>()
            for (pageWithStrokes in pagesWithStrokes) {
                val searchPageItemModel = SearchPageItemModel(false, pageWithStrokes)
                pages.add(searchPageItemModel)
                searchPageItemModel.setSearchKeyword(searchViewModel?.keyword?.value?.get())
                searchPageItemModel.setPageContent(pageWithStrokes.contents)
                searchViewModel?.putPageContentsSearchPageItemModel(searchPageItemModel.getPageWithStroke().page.id, searchPageItemModel)
                // Registered with the activity as owner, so updates for this page keep arriving
                // while the activity lives, independent of this fragment's view.
                searchViewModel?.getPageLiveData(pageWithStrokes.page.id)?.observe(activity, pageContentsPageWithStrokesObserver)
            }
            pageContentsListAdapter.setPages(pages)
        } else {
            for (pageWithStrokes in pagesWithStrokes) {
                // Pages with no model in the map are skipped rather than added.
                val searchPageItemModel = searchViewModel?.getPageContentSearchPageItemModel(pageWithStrokes.page.id) ?: continue
                searchPageItemModel.setPageWithStroke(pageWithStrokes)
            }
            // Redraws rows from the mutated models without replacing the adapter's list.
            pageContentsListAdapter.notifyDataSetChanged()
        }
        // Any change to the list while selecting ends selection mode and shows a toast, since
        // stored positions may no longer match rows.
        if (searchViewModel?.isPageContentsSelectionMode == true) {
            changeSelectionMode(false)
            CommonUtils.showToast(activity, R.string.TS_030)
        }
    }

    private val pageContentsSelectedItemsObserver = Observer<SparseBooleanArray> { sparseBooleanArray ->
        if (searchViewModel?.isPageContentsSelectionMode == true && sparseBooleanArray.size() == 0) {
            changeSelectionMode(false)
        }
        (activity.mBinding.multiSelectMenuContainer.findViewById<View>(R.id.selected_count) as TextView).text = getString(R.string.recording_count, sparseBooleanArray.size())
    }

    /**
     * Counts from the item models, not from the view model's positions.
     */
    fun getSelectedItemCount(): Int {
        return pageContentsListAdapter.getSelectedItemCount()
    }

    /**
     * Turns selection mode on or off. Turning it off also clears both copies of the selection
     * state.
     */
    override fun changeSelectionMode(isSelection: Boolean) {
        // With an empty list this does nothing unless selection mode is on, so it can still be left
        // after its rows are gone.
        if (pageContentsListAdapter.getItemCount() == 0 && searchViewModel?.isPageContentsSelectionMode != true) return
        searchViewModel?.setPageContentsSelectionMode(isSelection)
        if (!isSelection) {
            searchViewModel?.clearAllPageContentsSelected()
            pageContentsListAdapter.unselectAll()
        }
        // The list's bottom padding is 188 dp, or 237 dp (188 + 49) while the multi-select menu
        // below is visible.
        mBinding.searchResultList.setPadding(0, 0, 0, CommonUtils.dpToPixel(context, if (isSelection) 188 + 49 else 188))
        activity.mBinding.multiSelectMenuContainer.setVisibility(if (isSelection) View.VISIBLE else View.GONE)
    }

    /**
     * Collected from the item models' isSelected flags, in list order.
     */
    val selectedItems: ArrayList<PageWithStrokes>
        get() = pageContentsListAdapter.selectedItems

    inner class PageContentsListAdapter : RecyclerView.Adapter<PageContentsListAdapter.PageContentsItemViewHolder>() {
        /**
         * Null until setPages runs. Positions index into this list and match the view model's
         * selected positions.
         */
        private var pageList: List<SearchPageItemModel>? = null
        /**
         * Built once in init and reused for every menu opened from this adapter.
         */
        private val menuList = ArrayList<BottomSheetData>()
        fun setPages(pages: List<SearchPageItemModel>?) {
            pageList = pages
            notifyDataSetChanged()
        }

        fun unselectAll() {
            // Does nothing before setPages, as in a re-created fragment. Only the item models are
            // cleared here; the view model's selection is cleared separately.
            pageList?.forEach { it.setSelected(false) }
        }

        fun getSelectedItemCount(): Int {
            // Returns 0 before setPages runs.
            return if (pageList != null)
                pageList!!.stream()
                            .filter { it.isSelected }
                            .count()
                            .toInt()
            else 0
        }

        val selectedItems: ArrayList<PageWithStrokes>
            get() {
                val selectedItems = ArrayList<PageWithStrokes>()
                // Needs setPages to have run; before that the !! throws.
                for (searchPageItemModel in pageList!!) {
                    if (searchPageItemModel.isSelected) selectedItems.add(searchPageItemModel.getPageWithStroke())
                }
                return selectedItems
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageContentsItemViewHolder {
            val itemSearchResultPageBinding = DataBindingUtil.inflate<ItemSearchResultPageBinding>(LayoutInflater.from(parent.context), R.layout.item_search_result_page, parent, false)
            val pageContentsItemViewHolder = PageContentsItemViewHolder(itemSearchResultPageBinding)
            // Every row binds the same list-status object from the view model.
            itemSearchResultPageBinding.pageListStatus = searchViewModel?.getPageContentsListStatus()
            itemSearchResultPageBinding.themeItemModel = ThemeLoader.getInstance(getActivity()).getCurrentTheme()
            return pageContentsItemViewHolder
        }

        override fun onBindViewHolder(holder: PageContentsItemViewHolder, position: Int) {
            // Listeners below capture this model and position at bind time, and rebinding replaces
            // them.
            val searchPageItemModel = pageList!![position]
            holder.itemSearchResultPageBinding.searchPageItemModel = searchPageItemModel
            // A long press flips selection mode. When it turns the mode on, performClick runs the
            // click listener, so the pressed row becomes the first selection.
            holder.itemSearchResultPageBinding.cardView.setOnLongClickListener { view ->
                changeSelectionMode(!searchViewModel?.isPageContentsSelectionMode!!)
                if (searchViewModel!!.isPageContentsSelectionMode) view.performClick()
                true
            }
            // In selection mode a tap toggles the row and records it by position in the view
            // model. Otherwise the detail screen gets every listed page id in list order plus the
            // tapped id.
            holder.itemSearchResultPageBinding.cardView.setOnClickListener { if (searchViewModel?.isPageContentsSelectionMode == true) {
                            searchPageItemModel.setSelected(!searchPageItemModel.isSelected)
                            searchViewModel?.setPageContentsSelected(position, searchPageItemModel.isSelected)
                        } else {
                            val pageWithStrokes = searchPageItemModel.getPageWithStroke()
                            val pageIdList = ArrayList<Long>()
                            for (itemModel in pageList!!) pageIdList.add(itemModel.getPageWithStroke().page.id)
                            DetailPageActivity.startPageDetailActivity(getActivity(), pageIdList, pageWithStrokes.page.id)
                        } }
            holder.itemSearchResultPageBinding.btnMore.setOnClickListener {
                val notebookName = searchPageItemModel.getPageWithStroke().notebook_name
                val subData_ = BottomSheetData(
                        -1,
                        searchPageItemModel.getPageWithStroke().page.alias,
                        -1)
                subData_.sub_title = notebookName
                val fragment = MenuRoundedBottomSheetDialogFragment()
                var noteBookType: Int
                var noteBookRepository: NoteBooksRepository?
                try {
                    // The notebook type comes from the repository. If the lookup throws either
                    // caught exception, it becomes -1.
                    noteBookRepository = NoteBooksRepository(getContext())
                    noteBookType = noteBookRepository.getNoteBook(searchPageItemModel.getPageWithStroke().page.notebook_id).type
                } catch (e: ExecutionException) {
                    noteBookType = -1
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    noteBookType = -1
                    e.printStackTrace()
                }
                if (noteBookType < 0) {
                    // Swaps the final menu entry, which init makes the delete entry, for a new
                    // delete entry, so the list stays at five entries.
                    menuList.removeAt(menuList.size - 1)
                    menuList.add(BottomSheetData(
                            R.drawable.ic_del_popup,
                            getString(R.string.bottom_menu_page_del),
                            SearchActivity.BOTTOM_MENU.PAGE_DEL.ordinal))
                } else {
                    menuList.removeAt(menuList.size - 1)
                    menuList.add(BottomSheetData(
                            R.drawable.ic_del_popup,
                            getString(R.string.bottom_menu_page_del),
                            SearchActivity.BOTTOM_MENU.PAGE_DEL.ordinal))
                }
                // The activity is passed as the listener that receives the chosen menu entry's
                // ordinal.
                fragment.setType(searchPageItemModel.getPageWithStroke(), activity as MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener?, menuList, subData_)
                val bundle = Bundle()
                bundle.putBoolean("isRounded", true)
                fragment.setArguments(bundle)
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(fragment, "MenuRoundedBottomSheetDialogFragment")
                // commitAllowingStateLoss lets the sheet open even after the activity's state was
                // saved, at the cost of losing the transaction if the state is restored.
                transaction.commitAllowingStateLoss()
            }
            holder.itemSearchResultPageBinding.btnFavorite.setOnClickListener { view ->
                val pageWithStrokes = searchPageItemModel.getPageWithStroke()
                // Flips the flag on the in-memory page, persists it through the view model, and
                // sets the icon directly instead of waiting for a rebind.
                pageWithStrokes.page.is_favorite = !pageWithStrokes.page.is_favorite
                searchViewModel?.updatePageFavorite(pageWithStrokes.page.id, pageWithStrokes.page.is_favorite)
                (view as ImageView).setImageResource(if (pageWithStrokes.page.is_favorite) R.drawable.btn_bookmark_timeline_p else R.drawable.btn_bookmark_timeline_n)
            }
            // Applies the bindings now, so a recycled row shows its new model immediately rather
            // than on the next frame.
            holder.itemSearchResultPageBinding.executePendingBindings()
        }

        override fun getItemCount(): Int {
            // Returns 0 before setPages, so the list starts empty.
            return if (pageList == null) 0 else pageList!!.size
        }

        /**
         * Keeps the row's binding so onBindViewHolder can set the model and listeners.
         */
        inner class PageContentsItemViewHolder(val itemSearchResultPageBinding: ItemSearchResultPageBinding) : RecyclerView.ViewHolder(itemSearchResultPageBinding.getRoot())

        /**
         * Adds five entries in a fixed order: share, copy, move, rename, delete. The btnMore
         * handler relies on delete being last.
         */
        init {
            menuList.add(BottomSheetData(
                    R.drawable.ic_share_popup,
                    getString(R.string.bottom_menu_page_share),
                    SearchActivity.BOTTOM_MENU.PAGE_SHARE.ordinal))
            menuList.add(BottomSheetData(
                    R.drawable.ic_duplicate_popup,
                    getString(R.string.bottom_menu_page_copy),
                    SearchActivity.BOTTOM_MENU.PAGE_COPY.ordinal))
            menuList.add(BottomSheetData(
                    R.drawable.ic_move_popup,
                    getString(R.string.bottom_menu_page_move),
                    SearchActivity.BOTTOM_MENU.PAGE_MOVE.ordinal))
            menuList.add(BottomSheetData(
                    R.drawable.ic_edit_popup,
                    getString(R.string.bottom_menu_page_name),
                    SearchActivity.BOTTOM_MENU.PAGE_NAME.ordinal))
            menuList.add(BottomSheetData(
                    R.drawable.ic_del_popup,
                    getString(R.string.bottom_menu_page_del),
                    SearchActivity.BOTTOM_MENU.PAGE_DEL.ordinal))
        }
    }

    companion object {
        /**
         * Index of this tab in search_tab_layout; the page-list observer uses it to find the tab
         * whose count it updates.
         */
        const val POSITION = 2
    }
}
