/*
 * Shows the user's favorite pages in a two-column grid and sends single-page and multi-select
 * actions (share, copy, move, rename, delete, unfavorite) to dialogs, the notebook picker activity
 * and share tasks. The view model owns the page list LiveData, a page-id-to-item-model map, the
 * selection-mode flag and the selected positions; the fragment observes these, and the inner
 * adapter draws SearchPageItemModel entries and flips their selected flags. Sharing runs as
 * chained bottom sheets: a format choice stores mShareType, then a background or document-style
 * choice stores mShareBackType or mShareTextType, and onSharedAppSelected turns the stored choices
 * into a style constant before it starts the share task. A policy-change broadcast, registered
 * only while the fragment is resumed, rebuilds the share menus.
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
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.Collections;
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
import kr.dravevel.neonote2022.databinding.FragmentSearchFavoritePagesBinding;
import kr.dravevel.neonote2022.databinding.ItemSearchFavoritePageBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.dialog.RenameDialog;
import kr.dravevel.neonote2022.dialog.ShareDialogFragment;
import kr.dravevel.neonote2022.model.SearchPageItemModel;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SearchFavoritePagesViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.neonote2022.widget.ItemTouchHelper.ItemTouchHelperAdapter;
import kr.dravevel.sdk.util.NLog;

/**
 * Acts as the listener for three callbacks: item choices from the rounded bottom sheets, the
 * multi-select bottom menu actions, and the final share step. All three funnel into the same view
 * model and share-task code.
 */
