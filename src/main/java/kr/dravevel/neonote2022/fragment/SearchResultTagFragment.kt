/*
 * Shows the tag tab of a search screen: pages matched by tag, with tap to open, long press for
 * multi-selection, a per-row bottom-sheet menu and a favorite toggle. Results flow from the view
 * model's pagesByTag LiveData into tagResultListObserver, which either rebuilds the row models
 * (when isNeedRefreshPageTag is set) or patches the existing ones and redraws. Row models are also
 * kept in a view-model map keyed by page id, so per-page LiveData can update a row's alias,
 * notebook name, date and favorite flag without a rebuild. Selection lives both in each model's
 * isSelected and in the view model's tagSelectedItemPositions, and changeSelectionMode keeps them
 * in step with the list padding and the host's multi-select bar. onCreateView must run before any
 * observer or changeSelectionMode, since it creates mBinding and the adapter.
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
import androidx.fragment.app.FragmentManager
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
import kr.dravevel.neonote2022.databinding.ItemSearchResultTagBinding
import kr.dravevel.neonote2022.dialog.BottomSheetData
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment
import kr.dravevel.neonote2022.model.SearchPageTagItemModel
import kr.dravevel.neonote2022.room.data.PageWithStrokes
import kr.dravevel.neonote2022.room.data.TagWithPage
import kr.dravevel.neonote2022.room.entity.Pages
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.neonote2022.util.ThemeLoader
import kr.dravevel.neonote2022.viewmodel.SearchViewModel

/**
 * Tag tab of the search results, sharing its view model with the host activity.
 */
class SearchResultTagFragment : SearchResultBaseFragment() {

    // The host is read when used, so a fragment the system re-creates talks to the new activity.
    private val activity: SearchActivity
        get() = requireActivity() as SearchActivity

    companion object {
        /**
         * Index of this tab in search_tab_layout; the result count is written onto the tab at this
         * index.
         */
        const val POSITION = 1
    }

    private lateinit var tagResultListAdapter: TagResultListAdapter
    private var isRefreshAfterDeletePageInTag = false
    private lateinit var mBinding: ItemSearchResultBinding


    /**
     * Copies a page's latest alias, notebook name, edit date and favorite flag into that page's
     * row model; a null value, a page-less value or a page with no model in the map is ignored.
     */
    private val tagPageWithStrokesObserver =
        Observer { pageWithStrokes: PageWithStrokes? ->

            pageWithStrokes?.let {

                pageWithStrokes.page?.let {
                    val item = searchViewModel!!.getSearchPageTagItemModel(pageWithStrokes.page.id)
                    if (item != null) {
                        item.tagWithPage.alias = pageWithStrokes.page.alias
                        item.tagWithPage.notebook_name = pageWithStrokes.notebook_name
                        item.tagWithPage.date_modified = pageWithStrokes.page.date_edit
                        item.tagWithPage.is_favorite = pageWithStrokes.page.is_favorite
                    }
                }
            }
        }
    /**
     * Handles each emission of tag results; the refresh flag is reset first, so only one emission
     * per request rebuilds the list and later ones take the patch branch.
     */
    private val tagResultListObserver =
        Observer { results: List<TagWithPage> ->

            if (searchViewModel!!.isNeedRefreshPageTag) {
                searchViewModel!!.isNeedRefreshPageTag = false

                // 검색결과가 없을때 empty 표시
                mBinding.searchResultEmptyLayout.visibility = if(results.isNotEmpty()) View.GONE else View.VISIBLE

                // tab item 에 표시되는 카운트 세팅
                val tabLayout: TabLayout = activity.findViewById(R.id.search_tab_layout)
                val tabItem: TabLayout.Tab? = tabLayout.getTabAt(POSITION)
                // The label is the tag string plus the count in brackets, e.g. three results give
                // the tag string followed by "(3)", and an empty list gives "(0)".
                tabItem?.text = "${getString(R.string.search_tag)}(${if(results.isEmpty()) 0 else results.size})"


                // list 에 넣을 객체 생성
                searchViewModel!!.clearSearchPageTagItemModelMap()

                // The map was cleared just above, so page ids from a previous search no longer
                // resolve to stale models.
                val items = ArrayList<SearchPageTagItemModel>()
                for(tagwithpage in results) {
                    val item = SearchPageTagItemModel(false,tagwithpage)
                    items.add(item)

                    // Keyed by page id, so if two results share a page id the later model replaces
                    // the earlier one in the map and only that one gets page updates.
                    searchViewModel!!.putSearchPageTagItemModel(item.tagWithPage.page_id, item)

                    // Each result's page is observed with this fragment as the lifecycle owner, so
                    // updates stop when the fragment is destroyed.
                    searchViewModel!!.getPageLiveData(tagwithpage.page_id).observe(this, tagPageWithStrokesObserver)


                }

                // list 업데이트
                tagResultListAdapter.setPages(items)
            } else {
                // 객체의 데이터만 수정하고 notify 로 갱신
                for(tagwithpage in results) {
                    // Only rows already in the map are patched; this branch never changes the list
                    // length, so added or removed results appear only after a rebuild.
                    val item = searchViewModel!!.getSearchPageTagItemModel(tagwithpage.page_id)
                    item?.let {
                        item.tagWithPage = tagwithpage
                    }
                }

                // Every row is rebound, since any model may have been replaced above.
                tagResultListAdapter.notifyDataSetChanged()
            }

            // Tag 정보 업데이트가 있었을 경우 선택모드를 빠져나가야한다.
            if(searchViewModel!!.isTagSelectionMode()) {
                // Runs after either branch, so any tag data change while selecting drops the
                // selection before the toast is shown.
                changeSelectionMode(false)

                 CommonUtils.showToast(activity, R.string.TS_030)
            }
        }

