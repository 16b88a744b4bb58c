/*
 * Shows the pages that carry one tag in a two-column grid, and lets the user open, favorite,
 * select, share, copy, move, rename or delete them. show() passes the tag id and title as
 * arguments, which onCreateView copies into the view model. The view model's live page list and
 * selected positions then drive the adapter and the title bar. A long press toggles selection
 * mode; the multi-select bar routes to onSelectMenu, while each card's more button opens a bottom
 * sheet whose choices return to onSelectRoundedBottomSheetMenu. Share choices can pass through two
 * sheets, with the picks held in fields until onSharedAppSelected hands page ids to the share task
 * factory.
 */
package kr.dravevel.neonote2022.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.BaseActivity;
import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.app.SearchActivity;
import kr.dravevel.neonote2022.app.SelectNoteBookActivity;
import kr.dravevel.neonote2022.ctrl.AbsSharePagesAsyncTask;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.databinding.FragmentSearchTagPagesBinding;
import kr.dravevel.neonote2022.databinding.ItemSearchTagPageBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.dialog.RenameDialog;
import kr.dravevel.neonote2022.dialog.ShareDialogFragment;
import kr.dravevel.neonote2022.model.SearchPageItemModel;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SearchTagPagesViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.sdk.util.NLog;

/**
 * Acts as the listener for three callbacks: bottom sheet choices, the bottom tab menu, and a
 * chosen share app. This instance is passed to every dialog it opens so the choices come back
 * here.
 */
