/*
 * Runs the note search screen: a keyword box, a list of recent searches, and a pager of result
 * tabs for page alias, tag and page contents, with a bottom bar for sharing, copying, moving and
 * deleting the selected pages. doSearch records the keyword in history, flags all result tabs for
 * refresh and republishes the keyword LiveData in SearchViewModel. Whether a tab is in selection
 * mode is read from the view model, and the tab fragments are reached through the pager adapter's
 * position cache. Share choices pass through a chain of rounded bottom sheets, with the chosen
 * format, background and doc mode kept in fields until onSharedAppSelected starts the share task.
 * A policy broadcast, registered on each resume, can rebuild the share lists and change the tab
 * count, and a main-thread runnable refreshes the transcription status label every second while
 * the screen is started.
 */
package kr.dravevel.neonote2022.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.databinding.ActivitySearchBinding;
import kr.dravevel.neonote2022.databinding.ItemSearchRecentAllBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.dialog.RenameDialog;
import kr.dravevel.neonote2022.dialog.ShareDialogFragment;
import kr.dravevel.neonote2022.fragment.SearchResultBaseFragment;
import kr.dravevel.neonote2022.fragment.SearchResultPageAliasFragment;
import kr.dravevel.neonote2022.fragment.SearchResultPageContentsFragment;
import kr.dravevel.neonote2022.fragment.SearchResultTagFragment;
import kr.dravevel.neonote2022.hwr.BackgroundHwrCtrl;
import kr.dravevel.neonote2022.model.SearchPageItemModel;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.TagWithPage;
import kr.dravevel.neonote2022.room.entity.HistorySearch;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SearchViewModel;
import kr.dravevel.neonote2022.widget.LetterInputFilter;
import kr.dravevel.sdk.util.NLog;

/**
 * Listens to three sources at once: the bottom bar of page actions (onSelectMenu), the rounded
 * bottom sheet menus it opens itself (onSelectRoundedBottomSheetMenu), and the share dialog's app
 * choice (onSharedAppSelected).
 */
