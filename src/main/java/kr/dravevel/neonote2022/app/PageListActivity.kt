/*
 * Shows the pages of one notebook, or of one tag, in a ViewPager with up to two tabs, and handles
 * every page action the user picks from bottom sheets or from the multi-select bar. Page fragments
 * come from the inner pager adapter, and the activity reaches the current tab's PageListAdapter
 * through it to read and reset selection state. Sheet choices arrive as integer indices in
 * onSelectRoundedBottomSheetMenu, which either opens a follow-up sheet or ends in
 * onSharedAppSelected, SelectNoteBookActivity, a rename or delete dialog, or a new sort option on
 * the view model. Sharing takes two steps, and the format and background choices are kept in
 * fields between callbacks, so the format sheet must be answered before the background or layout
 * sheet. A broadcast receiver registered in onCreate and unregistered in onDestroy rebuilds the
 * share menus when a policy change arrives.
 */
package kr.dravevel.neonote2022.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.adapter.PageListAdapter
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory
import kr.dravevel.neonote2022.databinding.ActivityPagelistBinding
import kr.dravevel.neonote2022.dialog.BottomSheetData
import kr.dravevel.neonote2022.dialog.CommonDialog
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment
import kr.dravevel.neonote2022.dialog.RenameDialog
import kr.dravevel.neonote2022.dialog.ShareDialogFragment
import kr.dravevel.neonote2022.fragment.PageListAllFragment
import kr.dravevel.neonote2022.fragment.PageListOnlyWriteFragment
import kr.dravevel.neonote2022.policy.Policy
import kr.dravevel.neonote2022.policy.PolicyChecker
import kr.dravevel.neonote2022.room.data.PageWithStrokes
import kr.dravevel.neonote2022.util.Constants
import kr.dravevel.neonote2022.util.PrefHelper
import kr.dravevel.neonote2022.viewmodel.PageListViewModel
import kr.dravevel.sdk.util.NLog

