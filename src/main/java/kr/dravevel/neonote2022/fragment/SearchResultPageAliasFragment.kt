/*
 * Shows the search results that matched page aliases as a list, using a SearchViewModel shared
 * with the host activity. onCreateView builds the binding and adapter first, then subscribes to
 * the alias result list and to the selected positions. When the view model asks for a refresh, the
 * list observer rebuilds one SearchPageItemModel per page, registers each model in the view model
 * by page id and watches that page's live data. Without a refresh request, it patches the page
 * data of existing models and redraws. Selection mode lives in the view model; entering or leaving
 * it also changes list padding, the activity's multi-select menu, the selected-count label and the
 * per-model isSelected flags.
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
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import java.util.concurrent.ExecutionException

import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.app.DetailPageActivity
import kr.dravevel.neonote2022.app.SearchActivity
import kr.dravevel.neonote2022.databinding.ItemSearchResultBinding
import kr.dravevel.neonote2022.databinding.ItemSearchResultPageAliasBinding
import kr.dravevel.neonote2022.dialog.BottomSheetData
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment
import kr.dravevel.neonote2022.model.SearchPageItemModel
import kr.dravevel.neonote2022.room.data.PageWithStrokes
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.ThemeLoader
import kr.dravevel.neonote2022.viewmodel.SearchViewModel

class SearchResultPageAliasFragment : SearchResultBaseFragment() {
    companion object {
        /**
         * Index of the tab whose label gets this fragment's result count.
         */
        const val POSITION = 0
    }

    // The host is read when used, so a fragment the system re-creates talks to the new activity.
    private val activity: SearchActivity
        get() = requireActivity() as SearchActivity

    /**
     * Set in onCreateView; the observers below use it, so they are registered only after it
     * exists.
     */
    private lateinit var mBinding : ItemSearchResultBinding
    private lateinit var pageAliasListAdapter: PageAliasListAdapter

    /**
     * Runs when one page's data changes: it looks up the model registered for that page id and
     * swaps in the new data. A null value, a null page or an id with no model changes nothing, and
     * the list is not redrawn here.
     */
    private val aliasPageWithStrokesObserver = Observer<PageWithStrokes?> { pageWithStrokes ->
        val pageItemModel = pageWithStrokes?.let {
                pageWithStrokes.page?.let {
                    searchViewModel!!.getAliasSearchPageItemModel(pageWithStrokes.page.id)
                }
        }
        pageItemModel?.let {
            it.pageWithStroke = pageWithStrokes
        }
    }

    private val pageAliasListObserver = Observer<List<PageWithStrokes>> {
        // The flag is cleared as soon as it is read, so only the first list delivered after a
        // refresh request rebuilds the models; later ones take the patching branch.
        if (searchViewModel!!.isNeedRefreshPageAlias) {
            searchViewModel!!.isNeedRefreshPageAlias = false

            // For example, 3 pages hide the empty layout and label the tab "...(3)"; 0 pages show
            // it and label the tab "...(0)".
            mBinding.searchResultEmptyLayout.visibility = if (it.isNotEmpty()) View.GONE else View.VISIBLE
            activity.findViewById<TabLayout>(R.id.search_tab_layout).getTabAt(POSITION)?.text = "${getString(R.string.search_result_page_alias)}(${if (it.isEmpty()) 0 else it.size})"

            val pages = ArrayList<SearchPageItemModel>()

            for (pageItem in it) {
                val searchPageItem = SearchPageItemModel(false, pageItem)

                pages.add(searchPageItem)
                // The model is registered under the page id so aliasPageWithStrokesObserver and
                // the else branch can find it again.
                searchViewModel!!.putAliasSearchPageItemModel(searchPageItem.pageWithStroke.page!!.id, searchPageItem)
                searchViewModel!!.getPageLiveData(pageItem.page!!.id).observe(this@SearchResultPageAliasFragment, aliasPageWithStrokesObserver)
            }
            pageAliasListAdapter.setPages(pages)
        } else {
            // Pages with no registered model are skipped; the row count stays as it was until the
            // next rebuild.
            for (pageItem in it) {
                val pageItemModel = searchViewModel?.getAliasSearchPageItemModel(pageItem.page!!.id)
                pageItemModel?.let {
                    it.pageWithStroke = pageItem
                }
            }
            pageAliasListAdapter.notifyDataSetChanged()
        }

        // Whichever branch ran, a list update during selection mode turns the mode off, which
        // clears all selections, and shows a toast.
        if (searchViewModel?.isAliasSelectionMode() == true) {
            changeSelectionMode(false)
            CommonUtils.showToast(activity, R.string.TS_030)
        }
    }

    /**
     * Keeps the count in the activity's multi-select menu in step with the view model, and leaves
     * selection mode once the last item is deselected.
     */
    private val aliasSelectedItemsObserver = Observer<SparseBooleanArray> {
        if (searchViewModel!!.isAliasSelectionMode() && it.size() == 0) {
            changeSelectionMode(false)
        }
        (activity.mBinding.multiSelectMenuContainer.findViewById(R.id.selected_count) as TextView)?.text = getString(R.string.recording_count, it.size())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.item_search_result, container, false) as ItemSearchResultBinding
        // Scoped to the activity, so this fragment gets the same instance as any other code that
        // asks the activity for it.
        searchViewModel = ViewModelProviders.of(activity).get(SearchViewModel::class.java)

        mBinding.searchViewModel = searchViewModel

        // Built here because the observers registered next call into it.
        pageAliasListAdapter = PageAliasListAdapter()
        mBinding.searchResultList.adapter = pageAliasListAdapter

        searchViewModel?.getPagesByAlias()?.observe(this, pageAliasListObserver)
        searchViewModel?.getAliasSelectedItemPositions()?.observe(this, aliasSelectedItemsObserver)

        return mBinding.root
    }

    /**
     * Leaving clears both the positions held in the view model and the flags in the row models.
     * The bottom padding is 237 dp in selection mode and 188 dp otherwise, while the menu
     * container is shown only in selection mode.
     */
    override fun changeSelectionMode(isSelection: Boolean) {
        // With no rows, selection mode can't be entered but can still be left, also by a fragment
        // re-created while it was on, which has no list yet.
        if (pageAliasListAdapter.itemCount == 0 && !searchViewModel!!.isAliasSelectionMode()) {
            return
        }

        searchViewModel!!.setAliasSelectionMode(isSelection)
        if (!isSelection) {
            searchViewModel!!.clearAllAliasSelected()
            pageAliasListAdapter.unselectAll()
        }
        mBinding.searchResultList.setPadding(0, 0, 0, CommonUtils.dpToPixel(context, if (isSelection) 237 else 188))
        activity.mBinding.multiSelectMenuContainer.visibility = if (isSelection) View.VISIBLE else View.GONE
    }

    /**
     * Reads the isSelected flags in the row models, not the positions kept in the view model. It
     * needs setPages to have run first.
     */
    fun getSelectedItems(): ArrayList<PageWithStrokes> {
        return pageAliasListAdapter.getSelectedItems()
    }

    /**
     * Counts the same flags as getSelectedItems; 0 when no list is set.
     */
    fun getSelectedItemCount(): Int {
        return pageAliasListAdapter.getSelectedItemCount()
    }

    /**
     * Page list adapter
     */
    inner class PageAliasListAdapter: RecyclerView.Adapter<PageAliasListAdapter.PageAliasItemViewHolder>() {

        /**
         * Null until the first rebuild, and getItemCount reports 0 until then.
         */
        private var pageList: List<SearchPageItemModel>? = null

        /**
         * Menu for the more button, built once per adapter in a fixed order, with delete always
         * last.
         */
        private val menuList = ArrayList<BottomSheetData>()


        /**
         * Reads strings through the host activity, so the adapter can only be built while the
         * fragment is attached.
         */
        init {
            menuList.add(BottomSheetData(R.drawable.ic_share_popup, activity.getString(R.string.bottom_menu_page_share), SearchActivity.BOTTOM_MENU.PAGE_SHARE.ordinal))
            menuList.add(BottomSheetData(R.drawable.ic_duplicate_popup, activity.getString(R.string.bottom_menu_page_copy), SearchActivity.BOTTOM_MENU.PAGE_COPY.ordinal))
            menuList.add(BottomSheetData(R.drawable.ic_move_popup, activity.getString(R.string.bottom_menu_page_move), SearchActivity.BOTTOM_MENU.PAGE_MOVE.ordinal))
            menuList.add(BottomSheetData(R.drawable.ic_edit_popup, activity.getString(R.string.bottom_menu_page_name), SearchActivity.BOTTOM_MENU.PAGE_NAME.ordinal))
            menuList.add(BottomSheetData(R.drawable.ic_del_popup, activity.getString(R.string.bottom_menu_page_del), SearchActivity.BOTTOM_MENU.PAGE_DEL.ordinal))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageAliasItemViewHolder {
            val itemSearchResultPageAliasBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.item_search_result_page_alias, parent, false) as ItemSearchResultPageAliasBinding

            return PageAliasItemViewHolder(itemSearchResultPageAliasBinding)
        }

        /**
         * The listeners capture this row's position and model at bind time.
         */
        override fun onBindViewHolder(holder: PageAliasItemViewHolder, position: Int) {
            val pageItem = pageList!![position]


            holder.itemSearchResultPageAliasBinding.searchKeyword = searchViewModel?.keyword?.value?.get()
            holder.itemSearchResultPageAliasBinding.pageListStatus = searchViewModel?.getAliasListStatus()
            holder.itemSearchResultPageAliasBinding.themeItemModel = ThemeLoader.getInstance(activity).currentTheme
            holder.itemSearchResultPageAliasBinding.searchPageItemModel = pageItem
            // Toggles selection mode. When this turns it on, performClick sends the press through
            // the click listener below, so the pressed row becomes the first selection. For
            // example, a long press on row 2 outside selection mode turns the mode on and marks
            // row 2 selected.
            holder.itemSearchResultPageAliasBinding.cardView.setOnLongClickListener {
                changeSelectionMode(!searchViewModel?.isAliasSelectionMode()!!)

                if (searchViewModel != null && searchViewModel!!.isAliasSelectionMode()) {
                    it.performClick()
                }
                true
            }
            holder.itemSearchResultPageAliasBinding.cardView.setOnClickListener {
                // In selection mode a tap flips the model flag and records it by position in the
                // view model; otherwise it opens the detail screen with every row's page id in
                // list order plus the tapped id.
                if (searchViewModel != null && searchViewModel!!.isAliasSelectionMode()) {
                    pageItem.isSelected = !pageItem.isSelected
                    searchViewModel!!.setAliasSelected(position, pageItem.isSelected)
                } else {
                    val pageId = pageItem.pageWithStroke.page.id

                    val pages = ArrayList<Long>()
                    pageList!!.forEach {
                        pages.add(it.pageWithStroke.page.id)
                    }

                    DetailPageActivity.startPageDetailActivity(activity, pages, pageId)
                }
            }
            holder.itemSearchResultPageAliasBinding.btnMore.setOnClickListener {
                // Header for the sheet: the page alias as title and the notebook name as subtitle.
                val belongInfo = pageItem.pageWithStroke.notebook_name
                val data = BottomSheetData(-1, pageItem.pageWithStroke.page.alias, -1)
                data.sub_title = belongInfo

                val menuBottomSheetDialogFragment = MenuRoundedBottomSheetDialogFragment()
                var noteType = -1

                // If the notebook lookup throws either caught exception, noteType stays -1.
                try {
                    noteType = searchViewModel?.getNoteBook(pageItem.pageWithStroke.page.notebook_id)?.type!!
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Either branch swaps the last entry for a new delete entry, so the menu keeps
                // five items.
                if (noteType < 0)
                {
                    menuList.removeAt(menuList.size - 1)
                    menuList.add(BottomSheetData(R.drawable.ic_del_popup, resources.getString(R.string.bottom_menu_page_del), SearchActivity.BOTTOM_MENU.PAGE_DEL.ordinal))
                }
                else
                {
                    menuList.removeAt(menuList.size - 1)
                    menuList.add(BottomSheetData(R.drawable.ic_del_popup, resources.getString(R.string.bottom_menu_page_del), SearchActivity.BOTTOM_MENU.PAGE_DEL.ordinal))
                }

                // The host activity must implement the sheet's listener, since the choice made in
                // the sheet goes back to it.
                menuBottomSheetDialogFragment.setType(pageItem.pageWithStroke, activity as MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener, menuList, data)

                val bundle = Bundle()
                bundle.putBoolean("isRounded", true)
                menuBottomSheetDialogFragment.arguments = bundle

                val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(menuBottomSheetDialogFragment, "MenuRoundedBottomSheetDialogFragment")
                // Lets the sheet be added even after the activity's state was saved, though it may
                // then not be restored.
                transaction.commitAllowingStateLoss()
            }
            // Flips the favourite flag in the model, saves it through the view model and changes
            // the icon directly without rebinding the row.
            holder.itemSearchResultPageAliasBinding.btnFavorite.setOnClickListener {
                val pageItem = pageItem.pageWithStroke

                pageItem.page.is_favorite = !pageItem.page.is_favorite
                searchViewModel?.updatePageFavorite(pageItem.page.id, pageItem.page.is_favorite)

                (it as ImageView).setImageResource(if ((pageItem.page.is_favorite)) R.drawable.btn_bookmark_timeline_p else R.drawable.btn_bookmark_timeline_n)
            }
            // Applies the binding values at once so the row shows the new model before it is
            // drawn.
            holder.itemSearchResultPageAliasBinding.executePendingBindings()
        }

        override fun getItemCount(): Int {
            return pageList?.size ?: 0
        }

        /**
         * Replaces the whole list and redraws every row.
         */
        fun setPages(pages: List<SearchPageItemModel>) {
            this.pageList = pages

            notifyDataSetChanged()
        }

        fun unselectAll() {
            // Only clears the flags in the models. Views already bound refresh on their next bind.
            // A re-created fragment has no list until the next search.
            pageList?.forEach {
                it.isSelected = false
            }
        }

        fun getSelectedItemCount(): Int {
            return pageList?.filter { it.isSelected }?.size ?: 0
        }

        /**
         * Returns the selected pages in list order.
         */
        fun getSelectedItems(): ArrayList<PageWithStrokes> {
            val pages = ArrayList<PageWithStrokes>()
            pageList!!.forEach {
                if (it.isSelected) {
                    pages.add(it.pageWithStroke)
                }
            }

            return pages
        }

        inner class PageAliasItemViewHolder(val itemSearchResultPageAliasBinding: ItemSearchResultPageAliasBinding): RecyclerView.ViewHolder(itemSearchResultPageAliasBinding.root) {

        }
    }
}