public class SearchActivity extends BaseActivity
        implements MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener,
        BaseActivity.OnSelectBottomPageMenuListener, ShareDialogFragment.OnShareAppSelectedListener {

    /**
     * The ordinal of each constant is the menu id stored in BottomSheetData and compared in
     * onSelectRoundedBottomSheetMenu, so reordering or inserting constants changes every id; for
     * example PAGE_SHARE is 0, SHARE_PDF is 5 and BACK_NOTE is 12.
     */
    public enum BOTTOM_MENU {
        // bottom sheet 의 공유를 눌렀을때 리스트
        PAGE_SHARE,
        // bottom sheet 의 복사를 눌렀을때 리스트
        PAGE_COPY,
        // bottom sheet 의 이동을 눌렀을때 리스트
        PAGE_MOVE,
        // bottom sheet 의 이름 변경을 눌렀을때 리스트
        PAGE_NAME,
        // bottom sheet 의 삭제를 눌렀을때 리스트
        PAGE_DEL,

        // 노트 공유시
        SHARE_PDF,          // bottom sheet share pdf
        SHARE_PNG,          // bottom sheet share png
        SHARE_DOC,          // bottom sheet share doc
        SHARE_PPT,          // bottom sheet share ppt
        SHARE_SVG,          // bottom sheet share svg
        SHARE_TEXT,         // bottom sheet share text
        /**
         * No branch in onSelectRoundedBottomSheetMenu matches this ordinal, so choosing it leaves
         * every share field as it was.
         */
        CANCEL,
        BACK_NOTE,          // background -> note 선택
        BACK_TRANS,         // background -> (투명)_trans
        BACK_WHITE,          // background -> 흰색_white
        DOC_DIAGRAM,// Doc 다이어그램만
        DOC_TEXT      // Doc 다이어그램+텍스트
    }

    /**
     * Passed as the requestCode of onSharedAppSelected by the sheet handlers; that method does not
     * read its requestCode.
     */
    public static final int REQ_SHARE_APP = 101;
    /**
     * Request code for SelectNoteBookActivity; a RESULT_OK under this code turns off the active
     * tab's selection mode in onActivityResult, while a cancelled pick leaves the selection as it
     * was.
     */
    public static final int REQ_SELECT_NOTEBOOK_ACTIVITY = 1001;
    /**
     * Bound to the main looper so the status runnable can touch views; it is the only thing posted
     * to this handler in this class.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ActivitySearchBinding mBinding;
    private SearchViewModel searchViewModel;
    private RecentAllListAdapter recentSearchListAdapter;
    private SearchResultFragmentStageAdapter searchResultFragmentStageAdapter;

    /**
     * A null or empty list shows the empty-state layout; the list is still handed to the adapter,
     * which reports 0 items for null.
     */
    private final Observer<List<HistorySearch>> historySearchListObserver = historySearchList -> {
        boolean isHistoryEmpty = (historySearchList == null || historySearchList.size() == 0);
        mBinding.searchRecentEmptyLayout.setVisibility(isHistoryEmpty ? View.VISIBLE : View.GONE);
        recentSearchListAdapter.setRecentAllItems(historySearchList);
    };

    /**
     * Found inside multiSelectMenuContainer in onCreate; bottomClose is also clicked from code
     * after a multi-page delete to leave selection mode.
     */
    private ImageView bottomClose, bottomShare, bottomCopy, bottomMove, bottomDel;

    /**
     * Read by the pager adapter's getCount, so it must be set before the adapter is attached; the
     * policy broadcast replaces it later.
     */
    private Policy mPolicy;
    /**
     * Ordinal of the share format last chosen in a sheet, or -1 before any; the background step
     * reads it to decide between PDF and image output.
     */
    private int mShareType = -1;
    /**
     * Ordinal of the BACK_* choice, mapped to a numeric background type in onSharedAppSelected.
     */
    private int mShareBackType = -1;
    /**
     * Ordinal of the DOC_* choice, mapped to a numeric type for DOCX sharing in
     * onSharedAppSelected.
     */
    private int mShareTextType = -1;
    /**
     * shareList is offered for a single item outside selection mode; multiShareList also offers
     * SVG and is used whenever a tab is in selection mode.
     */
    private ArrayList<BottomSheetData> shareList;
    private ArrayList<BottomSheetData> multiShareList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied after super.onCreate but before setContentView, so the layout below
        // is inflated with it.
        if (PrefHelper.getInstance(this).getThemeDarkMode())
            setTheme(R.style.Theme_Dark);
        else
            setTheme(R.style.Theme_White);

        // Policy and share lists are loaded first because the pager adapter created further down
        // reads mPolicy for its tab count.
        mPolicy = PolicyChecker.getInstance(this).getPolicy();
        initShareList();

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        // The view model is scoped to this activity, so it outlives configuration changes and is
        // shared with whatever tab fragments fetch it for the same activity.
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        mBinding.setSearchViewModel(searchViewModel);
        mBinding.setAliasListStatus(searchViewModel.getAliasListStatus());
        mBinding.setTagListStatus(searchViewModel.getTagListStatus());
        mBinding.setPageContentsListStatus(searchViewModel.getPageContentsListStatus());
        mBinding.setThemeItemModel(ThemeLoader.getInstance(this).getCurrentTheme());

        // Clears the inner keyword value and the edit box; unlike doSearch, the keyword LiveData
        // is not set again here, so it does not report a new value.
        mBinding.btnDel.setOnClickListener(view -> {
            searchViewModel.keyword.getValue().set("");
            mBinding.searchEdit.setText("");
        });

        // The recent list is told its size does not change from item content, letting RecyclerView
        // skip a relayout on item changes.
        mBinding.searchRecentRecycler.setHasFixedSize(true);
        recentSearchListAdapter = new RecentAllListAdapter();
        mBinding.searchRecentRecycler.setAdapter(recentSearchListAdapter);
        // Observed with the activity as lifecycle owner, so updates stop when the screen is
        // destroyed and each database change reruns the observer above.
        searchViewModel.getAllHistorySearchList().observe(this, historySearchListObserver);

        // Built with the support fragment manager, which keeps the tab fragments across
        // re-creation; the adapter then refills its cache through instantiateItem.
        searchResultFragmentStageAdapter = new SearchResultFragmentStageAdapter(getSupportFragmentManager());
        mBinding.searchResultViewpager.setAdapter(searchResultFragmentStageAdapter);
        // Keeps every tab's fragment alive, so all of them are instantiated up front. getFragment
        // can then reach each one, and a tab keeps its selection state while another tab is shown.
        mBinding.searchResultViewpager.setOffscreenPageLimit(searchResultFragmentStageAdapter.getCount());
        // Moving the pager updates the selected tab, and the tab listener below moves the pager,
        // keeping both in step.
        mBinding.searchResultViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mBinding.searchTabLayout));

        // Each tab has its own selection flag in the view model, so on every tab switch the bottom
        // bar is shown or hidden for the new tab. For example, with the tag tab in selection mode
        // and 3 items picked, switching to it shows the bar and formats the label with 3.
        mBinding.searchTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBinding.searchResultViewpager.setCurrentItem(tab.getPosition());
                // Stays 0 when the selected tab is not in selection mode, so the count label shows
                // 0 while the bar is hidden. A re-created screen selects its tab before the pager
                // has instantiated any page, so the fragment can still be null.
                int selectedItemCount = 0;
                switch (tab.getPosition()) {
                    case 0:
                        if (searchViewModel.isAliasSelectionMode()) {
                            SearchResultPageAliasFragment fragment = (SearchResultPageAliasFragment)
                                    searchResultFragmentStageAdapter.getFragment(0);
                            selectedItemCount = fragment == null ? 0 : fragment.getSelectedItemCount();
                            mBinding.multiSelectMenuContainer.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.multiSelectMenuContainer.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (searchViewModel.isTagSelectionMode()) {
                            SearchResultTagFragment fragment = (SearchResultTagFragment)
                                    searchResultFragmentStageAdapter.getFragment(1);
                            selectedItemCount = fragment == null ? 0 : fragment.getSelectedItemCount();
                            mBinding.multiSelectMenuContainer.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.multiSelectMenuContainer.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if (searchViewModel.isPageContentsSelectionMode()) {
                            SearchResultPageContentsFragment fragment = (SearchResultPageContentsFragment)
                                    searchResultFragmentStageAdapter.getFragment(2);
                            selectedItemCount = fragment == null ? 0 : fragment.getSelectedItemCount();
                            mBinding.multiSelectMenuContainer.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.multiSelectMenuContainer.setVisibility(View.GONE);
                        }
                        break;
                }
                // The count label sits inside the bottom bar layout, so it is found there rather
                // than through the binding.
                TextView selectedCount = (TextView) mBinding.multiSelectMenuContainer.findViewById(R.id.selected_count);
                selectedCount.setText(getString(R.string.recording_count, selectedItemCount));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Creates the tabs from the adapter's count and page titles, so a policy that drops the
        // third page also drops the third tab.
        mBinding.searchTabLayout.setupWithViewPager(mBinding.searchResultViewpager);

        // LengthFilter caps the keyword at 25 characters; a longer paste is cut to fit.
        final InputFilter[] filters = new InputFilter[]{new LetterInputFilter(), new InputFilter.LengthFilter(25)};
        mBinding.searchEdit.setFilters(filters);
        // Only the keyboard's search action is consumed; other actions return false so the view's
        // default handling runs.
        mBinding.searchEdit.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 해당 인풋 박스 내용 처리
                if (view.getText().length() > 0) {
                    doSearch(view.getText().toString());
                } else {
                    CommonUtils.showToast(this, R.string.search_edit_hint);
                }
                return true;
            } else {
                return false;
            }
        });

        // The bar buttons are wired once here; which tab they act on is decided at click time from
        // the view model's selection flags.
        View multiSelectMenuContainer = mBinding.multiSelectMenuContainer;
        bottomClose = multiSelectMenuContainer.findViewById(R.id.btn_close);
        bottomShare = multiSelectMenuContainer.findViewById(R.id.btn_share);
        bottomCopy = multiSelectMenuContainer.findViewById(R.id.btn_copy);
        bottomMove = multiSelectMenuContainer.findViewById(R.id.btn_move);
        bottomDel = multiSelectMenuContainer.findViewById(R.id.btn_del);

        // The flags are checked in the order alias, page contents, tag, and only the first one set
        // is switched off.
        bottomClose.setOnClickListener(view -> {   //cancel btn click => select mode off
            if (searchViewModel.isAliasSelectionMode()) {
                SearchResultPageAliasFragment aliasFragment = (SearchResultPageAliasFragment)
                        searchResultFragmentStageAdapter.getFragment(0);
                aliasFragment.changeSelectionMode(false);
            } else if (searchViewModel.isPageContentsSelectionMode()) {
                SearchResultPageContentsFragment pageContentsFragment = (SearchResultPageContentsFragment)
                        searchResultFragmentStageAdapter.getFragment(2);
                pageContentsFragment.changeSelectionMode(false);
            } else if (searchViewModel.isTagSelectionMode()) {
                SearchResultTagFragment tagFragment = (SearchResultTagFragment)
                        searchResultFragmentStageAdapter.getFragment(1);
                tagFragment.changeSelectionMode(false);
            }
        });

        // Share, copy, move and delete go through onSelectMenu, the same entry point used by the
        // bottom page menu listener.
        bottomShare.setOnClickListener(view -> {
            onSelectMenu(BottomTabMenu.SHARE);
        });

        bottomCopy.setOnClickListener(view -> {  // Copy btn
            onSelectMenu(BottomTabMenu.COPY);
        });

        bottomMove.setOnClickListener(view -> {  // move btn
            onSelectMenu(BottomTabMenu.MOVE);
        });

        bottomDel.setOnClickListener(view -> { // Del btn
            onSelectMenu(BottomTabMenu.DEL);
        });

        // The keyboard is hidden before finishing so it does not stay up over the previous screen.
        mBinding.btnBack.setOnClickListener(view -> {
            toggleSoftKeyboard(false);
            finish();
        });

        // Started here and again in onRestart. onStop removes it, and it reposts itself every
        // 1000 ms while it runs.
        handler.postDelayed(mTranscribeStatusRunnable, 1000);
    }

    /**
     * onRestart is not called on the first start, so onCreate posts the first run and this reposts
     * it after onStop has removed it.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        handler.postDelayed(mTranscribeStatusRunnable, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on each resume, and unregistered on each pause, with the same action string
        // that onReceive checks.
        IntentFilter policyFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.change_policy");
        CommonUtils.registerAppReceiver(this, mReceiverPolicyChange, policyFilter);
    }

    /**
     * Unregisters the receiver that each onResume registered, so each registration is matched by
     * exactly one unregister.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mReceiverPolicyChange);
    }

    /**
     * Stops the status runnable while the screen is not visible; it also stops the runnable from
     * reposting itself.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(mTranscribeStatusRunnable);
    }

    /**
     * Builds both share lists with localized labels and BOTTOM_MENU ordinals as ids; it runs in
     * onCreate and again on every policy change.
     */
    private void initShareList() {

        shareList = new ArrayList<>();
        shareList.add(new BottomSheetData(
                R.drawable.ic_pdf_popup,
                getResources().getString(R.string.bottom_menu_page_pdf),
                BOTTOM_MENU.SHARE_PDF.ordinal()));
        shareList.add(new BottomSheetData(
                R.drawable.ic_png_popup,
                getResources().getString(R.string.bottom_menu_page_png),
                BOTTOM_MENU.SHARE_PNG.ordinal()));

        multiShareList = new ArrayList<>();
        multiShareList.add(new BottomSheetData(
                R.drawable.ic_pdf_popup,
                getResources().getString(R.string.bottom_menu_page_pdf),
                BOTTOM_MENU.SHARE_PDF.ordinal()));
        multiShareList.add(new BottomSheetData(
                R.drawable.ic_png_popup,
                getResources().getString(R.string.bottom_menu_page_png),
                BOTTOM_MENU.SHARE_PNG.ordinal()));
        multiShareList.add(new BottomSheetData(
                R.drawable.ic_svg_popup,
                getResources().getString(R.string.bottom_menu_page_svg),
                BOTTOM_MENU.SHARE_SVG.ordinal()));
    }

    /**
     * Only the notebook picker result is handled; any other request code falls through the switch
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_SELECT_NOTEBOOK_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    if (searchViewModel.isAliasSelectionMode()) {
                        SearchResultPageAliasFragment aliasFragment = (SearchResultPageAliasFragment)
                                searchResultFragmentStageAdapter.getFragment(0);
                        aliasFragment.changeSelectionMode(false);
                    } else if (searchViewModel.isPageContentsSelectionMode()) {
                        SearchResultPageContentsFragment pageContentsFragment = (SearchResultPageContentsFragment)
                                searchResultFragmentStageAdapter.getFragment(2);
                        pageContentsFragment.changeSelectionMode(false);
                    } else if (searchViewModel.isTagSelectionMode()) {
                        SearchResultTagFragment tagFragment = (SearchResultTagFragment)
                                searchResultFragmentStageAdapter.getFragment(1);
                        tagFragment.changeSelectionMode(false);
                    }
                }
                break;
        }
    }

    /**
     * Handles the bottom bar actions. Each action first finds which tab is in selection mode and
     * reads that tab's selected items from its fragment.
     */
    @Override
    public void onSelectMenu(BottomTabMenu bottomTabMenu) {
        NLog.d("onSelectMenu menu=" + bottomTabMenu.name());
        switch (bottomTabMenu) {
            case SHARE:
                if (searchViewModel.isAliasSelectionMode()) {
                    SearchResultPageAliasFragment aliasFragment = (SearchResultPageAliasFragment)
                            searchResultFragmentStageAdapter.getFragment(0);
                    // The selected list is handed to the sheet as its data, and comes back
                    // unchanged in onSelectRoundedBottomSheetMenu when an entry is chosen.
                    ArrayList<PageWithStrokes> pageWithStrokesList = aliasFragment.getSelectedItems();
                    MenuRoundedBottomSheetDialogFragment.showDailog(
                            getSupportFragmentManager(),
                            pageWithStrokesList,
                            this, multiShareList);
                } else if (searchViewModel.isPageContentsSelectionMode()) {
                    SearchResultPageContentsFragment pageContentsFragment = (SearchResultPageContentsFragment)
                            searchResultFragmentStageAdapter.getFragment(2);
                    ArrayList<PageWithStrokes> pageWithStrokesList = pageContentsFragment.getSelectedItems();
                    MenuRoundedBottomSheetDialogFragment.showDailog(
                            getSupportFragmentManager(),
                            pageWithStrokesList,
                            this, multiShareList);
                } else if (searchViewModel.isTagSelectionMode()) {
                    SearchResultTagFragment tagFragment = (SearchResultTagFragment)
                            searchResultFragmentStageAdapter.getFragment(1);
                    ArrayList<TagWithPage> tagWithPageList = tagFragment.getSelectedItems();
                    MenuRoundedBottomSheetDialogFragment.showDailog(
                            getSupportFragmentManager(),
                            tagWithPageList,
                            this, multiShareList);
                }
                break;
            // COPY and MOVE share the id collection and differ only in the ActionType passed to
            // the notebook picker.
            case COPY:
            case MOVE:
                // Stays null when nothing is selected or no tab is in selection mode, and then no
                // picker is started.
                long[] pageIdList = null;
                if (searchViewModel.isAliasSelectionMode()) {
                    SearchResultPageAliasFragment aliasFragment = (SearchResultPageAliasFragment)
                            searchResultFragmentStageAdapter.getFragment(0);
                    ArrayList<PageWithStrokes> selectedItems = aliasFragment.getSelectedItems();
                    if (selectedItems.size() > 0) {
                        pageIdList = new long[selectedItems.size()];
                        for (int i = 0; i < selectedItems.size(); i++)
                            pageIdList[i] = selectedItems.get(i).page.id;
                    }
                } else if (searchViewModel.isPageContentsSelectionMode()) {
                    SearchResultPageContentsFragment pageContentsFragment = (SearchResultPageContentsFragment)
                            searchResultFragmentStageAdapter.getFragment(2);
                    ArrayList<PageWithStrokes> selectedItems = pageContentsFragment.getSelectedItems();
                    if (selectedItems.size() > 0) {
                        pageIdList = new long[selectedItems.size()];
                        for (int i = 0; i < selectedItems.size(); i++)
                            pageIdList[i] = selectedItems.get(i).page.id;
                    }
                } else if (searchViewModel.isTagSelectionMode()) {
                    SearchResultTagFragment tagFragment = (SearchResultTagFragment)
                            searchResultFragmentStageAdapter.getFragment(1);
                    ArrayList<TagWithPage> selectedItems = tagFragment.getSelectedItems();
                    if (selectedItems.size() > 0) {
                        pageIdList = new long[selectedItems.size()];
                        // Tag results carry the page id directly in page_id, while alias and
                        // contents results read it from page.id.
                        for (int i = 0; i < selectedItems.size(); i++)
                            pageIdList[i] = selectedItems.get(i).page_id;
                    }
                }
                if (pageIdList != null) {
                    if (bottomTabMenu == BottomTabMenu.COPY) {
                        SelectNoteBookActivity.startSelectNoteBookActivityForResult(
                                this, pageIdList, SelectNoteBookActivity.ActionType.COPY, REQ_SELECT_NOTEBOOK_ACTIVITY, false);
                    } else {
                        SelectNoteBookActivity.startSelectNoteBookActivityForResult(
                                this, pageIdList, SelectNoteBookActivity.ActionType.MOVE, REQ_SELECT_NOTEBOOK_ACTIVITY, false);
                    }
                }
                break;
            // Asks for confirmation first; the message changes when a signed-in user has sync
            // turned on for their uid, since deletion then affects synced data.
            case DEL:
                // 회원 로그인 상태
                boolean isSync = false;
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null && PrefHelper.getInstance(SearchActivity.this).getSyncEnable(user.getUid())) {
                    isSync = true;
                }
                CommonDialog.showDlg(getSupportFragmentManager(), getString(isSync ? R.string.sync_delete_page_confirm : R.string.CF_004),
                        getString(R.string.ok), view -> {
                            // Runs only when OK is pressed, and reads the selection again at that
                            // moment rather than using what was selected when the bar button was
                            // tapped.
                            long[] pageIdList2 = null;
                            long[] notebookIdList2 = null;
                            int i = 0;
                            if (searchViewModel.isAliasSelectionMode()) {
                                SearchResultPageAliasFragment aliasFragment = (SearchResultPageAliasFragment)
                                        searchResultFragmentStageAdapter.getFragment(0);
                                ArrayList<PageWithStrokes> selectedItems = aliasFragment.getSelectedItems();
                                if (selectedItems.size() > 0) {
                                    pageIdList2 = new long[selectedItems.size()];
                                    notebookIdList2 = new long[selectedItems.size()];
                                    for (i = 0; i < selectedItems.size(); i++) {
                                        pageIdList2[i] = selectedItems.get(i).page.id;
                                        notebookIdList2[i] = selectedItems.get(i).page.notebook_id;
                                        // Deleted pages may also appear in other tabs' results, so
                                        // those tabs are flagged for refresh. For example,
                                        // deleting two alias results where one also appears in
                                        // page contents sets both the alias and contents flags.
                                        SearchPageItemModel searchPageItemModel = searchViewModel.getPageContentSearchPageItemModel(pageIdList2[i]);
                                        if (searchPageItemModel != null)
                                            searchViewModel.isNeedRefreshPageContents = true;
                                    }
                                    searchViewModel.isNeedRefreshPageAlias = true;
                                }
                            } else if (searchViewModel.isPageContentsSelectionMode()) {
                                SearchResultPageContentsFragment pageContentsFragment = (SearchResultPageContentsFragment)
                                        searchResultFragmentStageAdapter.getFragment(2);
                                ArrayList<PageWithStrokes> selectedItems = pageContentsFragment.getSelectedItems();
                                if (selectedItems.size() > 0) {
                                    pageIdList2 = new long[selectedItems.size()];
                                    notebookIdList2 = new long[selectedItems.size()];
                                    for (i = 0; i < selectedItems.size(); i++) {
                                        pageIdList2[i] = selectedItems.get(i).page.id;
                                        notebookIdList2[i] = selectedItems.get(i).page.notebook_id;
                                        SearchPageItemModel searchPageItemModel = searchViewModel.getAliasSearchPageItemModel(pageIdList2[i]);
                                        if (searchPageItemModel != null)
                                            searchViewModel.isNeedRefreshPageAlias = true;
                                        if (searchViewModel.getSearchPageTagItemModel(pageIdList2[i]) != null)
                                            searchViewModel.isNeedRefreshPageTag = true;
                                    }
                                    searchViewModel.isNeedRefreshPageContents = true;
                                }
                            } else if (searchViewModel.isTagSelectionMode()) {
                                SearchResultTagFragment tagFragment = (SearchResultTagFragment)
                                        searchResultFragmentStageAdapter.getFragment(1);
                                ArrayList<TagWithPage> selectedItems = tagFragment.getSelectedItems();
                                if (selectedItems.size() > 0) {
                                    pageIdList2 = new long[selectedItems.size()];
                                    notebookIdList2 = new long[selectedItems.size()];
                                    for (i = 0; i < selectedItems.size(); i++) {
                                        pageIdList2[i] = selectedItems.get(i).page_id;
                                        notebookIdList2[i] = selectedItems.get(i).notebook_id;
                                        SearchPageItemModel searchPageItemModel = searchViewModel.getAliasSearchPageItemModel(pageIdList2[i]);
                                        if (searchPageItemModel != null)
                                            searchViewModel.isNeedRefreshPageAlias = true;
                                        searchPageItemModel = searchViewModel.getPageContentSearchPageItemModel(pageIdList2[i]);
                                        if (searchPageItemModel != null)
                                            searchViewModel.isNeedRefreshPageContents = true;
                                    }
                                    searchViewModel.isNeedRefreshPageTag = true;
                                }
                            }
                            // Pages are deleted one id at a time; clicking bottomClose then ends
                            // selection mode through its own listener.
                            if (pageIdList2 != null && notebookIdList2 != null) {
                                for (i = 0; i < pageIdList2.length; i++) {
                                    searchViewModel.deletePage(pageIdList2[i]);
                                }
                                bottomClose.performClick();
                            }
                            CommonUtils.showToast(SearchActivity.this, R.string.TS_007);
                        }, getString(R.string.cancel), null);
                break;
        }
        NLog.d("onSelectMenu = " + bottomTabMenu.toString());
    }

    /**
     * Dispatches a choice from any rounded sheet this class opened. The data object from the first
     * sheet is passed along to each following sheet, so it reaches the share step intact.
     */
    @Override
    public void onSelectRoundedBottomSheetMenu(int menuIndex, Object data) {
        NLog.d("onSelectRoundedBottomSheetMenu enumIndex=" + menuIndex);

        // Shows the multi-item share list whenever any tab is in selection mode, otherwise the
        // single-item list.
        if (menuIndex == BOTTOM_MENU.PAGE_SHARE.ordinal()) {
            ArrayList<BottomSheetData> bottomSheetDataList = shareList;
            if (searchViewModel.isAliasSelectionMode() || searchViewModel.isTagSelectionMode()
                    || searchViewModel.isPageContentsSelectionMode()) {
                bottomSheetDataList = multiShareList;
            }
            MenuRoundedBottomSheetDialogFragment.showDailog(getSupportFragmentManager(),
                    data, this, bottomSheetDataList);
        } else if (menuIndex == BOTTOM_MENU.PAGE_COPY.ordinal()) {
            long[] pageIdList = null;
            // A list is turned into ids element by element through page.id, while a single page or
            // tag result gives one id.
            if (data instanceof ArrayList) {
                pageIdList = new long[((ArrayList)data).size()];
                for (int i = 0; i < ((ArrayList)data).size(); i++) {
                    pageIdList[i] = ((ArrayList<PageWithStrokes>)data).get(i).page.id;
                }
            } else if (data instanceof PageWithStrokes) {
                pageIdList = new long[1];
                pageIdList[0] = ((PageWithStrokes)data).page.id;
            } else if (data instanceof TagWithPage) {
                pageIdList = new long[1];
                pageIdList[0] = ((TagWithPage)data).page_id;
            }
            SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, pageIdList, SelectNoteBookActivity.ActionType.COPY, REQ_SELECT_NOTEBOOK_ACTIVITY, false);
        } else if (menuIndex == BOTTOM_MENU.PAGE_MOVE.ordinal()) {
            long[] pageIdList = null;
            if (data instanceof ArrayList) {
                pageIdList = new long[((ArrayList)data).size()];
                for (int i = 0; i < ((ArrayList)data).size(); i++) {
                    pageIdList[i] = ((ArrayList<PageWithStrokes>)data).get(i).page.id;
                }
            } else if (data instanceof PageWithStrokes) {
                pageIdList = new long[1];
                pageIdList[0] = ((PageWithStrokes)data).page.id;
            } else if (data instanceof TagWithPage) {
                pageIdList = new long[1];
                pageIdList[0] = ((TagWithPage)data).page_id;
            }
            SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, pageIdList, SelectNoteBookActivity.ActionType.MOVE, REQ_SELECT_NOTEBOOK_ACTIVITY, false);
        } else if (menuIndex == BOTTOM_MENU.PAGE_NAME.ordinal()) {
            // Renaming is left to RenameDialog, which gets the raw item.
            showNameChangeDialog(data);
        } else if (menuIndex == BOTTOM_MENU.PAGE_DEL.ordinal()) {
            // 회원 로그인 상태
            boolean isSync = false;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null && PrefHelper.getInstance(SearchActivity.this).getSyncEnable(user.getUid())) {
                isSync = true;
            }
            CommonDialog.showDlg(getSupportFragmentManager(), getString(isSync ? R.string.sync_delete_page_confirm : R.string.CF_004),
                    getString(R.string.ok), view -> {
                        if (data instanceof PageWithStrokes) {
                            searchViewModel.deletePage(((PageWithStrokes) data).page.id);
                            SearchPageItemModel searchPageItemModel = searchViewModel.getAliasSearchPageItemModel(((PageWithStrokes) data).page.id);
                            if (searchPageItemModel != null)
                                searchViewModel.isNeedRefreshPageAlias = true;
                            searchPageItemModel = searchViewModel.getPageContentSearchPageItemModel(((PageWithStrokes) data).page.id);
                            if (searchPageItemModel != null)
                                searchViewModel.isNeedRefreshPageContents = true;
                        } else if (data instanceof TagWithPage) {
                            searchViewModel.deletePage(((TagWithPage) data).page_id);
                            // A tag result deleted from this menu also ends the tag tab's
                            // selection mode if it was on.
                            if (searchViewModel.isTagSelectionMode()) {
                                searchResultFragmentStageAdapter.getFragment(1).changeSelectionMode(false);
                            }
                            searchViewModel.isNeedRefreshPageTag = true;
                        }
                        CommonUtils.showToast(SearchActivity.this, R.string.TS_007);
                    }, getString(R.string.cancel), null);
        } else if (menuIndex == BOTTOM_MENU.SHARE_PDF.ordinal()) {
            // Remembers PDF as the format, then asks for the background with two choices, note or
            // removed; the choice returns to this method as a BACK_* ordinal.
            mShareType = menuIndex;
            ArrayList<BottomSheetData> bg = new ArrayList<>();
            bg.add(new BottomSheetData(
                    -1,
                    getResources().getString(R.string.bottom_menu_page_bg_note),
                    BOTTOM_MENU.BACK_NOTE.ordinal()));
            bg.add(new BottomSheetData(
                    -1,
                    getResources().getString(R.string.bottom_menu_page_bg_delete),
                    BOTTOM_MENU.BACK_TRANS.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getSupportFragmentManager(),
                    data, this, bg);
        } else if (menuIndex == BOTTOM_MENU.SHARE_PNG.ordinal()) {
            // PNG offers three backgrounds: note, white and transparent.
            mShareType = menuIndex;
            ArrayList<BottomSheetData> bg = new ArrayList<>();
            bg.add(new BottomSheetData(
                    -1,
                    getResources().getString(R.string.bottom_menu_page_bg_note),
                    BOTTOM_MENU.BACK_NOTE.ordinal()));
            bg.add(new BottomSheetData(
                    -1,
                    getResources().getString(R.string.bottom_menu_page_bg_white),
                    BOTTOM_MENU.BACK_WHITE.ordinal()));
            bg.add(new BottomSheetData(
                    -1,
                    getResources().getString(R.string.bottom_menu_page_bg_transparent),
                    BOTTOM_MENU.BACK_TRANS.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getSupportFragmentManager(),
                    data, this, bg);
        } else if (menuIndex == BOTTOM_MENU.SHARE_DOC.ordinal()) {
            // DOCX first asks whether to export diagrams only or diagrams with text.
            mShareType = menuIndex;
            ArrayList<BottomSheetData> list = new ArrayList<>();
            list.add(new BottomSheetData(
                    R.drawable.ic_popup_diagram,
                    getResources().getString(R.string.bottom_menu_page_doc_scheme),
                    BOTTOM_MENU.DOC_DIAGRAM.ordinal()));
            list.add(new BottomSheetData(
                    R.drawable.ic_popup_word,
                    getResources().getString(R.string.bottom_menu_page_doc_text),
                    BOTTOM_MENU.DOC_TEXT.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getSupportFragmentManager(),
                    data, this, list);

        } else if (menuIndex == BOTTOM_MENU.SHARE_PPT.ordinal()) {
            // PPTX, SVG and text skip the background step and go straight to sharing with backType
            // left at -1.
            mShareType = menuIndex;
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_PPTX.getValue(), data);
        } else if (menuIndex == BOTTOM_MENU.SHARE_SVG.ordinal()) {
            mShareType = menuIndex;
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_SVG.getValue(), data);
        } else if (menuIndex == BOTTOM_MENU.SHARE_TEXT.ordinal()) {
            mShareType = menuIndex;
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_TXT.getValue(), data);
        } else if (menuIndex == BOTTOM_MENU.BACK_NOTE.ordinal()
                || menuIndex == BOTTOM_MENU.BACK_TRANS.ordinal()
                || menuIndex == BOTTOM_MENU.BACK_WHITE.ordinal()
        ) {
            // The share type comes from the format chosen one sheet earlier. For example, PNG then
            // white gives SHARE_IMG here and backType 1 in onSharedAppSelected; if mShareType is
            // neither PDF nor PNG, type stays 0.
            mShareBackType = menuIndex;
            int type = 0;
            if (mShareType == BOTTOM_MENU.SHARE_PDF.ordinal()) {
                type = Constants.Share.TYPE.SHARE_PDF.getValue();
            } else if (mShareType == BOTTOM_MENU.SHARE_PNG.ordinal()) {
                type = Constants.Share.TYPE.SHARE_IMG.getValue();
            }
            onSharedAppSelected(REQ_SHARE_APP, null, type, data);
        } else if (menuIndex == BOTTOM_MENU.DOC_DIAGRAM.ordinal()
                || menuIndex == BOTTOM_MENU.DOC_TEXT.ordinal()) {
            // The DOC_* choice is stored before sharing so onSharedAppSelected can map it to a
            // number.
            mShareTextType = menuIndex;
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_DOCX.getValue(), data);
        }
    }

    /**
     * Starts the share task and then ends selection mode in every tab. The info argument is not
     * read; type picks the output format and data supplies the pages.
     */
    @Override
    public void onSharedAppSelected(int requestCode, ResolveInfo info, int type, Object data) {
        // Stays -1 for formats without a background or text option. PDF and image map note to 0,
        // white to 1 and transparent to 2, and DOCX maps diagram only to 0 and diagram with text
        // to 1.
        int backType = -1;
        if (type == Constants.Share.TYPE.SHARE_PDF.getValue()
                || type == Constants.Share.TYPE.SHARE_IMG.getValue()) {
            if (mShareBackType == BOTTOM_MENU.BACK_NOTE.ordinal()) {
                backType = 0;
            } else if (mShareBackType == BOTTOM_MENU.BACK_WHITE.ordinal()) {
                backType = 1;
            } else if (mShareBackType == BOTTOM_MENU.BACK_TRANS.ordinal()) {
                backType = 2;
            }
        } else if (type == Constants.Share.TYPE.SHARE_DOCX.getValue()) {
            if (mShareTextType == BOTTOM_MENU.DOC_TEXT.ordinal()) {
                backType = 1;
            } else if (mShareTextType == BOTTOM_MENU.DOC_DIAGRAM.ordinal()) {
                backType = 0;
            }
        }
        long[] pageIdList = null;
        // Lists may hold page or tag results; an element of any other type keeps the default id 0
        // in its slot.
        if (data instanceof ArrayList) {
            pageIdList = new long[((ArrayList) data).size()];
            for (int i = 0; i < ((ArrayList) data).size(); i++) {
                Object object = ((ArrayList<Object>) data).get(i);
                if (object instanceof PageWithStrokes) {
                    pageIdList[i] = ((ArrayList<PageWithStrokes>) data).get(i).page.id;
                } else if (object instanceof TagWithPage) {
                    pageIdList[i] = ((ArrayList<TagWithPage>) data).get(i).page_id;
                }
            }
        } else if (data instanceof PageWithStrokes) {
            pageIdList = new long[]{((PageWithStrokes) data).page.id};
        } else if (data instanceof TagWithPage) {
            pageIdList = new long[]{((TagWithPage) data).page_id};
        }
        // The numeric type, the page ids and backType are handed to the share task factory.
        ShareAsyncTaskFactory.executePageShareTask(this, type, pageIdList, null, backType);
        // 탭이 2개뿐이면 세 번째 fragment 는 없음
        for (int i = 0; i < 3; i++) {
            SearchResultBaseFragment fragment = searchResultFragmentStageAdapter.getFragment(i);
            if (fragment != null)
                fragment.changeSelectionMode(false);
        }
    }

    /**
     * Opens the rename dialog for a single item.
     */
    private void showNameChangeDialog(Object data) {
        RenameDialog.showDlg(getSupportFragmentManager(), data);
    }

    /**
     * Reacts to policy changes sent while the screen is resumed.
     */
    private BroadcastReceiver mReceiverPolicyChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The extra is read before the action check, so a null policy from another sender
            // simply fails the condition below.
            Policy policy = intent.getParcelableExtra("kr.dravevel.neonote2022.broadcast.extra.policy");
            // Both the action and a non-null policy are needed. The share lists are then rebuilt,
            // and the pager is told, as the tab count follows the policy.
            if ("kr.dravevel.neonote2022.broadcast.action.change_policy".equals(action) && policy != null) {
                mPolicy = policy;
                initShareList();
                searchResultFragmentStageAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * FragmentPagerAdapter keeps each page fragment in the FragmentManager and calls getItem only
     * when none exists for a position, so references are taken in instantiateItem instead.
     */
    public class SearchResultFragmentStageAdapter extends FragmentPagerAdapter {
        /**
         * Tab position to fragment, filled only by instantiateItem; a position gives null until
         * the pager has created or restored that page.
         */
        private SparseArray<SearchResultBaseFragment> fragments = new SparseArray<>();

        public SearchResultFragmentStageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    SearchResultPageAliasFragment pageAliasFragment = new SearchResultPageAliasFragment();
                    return pageAliasFragment;
                case 1:
                    SearchResultTagFragment tagFragment = new SearchResultTagFragment();
                    return tagFragment;
                case 2:
                    SearchResultPageContentsFragment pageContentsFragment = new SearchResultPageContentsFragment();
                    return pageContentsFragment;
                default:
                    return null;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Fragments the system restored come back here without getItem, so each is kept here.
            SearchResultBaseFragment fragment = (SearchResultBaseFragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        /**
         * With a policy whose getBackgroundText is true the pager has 3 tabs; otherwise it has 2,
         * and the page contents tab at position 2 is not created.
         */
        @Override
        public int getCount() {
            if (mPolicy != null && mPolicy.getBackgroundText())
                return 3;

            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.search_result_page_alias);
                case 1:
                    return getString(R.string.search_tag);
                case 2:
                    return getString(R.string.search_result_page_contents);
                default:
                    return null;
            }
        }

        /**
         * Positions are tab indexes. Any position the pager has not instantiated yet, or out of
         * range, gives null.
         */
        public SearchResultBaseFragment getFragment(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Shows the recent searches; the whole list is swapped in from the LiveData observer and every
     * row is rebound.
     */
    public class RecentAllListAdapter extends RecyclerView.Adapter<RecentAllListAdapter.RecentAllItemViewHolder> {

        private List<HistorySearch> recentAllList;

        RecentAllListAdapter() {
        }

        @NonNull
        @Override
        public RecentAllItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ItemSearchRecentAllBinding itemSearchRecentAllBinding = DataBindingUtil.inflate(layoutInflater,
                    R.layout.item_search_recent_all, parent, false);

            return new RecentAllItemViewHolder(itemSearchRecentAllBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecentAllItemViewHolder holder, int position) {
            // Listeners are set on each bind so they capture the item now at this position.
            final HistorySearch historySearch = recentAllList.get(position);
            holder.itemSearchRecentAllBinding.setRecentItem(historySearch);
            // Tapping a row reruns its search; its delete button removes the entry, and the
            // history observer then refreshes this list.
            holder.itemSearchRecentAllBinding.itemLayout.setOnClickListener(view -> doSearch(historySearch.keyword));
            holder.itemSearchRecentAllBinding.delete.setOnClickListener(view -> searchViewModel.deleteHistorySearch(historySearch));
            // Applies the binding now, so the row shows the new item before the next frame instead
            // of on a later pass.
            holder.itemSearchRecentAllBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return recentAllList == null ? 0 : recentAllList.size();
        }

        /**
         * Keeps the given list reference and redraws everything; null is allowed and shows no
         * rows.
         */
        public void setRecentAllItems(List<HistorySearch> recentItems) {
            this.recentAllList = recentItems;
            notifyDataSetChanged();
        }

        class RecentAllItemViewHolder extends RecyclerView.ViewHolder {
            private final ItemSearchRecentAllBinding itemSearchRecentAllBinding;

            public RecentAllItemViewHolder(ItemSearchRecentAllBinding itemSearchRecentAllBinding) {
                // The row's root view becomes the holder's view, and the binding is kept so rows
                // can be rebound without looking views up.
                super(itemSearchRecentAllBinding.getRoot());
                this.itemSearchRecentAllBinding = itemSearchRecentAllBinding;
            }
        }
    }

    /**
     * Switches the screen from recent history to results, records the keyword, and flags all three
     * tabs for refresh before publishing the keyword.
     */
    public void doSearch(String keyword) {
        toggleSoftKeyboard(false);
        mBinding.searchRecentTitle.setVisibility(View.GONE);
        mBinding.searchRecentRecycler.setVisibility(View.GONE);
        mBinding.searchTabLayout.setVisibility(View.VISIBLE);
        mBinding.searchResultViewpager.setVisibility(View.VISIBLE);
        searchViewModel.insertOrUpdateHistorySearch(keyword);
        searchViewModel.isNeedRefreshPageAlias = true;
        searchViewModel.isNeedRefreshPageTag = true;
        searchViewModel.isNeedRefreshPageContents = true;
        // The holder is changed in place and then passed to setValue, which notifies observers
        // even though the same object is set again.
        searchViewModel.keyword.getValue().set(keyword);
        searchViewModel.keyword.setValue(searchViewModel.keyword.getValue());
    }

    /**
     * Shows or hides the soft keyboard. A request to show with no focused view falls through every
     * branch and does nothing.
     */
    public void toggleSoftKeyboard(boolean showSoftKeyboard) {
        // 소프트 키보드를 띄우거나 내림
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Showing needs a focused view. With no focus, hiding uses the window's decor view token.
        if (showSoftKeyboard && (getCurrentFocus()) != null)
            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        else if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else if (!showSoftKeyboard && getCurrentFocus() == null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Repeats every 1000 ms on the main thread, showing whether background handwriting recognition
     * is running.
     */
    private Runnable mTranscribeStatusRunnable = new Runnable() {
        @Override
        public void run() {
            // The theme's P1 value gets a '#' prefix before parsing; Color.parseColor throws
            // IllegalArgumentException if the result is not a valid color string.
            int color = Color.parseColor("#" + ThemeLoader.getInstance(SearchActivity.this).getCurrentTheme().getP1());
            Drawable transcribeStatusIcon = getDrawable(BackgroundHwrCtrl.getInstance(SearchActivity.this).isTranscribing() ? R.drawable.ic_trans_ing : R.drawable.ic_trans_complete);
            DrawableCompat.setTint(transcribeStatusIcon, color);
            // setCompoundDrawables uses the drawable's own bounds, so a 40 dp square is set here;
            // without bounds the icon would not be drawn.
            transcribeStatusIcon.setBounds(0, 0, CommonUtils.dpToPixel(SearchActivity.this, 40), CommonUtils.dpToPixel(SearchActivity.this, 40));
            mBinding.transcribeStatus.setCompoundDrawables(transcribeStatusIcon, null, null, null);
            mBinding.transcribeStatus.setText(BackgroundHwrCtrl.getInstance(SearchActivity.this).isTranscribing() ? R.string.search_transcribe_running : R.string.search_transcribe_completed);
            // Reposts itself, so the label keeps updating until onStop removes the callback.
            handler.postDelayed(this, 1000);
        }
    };
}