    /**
     * Ends selection mode once the last selected row is cleared, e.g. deselecting the only
     * selected row gives size 0 and leaves the mode, then shows the count in the host's bar.
     */
    private val tagSelectedItemsObserver =
        Observer { selectedItems: SparseBooleanArray ->
            if(searchViewModel != null && searchViewModel!!.isTagSelectionMode() && selectedItems.size() == 0) {
                // 선택된 아이템이 없을경우 선택모드 빠져나간다.
                changeSelectionMode(false)
            }

            val count: TextView = activity.mBinding.multiSelectMenuContainer.findViewById(R.id.selected_count)
            count.text = getString(R.string.recording_count,selectedItems.size())
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {

        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_search_result,
            container,
            false
        )

        // Scoped to the activity, so the tabs of the same activity get the same view model and it
        // outlives this fragment's view.
        searchViewModel = ViewModelProviders.of(activity).get(SearchViewModel::class.java)
        mBinding.searchViewModel = searchViewModel


        // Created before the observers attach, because tagResultListObserver calls setPages and
        // notifyDataSetChanged on it.
        tagResultListAdapter = TagResultListAdapter()

        val rv = mBinding.searchResultList
        rv.adapter = tagResultListAdapter

        // LiveData delivers its current value once the fragment is started, so results already in
        // the view model reach this fragment on creation.
        searchViewModel?.pagesByTag?.observe(this, tagResultListObserver)
        searchViewModel?.tagSelectedItemPositions?.observe(this, tagSelectedItemsObserver)

        return mBinding.root
    }

    override fun changeSelectionMode(isSelection: Boolean) {
        // With no rows, this returns unless selection mode is on, so selection mode cannot start
        // on an empty list but can still end after its rows are gone.
        if(tagResultListAdapter.itemCount == 0 && !searchViewModel!!.isTagSelectionMode()) return

        // When leaving, both the view model's selected positions and each model's flag are
        // cleared, so neither copy keeps stale selection.
        searchViewModel!!.setTagSelectionMode(isSelection)
        if(!isSelection) {
            searchViewModel!!.clearAllTagSelected()
            tagResultListAdapter.unselectAll()
        }

        // 선택 수 표시영역이 붙으면서 하단에 이 영역 높이 만큼 padding 을 주어 마지막 아이템을 노출시킨다.
        mBinding.searchResultList.setPadding(0,0,0,CommonUtils.dpToPixel(context,if(isSelection) 237 else 188))
        // The host's multi-select bar follows the same flag as the padding set above.
        activity.mBinding.multiSelectMenuContainer.visibility = if(isSelection) View.VISIBLE else View.GONE


    }