class PageListActivity : BaseActivity(), PageListAdapter.OnChangeSelectModeListener,
    MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener,
    BaseActivity.OnSelectBottomPageMenuListener, PageListAdapter.ChangeSelectListener,
    ShareDialogFragment.OnShareAppSelectedListener {

    companion object {
        private const val MODE_WRITE = 0
        private const val MODE_ALL = 1

        /**
         * Request codes passed to onSharedAppSelected and to SelectNoteBookActivity. REQ_COPY and
         * REQ_MOVE come back through onActivityResult, where they decide whether the multi-select
         * state is cleared.
         */
        const val REQ_SHARE_APP = 12293
        const val REQ_COPY = 12294
        const val REQ_MOVE = 12295

        /**
         * Convenience overload that passes a tag id of -1, so the page list is not filtered by a
         * tag and the pager layout depends on the notebook type alone.
         */
        @JvmStatic
        fun startPageListActivity(context: Context, noteId: Long, isNewTask: Boolean) =
            startPageListActivity(context, noteId, -1, isNewTask)

        /**
         * Both extras are read back in onCreate, with -1 as the default. A tagId above 0 makes the
         * pager adapter use the all-pages fragment even for a notebook whose type is 0 or unknown.
         */
        @JvmStatic
        fun startPageListActivity(context: Context, noteId: Long, tagId: Long = -1, isNewTask: Boolean) {
            val intent = Intent(context, PageListActivity::class.java)
            intent.putExtra("intent.notebook_id", noteId)
            intent.putExtra("intent.tag_id", tagId)

            // FLAG_ACTIVITY_NEW_TASK is what Android requires when startActivity is called from a
            // Context that is not an Activity, so callers in that situation pass isNewTask = true.
            if (isNewTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            context.startActivity(intent)

            NLog.d("PageListActivity startPageListActivity notebookId=$noteId")
        }
    }

    /**
     * Ordinals of these entries, 0 to 17, serve as the enumIndex values of bottom-sheet items.
     * They must stay clear of the SORT_OPTION_MENU values 100 to 102, because one callback tells
     * the two apart by number alone.
     */
    enum class BOTTOM_MENU {
        PAGE_SHARE,
        PAGE_COPY,
        PAGE_MOVE,
        PAGE_NAME,
        PAGE_DEL,
        SHARE_PDF,
        SHARE_PNG,
        SHARE_DOC,
        SHARE_PPT,
        SHARE_SVG,
        SHARE_TEXT,
        SHARE_URL,
        CANCEL,
        BACK_NOTE,
        BACK_TRANS,
        BACK_WHITE,
        DOC_DIAGRAM,
        DOC_TEXT
    }

    private lateinit var binding: ActivityPagelistBinding
    private lateinit var viewModel: PageListViewModel
    /**
     * Share options for a single page. The list is created in onCreate before makeShareList first
     * fills it, and makeShareList relies on that order through its non-null assertions.
     */
    private var shareList:ArrayList<BottomSheetData>? = null
    private val multiShareList = ArrayList<BottomSheetData>()
    /**
     * Format picked in the first share sheet, stored as a BOTTOM_MENU ordinal, with -1 until a
     * format is chosen. The value is not reset after a share, so a later background choice is read
     * against the last format picked.
     */
    private var mShareType = -1
    /**
     * Background picked in the second sheet, as the BACK_NOTE, BACK_WHITE or BACK_TRANS ordinal.
     * onSharedAppSelected turns it into 0, 1 or 2 for PDF and image exports.
     */
    private var mShareBackType = -1
    /**
     * Document layout picked for DOCX export, as the DOC_DIAGRAM or DOC_TEXT ordinal. It becomes 0
     * or 1 in onSharedAppSelected.
     */
    private var mShareTextType = -1

    /**
     * Acts only on the policy-change action. A broadcast without a Policy extra is ignored, and
     * otherwise both share menus are rebuilt in place, so sheets opened later show the new lists.
     */
    var mPolicyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "kr.dravevel.neonote2022.broadcast.action.change_policy") {
                val policy = intent.getParcelableExtra<Policy>("kr.dravevel.neonote2022.broadcast.extra.policy")
                policy?.let {
                    makeShareList(policy)
                }
            }
        }
    }

    private lateinit var pageListFragmentPagerAdapter: PageListFragmentStageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefHelper = PrefHelper.getInstance(this)
        // The theme has to be set before setContentView inflates the layout, or the views would
        // not pick up the dark or white style.
        if (prefHelper!!.themeDarkMode) {
            setTheme(R.style.Theme_Dark)
        } else {
            setTheme(R.style.Theme_White)
        }

        shareList = ArrayList<BottomSheetData>()

        val checker = PolicyChecker.getInstance(this)
        // Fills the share menus from the policy already held by PolicyChecker, so they exist
        // before any broadcast arrives.
        makeShareList(checker.getPolicy())

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pagelist)
        viewModel = ViewModelProviders.of(this).get(PageListViewModel::class.java)
        binding.vm = viewModel

        val noteBookId = intent.getLongExtra("intent.notebook_id", -1)
        val tagId = intent.getLongExtra("intent.tag_id", -1)

        viewModel.noteBookId = noteBookId
        viewModel.tagId = tagId
        // noteBookId and tagId have to be on the view model before this call and before the pager
        // adapter asks for noteBook to decide its page count.
        viewModel.createPagesIfNotExist()

        val pageListFragmentPagerAdapter = PageListFragmentStageAdapter(supportFragmentManager)
        this.pageListFragmentPagerAdapter = pageListFragmentPagerAdapter
        binding.pageListViewpager.adapter = pageListFragmentPagerAdapter
        // The limit equals the number of tabs, which is 1 or 2, so the fragment of each tab can
        // stay alive while the other is shown.
        binding.pageListViewpager.offscreenPageLimit = pageListFragmentPagerAdapter.count
        // Keeps the tab indicator in step when the user swipes between pages.
        binding.pageListViewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The pager is moved first so that getCurrentPageListAdapter reads the adapter of
                // the newly selected tab and not the previous one.
                binding.pageListViewpager.currentItem = tab.position

                val currentPageListAdapter = getCurrentPageListAdapter()
                val selectedCount = currentPageListAdapter?.selectedCount ?: 0
                // The multi-select bar reflects the selection state of the tab now shown. A tab
                // whose fragment has no adapter yet hides the bar and shows a count of 0.
                binding.multiSelectMenuContainer.setVisibility(
                    if (currentPageListAdapter != null && currentPageListAdapter.isSelectMode)
                        View.VISIBLE
                    else
                        View.GONE
                )

                val selectedCountView = binding.multiSelectMenuContainer.findViewById<TextView>(R.id.selected_count)
                selectedCountView.text = getString(R.string.recording_count, selectedCount)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //DO NOTHING
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                //DO NOTHING
            }
        })
        // setupWithViewPager builds the tabs from the adapter's count and page titles, giving
        // "write" then "all" for a two-tab notebook.
        binding.tabLayout.setupWithViewPager(binding.pageListViewpager)

        // Builds the sort sheet with the option now stored in the view model marked SELECTED. Each
        // item's index is a SORT_OPTION_MENU value, for example 101 for name, and it comes back
        // through onSelectRoundedBottomSheetMenu to setSortOption.
        binding.sortingLayout.setOnClickListener {
            val sortDataList = ArrayList<BottomSheetData>()
            sortDataList.add(
                BottomSheetData(
                    -1, getString(R.string.page_sort_option_by_no), SORT_OPTION_MENU.BY_NO.value, false,
                    if (viewModel.sortOption.get() == SORT_OPTION_MENU.BY_NO.value) BottomSheetData.SheetType.SELECTED else BottomSheetData.SheetType.SELECT
                )
            )
            sortDataList.add(
                BottomSheetData(
                    -1, getString(R.string.page_sort_option_by_name), SORT_OPTION_MENU.BY_ALIAS.value, false,
                    if (viewModel.sortOption.get() == SORT_OPTION_MENU.BY_ALIAS.value) BottomSheetData.SheetType.SELECTED else BottomSheetData.SheetType.SELECT
                )
            )
            sortDataList.add(
                BottomSheetData(
                    -1, getString(R.string.page_sort_option_by_date), SORT_OPTION_MENU.BY_DATE.value, false,
                    if (viewModel.sortOption.get() == SORT_OPTION_MENU.BY_DATE.value) BottomSheetData.SheetType.SELECTED else BottomSheetData.SheetType.SELECT
                )
            )

            MenuRoundedBottomSheetDialogFragment.showDailog(supportFragmentManager, null, this, sortDataList)
        }

        binding.btnBack.setOnClickListener { finish() }
        settingFindViewMultiSelectMenu()

        val filter = IntentFilter("kr.dravevel.neonote2022.broadcast.action.change_policy")
        registerReceiver(mPolicyReceiver, filter)
    }

    /**
     * Clears each list before refilling it, so repeated policy broadcasts never stack duplicate
     * entries. The single-page and multi-page lists both end up with the PDF, PNG and SVG entries,
     * in that order.
     */
    private fun makeShareList(policy: Policy) {
        shareList!!.clear()
        shareList!!.add(
            BottomSheetData(
                R.drawable.ic_pdf_popup, getString(R.string.bottom_menu_page_pdf), BOTTOM_MENU.SHARE_PDF.ordinal
            )
        )
        shareList!!.add(
            BottomSheetData(
                R.drawable.ic_png_popup, getString(R.string.bottom_menu_page_png), BOTTOM_MENU.SHARE_PNG.ordinal
            )
        )
        shareList!!.add(
            BottomSheetData(
                R.drawable.ic_svg_popup, getString(R.string.bottom_menu_page_svg), BOTTOM_MENU.SHARE_SVG.ordinal
            )
        )

        multiShareList.clear()
        multiShareList.add(
            BottomSheetData(
                R.drawable.ic_pdf_popup, getString(R.string.bottom_menu_page_pdf), BOTTOM_MENU.SHARE_PDF.ordinal
            )
        )
        multiShareList.add(
            BottomSheetData(
                R.drawable.ic_png_popup, getString(R.string.bottom_menu_page_png), BOTTOM_MENU.SHARE_PNG.ordinal
            )
        )
        multiShareList.add(
            BottomSheetData(
                R.drawable.ic_svg_popup, getString(R.string.bottom_menu_page_svg), BOTTOM_MENU.SHARE_SVG.ordinal
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mPolicyReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the stored sort option each time the activity comes back to the foreground.
        viewModel.setSortByCurrentOption()
    }

    /**
     * Receives the choice from every bottom sheet this activity opens. The object argument is
     * whatever was handed to showDailog: a single PageWithStrokes from a page's own menu, an
     * ArrayList of them from the multi-select bar, or null for the sort sheet. Follow-up sheets
     * pass the same object on, so it reaches the final share call unchanged.
     */
    override fun onSelectRoundedBottomSheetMenu(enumIndex: Int, `object`: Any?) {
        NLog.d("onSelectRoundedBottomSheetMenu enumIndex=$enumIndex")

        if (enumIndex == BOTTOM_MENU.PAGE_SHARE.ordinal) {
            // Opens the single-page format sheet. Its PDF, PNG or SVG choice comes back into this
            // method.
            MenuRoundedBottomSheetDialogFragment.showDailog(supportFragmentManager, `object`, this as MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener, shareList!!)
        } else if (enumIndex == BOTTOM_MENU.PAGE_COPY.ordinal || enumIndex == BOTTOM_MENU.PAGE_MOVE.ordinal) {

            // Turns the page or pages into an id array. For an empty list the array stays null and
            // SelectNoteBookActivity is not started.
            var pageIdArray: LongArray? = null
            if (`object` is ArrayList<*>) {
                `object` as ArrayList<PageWithStrokes>
                if (`object`.size > 0) {
                    pageIdArray = LongArray(`object`.size)
                    for (i in `object`.indices) {
                        pageIdArray[i] = `object`[i].page.id
                    }
                }
            } else if (`object` is PageWithStrokes) {
                `object` as PageWithStrokes
                pageIdArray = longArrayOf(`object`.page.id)
            }

            if (pageIdArray != null) {
                if (enumIndex == BOTTOM_MENU.PAGE_COPY.ordinal) {
                    // Started without a request code, so no result returns here, unlike the copy
                    // and move actions in onSelectMenu.
                    SelectNoteBookActivity.startSelectNoteBookActivity(this, pageIdArray, SelectNoteBookActivity.ActionType.COPY, true)
                } else {
                    SelectNoteBookActivity.startSelectNoteBookActivity(this, pageIdArray, SelectNoteBookActivity.ActionType.MOVE, true)
                }
            }
        } else if (enumIndex == BOTTOM_MENU.PAGE_NAME.ordinal) {
            showNameChangeDialog(`object`)
        } else if (enumIndex == BOTTOM_MENU.PAGE_DEL.ordinal) {
            // The confirmation text depends on whether sync is switched on for the signed-in
            // Firebase user. With no user signed in, the plain confirmation is shown.
            var showAlert = false
            val mAuth = FirebaseAuth.getInstance()
            val user = mAuth.currentUser
            if (user != null) {
                showAlert = PrefHelper.getInstance(this).getSyncEnable(user.uid)
            }
            CommonDialog.showDlg(supportFragmentManager, getString(if (showAlert) R.string.sync_delete_page_confirm else R.string.CF_004),
                    getString(R.string.ok),
                    { dialog ->
                        if (`object` is PageWithStrokes) {
                            viewModel.deletePage(`object`.page.id)
                        }
                    }, getString(R.string.cancel), null)
        } else if (enumIndex == BOTTOM_MENU.SHARE_PDF.ordinal) {
            // First share step for PDF: the format is remembered, and a sheet offering note or
            // transparent backgrounds is shown, whose answer lands in the BACK_* branch below.
            mShareType = enumIndex
            val backGound = ArrayList<BottomSheetData>()
            backGound.add(BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal))
            backGound.add(BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_delete), BOTTOM_MENU.BACK_TRANS.ordinal))
            MenuRoundedBottomSheetDialogFragment.showDailog(supportFragmentManager, `object`, this as MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener, backGound)
        } else if (enumIndex == BOTTOM_MENU.SHARE_PNG.ordinal) {
            // PNG offers three backgrounds: note, white and transparent.
            mShareType = enumIndex
            val backGound = ArrayList<BottomSheetData>()
            backGound.add(BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal))
            backGound.add(BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_white), BOTTOM_MENU.BACK_WHITE.ordinal))
            backGound.add(BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_transparent), BOTTOM_MENU.BACK_TRANS.ordinal))
            MenuRoundedBottomSheetDialogFragment.showDailog(supportFragmentManager, `object`, this as MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener, backGound)
        } else if (enumIndex == BOTTOM_MENU.SHARE_DOC.ordinal) {
            // DOCX asks for a layout, diagram or text, which lands in the DOC_* branch below.
            mShareType = enumIndex
            val backGound = ArrayList<BottomSheetData>()
            backGound.add(BottomSheetData(R.drawable.ic_popup_diagram, getString(R.string.bottom_menu_page_doc_scheme), BOTTOM_MENU.DOC_DIAGRAM.ordinal))
            backGound.add(BottomSheetData(R.drawable.ic_popup_word, getString(R.string.bottom_menu_page_doc_text), BOTTOM_MENU.DOC_TEXT.ordinal))
            MenuRoundedBottomSheetDialogFragment.showDailog(supportFragmentManager, `object`, this as MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener, backGound)
        } else if (enumIndex == BOTTOM_MENU.SHARE_PPT.ordinal) {
            // PPTX, SVG and text exports need no second sheet and go straight to
            // onSharedAppSelected with the matching share type.
            mShareType = enumIndex
            var isMulti = false
            if (`object` is ArrayList<*>) {
                isMulti = true
            }
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_PPTX.value, `object`)
        } else if (enumIndex == BOTTOM_MENU.SHARE_SVG.ordinal) {
            mShareType = enumIndex
            var isMulti = false
            if (`object` is ArrayList<*>) {
                isMulti = true
            }
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_SVG.value, `object`)
        } else if (enumIndex == BOTTOM_MENU.SHARE_TEXT.ordinal) {
            mShareType = enumIndex
            var isMulti = false
            if (`object` is ArrayList<*>) {
                isMulti = true
            }
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_TXT.value, `object`)
        } else if (enumIndex == BOTTOM_MENU.BACK_NOTE.ordinal || enumIndex == BOTTOM_MENU.BACK_TRANS.ordinal
                || enumIndex == BOTTOM_MENU.BACK_WHITE.ordinal) {
            var isMulti = false
            if (`object` is ArrayList<*>) {
                isMulti = true
            }
            // Second share step. Example: PNG chosen first (mShareType 6), then BACK_WHITE (15),
            // gives shareType SHARE_IMG, and onSharedAppSelected maps the white background to 1.
            // If the stored format is neither PDF nor PNG, shareType stays 0.
            mShareBackType = enumIndex
            var shareType = 0
            if (mShareType == BOTTOM_MENU.SHARE_PDF.ordinal) {
                shareType = Constants.Share.TYPE.SHARE_PDF.value
            } else if (mShareType == BOTTOM_MENU.SHARE_PNG.ordinal) {
                shareType = Constants.Share.TYPE.SHARE_IMG.value
            }
            onSharedAppSelected(REQ_SHARE_APP, null, shareType, `object`)
        } else if (enumIndex == BOTTOM_MENU.DOC_DIAGRAM.ordinal || enumIndex == BOTTOM_MENU.DOC_TEXT.ordinal) {
            // The layout choice is stored before the call because onSharedAppSelected reads it
            // from the field rather than from its arguments.
            mShareTextType = enumIndex
            var isMulti = false
            if (`object` is ArrayList<*>) {
                isMulti = true
            }
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_DOCX.value, `object`)
        } else if (enumIndex == SORT_OPTION_MENU.BY_NO.value || enumIndex == SORT_OPTION_MENU.BY_ALIAS.value
                || enumIndex == SORT_OPTION_MENU.BY_DATE.value) {
            viewModel.setSortOption(enumIndex)
        }
    }

    /**
     * Returns null when the fragment for the current page has not been created yet or is of
     * neither list type. Callers therefore use safe calls on the result.
     */
    private fun getCurrentPageListAdapter(): PageListAdapter? {
        val fragment = pageListFragmentPagerAdapter.getFragment(binding.pageListViewpager.currentItem)

        return when (fragment) {
            is PageListAllFragment -> {
                fragment.pageListAdapter
            }
            is PageListOnlyWriteFragment -> {
                fragment.pageListAdapter
            }
            else -> { null }
        }
    }

    /**
     * Called when the selection in the current list changes. A count of 0 leaves select mode and
     * hides the bottom menu, and a count of 1 shows it. Counts above 1 leave the menu as already
     * shown. The count label is refreshed in every case.
     */
    override fun onChangeSelect() {
        val currentPageListAdapter = getCurrentPageListAdapter()
        currentPageListAdapter?.run {
            val selectCount = selectedCount
            if (selectCount == 0) {
                setPageSettingViewInvisible()
                setSelectMode(false)
                notifyDataSetChanged()
            } else if (selectCount == 1) {
                val menuList: ArrayList<BaseActivity.BottomTabMenu> = ArrayList<BaseActivity.BottomTabMenu>()
                menuList.add(BaseActivity.BottomTabMenu.CANCEL)
                menuList.add(BaseActivity.BottomTabMenu.SHARE)
                menuList.add(BaseActivity.BottomTabMenu.COPY)
                menuList.add(BaseActivity.BottomTabMenu.MOVE)
                menuList.add(BaseActivity.BottomTabMenu.DEL)
                setPageSettingView(this@PageListActivity, menuList)
            }
            val selectedCount = multi_select_menu_container.findViewById<TextView>(R.id.selected_count)
            selectedCount.text = String.format(getString(R.string.recording_count), selectCount)
        }

    }

    /**
     * Handles the bottom menu shown during multi-select. Every action works on the selected items
     * of the tab now in view, and after a finished action the selection mode is cleared so the
     * list returns to normal.
     */
    override fun onSelectMenu(menu: BottomTabMenu) {

        val currentAdapter = getCurrentPageListAdapter()
        NLog.d("onSelectMenu menu=" + menu.name)

        when(menu) {
            BottomTabMenu.CANCEL -> {
                currentAdapter?.setSelectMode(false)
                currentAdapter?.notifyDataSetChanged()
                setPageSettingViewInvisible()
            }
            BottomTabMenu.SHARE -> {
                val list = currentAdapter?.selectedItems as ArrayList<PageWithStrokes>
                // Multi-page sharing uses multiShareList. The choice and the selected list come
                // back through onSelectRoundedBottomSheetMenu.
                MenuRoundedBottomSheetDialogFragment.showDailog(
                    supportFragmentManager,
                    list,
                    this,
                    multiShareList
                )
            }
            BottomTabMenu.COPY, BottomTabMenu.MOVE -> {
                var pageIdArray: LongArray? = null
                val list = currentAdapter?.selectedItems as ArrayList<PageWithStrokes>
                if(list.size > 0) {
                    pageIdArray = LongArray(list.size)
                    for (i in list.indices) {
                        pageIdArray[i] = list[i].page.id
                    }
                }
                if(pageIdArray != null) {
                    if (menu == BottomTabMenu.COPY) {
                        // Started for a result so that onActivityResult can leave select mode once
                        // the copy or move succeeds.
                        SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, pageIdArray, SelectNoteBookActivity.ActionType.COPY,
                            REQ_COPY, false)
                    } else {
                        SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, pageIdArray, SelectNoteBookActivity.ActionType.MOVE,
                            REQ_MOVE, false)
                    }
                }
            }
            BottomTabMenu.DEL -> {
                var showAlert = false
                val mAuth = FirebaseAuth.getInstance()
                val user = mAuth.currentUser
                if (user != null) {
                    showAlert = PrefHelper.getInstance(this).getSyncEnable(user.uid)
                }
                CommonDialog.showDlg(supportFragmentManager, getString(if (showAlert) R.string.sync_delete_page_confirm else R.string.CF_004),
                        getString(R.string.ok),
                        { dialog ->
                            val pageList = currentAdapter?.selectedItems as ArrayList<PageWithStrokes>
                            viewModel.deletePages(pageList)
                            // after delete all pages
                            currentAdapter?.setSelectMode(false)
                            currentAdapter?.notifyDataSetChanged()
                            setPageSettingViewInvisible()
                        }, getString(R.string.cancel), null)
            }
            else -> {
                // DO NOTHING
            }
        }
        NLog.d("onSelectMenu = $menu")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentPageListAdapter = getCurrentPageListAdapter()
        // Only a successful copy or move clears the selection. A cancelled pick keeps the user's
        // selection and the menu.
        if (requestCode == REQ_COPY || requestCode == REQ_MOVE) {
            if (resultCode == RESULT_OK) {
                setPageSettingViewInvisible()
                currentPageListAdapter?.setSelectMode(false)
                currentPageListAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun showNameChangeDialog(`object`: Any?) {
        // After a rename the list is sorted again, so a name-based order shows the new name in
        // place.
        RenameDialog.showDlg(supportFragmentManager, `object`) { viewModel.setSortByCurrentOption() }
    }

    /**
     * Final step of every share path. It maps the stored sheet choices to the background number
     * the share task expects, builds the page id array and clears select mode. Shares that are
     * neither PDF, image nor DOCX pass -1.
     */
    override fun onSharedAppSelected(reqCode: Int, info: ResolveInfo?, shareType: Int, `object`: Any?) {
        // background (pdf/image: note 0, white 1, transparent 2) or document layout (docx: diagram 0, text 1)
        var backgroundType = -1

        if (shareType == Constants.Share.TYPE.SHARE_PDF.value || shareType == Constants.Share.TYPE.SHARE_IMG.value) {
            if (mShareBackType == BOTTOM_MENU.BACK_NOTE.ordinal) {
                backgroundType = 0
            } else if (mShareBackType == BOTTOM_MENU.BACK_WHITE.ordinal) {
                backgroundType = 1
            } else if (mShareBackType == BOTTOM_MENU.BACK_TRANS.ordinal) {
                backgroundType = 2
            }
        } else if (shareType == Constants.Share.TYPE.SHARE_DOCX.value) {
            if (mShareTextType == BOTTOM_MENU.DOC_TEXT.ordinal) {
                backgroundType = 1
            } else if (mShareTextType == BOTTOM_MENU.DOC_DIAGRAM.ordinal) {
                backgroundType = 0
            }
        }

        val pageIds: LongArray
        // A list becomes one id per page in list order. Anything else is taken as a single
        // PageWithStrokes.
        if( `object` is ArrayList<*>) {
            val listPages = `object` as ArrayList<PageWithStrokes>
            pageIds = LongArray(listPages.size)
            for (i in listPages.indices) {
                pageIds[i] = listPages[i].page.id
            }
        } else {
            val pageWithStrokes = `object` as PageWithStrokes
            pageIds = longArrayOf(pageWithStrokes.page.id)
        }
        // The selection bar is hidden and select mode turned off right after the task is started,
        // without waiting for it to finish.
        ShareAsyncTaskFactory.executePageShareTask(this, shareType, pageIds, null, backgroundType)
        setPageSettingViewInvisible()
        val currentPageListAdapter = getCurrentPageListAdapter()
        currentPageListAdapter?.setSelectMode(false)
        currentPageListAdapter?.notifyDataSetChanged()
    }

    /**
     * Supplies the page fragments and keeps its own list of them by position, so the activity can
     * reach the adapter of the page in view.
     */
    inner class PageListFragmentStageAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        private val fragments = ArrayList<Fragment>()

        override fun getItem(position: Int): Fragment {
            val fragment: Fragment

            // With a notebook type above 0 there are two tabs: position 0 gets the write-only list
            // and position 1 the full list. With type 0 or a tag id above 0, the single position 0
            // gets the full list. If the notebook has not loaded and the tag id is 0 or below,
            // position 0 throws.
            if (viewModel.noteBook?.type ?: -1 > 0 && position == 0) {
                fragment = PageListOnlyWriteFragment()
                // Fragments are appended in creation order. instantiateItem then stores each one
                // at its position, which getFragment relies on.
                fragments.add(fragment)
            } else if (viewModel.noteBook?.type ?: -1 == 0 || viewModel.tagId > 0 || position == 1 ) {
                fragment = PageListAllFragment()
                fragments.add(fragment)
            } else {
                throw IllegalStateException("position $position is invalid for this viewpager")
            }

            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            // super.instantiateItem may hand back a fragment restored by the FragmentManager
            // without calling getItem. Padding the list and then storing the fragment at its index
            // keeps getFragment right in both cases. Example: an empty list and position 1 grow to
            // size 2, and index 1 holds the fragment.
            while (fragments.size <= position) fragments.add(fragment)
            fragments[position] = fragment
            return fragment
        }

        override fun getCount(): Int {
            // Type above 0 gives the write and all tabs. A type of 0, or a notebook not yet
            // loaded, gives one tab.
            return if (viewModel.noteBook?.type ?: -1 > 0) {
                2
            } else {
                1
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> getString(R.string.pagelist_view_write)
                1 -> getString(R.string.pagelist_view_all)
                else -> null
            }
        }

        /**
         * Returns null for a position whose fragment has not been instantiated yet.
         */
        fun getFragment(position: Int): Fragment? {
            return if (position in 0 until fragments.size) {
                fragments[position]
            } else {
                null
            }
        }
    }

    override fun onChangeSelectMode(isSelectMode: Boolean) {

    }

    /**
     * Values 100 to 102 are what the sort sheet sends and what setSortOption receives. This
     * valueOf maps 0, 1 and 2 and turns any other number, including 100 to 102, into BY_NO.
     */
    enum class SORT_OPTION_MENU(val value: Int) {
        BY_NO(100), BY_ALIAS(101), BY_DATE(102);
        fun valueOf(value: Int): SORT_OPTION_MENU = when (value) {
            0 -> BY_NO
            1 -> BY_ALIAS
            2 -> BY_DATE
            else -> BY_NO
        }
    }
}