public class SearchFavoritePagesFragment extends Fragment implements MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener, BaseActivity.OnSelectBottomPageMenuListener,
                                                                     ShareDialogFragment.OnShareAppSelectedListener{

    /**
     * Passed as the request code when this fragment calls onSharedAppSelected itself; that method
     * does not read the request code.
     */
    public static final int REQ_SHARE_APP = 101;
    /**
     * These three hold BOTTOM_MENU ordinals across the two-step share sheets, with -1 meaning
     * nothing has been chosen yet. Nothing resets them after a share, so a value stays until the
     * next choice of the same kind overwrites it.
     */
    private int mShareType = -1;
    private int mShareBackType = -1;
    private int mShareTextType = -1;
    private FragmentSearchFavoritePagesBinding mBinding;


    private SearchFavoritePagesViewModel searchFavoritePagesViewModel;
    private FavoritePageListAdapter favoritePageListAdapter;
    /**
     * Set after a delete is confirmed, so the next list emission rebuilds the whole adapter list.
     * The in-place update path only refreshes models that are already in the map and never removes
     * rows, so without this flag a deleted page would stay on screen.
     */
    private boolean isRefreshAfterDeletePage = false;

    private Policy mPolicy;
    private ArrayList<BottomSheetData> shareList;
    private ArrayList<BottomSheetData> multiShareList;

    /**
     * Acts only when the action matches and the policy extra is present. It then replaces mPolicy
     * and rebuilds both share menus.
     */
    private BroadcastReceiver mReceiverPolicyChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final Policy policy = intent.getParcelableExtra("kr.dravevel.neonote2022.broadcast.extra.policy");
            if ("kr.dravevel.neonote2022.broadcast.action.change_policy".equals(action) && policy != null) {
                mPolicy = policy;
                initShareList();
            }
        }
    };

    /**
     * Pops any earlier entry with this back-stack name, inclusive, before adding a new one, so
     * repeated calls do not stack copies of the screen. Committing while allowing state loss lets
     * the call run after the activity has saved its state, but the transaction can be lost if the
     * activity is restored.
     */
    public static void show(FragmentManager fragmentManager) {
        SearchFavoritePagesFragment searchFavoritePagesFragment = new SearchFavoritePagesFragment();
        fragmentManager.popBackStack("SearchFavoritePagesFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom,
                R.anim.slide_out_bottom); //enter exit
        fragmentTransaction.replace(R.id.container, searchFavoritePagesFragment, "SearchFavoritePagesFragment");
        fragmentTransaction.addToBackStack("SearchFavoritePagesFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The policy and share menus are built here, before any view exists, so they are ready when
     * the first item or share button is tapped.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if (firebaseAnalytics != null && getActivity() != null) {
            firebaseAnalytics.setCurrentScreen(getActivity(), "SearchFavoritePagesFragment", null);
        }

        mPolicy = PolicyChecker.getInstance(getActivity()).getPolicy();
        initShareList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoping to the fragment keeps the page list, map and selection state across view
        // re-creation.
        searchFavoritePagesViewModel = ViewModelProviders.of(this).get(SearchFavoritePagesViewModel.class);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_favorite_pages, container, false);
        mBinding.setPageListStatus(searchFavoritePagesViewModel.getPageListStatus());
        // Spacing is set for a span count of 2, which must match the GridLayoutManager below.
        mBinding.favoritePageList.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
        mBinding.favoritePageList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Shows the empty layout from the view model's current count before the LiveData delivers
        // its first list; pageListObserver corrects it afterwards.
        setEmptyStatus(searchFavoritePagesViewModel.getFavoritePageCount() == 0);

        favoritePageListAdapter = new FavoritePageListAdapter();
        mBinding.favoritePageList.setAdapter(favoritePageListAdapter);
        searchFavoritePagesViewModel.getFavoritePageList().observe(getViewLifecycleOwner(), pageListObserver);

        mBinding.favoritePagesSelection.setOnClickListener(view -> changeSelectionMode());
        searchFavoritePagesViewModel.getSelectedItemPositions().observe(this, selectedItemsObserver);

        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());

        View multiSelectMenuContainer = mBinding.multiSelectMenuContainer;
        // The multi-select bar's buttons reuse onSelectMenu, so they take the same paths as the
        // BaseActivity bottom menu; close simply toggles selection mode off.
        multiSelectMenuContainer.findViewById(R.id.btn_close).setOnClickListener(view -> changeSelectionMode());
        multiSelectMenuContainer.findViewById(R.id.btn_share).setOnClickListener(view -> onSelectMenu(BaseActivity.BottomTabMenu.SHARE));
        multiSelectMenuContainer.findViewById(R.id.btn_copy).setOnClickListener(view -> onSelectMenu(BaseActivity.BottomTabMenu.COPY));
        multiSelectMenuContainer.findViewById(R.id.btn_move).setOnClickListener(view -> onSelectMenu(BaseActivity.BottomTabMenu.MOVE));
        multiSelectMenuContainer.findViewById(R.id.btn_del).setOnClickListener(view -> onSelectMenu(BaseActivity.BottomTabMenu.DEL));

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration in onResume pairs with unregistration in onPause. The two must stay paired,
        // because unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        final IntentFilter intentFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.change_policy");
        getActivity().registerReceiver(mReceiverPolicyChange, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        getActivity().unregisterReceiver(mReceiverPolicyChange);
    }

    /**
     * shareList offers PDF and PNG, and multiShareList adds SVG. Each caller picks one by the
     * current selection mode, so the extra SVG option appears only in multi-select. Needs an
     * attached context.
     */
    private void initShareList() {

        shareList = new ArrayList<>();
		shareList.add(new BottomSheetData(R.drawable.ic_pdf_popup, getContext().getString(R.string.bottom_menu_page_pdf), SearchActivity.BOTTOM_MENU.SHARE_PDF.ordinal()));
		shareList.add(new BottomSheetData(R.drawable.ic_png_popup, getContext().getString(R.string.bottom_menu_page_png), SearchActivity.BOTTOM_MENU.SHARE_PNG.ordinal()));

        multiShareList = new ArrayList<>();
        multiShareList.add(new BottomSheetData(R.drawable.ic_pdf_popup, getContext().getString(R.string.bottom_menu_page_pdf), SearchActivity.BOTTOM_MENU.SHARE_PDF.ordinal()));
        multiShareList.add(new BottomSheetData(R.drawable.ic_png_popup, getContext().getString(R.string.bottom_menu_page_png), SearchActivity.BOTTOM_MENU.SHARE_PNG.ordinal()));
		multiShareList.add(new BottomSheetData(R.drawable.ic_svg_popup, getContext().getString(R.string.bottom_menu_page_svg), SearchActivity.BOTTOM_MENU.SHARE_SVG.ordinal()));
    }

    /**
     * Flips the mode first and then reads the new value for the bar's visibility. When leaving the
     * mode, selection has to be cleared in two places: the positions held by the view model and
     * the selected flags on the adapter's item models.
     */
    private void changeSelectionMode() {
        searchFavoritePagesViewModel.setSelectionMode(!searchFavoritePagesViewModel.isSelectionMode());
        mBinding.multiSelectMenuContainer.setVisibility(searchFavoritePagesViewModel.isSelectionMode() ? View.VISIBLE : View.GONE);
        if (!searchFavoritePagesViewModel.isSelectionMode()) {
            searchFavoritePagesViewModel.clearAllSelected();
            favoritePageListAdapter.unselectAll();
        }
    }

    private void setEmptyStatus(boolean isEmpty) {
        mBinding.emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies a single page's latest data to its item model, found by page id in the view model
     * map. Null data, or a page with no model in the map, is ignored.
     */
    private final Observer<PageWithStrokes> pageWithStrokesObserver = pageWithStrokes -> {
        if (pageWithStrokes == null || pageWithStrokes.page == null) {
            return;
        }
        SearchPageItemModel searchPageItemModel = searchFavoritePagesViewModel.getSearchPageItemModel(pageWithStrokes.page.id);
        if (searchPageItemModel != null) {
            searchPageItemModel.setPageWithStroke(pageWithStrokes);
        }
    };

    /**
     * Handles each emission of the favorite page list. A full rebuild happens when the adapter is
     * empty or after a delete; otherwise the existing models are updated in place.
     */
    private final Observer<List<PageWithStrokes>> pageListObserver = pageList -> {

        if (favoritePageListAdapter.getItemCount() == 0 || isRefreshAfterDeletePage) { //기존 페이지 없으면 새로 생성
            isRefreshAfterDeletePage = false;
            // An empty list sets the adapter list to null; getItemCount then reports 0, so the
            // next emission takes the rebuild path again.
            if (pageList.size() == 0) {
                favoritePageListAdapter.setPageList(null);
                setEmptyStatus(true);
            } else {
                // The map is cleared before it is refilled, so ids of pages that are no longer
                // favorites do not keep stale models.
                searchFavoritePagesViewModel.clearSearchPageItemModelMap();

                ArrayList<SearchPageItemModel> searchPageItemModelList = new ArrayList<>();
                for (PageWithStrokes pageWithStrokes : pageList) {
                    SearchPageItemModel pageItemModel = new SearchPageItemModel(false, pageWithStrokes);
                    searchPageItemModelList.add(pageItemModel);
                    searchFavoritePagesViewModel.putSearchPageItemModel(pageItemModel.getPageWithStroke().page.id, pageItemModel);
                    // Each page also gets its own LiveData observed with the fragment as owner, so
                    // later changes to that page reach its model through pageWithStrokesObserver.
                    searchFavoritePagesViewModel.getPageLiveData(pageWithStrokes.page.id)
                            .observe(this, pageWithStrokesObserver);
                }
                favoritePageListAdapter.setPageList(searchPageItemModelList);
                setEmptyStatus(false);
            }
        } else { //기존 페이지 있으면 업데이트
            // Pages without a model in the map are skipped, so the rows keep the length and order
            // they had at the last rebuild.
            for (PageWithStrokes pageWithStrokes : pageList) {
                SearchPageItemModel searchPageItemModel = searchFavoritePagesViewModel.getSearchPageItemModel(pageWithStrokes.page.id);
                if (searchPageItemModel != null) {
                    searchPageItemModel.setPageWithStroke(pageWithStrokes);
                }
            }
            favoritePageListAdapter.notifyDataSetChanged();
        }

        // Any data change while selecting leaves selection mode with a toast. This drops the
        // selected positions recorded in the view model rather than let them point at rows whose
        // data may have changed.
        if (searchFavoritePagesViewModel.isSelectionMode()) {
            changeSelectionMode();
            CommonUtils.showToast(getActivity(), R.string.TS_030);
        }
    };

    /**
     * Deselecting the last item ends selection mode. The isSelectionMode check stops a later empty
     * emission from toggling the mode back on. The count label is filled from a format string, for
     * example 3 selected items put 3 into recording_count.
     */
    private final Observer<SparseBooleanArray> selectedItemsObserver = selectedItems -> {
        if (searchFavoritePagesViewModel.isSelectionMode() && selectedItems.size() == 0) {
            changeSelectionMode();
        }

        TextView selectedCountView = mBinding.multiSelectMenuContainer.findViewById(R.id.selected_count);
        selectedCountView.setText(String.format(getString(R.string.recording_count), selectedItems.size()));
    };

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. A successful copy or move ends selection mode.
     */
    ActivityResultLauncher<Intent> startSelectNoteBookActivityForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (searchFavoritePagesViewModel.isSelectionMode()) {
                            changeSelectionMode();
                        }
                    }
                }
            });

    @Override
    public void onActivityResult(int reqCode, final int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // This is the request code given to startSelectNoteBookActivityForResult. On a successful
        // copy or move, both result paths leave selection mode.
        if (reqCode == SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY) {
            if (resCode == Activity.RESULT_OK) {
                if (searchFavoritePagesViewModel.isSelectionMode()) {
                    changeSelectionMode();
                }
            }
        }
    }

    // Bottom Menu Listener
    @Override
    public void onSelectMenu(BaseActivity.BottomTabMenu menu) {
        NLog.d("onSelectMenu menu=" + menu.name());

        // Each case works on the adapter's current selected items.
        switch (menu) {
            case SHARE:
                // The selection goes to the sheet as an ArrayList, so every later share branch
                // treats it as a multi-page share.
                ArrayList<PageWithStrokes> checkedPageDatas = favoritePageListAdapter.getSelectedItems();
                MenuRoundedBottomSheetDialogFragment.showDailog(getActivity().getSupportFragmentManager(), checkedPageDatas, this, searchFavoritePagesViewModel.isSelectionMode() ? multiShareList : shareList);
                break;
            case COPY:
            case MOVE: {
                // Ids follow list order; for example, selected pages with ids 4 and 9 give {4, 9}.
                // With nothing selected, pageIds stays null and no activity is started.
                long[] pageIds = null;
                ArrayList<PageWithStrokes> pageDatas = favoritePageListAdapter.getSelectedItems();
                if (pageDatas.size() > 0) {
                    pageIds = new long[pageDatas.size()];
                    for (int i = 0; i < pageDatas.size(); i++) {
                        PageWithStrokes pageWithStrokes = pageDatas.get(i);
                        pageIds[i] = pageWithStrokes.page.id;
                    }
                }
                if (pageIds != null) {
                    if (menu == BaseActivity.BottomTabMenu.COPY) {
                        SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, startSelectNoteBookActivityForResult, pageIds, SelectNoteBookActivity.ActionType.COPY, SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY, false);
                    } else {
                        SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, startSelectNoteBookActivityForResult, pageIds, SelectNoteBookActivity.ActionType.MOVE, SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY, false);
                    }
                }

            }
            break;
            case DEL: {
                // The confirmation text depends on whether sync is enabled for the signed-in user;
                // with no user, the plain delete confirmation is shown.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                boolean isSync = false;
                if (user != null) {
                    isSync = PrefHelper.getInstance(getContext()).getSyncEnable(user.getUid());
                }
                String content = getString(isSync ? R.string.sync_delete_page_confirm : R.string.CF_004);
                CommonDialog.showDlg(getFragmentManager(), content, getString(R.string.ok), v -> {
                    // The selection is read again inside the OK callback, so it reflects what is
                    // selected when the user confirms, not when the dialog opened.
                    ArrayList<PageWithStrokes> pageDatas = favoritePageListAdapter.getSelectedItems();
                    for (PageWithStrokes pageWithStrokes : pageDatas) {
                        searchFavoritePagesViewModel.deletePage(pageWithStrokes.page.id);
                    }
                    if (searchFavoritePagesViewModel.isSelectionMode()) {
                        changeSelectionMode();
                    }

                    // Set after the deletes are requested so the resulting list emission rebuilds
                    // the adapter list from scratch.
                    isRefreshAfterDeletePage = true;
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
     * result is a BOTTOM_MENU ordinal. data is a single PageWithStrokes when the sheet came from
     * an item's more button, or an ArrayList of pages when it came from multi-select share, and
     * each branch passes it on unchanged.
     */
    @Override
    public void onSelectRoundedBottomSheetMenu(int result, Object data) {
        NLog.d("onSelectRoundedBottomSheetMenu enumIndex=" + result);

        // Opens the format sheet with the same data, choosing the menu by selection mode just as
        // onSelectMenu does.
        if (result == BOTTOM_MENU.PAGE_SHARE.ordinal()) {
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), data, this, searchFavoritePagesViewModel.isSelectionMode() ? multiShareList : shareList);
        } else if (result == BOTTOM_MENU.PAGE_COPY.ordinal()) {
            // A list of pages becomes one id per page in list order; a single page becomes a
            // one-element array.
            long[] pageIds = null;
            if (data instanceof ArrayList) { // for 2depth sub menu(multiple shre action)
                ArrayList<PageWithStrokes> pageDatas = (ArrayList<PageWithStrokes>) data;
                pageIds = new long[pageDatas.size()];
                for (int i = 0; i < pageDatas.size(); i++) {
                    PageWithStrokes pageWithStrokes = pageDatas.get(i);
                    pageIds[i] = pageWithStrokes.page.id;
                }
            } else if (data instanceof PageWithStrokes) { // for 1depth menu(single share action)
                PageWithStrokes pageWithStrokes = (PageWithStrokes) data;
                pageIds = new long[1];
                pageIds[0] = pageWithStrokes.page.id;
            }
            SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, startSelectNoteBookActivityForResult, pageIds, SelectNoteBookActivity.ActionType.COPY, SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY, false);
        } else if (result == BOTTOM_MENU.PAGE_MOVE.ordinal()) {
            long[] pageIds = null;
            if (data instanceof ArrayList) { // for 2depth sub menu(multiple shre action)
                ArrayList<PageWithStrokes> pageDatas = (ArrayList<PageWithStrokes>) data;
                pageIds = new long[pageDatas.size()];
                for (int i = 0; i < pageDatas.size(); i++) {
                    PageWithStrokes pageWithStrokes = pageDatas.get(i);
                    pageIds[i] = pageWithStrokes.page.id;
                }
            } else if (data instanceof PageWithStrokes) { // for 1depth menu(single share action)
                PageWithStrokes pageWithStrokes = (PageWithStrokes) data;
                pageIds = new long[1];
                pageIds[0] = pageWithStrokes.page.id;
            }
            SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, startSelectNoteBookActivityForResult, pageIds, SelectNoteBookActivity.ActionType.MOVE, SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY, false);
        } else if (result == BOTTOM_MENU.PAGE_NAME.ordinal()) {
            showNameChangeDialog(data);
        } else if (result == BOTTOM_MENU.PAGE_DEL.ordinal()) {
            // Only a single PageWithStrokes is deleted here; data of any other type makes the OK
            // button do nothing.
            boolean isSync = false;
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                isSync = PrefHelper.getInstance(getContext()).getSyncEnable(user.getUid());
            }
            String content = getString(isSync ? R.string.sync_delete_page_confirm : R.string.CF_004);
            CommonDialog.showDlg(getFragmentManager(), content, getString(R.string.ok), v -> {
                if (data instanceof PageWithStrokes) {
                    PageWithStrokes pageWithStrokes = (PageWithStrokes) data;
                    searchFavoritePagesViewModel.deletePage(pageWithStrokes.page.id);
                    isRefreshAfterDeletePage = true;
                    CommonUtils.showToast(getActivity(), R.string.TS_007);
                }
            }, getString(R.string.cancel), null);
        } else if (result == BOTTOM_MENU.SHARE_PDF.ordinal()) { // bg select menu
            mShareType = result;
            ArrayList<BottomSheetData> menuItemDatas = new ArrayList<>();
            menuItemDatas.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal()));
            menuItemDatas.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_delete), BOTTOM_MENU.BACK_TRANS.ordinal()));

            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), data, this, menuItemDatas);
        } else if (result == BOTTOM_MENU.SHARE_PNG.ordinal()) {// bg select menu
            mShareType = result;
            ArrayList<BottomSheetData> menuItemDatas = new ArrayList<>();
            menuItemDatas.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal()));
            menuItemDatas.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_white), BOTTOM_MENU.BACK_WHITE.ordinal()));
            menuItemDatas.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_transparent), BOTTOM_MENU.BACK_TRANS.ordinal()));

            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), data, this, menuItemDatas);
        } else if (result == BOTTOM_MENU.SHARE_DOC.ordinal()) {// text select menu
            mShareType = result;
            ArrayList<BottomSheetData> menuItemDatas = new ArrayList<>();
            menuItemDatas.add(new BottomSheetData(R.drawable.ic_popup_diagram, getContext().getString(R.string.bottom_menu_page_doc_scheme), BOTTOM_MENU.DOC_DIAGRAM.ordinal()));
            menuItemDatas.add(new BottomSheetData(R.drawable.ic_popup_word, getContext().getString(R.string.bottom_menu_page_doc_text), BOTTOM_MENU.DOC_TEXT.ordinal()));

            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), data, this, menuItemDatas);
        } else if (result == BOTTOM_MENU.SHARE_PPT.ordinal()) {
            mShareType = result;
            boolean isMulti = data instanceof ArrayList;

            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_PPTX.getValue(), data);
        } else if (result == BOTTOM_MENU.SHARE_SVG.ordinal()) {
			mShareType = result;
			boolean isMulti = data instanceof ArrayList;

			onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_SVG.getValue(), data);
		} else if (result == BOTTOM_MENU.SHARE_TEXT.ordinal()) {
            mShareType = result;
            boolean isMulti = data instanceof ArrayList;
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_TXT.getValue(), data);
        } else if (result == BOTTOM_MENU.BACK_NOTE.ordinal() || result == BOTTOM_MENU.BACK_TRANS.ordinal() || result == BOTTOM_MENU.BACK_WHITE.ordinal()) { // pdf and png shared
            mShareBackType = result;

            boolean isMulti = data instanceof ArrayList;

            int shareType = 0;
            if (mShareType == BOTTOM_MENU.SHARE_PDF.ordinal()) {
                shareType = Constants.Share.TYPE.SHARE_PDF.getValue();
            } else if (mShareType == BOTTOM_MENU.SHARE_PNG.ordinal()) {
                shareType = Constants.Share.TYPE.SHARE_IMG.getValue();
            }
            onSharedAppSelected(REQ_SHARE_APP, null, shareType, data);
        } else if (result == BOTTOM_MENU.DOC_DIAGRAM.ordinal() || result == BOTTOM_MENU.DOC_TEXT.ordinal()) { // docx select menu
            mShareTextType = result;
            boolean isMulti = data instanceof ArrayList;
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_DOCX.getValue(), data);
        }
    }

    /**
     * Builds the style from the stored sheet choices and the page ids from object, starts the
     * share task, then leaves selection mode. resolveInfo is not read. For example, PDF with
     * BACK_NOTE on a single page with id 12 runs the task with type SHARE_PDF, ids {12} and style
     * SHARE_BG_NOTE.
     */
    @Override
    public void onSharedAppSelected(int requestCode, ResolveInfo resolveInfo, int type, Object object) {
        int styleType = -1;
        if (type == Constants.Share.TYPE.SHARE_PDF.getValue() || type == Constants.Share.TYPE.SHARE_IMG.getValue()) {
            if (mShareBackType == BOTTOM_MENU.BACK_NOTE.ordinal()) {
                styleType = AbsSharePagesAsyncTask.SHARE_BG_NOTE;
            } else if (mShareBackType == BOTTOM_MENU.BACK_WHITE.ordinal()) {
                styleType = AbsSharePagesAsyncTask.SHARE_BG_WHITE;
            } else if (mShareBackType == BOTTOM_MENU.BACK_TRANS.ordinal()) {
                styleType = AbsSharePagesAsyncTask.SHARE_BG_TRANS;
            }
        } else if (type == Constants.Share.TYPE.SHARE_DOCX.getValue()) {
            if (mShareTextType == BOTTOM_MENU.DOC_TEXT.ordinal()) {
                styleType = AbsSharePagesAsyncTask.SHARE_DOC_TEXT;
            } else if (mShareTextType == BOTTOM_MENU.DOC_DIAGRAM.ordinal()) {
                styleType = AbsSharePagesAsyncTask.SHARE_DOC_DIAGRAM;
            }
        }

        long[] pageIds = null;
        if (object instanceof ArrayList) { // for 2depth sub menu(multiple shre action)
            ArrayList<PageWithStrokes> pageDatas = (ArrayList<PageWithStrokes>) object;
            pageIds = new long[pageDatas.size()];
            for (int i = 0; i < pageDatas.size(); i++) {
                PageWithStrokes pageWithStrokes = pageDatas.get(i);
                pageIds[i] = pageWithStrokes.page.id;
            }
        } else { // for 1depth menu(single share action)
            PageWithStrokes pageWithStrokes = (PageWithStrokes) object;
            pageIds = new long[1];
            pageIds[0] = pageWithStrokes.page.id;
        }
        ShareAsyncTaskFactory.executePageShareTask(getActivity(), type, pageIds, null, styleType);

        if (searchFavoritePagesViewModel.isSelectionMode()) {
            changeSelectionMode();
        }
    }

    /**
     * These values are compared only through ordinal(), so the order of the constants defines the
     * ids carried by BottomSheetData in every menu built here.
     */
    public enum BOTTOM_MENU {
        PAGE_SHARE, PAGE_COPY, PAGE_MOVE, PAGE_NAME, PAGE_DEL, SHARE_PDF, SHARE_PNG, SHARE_DOC, SHARE_PPT, SHARE_SVG, SHARE_TEXT, CANCEL, BACK_NOTE, BACK_TRANS, BACK_WHITE, DOC_DIAGRAM, DOC_TEXT
    }

    /**
     * The rename dialog gets the raw sheet data, which for the item menu is a single
     * PageWithStrokes.
     */
    private void showNameChangeDialog(Object data) {
        RenameDialog.showDlg(getFragmentManager(), data);
    }

    /**
     * Draws SearchPageItemModel rows and wires each card's click, long-press, more and favorite
     * buttons. It also implements ItemTouchHelperAdapter, whose dismiss and move callbacks change
     * only this list.
     */
    public class FavoritePageListAdapter extends RecyclerView.Adapter<FavoritePageListAdapter.FavoritePageItemViewHolder> implements ItemTouchHelperAdapter {
        private List<SearchPageItemModel> pageList;
        /**
         * Built once with five entries; the more button replaces the last entry each time it
         * opens.
         */
        private ArrayList<BottomSheetData> menuList = new ArrayList<BottomSheetData>();

        public FavoritePageListAdapter() {
            menuList.add(new BottomSheetData(R.drawable.ic_share_popup, getString(R.string.bottom_menu_page_share), BOTTOM_MENU.PAGE_SHARE.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_duplicate_popup, getString(R.string.bottom_menu_page_copy), BOTTOM_MENU.PAGE_COPY.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_move_popup, getString(R.string.bottom_menu_page_move), BOTTOM_MENU.PAGE_MOVE.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_edit_popup, getString(R.string.bottom_menu_page_name), BOTTOM_MENU.PAGE_NAME.ordinal()));
            menuList.add(new BottomSheetData(R.drawable.ic_del_popup, getString(R.string.bottom_menu_page_del), BOTTOM_MENU.PAGE_DEL.ordinal()));
        }

        @Override
        public FavoritePageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ItemSearchFavoritePageBinding itemSearchFavoritePageBinding = DataBindingUtil.inflate(inflater, R.layout.item_search_favorite_page, parent, false);
            FavoritePageItemViewHolder holder = new FavoritePageItemViewHolder(itemSearchFavoritePageBinding);

            itemSearchFavoritePageBinding.setPageListStatus(searchFavoritePagesViewModel.getPageListStatus());
            itemSearchFavoritePageBinding.setThemeItemModel(ThemeLoader.getInstance(getActivity()).getCurrentTheme());
            return holder;
        }

        @Override
        public void onBindViewHolder(FavoritePageItemViewHolder holder, final int position) {
            // position is captured by the click lambdas below as the position at bind time.
            final SearchPageItemModel pageItemModel = pageList.get(position);
            holder.itemSearchFavoritePageBinding.setSearchPageItemModel(pageItemModel);

            // A long press toggles the mode. When that enters selection mode, performClick runs
            // the click listener, so the pressed card becomes the first selection; a long press
            // while already selecting just leaves the mode.
            holder.itemSearchFavoritePageBinding.cardView.setOnLongClickListener(view -> {
                changeSelectionMode();
                if (searchFavoritePagesViewModel.isSelectionMode()) {
                    view.performClick();
                }
                return true;
            });

            // In selection mode a tap flips the model's flag and records it by position in the
            // view model. Otherwise it opens the detail screen with every listed page id in order
            // plus the tapped id; for example, rows with ids [3, 7, 8] and a tap on 7 give pages
            // [3, 7, 8] starting at 7.
            holder.itemSearchFavoritePageBinding.cardView.setOnClickListener(view -> {
                if (searchFavoritePagesViewModel.isSelectionMode()) {
                    pageItemModel.setSelected(!pageItemModel.isSelected());
                    searchFavoritePagesViewModel.setSelected(position, pageItemModel.isSelected());
                } else {

                    PageWithStrokes pageToOpen = pageItemModel.getPageWithStroke();
                    ArrayList<Long> pages = new ArrayList<>();

                    for (SearchPageItemModel itemInList : pageList) {
                        PageWithStrokes pageInList = itemInList.getPageWithStroke();
                        pages.add(pageInList.page.id);
                    }

                    DetailPageActivity.startPageDetailActivity(getActivity(), pages, pageToOpen.page.id);
                }
            });

            // The sheet header shows the page alias, with the notebook name as its subtitle.
            holder.itemSearchFavoritePageBinding.btnMore.setOnClickListener(view -> {
                String title = pageItemModel.getPageWithStroke().notebook_name;
                BottomSheetData topMenu = new BottomSheetData(-1, pageItemModel.getPageWithStroke().page.alias, -1);
                topMenu.sub_title = title;

                MenuRoundedBottomSheetDialogFragment menuRoundedBottomSheetDialogFragment = new MenuRoundedBottomSheetDialogFragment();

                int type = -1;
                // getNoteBook can throw ExecutionException or InterruptedException; on either,
                // type stays -1.
                try {
                    type = searchFavoritePagesViewModel.getNoteBook(pageItemModel.getPageWithStroke().page.notebook_id).type;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Either way the last entry is replaced by a new delete entry, so menuList stays
                // at five items.
                if (type < 0) {
                    menuList.remove(menuList.size() - 1);
                    menuList.add(new BottomSheetData(R.drawable.ic_del_popup, getContext().getString(R.string.bottom_menu_page_del), BOTTOM_MENU.PAGE_DEL.ordinal()));
                } else {
                    menuList.remove(menuList.size() - 1);
                    menuList.add(new BottomSheetData(R.drawable.ic_del_popup, getContext().getString(R.string.bottom_menu_page_del), BOTTOM_MENU.PAGE_DEL.ordinal()));
                }

                // The single page is passed as the sheet's data, so onSelectRoundedBottomSheetMenu
                // receives a PageWithStrokes from this path. The sheet is added without a
                // back-stack entry.
                menuRoundedBottomSheetDialogFragment.setType(pageItemModel.getPageWithStroke(), SearchFavoritePagesFragment.this, menuList, topMenu);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRounded", true);
                menuRoundedBottomSheetDialogFragment.setArguments(bundle);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.add(menuRoundedBottomSheetDialogFragment, "MenuRoundedBottomSheetDialogFragment");
                ft.commitAllowingStateLoss();
            });

            // Flips the in-memory flag, saves it through the view model, and swaps the icon at
            // once without waiting for a list emission.
            holder.itemSearchFavoritePageBinding.btnFavorite.setOnClickListener(view -> {
                PageWithStrokes pageWithStrokes = pageItemModel.getPageWithStroke();
                boolean isFavoritePage = pageWithStrokes.page.is_favorite;
                pageWithStrokes.page.is_favorite = !isFavoritePage;
                searchFavoritePagesViewModel.updatePageFavorite(pageWithStrokes.page.id, pageWithStrokes.page.is_favorite);
                ((ImageView) view).setImageResource(pageWithStrokes.page.is_favorite ? R.drawable.btn_bookmark_timeline_p : R.drawable.btn_bookmark_timeline_n);
            });

            // Applies the new bindings now, so a recycled view does not show the previous item's
            // data for a frame.
            holder.itemSearchFavoritePageBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which pageListObserver uses to choose a full rebuild.
            return pageList == null ? 0 : pageList.size();
        }

        /**
         * Replaces the list and redraws all rows. Passing null is how an empty favorite list is
         * shown.
         */
        public void setPageList(List<SearchPageItemModel> pageList) {
            this.pageList = pageList;
            notifyDataSetChanged();
        }

        class FavoritePageItemViewHolder extends RecyclerView.ViewHolder {
            private final ItemSearchFavoritePageBinding itemSearchFavoritePageBinding;

            public FavoritePageItemViewHolder(ItemSearchFavoritePageBinding itemSearchFavoritePageBinding) {
                super(itemSearchFavoritePageBinding.getRoot());
                this.itemSearchFavoritePageBinding = itemSearchFavoritePageBinding;
            }
        }

        public void unselectAll() {
            // the list is cleared to null once the last favorite page is gone
            if (pageList == null) {
                return;
            }
            // Only the models' flags are cleared here; changeSelectionMode clears the view model's
            // positions separately.
            for (SearchPageItemModel pageItemModel : pageList) {
                pageItemModel.setSelected(false);
            }
        }

        /**
         * Returns a new list of selected pages in row order, and that order sets the order of the
         * page ids sent to copy, move and share.
         */
        public ArrayList<PageWithStrokes> getSelectedItems() {
            ArrayList<PageWithStrokes> pageList = new ArrayList<>();
            for (SearchPageItemModel pageItem : this.pageList) {
                if (pageItem.isSelected()) {
                    pageList.add(pageItem.getPageWithStroke());
                }
            }

            return pageList;
        }

        /**
         * Removes the row only from this list; the view model map and stored pages are not touched
         * here.
         */
        @Override
        public void onItemDismiss(int position) {
            pageList.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            NLog.d("[onItemMove] from : " + fromPosition + ", to : " + toPosition);
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(pageList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(pageList, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
    }
}