public class SearchTagPagesFragment extends Fragment implements MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener,
        BaseActivity.OnSelectBottomPageMenuListener, ShareDialogFragment.OnShareAppSelectedListener {

    private FragmentSearchTagPagesBinding mBinding;
    private SearchTagPagesViewModel searchTagPagesViewModel;

    /**
     * Created in onCreateView. It holds the page models and their selection flags, which
     * getSelectedItems reads when a menu action runs.
     */
    private TagPageListAdapter tagPageListAdapter;
    private ArrayList<BottomSheetData> shareList;               // 자동으로 Share 메뉴 리스트
    private ArrayList<BottomSheetData> multiShareList;          // 멀티 셀렉션시의 Share 메뉴 리스트

    /**
     * Ordinal of the share format picked in the first sheet. onSelectRoundedBottomSheetMenu reads
     * it when the background step arrives. It stays -1 until a format is picked and keeps its
     * value between shares until a new pick overwrites it.
     */
    private int mShareType   = -1;
    /**
     * Ordinal of BACK_NOTE, BACK_WHITE or BACK_TRANS. onSharedAppSelected maps it to an
     * AbsSharePagesAsyncTask background constant for PDF and image shares.
     */
    private int mShareBackType   = -1;
    /**
     * Ordinal of DOC_DIAGRAM or DOC_TEXT. onSharedAppSelected maps it to a document mode for DOCX
     * shares.
     */
    private int mShareTextType   = -1;

    /**
     * Loaded in onCreate and replaced whenever the policy-change broadcast arrives while the
     * fragment is resumed.
     */
    private Policy mPolicy;
    /**
     * Passed as reqCode to onSharedAppSelected, which does not read that parameter.
     */
    public static final int REQ_SHARE_APP = 101;
    /**
     * Pops any earlier entry named "SearchTagPagesFragment" inclusively before the replace, so
     * opening a second tag leaves one such entry on the back stack, not a chain.
     * commitAllowingStateLoss lets this run even after the activity has saved its state.
     */
    public static void show(FragmentManager fm, long tag_id, String tag_title) {
        SearchTagPagesFragment searchTagPagesFragment = new SearchTagPagesFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent.search_tag_id", tag_id);
        bundle.putString("intent.search_tag_title", tag_title);
        searchTagPagesFragment.setArguments(bundle);
        fm.popBackStack("SearchTagPagesFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom,
                R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        fragmentTransaction.replace(R.id.container, searchTagPagesFragment, "SearchTagPagesFragment");
        fragmentTransaction.addToBackStack("SearchTagPagesFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Runs while the fragment is attached, so getContext() is non-null for initShareList. The
     * share lists exist before any menu can open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics mAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if (mAnalytics != null && getActivity() != null) {
            mAnalytics.setCurrentScreen(getActivity(), "SearchTagPagesFragment", null);
        }

        mPolicy = PolicyChecker.getInstance(getActivity()).getPolicy();
        initShareList();
    }

    /**
     * The view model is scoped to this fragment, so it survives view recreation. The tag id and
     * title are copied from the arguments on each view creation. getArguments() must have been
     * set, as show() does, or this throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        searchTagPagesViewModel = ViewModelProviders.of(this).get(SearchTagPagesViewModel.class);
        searchTagPagesViewModel.tag_id = getArguments().getLong("intent.search_tag_id");
        searchTagPagesViewModel.tag_title = getArguments().getString("intent.search_tag_title");

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_tag_pages, container, false);
        mBinding.setPageListStatus(searchTagPagesViewModel.getPageListStatus());
        mBinding.tagPagesTitle.setText(searchTagPagesViewModel.tag_title);

        // The spacing decoration's span count of 2 must match the GridLayoutManager's two columns
        // below. The 5 dp gap is converted to pixels for the device.
        mBinding.tagPageList.addItemDecoration(new GridSpacingItemDecoration(2, CommonUtils.convertDpToPx(getActivity(), 5.0f), true));
        mBinding.tagPageList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        tagPageListAdapter = new TagPageListAdapter();
        mBinding.tagPageList.setAdapter(tagPageListAdapter);
        // Both observers use the view lifecycle owner, so they detach when the view is destroyed
        // while the fragment waits on the back stack. They re-attach on the next onCreateView.
        searchTagPagesViewModel.getTagPageList().observe(getViewLifecycleOwner(), tagPageListObserver);
        searchTagPagesViewModel.getSelectedItemPositions().observe(getViewLifecycleOwner(), selectedItemsObserver);

        mBinding.btnBack.setOnClickListener(v->{
            getActivity().getSupportFragmentManager().popBackStack();
        });

        View multiSelectMenuContainer = mBinding.multiSelectMenuContainer;
        // The close button sits in the multi-select bar, which is visible only in selection mode,
        // so tapping it always toggles the mode off.
        multiSelectMenuContainer.findViewById(R.id.btn_close).setOnClickListener(v -> changeSelectionMode());
        // These bar buttons feed onSelectMenu, the same entry the BaseActivity bottom menu uses.
        // The actions there work on whatever cards are currently selected.
        multiSelectMenuContainer.findViewById(R.id.btn_share).setOnClickListener(view -> onSelectMenu(BaseActivity.BottomTabMenu.SHARE));
        multiSelectMenuContainer.findViewById(R.id.btn_copy).setOnClickListener(view -> onSelectMenu(BaseActivity.BottomTabMenu.COPY));
        multiSelectMenuContainer.findViewById(R.id.btn_move).setOnClickListener(view -> onSelectMenu(BaseActivity.BottomTabMenu.MOVE));
        multiSelectMenuContainer.findViewById(R.id.btn_del).setOnClickListener(view -> onSelectMenu(BaseActivity.BottomTabMenu.DEL));

        return mBinding.getRoot();
    }

    /**
     * Each emission is rebuilt as unselected models, so any change to the tagged pages drops the
     * current selection. If selection mode was on, it is switched off and a toast is shown. For
     * example, after deleting two selected pages the new list arrives and selection mode ends.
     */
    private final Observer<List<PageWithStrokes>> tagPageListObserver = pageItems -> {
        ArrayList<SearchPageItemModel> pageList = new ArrayList<>();
        for (PageWithStrokes page : pageItems) {
            pageList.add(new SearchPageItemModel(false, page));
        }
        tagPageListAdapter.setPageList(pageList);

        if (searchTagPagesViewModel.isSelectionMode()) {
            changeSelectionMode();
            CommonUtils.showToast(getActivity(), R.string.TS_030);
        }
    };

    /**
     * While in selection mode, the title shows the selected count: three selected positions format
     * search_selection_count with 3. When the count falls to 0, as when the user deselects the
     * last card, selection mode is turned off. Outside selection mode the tag title is restored.
     */
    private final Observer<SparseBooleanArray> selectedItemsObserver = items -> {
        if (searchTagPagesViewModel.isSelectionMode()) {
            if (items.size() == 0) {
                changeSelectionMode();
            } else {
                mBinding.tagPagesTitle.setText(getResources().getString(R.string.search_selection_count, items.size()));
            }
        } else {
            mBinding.tagPagesTitle.setText(searchTagPagesViewModel.tag_title);
        }
    };

    /**
     * Registers the receiver in onResume and unregisters it in onPause, so policy updates are
     * received only while the fragment is resumed and each register has a matching unregister.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.change_policy");
        getActivity().registerReceiver(mReceiverPolicyChange, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiverPolicyChange);
    }

    /**
     * Acts only when the action matches and a non-null Policy extra is present. It then stores the
     * policy and rebuilds both share lists.
     */
    private BroadcastReceiver mReceiverPolicyChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Policy policy = intent.getParcelableExtra("kr.dravevel.neonote2022.broadcast.extra.policy");
            if ("kr.dravevel.neonote2022.broadcast.action.change_policy".equals(action) && policy != null) {
                mPolicy = policy;
                initShareList();
            }
        }
    };

    /**
     * Builds the PDF, PNG and SVG entries for both the single-page and multi-selection share
     * sheets. Each entry carries an ordinal of SearchActivity.BOTTOM_MENU, but the chosen index is
     * compared against this class's BOTTOM_MENU ordinals. A choice therefore routes correctly only
     * while the same names hold the same positions in both enums.
     */
    private void initShareList() {

        shareList = new ArrayList<>();
        shareList.add(new BottomSheetData(R.drawable.ic_pdf_popup, getContext().getString(R.string.bottom_menu_page_pdf), SearchActivity.BOTTOM_MENU.SHARE_PDF.ordinal()));
        shareList.add(new BottomSheetData(R.drawable.ic_png_popup, getContext().getString(R.string.bottom_menu_page_png), SearchActivity.BOTTOM_MENU.SHARE_PNG.ordinal()));
        shareList.add(new BottomSheetData(R.drawable.ic_svg_popup, getContext().getString(R.string.bottom_menu_page_svg), SearchActivity.BOTTOM_MENU.SHARE_SVG.ordinal()));

        multiShareList = new ArrayList<>();
        multiShareList.add(new BottomSheetData(R.drawable.ic_pdf_popup, getContext().getString(R.string.bottom_menu_page_pdf), SearchActivity.BOTTOM_MENU.SHARE_PDF.ordinal()));
        multiShareList.add(new BottomSheetData(R.drawable.ic_png_popup, getContext().getString(R.string.bottom_menu_page_png), SearchActivity.BOTTOM_MENU.SHARE_PNG.ordinal()));
        multiShareList.add(new BottomSheetData(R.drawable.ic_svg_popup, getContext().getString(R.string.bottom_menu_page_svg), SearchActivity.BOTTOM_MENU.SHARE_SVG.ordinal()));

    }

    /**
     * Toggles the mode in the view model, then updates the title and the multi-select bar to
     * match. Entering reads the selected positions' current value, so that LiveData must already
     * hold a non-null SparseBooleanArray. Leaving clears selections both in the view model and on
     * each page model.
     */
    private void changeSelectionMode() {
        searchTagPagesViewModel.setSelectionMode(!searchTagPagesViewModel.isSelectionMode());

        if (searchTagPagesViewModel.isSelectionMode()) {
            mBinding.tagPagesTitle.setText(getResources().getString(R.string.search_selection_count, searchTagPagesViewModel.getSelectedItemPositions().getValue().size()));
        } else {
            mBinding.tagPagesTitle.setText(searchTagPagesViewModel.tag_title);
        }
        mBinding.multiSelectMenuContainer.setVisibility(searchTagPagesViewModel.isSelectionMode() ? View.VISIBLE : View.GONE);
        if (!searchTagPagesViewModel.isSelectionMode()) {
            searchTagPagesViewModel.clearAllSelected();
            tagPageListAdapter.unselectAll();
        }
    }

    /**
     * The ordinals serve as menu ids in BottomSheetData and come back as the index in
     * onSelectRoundedBottomSheetMenu. For example, PAGE_SHARE is 0, SHARE_PDF is 5 and BACK_NOTE
     * is 12. Reordering the constants changes those ids.
     */
    public enum BOTTOM_MENU {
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
        CANCEL,
        BACK_NOTE,          //공책 백그라운드
        BACK_TRANS,         //투명
        BACK_WHITE,          //흰색 백그라운드
        DOC_DIAGRAM,        //다이어그램으로 변환
        DOC_TEXT            // 텍스트로 변환
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches the request code passed to startSelectNoteBookActivityForResult for copy
        // and move. A successful result leaves selection mode, as the launcher callback below also
        // does.
        if (requestCode == SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY && resultCode == Activity.RESULT_OK) {
            if (searchTagPagesViewModel.isSelectionMode()) {
                changeSelectionMode();
            }
        }
    }

    /**
     * Handles the multi-select bar. SHARE passes the selected pages as an ArrayList, even for a
     * single page, so later share steps take their list branch. COPY and MOVE convert the
     * selection to page ids and launch notebook selection only when at least one page is selected.
     * DEL confirms before deleting.
     */
    @Override
    public void onSelectMenu(BaseActivity.BottomTabMenu menu) {
        NLog.d("onSelectMenu menu=" + menu.name());

        switch (menu) {
            case SHARE:

                // Declared in the SHARE case and reused by the COPY and MOVE cases. All cases of a
                // switch share one scope, so each later case must assign it before use.
                ArrayList<PageWithStrokes> pages = tagPageListAdapter.getSelectedItems();
                MenuRoundedBottomSheetDialogFragment.showDailog(getActivity().getSupportFragmentManager(),
                        pages, SearchTagPagesFragment.this, searchTagPagesViewModel.isSelectionMode() ? multiShareList : shareList);
                break;
            case COPY: {
                long[] selectedItemIds = null;
                pages = tagPageListAdapter.getSelectedItems();
                // Selected pages with ids 12 and 40 become {12, 40}. With nothing selected, the
                // array stays null and no activity is started.
                if (pages.size() > 0) {
                    selectedItemIds = new long[pages.size()];
                    for (int i = 0; i < pages.size(); i++) {
                        selectedItemIds[i] = pages.get(i).page.id;
                    }
                }

                if (selectedItemIds != null) {
                    SelectNoteBookActivity.startSelectNoteBookActivityForResult(
                            this,  // Fragment or Activity instance.
                            startSelectNoteBookActivityForResult,  // Launcher for this run.
                            selectedItemIds,  // Selected note book item.
                            SelectNoteBookActivity.ActionType.COPY,  // The type is Copy here.
                            SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY,
                            false);  // Do not show Move To Top menu
                }
            }
            break;
            case MOVE: {
                long[] selectedItemIds = null;
                pages = tagPageListAdapter.getSelectedItems();
                if (pages.size() > 0) {
                    selectedItemIds = new long[pages.size()];
                    for (int i = 0; i < pages.size(); i++) {
                        selectedItemIds[i] = pages.get(i).page.id;
                    }
                }

                if (selectedItemIds != null) {
                    SelectNoteBookActivity.startSelectNoteBookActivityForResult(
                            this,  // Fragment or Activity instance.
                            startSelectNoteBookActivityForResult,  // Launcher for this run.
                            selectedItemIds,  // Selected note book item.
                            SelectNoteBookActivity.ActionType.MOVE,  // The type is Move here.
                            SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY,
                            false);  // Do not show Move To Top menu
                }
            }
            break;
            // Sync mode applies when a user is signed in and the sync preference for that uid is
            // on. It changes only the confirmation text.
            case DEL: {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                boolean isSyncMode = false;
                if (user != null && PrefHelper.getInstance(getContext()).getSyncEnable(user.getUid())) {
                    isSyncMode = true;
                }
                CommonDialog.showDlg(getFragmentManager(), getString(isSyncMode ? R.string.sync_delete_page_confirm : R.string.CF_004)
                        , getString(R.string.ok), v -> {
                            // Reads the selection when OK is tapped, not when the dialog opened.
                            // Pages are deleted one at a time through the view model, and the
                            // selection is cleared afterward.
                            for (PageWithStrokes page : tagPageListAdapter.getSelectedItems()) {
                                searchTagPagesViewModel.deletePage(page.page.id);
                            }
                            if (searchTagPagesViewModel.isSelectionMode()) {
                                changeSelectionMode();
                            }
                            CommonUtils.showToast(getActivity(), R.string.TS_007);
                        }, getString(R.string.cancel), null);
            }
            break;

            default:
                break;
        }
        NLog.d("onSelectMenu = " + menu.toString());
    }

    /**
     * Dispatches on the returned ordinal. obj is whatever opened the sheet: a single
     * PageWithStrokes from a card's more button, or an ArrayList from the multi-select share. A
     * PDF share with a note background, for example, takes two steps. Index 5 (SHARE_PDF) sets
     * mShareType and opens the background sheet. Index 12 (BACK_NOTE) then sets mShareBackType and
     * calls onSharedAppSelected with the PDF type.
     */
    @Override
    public void onSelectRoundedBottomSheetMenu(int index, Object obj) {
        NLog.d("onSelectRoundedBottomSheetMenu enumIndex=" + index);

        long[] id = null;
        // Comes from a card's more menu. It reopens the sheet with the share formats and passes
        // the same obj through.
        if (index == BOTTOM_MENU.PAGE_SHARE.ordinal()) {
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), obj, SearchTagPagesFragment.this, searchTagPagesViewModel.isSelectionMode() ? multiShareList : shareList);
        } else if (index == BOTTOM_MENU.PAGE_COPY.ordinal()) {
            // Collects ids from either a page list or a single page, so {PageWithStrokes id 7}
            // becomes {7}, and starts notebook selection in copy mode.
            if (obj instanceof ArrayList) {
                ArrayList<PageWithStrokes> items = (ArrayList<PageWithStrokes>) obj;
                id = new long[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    id[i] = items.get(i).page.id;
                }
            } else if (obj instanceof PageWithStrokes) {
                id = new long[1];
                id[0] = ((PageWithStrokes) obj).page.id;
            }
            SelectNoteBookActivity.startSelectNoteBookActivityForResult(
                    this,  // Fragment or Activity instance.
                    startSelectNoteBookActivityForResult,  // Launcher for this run.
                    id,  // Selected note book item.
                    SelectNoteBookActivity.ActionType.COPY,  // The type is Copy here.
                    SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY,
                    false);  // Do not show Move To Top menu


        } else if (index == BOTTOM_MENU.PAGE_MOVE.ordinal()) {
            // Works the same way as copy, but opens notebook selection in move mode.
            if (obj instanceof ArrayList) {
                ArrayList<PageWithStrokes> items = (ArrayList<PageWithStrokes>) obj;
                id = new long[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    id[i] = items.get(i).page.id;
                }
            } else if (obj instanceof PageWithStrokes) {
                id = new long[1];
                id[0] = ((PageWithStrokes) obj).page.id;
            }
            SelectNoteBookActivity.startSelectNoteBookActivityForResult(
                    this,  // Fragment or Activity instance.
                    startSelectNoteBookActivityForResult,  // Launcher for this run.
                    id,  // Selected note book item.
                    SelectNoteBookActivity.ActionType.MOVE,  // The type is Move here.
                    SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY,
                    false);  // Do not show Move To Top menu


        } else if (index == BOTTOM_MENU.PAGE_NAME.ordinal()) {
            showNameChangeDialog(obj);

        } else if (index == BOTTOM_MENU.PAGE_DEL.ordinal()) {
            // The OK callback deletes only when obj is a single PageWithStrokes; an ArrayList obj
            // leads to no deletion here.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            boolean isSyncMode = false;
            if (user != null && PrefHelper.getInstance(getContext()).getSyncEnable(user.getUid())) {
                isSyncMode = true;
            }
            CommonDialog.showDlg(getFragmentManager(), getString(isSyncMode ? R.string.sync_delete_page_confirm : R.string.CF_004)
                    , getString(R.string.ok), v -> {

                        if (obj instanceof PageWithStrokes) {
                            searchTagPagesViewModel.deletePage(((PageWithStrokes) obj).page.id);
                            if (searchTagPagesViewModel.isSelectionMode()) {
                                changeSelectionMode();
                            }
                            CommonUtils.showToast(getActivity(), R.string.TS_007);
                        }
                    }, getString(R.string.cancel), null);

        } else if (index == BOTTOM_MENU.SHARE_PDF.ordinal()) {
            // Offers only the note and transparent backgrounds for PDF, while PNG below offers
            // three. The same obj is forwarded so the background choice returns with it.
            mShareType = index;
            ArrayList<BottomSheetData> bList = new ArrayList<>();
            bList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal()));
            bList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_delete), BOTTOM_MENU.BACK_TRANS.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), obj, this, bList);

        } else if (index == BOTTOM_MENU.SHARE_PNG.ordinal()) {
            mShareType = index;
            ArrayList<BottomSheetData> bList = new ArrayList<>();
            bList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal()));
            bList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_white), BOTTOM_MENU.BACK_WHITE.ordinal()));
            bList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_transparent), BOTTOM_MENU.BACK_TRANS.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), obj, this, bList);
        } else if (index == BOTTOM_MENU.SHARE_DOC.ordinal()) {
            // Opens a second sheet to pick a diagram or text conversion. That choice is recorded
            // in mShareTextType when it comes back.
            mShareType = index;
            ArrayList<BottomSheetData> bList = new ArrayList<>();
            bList.add(new BottomSheetData(R.drawable.ic_popup_diagram, getContext().getString(R.string.bottom_menu_page_doc_scheme), BOTTOM_MENU.DOC_DIAGRAM.ordinal()));
            bList.add(new BottomSheetData(R.drawable.ic_popup_word, getContext().getString(R.string.bottom_menu_page_doc_text), BOTTOM_MENU.DOC_TEXT.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), obj, this, bList);

        } else if (index == BOTTOM_MENU.SHARE_PPT.ordinal()) {  // share Powerpoint file

            // PPTX, SVG and text shares skip any second sheet. onSharedAppSelected branches only
            // for PDF, image and DOCX types, so these keep a ShareType of -1.
            mShareType = index;

            boolean isMulti = (obj instanceof ArrayList);
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_PPTX.getValue(), obj);
        } else if (index == BOTTOM_MENU.SHARE_SVG.ordinal()) {  // share SVG file
            mShareType = index;

            boolean isMulti = (obj instanceof ArrayList);
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_SVG.getValue(), obj);
        } else if (index == BOTTOM_MENU.SHARE_TEXT.ordinal()) {  // share Text file

            mShareType = index;

            boolean isMulti = (obj instanceof ArrayList);
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_TXT.getValue(), obj);
        } else if (index == BOTTOM_MENU.BACK_NOTE.ordinal() || index == BOTTOM_MENU.BACK_TRANS.ordinal()
                || index == BOTTOM_MENU.BACK_WHITE.ordinal()) {
            // The second step of PDF or PNG sharing. The share type comes from the format stored
            // earlier: SHARE_PDF gives the PDF type, SHARE_PNG gives the image type, and any other
            // stored value leaves the type at 0.
            mShareBackType = index;

            boolean isMulti = (obj instanceof ArrayList);
            int type = 0;
            if (mShareType == BOTTOM_MENU.SHARE_PDF.ordinal()) {
                type = Constants.Share.TYPE.SHARE_PDF.getValue();
            } else if (mShareType == BOTTOM_MENU.SHARE_PNG.ordinal()) {
                type = Constants.Share.TYPE.SHARE_IMG.getValue();
            }
            onSharedAppSelected(REQ_SHARE_APP, null, type, obj);
        } else if (index == BOTTOM_MENU.DOC_DIAGRAM.ordinal() || index == BOTTOM_MENU.DOC_TEXT.ordinal()) {
            // The second step of DOC sharing. It always shares as DOCX, and onSharedAppSelected
            // picks the mode from the stored ordinal.
            mShareTextType = index;

            boolean isMulti = (obj instanceof ArrayList);
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_DOCX.getValue(), obj);
        }
    }

    /**
     * reqCode and iInfo are not read here. The stored menu ordinals are turned into an
     * AbsSharePagesAsyncTask mode, page ids are collected, and the factory runs the share task.
     * obj must be an ArrayList of PageWithStrokes or a PageWithStrokes; anything else fails the
     * cast.
     */
    @Override
    public void onSharedAppSelected(int reqCode, ResolveInfo iInfo, int type, Object obj) {

        // background: 0 note, 1 white, 2 transparent / docx: 0 diagram, 1 text
        int ShareType = -1;

        if (type == Constants.Share.TYPE.SHARE_PDF.getValue() || type == Constants.Share.TYPE.SHARE_IMG.getValue()) {
            if (mShareBackType == BOTTOM_MENU.BACK_NOTE.ordinal()) {
                ShareType = AbsSharePagesAsyncTask.SHARE_BG_NOTE;
            } else if (mShareBackType == BOTTOM_MENU.BACK_WHITE.ordinal()) {
                ShareType = AbsSharePagesAsyncTask.SHARE_BG_WHITE;
            } else if (mShareBackType == BOTTOM_MENU.BACK_TRANS.ordinal()) {
                ShareType = AbsSharePagesAsyncTask.SHARE_BG_TRANS;
            }
        } else if (type == Constants.Share.TYPE.SHARE_DOCX.getValue()) {
            if (mShareTextType == BOTTOM_MENU.DOC_TEXT.ordinal()) {
                ShareType = AbsSharePagesAsyncTask.SHARE_DOC_TEXT;
            } else if (mShareTextType == BOTTOM_MENU.DOC_DIAGRAM.ordinal()) {
                ShareType = AbsSharePagesAsyncTask.SHARE_DOC_DIAGRAM;
            }
        }

        long[] items = null;
        // A list of pages with ids 3, 8 and 9 becomes {3, 8, 9}. A single page becomes a
        // one-element array.
        if (obj instanceof ArrayList) {
            ArrayList<PageWithStrokes> selectedItems = (ArrayList<PageWithStrokes>) obj;
            items = new long[selectedItems.size()];
            for (int i = 0; i < selectedItems.size(); i++) {
                items[i] = selectedItems.get(i).page.id;
            }
        } else {
            PageWithStrokes item = (PageWithStrokes) obj;
            items = new long[]{item.page.id};
        }

        String excludeAppId = null;

        // Selection mode is ended after the task is started, not after it finishes.
        ShareAsyncTaskFactory.executePageShareTask(getActivity(), type, items, excludeAppId, ShareType);

        if (searchTagPagesViewModel.isSelectionMode()) {
            changeSelectionMode();
        }
    }

    private void showNameChangeDialog(Object item) {
        RenameDialog.showDlg(getFragmentManager(), item);
    }

    /**
     * Registered in a field initializer, so it is set up during construction, before the fragment
     * is created, as the Activity Result API requires. Copy and move both go through this
     * launcher. A RESULT_OK leaves selection mode, matching onActivityResult above.
     */
    ActivityResultLauncher<Intent> startSelectNoteBookActivityForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if( result.getResultCode() == Activity.RESULT_OK
                            && searchTagPagesViewModel.isSelectionMode()){
                        changeSelectionMode();
                    }
                }
            });

    /**
     * An inner class, so it can reach the fragment's view model, string resources and callbacks.
     * It is constructed in onCreateView, when the fragment is attached and getString works.
     */
    public class TagPageListAdapter extends RecyclerView.Adapter<TagPageListAdapter.TagPageItemViewHolder> {

        /**
         * Null until the first list arrives, so getItemCount reports 0 before then.
         */
        private List<SearchPageItemModel> pageList;

        /**
         * The five card actions share one list across all cards. The more button replaces its last
         * entry each time before showing the sheet.
         */
        private ArrayList<BottomSheetData> menuList;

        public TagPageListAdapter() {
            menuList = new ArrayList<>();
            menuList.add(new BottomSheetData(R.drawable.ic_share_popup, SearchTagPagesFragment.this.getString(R.string.bottom_menu_page_share), BOTTOM_MENU.PAGE_SHARE.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_duplicate_popup, SearchTagPagesFragment.this.getString(R.string.bottom_menu_page_copy), BOTTOM_MENU.PAGE_COPY.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_move_popup, SearchTagPagesFragment.this.getString(R.string.bottom_menu_page_move), BOTTOM_MENU.PAGE_MOVE.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_edit_popup, SearchTagPagesFragment.this.getString(R.string.bottom_menu_page_name), BOTTOM_MENU.PAGE_NAME.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_del_popup, SearchTagPagesFragment.this.getString(R.string.bottom_menu_page_del), BOTTOM_MENU.PAGE_DEL.ordinal()));
        }

        /**
         * Binds the page-list status and current theme once per holder. Per-item data is set in
         * onBindViewHolder.
         */
        @Override
        public TagPageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemSearchTagPageBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_tag_page, parent, false);
            TagPageItemViewHolder holder = new TagPageItemViewHolder(binding);
            binding.setPageListStatus(searchTagPagesViewModel.getPageListStatus());
            binding.setThemeItemModel(ThemeLoader.getInstance(getActivity()).getCurrentTheme());
            return holder;
        }

        @Override
        public void onBindViewHolder(TagPageItemViewHolder holder, int position) {
            SearchPageItemModel item = pageList.get(position);
            holder.itemSearchTagPageBinding.setSearchPageItemModel(item);
            // A long press toggles selection mode. When that turns the mode on, performClick runs
            // the click listener below, so the pressed card starts out selected. When the mode was
            // already on, a long press leaves it.
            holder.itemSearchTagPageBinding.cardView.setOnLongClickListener(v -> {
                changeSelectionMode();
                if (searchTagPagesViewModel.isSelectionMode()) {
                    v.performClick();
                }
                return true;
            });
            holder.itemSearchTagPageBinding.cardView.setOnClickListener(v -> {
                // Flips the model's flag and records it by position in the view model. That feeds
                // selectedItemsObserver, which updates the count title or ends the mode at zero.
                if (searchTagPagesViewModel.isSelectionMode()) {
                    item.setSelected(!item.isSelected());
                    searchTagPagesViewModel.setSelected(position, item.isSelected());

                } else {
                    // Opens the detail screen with the ids of every page in the current list, in
                    // grid order, plus the tapped id. With pages 4, 9 and 2 shown and 9 tapped, it
                    // receives [4, 9, 2] and 9.
                    PageWithStrokes page = item.getPageWithStroke();
                    ArrayList<Long> myPageIdList = new ArrayList<>();
                    for (SearchPageItemModel searchPageItemModel : pageList) {
                        myPageIdList.add(searchPageItemModel.getPageWithStroke().page.id);
                    }
                    DetailPageActivity.startPageDetailActivity(
                            getActivity(), myPageIdList, page.page.id);
                }
            });
            // Flips the favorite flag on the in-memory page, saves it through the view model, and
            // swaps the icon at once rather than waiting for a rebind.
            holder.itemSearchTagPageBinding.btnFavorite.setOnClickListener(v -> {
                PageWithStrokes page = item.getPageWithStroke();
                page.page.is_favorite = !page.page.is_favorite;
                searchTagPagesViewModel.updatePageFavorite(page.page.id, page.page.is_favorite);
                ((ImageView) v).setImageResource(page.page.is_favorite ? R.drawable.btn_bookmark_timeline_p : R.drawable.btn_bookmark_timeline_n);
            });
            // The sheet header shows the page alias as its title and the notebook name as its
            // subtitle.
            holder.itemSearchTagPageBinding.btnMore.setOnClickListener(v -> {

                String notebookName = item.getPageWithStroke().notebook_name;

                BottomSheetData diaData = new BottomSheetData(-1, item.getPageWithStroke().page.alias, -1);
                diaData.sub_title = notebookName;

                MenuRoundedBottomSheetDialogFragment dialog = new MenuRoundedBottomSheetDialogFragment();

                // Stays -1 if the notebook lookup throws. Either branch below replaces the last
                // entry with an identical delete entry, so the menu keeps five items.
                int type = -1;
                try {
                    type = new NoteBooksRepository(getContext()).getNoteBook(item.getPageWithStroke().page.notebook_id).type;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (type < 0) {
                    menuList.remove(menuList.size() - 1);
                    menuList.add(new BottomSheetData(R.drawable.ic_del_popup, getContext().getString(R.string.bottom_menu_page_del), BOTTOM_MENU.PAGE_DEL.ordinal()));
                } else {
                    menuList.remove(menuList.size() - 1);
                    menuList.add(new BottomSheetData(R.drawable.ic_del_popup, getContext().getString(R.string.bottom_menu_page_del), BOTTOM_MENU.PAGE_DEL.ordinal()));
                }

                // Gives the sheet this card's PageWithStrokes as its object and this fragment as
                // its listener. Choices then arrive in onSelectRoundedBottomSheetMenu with a
                // single page as obj.
                dialog.setType(item.getPageWithStroke(), SearchTagPagesFragment.this, menuList, diaData);

                Bundle bundle = new Bundle();
                bundle.putBoolean("isRounded", true);
                dialog.setArguments(bundle);
                // The sheet is added as a dialog through a transaction. commitAllowingStateLoss
                // lets the tap succeed even after the activity has saved its state.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(dialog, "MenuRoundedBottomSheetDialogFragment");
                transaction.commitAllowingStateLoss();
            });
            // Applies the new bindings now instead of on the next frame, so a recycled card does
            // not briefly show the previous page.
            holder.itemSearchTagPageBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return pageList == null ? 0 : pageList.size();
        }

        /**
         * Replaces the list reference and rebinds every row.
         */
        public void setPageList(List<SearchPageItemModel> pageList) {
            this.pageList = pageList;
            notifyDataSetChanged();
        }

        /**
         * Clears only the model flags. It expects pageList to be non-null, which it is once the
         * first list has arrived.
         */
        public void unselectAll() {
            for (SearchPageItemModel item : pageList) {
                item.setSelected(false);
            }
        }

        /**
         * Returns selected pages in grid order, or an empty list when none are selected.
         */
        public ArrayList<PageWithStrokes> getSelectedItems() {
            ArrayList<PageWithStrokes> selectItems = new ArrayList<>();
            for (SearchPageItemModel item : pageList) {
                if (item.isSelected()) {
                    selectItems.add(item.getPageWithStroke());
                }
            }
            return selectItems;
        }

        /**
         * Holds the item binding so onBindViewHolder can set data and listeners without looking
         * views up again.
         */
        class TagPageItemViewHolder extends RecyclerView.ViewHolder {
            private final ItemSearchTagPageBinding itemSearchTagPageBinding;

            public TagPageItemViewHolder(ItemSearchTagPageBinding binding) {
                super(binding.getRoot());
                this.itemSearchTagPageBinding = binding;
            }
        }
    }
}