    /**
     * Delegates to the adapter, which throws if no results have been set yet.
     */
    fun getSelectedItems(): ArrayList<TagWithPage> {
        return tagResultListAdapter.getSelectedItems()
    }
    /**
     * Returns 0 before any results have been set.
     */
    fun getSelectedItemCount(): Int {
        return tagResultListAdapter.getSelectedItemCount()
    }

    /**
     * Binds SearchPageTagItemModel rows and handles taps, long presses, the more menu and the
     * favorite button.
     */
    inner class TagResultListAdapter : RecyclerView.Adapter<TagResultListAdapter.TagResultItemViewHolder>() {

        /**
         * Null until the first rebuild; the models are the same objects held in the view model's
         * map, so changes made through the map show on the next bind.
         */
        private var pageList: List<SearchPageTagItemModel>? = null
        /**
         * Built once per adapter and shared by every row's menu, in the order share, copy, move,
         * rename, delete.
         */
        private val menuList = ArrayList<BottomSheetData>().apply {
            add(
                BottomSheetData(
                    R.drawable.ic_share_popup,
                    getString(R.string.bottom_menu_page_share),
                    SearchActivity.BOTTOM_MENU.PAGE_SHARE.ordinal
                )
            )
            add(
                BottomSheetData(
                    R.drawable.ic_duplicate_popup,
                    getString(R.string.bottom_menu_page_copy),
                    SearchActivity.BOTTOM_MENU.PAGE_COPY.ordinal
                )
            )
            add(
                BottomSheetData(
                    R.drawable.ic_move_popup,
                    getString(R.string.bottom_menu_page_move),
                    SearchActivity.BOTTOM_MENU.PAGE_MOVE.ordinal
                )
            )
            add(
                BottomSheetData(
                    R.drawable.ic_edit_popup,
                    getString(R.string.bottom_menu_page_name),
                    SearchActivity.BOTTOM_MENU.PAGE_NAME.ordinal
                )
            )
            add(
                BottomSheetData(
                    R.drawable.ic_del_popup,
                    getString(R.string.bottom_menu_page_del),
                    SearchActivity.BOTTOM_MENU.PAGE_DEL.ordinal
                )
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TagResultItemViewHolder
        {
            // Each holder gets the list status and the current theme once, when it is created.
            val binding: ItemSearchResultTagBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_search_result_tag,
                parent,
                false
            )

            val viewHolder = TagResultItemViewHolder(binding)

            binding.pageListStatus = searchViewModel?.tagListStatus

            val theme = ThemeLoader.getInstance(activity).currentTheme
            binding.themeItemModel = theme

            return viewHolder
        }

        override fun onBindViewHolder(
            holder: TagResultItemViewHolder,
            position: Int
        ) {
            // The model and position are captured by the listeners below and stay in use until
            // this holder is bound again.
            val targetItemModel = pageList!![position]
            holder.itemSearchResultTagBinding.searchPageTagItemModel = targetItemModel


            // A long press toggles selection mode; on entering, performClick runs the click
            // listener below, so the pressed row becomes the first selection.
            holder.itemSearchResultTagBinding.cardView.setOnLongClickListener{
                changeSelectionMode(!searchViewModel?.isTagSelectionMode()!!)

                /**
                 * selection mode 가 유효할때만 click event 발생시킨다.
                 */
                if(searchViewModel != null && searchViewModel!!.isTagSelectionMode()) {
                    it.performClick()
                }
                true
            }

            holder.itemSearchResultTagBinding.cardView.setOnClickListener{
                if(searchViewModel != null && searchViewModel!!.isTagSelectionMode()) {
                    // The flag on the model and the position in the view model are flipped
                    // together so the count observer and getSelectedItems agree.
                    targetItemModel.isSelected = !targetItemModel.isSelected
                    searchViewModel!!.setTagSelected(position,targetItemModel.isSelected)
                } else {
                    val tagWithPage = targetItemModel.tagWithPage
                    // All page ids in list order are passed so the detail screen can move through
                    // the results, starting at the tapped page.
                    val pageIds = ArrayList<Long>()
                    for (item in pageList!!) {
                        pageIds.add(item.tagWithPage.page_id)
                    }

                    DetailPageActivity.startPageDetailActivity(
                        activity,
                        pageIds,
                        tagWithPage.page_id
                    )
                }
            }

            holder.itemSearchResultTagBinding.btnMore.setOnClickListener { moreView: View? ->
                var noteName = ""
                val notebookName = targetItemModel.tagWithPage.notebook_name
                var notebook_type: Int
                // Either lookup may throw ExecutionException or InterruptedException; both set
                // notebook_type to -1 and leave the title empty if the page was not read yet.
                try {
                    val pages: Pages? = searchViewModel?.getPage(targetItemModel.tagWithPage.page_id)
                    noteName = pages?.alias ?: ""
                    notebook_type =
                        searchViewModel?.getNoteBook(targetItemModel.tagWithPage.notebook_id)!!.type
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                    notebook_type = -1
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    notebook_type = -1
                }
                // Header row of the menu: no icon and id -1, with the page alias as title and the
                // notebook name as subtitle.
                val bottomMenu = BottomSheetData(-1, noteName, -1)
                bottomMenu.sub_title = notebookName

                val menuBottomSheetDialogFragment = MenuRoundedBottomSheetDialogFragment()
                // Either branch swaps the last entry for a delete entry, so the shared list keeps
                // five entries however often the menu opens.
                if (notebook_type < 0) {
                    menuList.removeAt(menuList.size - 1)
                    menuList.add(
                        BottomSheetData(
                            R.drawable.ic_del_popup, resources.getString(R.string.bottom_menu_page_del),
                            SearchActivity.BOTTOM_MENU.PAGE_DEL.ordinal
                        )
                    )

                } else {
                    menuList.removeAt(menuList.size - 1)
                    menuList.add(
                        BottomSheetData(
                            R.drawable.ic_del_popup, resources.getString(R.string.bottom_menu_page_del),
                            SearchActivity.BOTTOM_MENU.PAGE_DEL.ordinal
                        )
                    )

                }

                menuBottomSheetDialogFragment.setType(targetItemModel.tagWithPage,activity,menuList, bottomMenu)
                val bundle = Bundle()
                // Read by the dialog fragment from its arguments.
                bundle.putBoolean("isRounded", true)
                menuBottomSheetDialogFragment.arguments = bundle

                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val ft: FragmentTransaction = fragmentManager.beginTransaction()
                ft.add(menuBottomSheetDialogFragment, "MenuRoundedBottomSheetDialogFragment")
                // Commits even after the activity has saved its state, in which case the dialog
                // may not be restored.
                ft.commitAllowingStateLoss()
            }

            holder.itemSearchResultTagBinding.btnFavorite.setOnClickListener{ fav ->

                //UI
                val item = targetItemModel.tagWithPage
                // The row's flag is flipped first, then the stored page is updated with the new
                // value and the icon is set directly without a rebind.
                item.is_favorite = !item.is_favorite
                searchViewModel?.updatePageFavorite(item.page_id, item.is_favorite)

                //change image
                (fav as ImageView).setImageResource(if(item.is_favorite) R.drawable.btn_bookmark_timeline_p else R.drawable.btn_bookmark_timeline_n)

            }

            // Applies the new model to the views now, so a recycled holder does not draw the
            // previous row's data for a frame.
            holder.itemSearchResultTagBinding.executePendingBindings()
        }

        override fun getItemCount(): Int = if(pageList == null) 0 else pageList!!.size

        /**
         * Keeps the given list itself and redraws every row.
         */
        fun setPages(pageList: List<SearchPageTagItemModel>) {
            this.pageList = pageList
            notifyDataSetChanged()
        }

        fun unselectAll() {
            // A re-created fragment has no list until the next search.
            pageList?.forEach { item ->
                item.isSelected = false
            }
        }

        /**
         * Counts flagged models, giving 0 before any results are set.
         */
        fun getSelectedItemCount():Int = pageList?.filter { it.isSelected }?.size ?: 0

        /**
         * Returns the selected rows' TagWithPage in list order; throws if no results have been
         * set.
         */
        fun getSelectedItems():ArrayList<TagWithPage> {
            val result = ArrayList<TagWithPage>()
            pageList!!.filter { it.isSelected }.forEach {
                result.add(it.tagWithPage)
            }
            return result
        }

        inner class TagResultItemViewHolder(val itemSearchResultTagBinding: ItemSearchResultTagBinding) : RecyclerView.ViewHolder(
            itemSearchResultTagBinding.root) {

        }
    }
}
