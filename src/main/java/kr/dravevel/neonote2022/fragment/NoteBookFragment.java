/*
 * Shows the signed-in user's notebooks in a RecyclerView, wrapping a NotebookAdapter inside a
 * sectioned adapter that adds a title section, a switch section and a bottom dummy section around
 * the books. The list switches between a one-column and a two-column grid, either by pinching or
 * through the adapter's switch. Each switch swaps the decoration and layout manager and crossfades
 * from a screenshot of the old layout. Menu callbacks from bottom sheets and the activity's
 * multi-select bar drive rename, cover, activate, delete and share actions. Sharing takes two
 * steps: the chosen format and background are stored in fields and then read by
 * onSharedAppSelected, which launches the async share task. A Firestore snapshot listener keeps
 * the user's name in the first section's title, and a policy broadcast redraws the books.
 */
package kr.dravevel.neonote2022.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.NotebookAdapter;
import kr.dravevel.neonote2022.adapter.SectionedGridNotebookRecyclerViewAdapter;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.app.BaseActivity;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.ctrl.AbsSharePagesAsyncTask;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.ctrl.SharePdfNotebooksAsyncTask;
import kr.dravevel.neonote2022.databinding.FragmentNotebookBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.CoverChangeDialogFragment;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.dialog.RenameDialog;
import kr.dravevel.neonote2022.dialog.ShareDialogFragment;
import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.NoteBookViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.neonote2022.widget.GridTimelineItemDecoration;
import kr.dravevel.sdk.util.NLog;

public class NoteBookFragment extends Fragment implements NotebookAdapter.OnChangeSelectModeListener,
        MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener,
        SectionedGridNotebookRecyclerViewAdapter.ChangeViewModeListener,
        SectionedGridNotebookRecyclerViewAdapter.ChangeSelectListener,
        BaseActivity.OnSelectBottomPageMenuListener,
        ShareDialogFragment.OnShareAppSelectedListener {

    /**
     * Ordinals of these constants serve as menu ids: they go into BottomSheetData and are compared
     * back in onSelectRoundedBottomSheetMenu, so reordering the constants changes which action
     * each stored id triggers.
     */
    public enum BOTTOM_MENU {
        BOOK_INACTIVE, BOOK_ACTIVE, BOOK_SHARE, BOOK_NAME,
        BOOK_COVER, BOOK_RECOGNITION_CHANGE, BOOK_DEL, BOOK_PAGE_ALL_DEL,
        SHARE_PDF, SHARE_PNG, SHARE_SVG , CANCEL, BACK_NOTE, BACK_TRANS, BACK_WHITE
    }

    /**
     * Binding for the fragment_notebook layout; it carries the view model, the theme and the
     * imageAni overlay used for view-mode crossfades.
     */
    private FragmentNotebookBinding mBinding;
    private NoteBookViewModel mNoteBookViewModel;

    private NotebookAdapter mNotebookAdapter;
    private SectionedGridNotebookRecyclerViewAdapter mSectionedAdapter;

    private RecyclerView mRecyclerView;
    private ConstraintLayout empty_layout;
    private TextView text_empty1, text_empty2;

    /**
     * Image loader options built in onCreate and handed to NotebookAdapter: a loading placeholder
     * plus memory and disk caching.
     */
    private DisplayImageOptions options;

    private NoteBooksRepository mNoteBooksRepository;
    private PageRepository mPageRepository;

    /**
     * Format choices (PDF, PNG, SVG) built once in onCreate and reused for both the single-book
     * and the multi-select share sheets.
     */
    private ArrayList<BottomSheetData> shareList;


    /**
     * Created only when a Firebase user is signed in, so it stays null otherwise; the snapshot
     * listener fills it from the user document.
     */
    private UserModel userModel;
    private DocumentReference myDocument = null;
    /**
     * Kept so onDestroy can detach the Firestore listener; it stays null when no user was signed
     * in.
     */
    private ListenerRegistration mSnapshotRegistration = null;


    /**
     * Passed as requestCode to onSharedAppSelected, which does not read it.
     */
    public static final int REQ_SHARE_APP = 0x1201;

    /**
     * Ordinal of SHARE_PDF, SHARE_PNG or SHARE_SVG from the first share sheet; -1 until a format
     * is picked. It is read later, when the background choice arrives as a separate callback.
     */
    private int mShareType = -1;
    /**
     * Ordinal of BACK_NOTE, BACK_WHITE or BACK_TRANS; onSharedAppSelected maps it to a cover type.
     * It is not reset after a share.
     */
    private int mShareBackType = -1;
    /**
     * Empty until the snapshot listener delivers a name; both title builders append it to the
     * theme's user title.
     */
    private String mUserName = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics analytics = NeoNoteApplication.getFirebaseAnalytics( getActivity() );
        if( analytics != null && getActivity() != null ) {
            analytics.setCurrentScreen(getActivity(), "NoteBookFragment", null);
        }

        // Placeholder while loading, then cached in memory and on disk so rows rebinding after a
        // layout switch reload quickly.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();


        // Both repositories are created once and used for every book, page and delete action in
        // the menu callbacks.
        mNoteBooksRepository = new NoteBooksRepository(getContext());
        mPageRepository = new PageRepository(getContext());

        // Each entry pairs an icon, a label and a BOTTOM_MENU ordinal; the ordinal comes back as
        // the menu argument when the user taps the entry.
        shareList = new ArrayList<>();
        shareList.add(new BottomSheetData(R.drawable.ic_pdf_popup, getContext().getString(R.string.bottom_menu_page_pdf), BOTTOM_MENU.SHARE_PDF.ordinal()));
        shareList.add(new BottomSheetData(R.drawable.ic_png_popup, getContext().getString(R.string.bottom_menu_page_png), BOTTOM_MENU.SHARE_PNG.ordinal()));
        shareList.add(new BottomSheetData(R.drawable.ic_svg_popup, getContext().getString(R.string.bottom_menu_page_svg), BOTTOM_MENU.SHARE_SVG.ordinal()));


        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        // The Firestore listener is attached only for a signed-in user; without one the title
        // never includes a name.
        if (firebaseUser != null) {
            userModel = new UserModel();
            myDocument = NeoNoteApplication.getRootDocument(firebaseUser);

            // Runs on every change to the user's root document; an error is logged and that update
            // is skipped.
            mSnapshotRegistration = myDocument.addSnapshotListener((snapshot, e) -> {
                if (e != null) {
                    NLog.w("[NoteBookFragment] SnapshotListener failed." + e.getMessage());
                    return;
                }

                if (snapshot != null && snapshot.exists()) {
                    NLog.d("[NoteBookFragment] Current data: " + snapshot.getData());

                    // The name from the document replaces mUserName, which the observer in
                    // onCreateView also reads when it rebuilds the sections.
                    userModel.setData(snapshot.getData());

                    mUserName = userModel.getName();
                    // Only patches the title once the observer has set the sections; section 0 is
                    // always the SECTION_TYPE_FIRST title built there.
                    if (mSectionedAdapter.getSectionSize() > 0) {
                        Section section = mSectionedAdapter.getSection(0);
                        String strUserTitle = ThemeLoader.getInstance(getActivity()).getCurrentTheme().getUserTitle();
                        // With a user title "T" and name "N", the title becomes "T N" when the
                        // theme shows the user, and just "T" otherwise.
                        String strUserTitleName = ThemeLoader.getInstance(getActivity()).getCurrentTheme().isUserShow() ? strUserTitle + " " + mUserName : strUserTitle;

                        section.title = strUserTitleName;
                        mSectionedAdapter.notifyDataSetChanged();
                    }

                    NLog.d("[NoteBookFragment] Current Name: " + userModel.getName());

                } else {
                    NLog.d("[NoteBookFragment] Current data: null");

                }
            });
        }

        // 정책 변경 broadcast 수신 등록
        IntentFilter filter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.change_policy");
        // Registered on the activity rather than the fragment, so onDestroy must unregister it on
        // the same activity.
        getActivity().registerReceiver(mPolicyReceiver, filter);
    }


    /**
     * Redraws the notebook rows when a policy change is broadcast, without reloading data.
     */
    public BroadcastReceiver mPolicyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // The filter only admits this action, but the check keeps the receiver from reacting
            // if more actions are later added to the filter.
            if( action.equals("kr.dravevel.neonote2022.broadcast.action.change_policy") ) {
                if( mNotebookAdapter != null )
                    mNotebookAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Each view mode is also an index into DECO and LAYOUT_MANAGER: 0 is the one-column list, 1 is
     * the two-column grid.
     */
    public static final int VIEW_NORMAL = 0;
    public static final int VIEW_LARGE = 1;


    /**
     * Built in onCreateView, one entry per view mode; setAni removes the decoration at prevMode
     * and adds the one at viewMode.
     */
    private RecyclerView.ItemDecoration[] DECO;
    private GridLayoutManager[] LAYOUT_MANAGER;
    /**
     * Replaced in onCreateView by the view model's stored mode, so this initial value is not what
     * the list first shows.
     */
    private int viewMode  = VIEW_LARGE;
    /**
     * Mode in effect before the latest switch; setAni needs it to remove the decoration currently
     * attached.
     */
    private int prevMode;

    /**
     * Bounds for pinch stepping: spreading the fingers raises the mode up to VIEW_MODE_LAST,
     * pinching lowers it down to VIEW_MODE_FIRST.
     */
    public static final int VIEW_MODE_FIRST = 0;
    public static final int VIEW_MODE_LAST = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; removing the snapshot listener stops callbacks
        // that would touch the adapter after the fragment is gone.
        getActivity().unregisterReceiver(mPolicyReceiver);
        if (mSnapshotRegistration != null) {
            mSnapshotRegistration.remove();
            mSnapshotRegistration = null;
        }
    }

    ScaleGestureDetector mScaleGestureDetector;

    /**
     * The first step of a pinch needs the finger span to move 150 px from its starting span; every
     * later step in the same gesture needs 200 px.
     */
    float FIRST_MIN_FACTOR = 150f;
    float FIRST_MAX_FACTOR = 150f;

    float MIN_FACTOR = 200f;
    float MAX_FACTOR = 200f;

    /**
     * Current span window; a span outside [minFactor, maxFactor] triggers a mode step and
     * re-centres the window on that span.
     */
    float minFactor = 0f, maxFactor = 0f;
    /**
     * The listener is notified from the RecyclerView scroll listener set up in onCreateView.
     */
    public void setFragmentScrollListener(FragmentScrollListener listener) {
        mFragmentScrollListener = listener;
    }

    private FragmentScrollListener mFragmentScrollListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view model is scoped to this fragment; it holds the notebook LiveData and the
        // observable view mode.
        mNoteBookViewModel = ViewModelProviders.of(this).get(NoteBookViewModel.class);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notebook, container, false);
        mBinding.setNoteBookViewModel(mNoteBookViewModel);
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getContext()).getCurrentTheme());
        View rootView = mBinding.getRoot();

        empty_layout = rootView.findViewById(R.id.empty_layout);
       text_empty1 = rootView.findViewById(R.id.text_empty1);
       text_empty2 = rootView.findViewById(R.id.text_empty2);



        DECO = new RecyclerView.ItemDecoration[2];
        LAYOUT_MANAGER = new GridLayoutManager[2];
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        // Fixed size lets RecyclerView skip re-measuring itself when items change, which suits a
        // full-screen list.
        mRecyclerView.setHasFixedSize(true);

        // One column with zero spacing for VIEW_NORMAL.
        DECO[VIEW_NORMAL] = new GridSpacingItemDecoration(1,
                CommonUtils.convertDpToPx(getContext(), 0), true);
        DECO[VIEW_LARGE] = new GridTimelineItemDecoration(getContext(), 2, false);

        LAYOUT_MANAGER[VIEW_NORMAL] = new GridLayoutManager(getActivity(), 1);
        LAYOUT_MANAGER[VIEW_LARGE] = new GridLayoutManager(getActivity(), 2);

        // A null view mode falls back to VIEW_NORMAL, not to the field's VIEW_LARGE default.
        viewMode = ((mNoteBookViewModel.viewMode.get() == null) ? VIEW_NORMAL : mNoteBookViewModel.viewMode.get());

        // Only the current mode's decoration is attached; setAni relies on this to remove exactly
        // one decoration when switching.
        mRecyclerView.addItemDecoration(DECO[viewMode]);
        mRecyclerView.setLayoutManager(LAYOUT_MANAGER[viewMode]);

        // Turns pinch span changes into one-step view-mode changes.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                NLog.d("mScaleGestureDetector onScale=" + detector.getScaleFactor() + ",viewMode=" + viewMode + ",detector.getCurrentSpan()=" + detector.getCurrentSpan() +  ",detector.getTimeDelta()=" + detector.getTimeDelta());

                boolean bChange = false;
                // The absolute distance between the fingers in pixels, not the scale ratio.
                float factor = detector.getCurrentSpan();
                // Pinching in moves to fewer columns. For example, a start span of 500 gives a
                // window of 350..650; at span 340 in VIEW_LARGE the mode drops to VIEW_NORMAL and
                // the window becomes 140..540.
                if (factor < minFactor) {

                    int mode = viewMode - 1;
                    // At VIEW_MODE_FIRST no step happens, but the window below is still
                    // re-centred.
                    if (mode >= VIEW_MODE_FIRST) {
                        prevMode = viewMode;
                        viewMode = mode;

                        // The new mode is saved to preferences and to the view model, so a rebuilt
                        // view in onCreateView starts in it.
                        PrefHelper.getInstance(getContext()).setNotebookListMode(viewMode);
                        mNoteBookViewModel.viewMode.set(viewMode);

                        bChange = true;
                    }
                    // The window is re-centred even when the mode could not change, so one long
                    // pinch steps at most once per 200 px of movement.
                    minFactor = factor - MIN_FACTOR;
                    maxFactor = factor + MAX_FACTOR;

                } else if (factor > maxFactor) {

                    int mode = viewMode + 1;
                    if (mode <= VIEW_MODE_LAST) {
                        prevMode = viewMode;
                        viewMode = mode;

                        PrefHelper.getInstance(getContext()).setNotebookListMode(viewMode);
                        mNoteBookViewModel.viewMode.set(viewMode);

                        bChange = true;
                    }
                    minFactor = factor - MIN_FACTOR;
                    maxFactor = factor + MAX_FACTOR;
                }


                if( bChange ) {
                    NLog.d("mScaleGestureDetector viewMode=" + viewMode + ",prevMode=" + prevMode );
                    GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                    // Taken from the old layout manager before setAni swaps it, so the same item
                    // can be scrolled back into view afterwards.
                    int position = layoutManager.findFirstVisibleItemPosition();

                    // The screenshot must be taken before setAni changes the layout, so the
                    // overlay shows the old grid while the new one fades in.
                    getBitmapAndAni(mRecyclerView);
                    setAni(viewMode, prevMode, position);
                }



                // The detector measures scale from the last handled event when onScale returns
                // false; this code reads only the absolute span, so that does not affect it.
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                NLog.d("mScaleGestureDetector detector.onScaleBegin()= getScaleFactor" + detector.getScaleFactor() );
                // Opens the first, narrower window around the span where the pinch started.
                minFactor = detector.getCurrentSpan() - FIRST_MIN_FACTOR;
                maxFactor = detector.getCurrentSpan() + FIRST_MAX_FACTOR;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
              NLog.d("mScaleGestureDetector detector.onScaleEnd()= getScaleFactor" + detector.getScaleFactor() );
            }
        });



        // Every touch goes to the detector, but the event is consumed only while a pinch is in
        // progress, so scrolling and taps work normally otherwise.
        mRecyclerView.setOnTouchListener((v, event) -> {
            mScaleGestureDetector.onTouchEvent(event);
            NLog.d("mScaleGestureDetector=" + mScaleGestureDetector.isInProgress());
            return mScaleGestureDetector.isInProgress();
        });


        mNotebookAdapter = new NotebookAdapter(this, options, this, getFragmentManager(), this);
        // The sectioned adapter wraps mNotebookAdapter and is the one attached to the
        // RecyclerView; it calls back here for view-mode and selection changes.
        mSectionedAdapter = new SectionedGridNotebookRecyclerViewAdapter(this, mRecyclerView, mNotebookAdapter, this, this);
        mRecyclerView.setAdapter(mSectionedAdapter);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical deltas since the listener was added; it is reported
            // unchanged on each state change.
            private int scrollY = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (mFragmentScrollListener == null)
                    return;

                // Listeners are told scrolling stopped on IDLE and started on any other state,
                // such as dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mFragmentScrollListener.onScrolling(false, 0, scrollY);
                } else {

                    mFragmentScrollListener.onScrolling(true, 0, scrollY);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
            }
        });




        // Sets the empty view from a direct count before the LiveData first delivers; the observer
        // below then keeps it current.
        if (mNoteBookViewModel.getAllNoteBooksCount() < 1) {
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.GONE);
        }

        // Bound to the fragment's lifecycle; each delivery rebuilds the sections and the book
        // data.
        mNoteBookViewModel.getNoteBooks().observe(this, new Observer<List<NoteBookWithPages>>() {
            @Override
            public void onChanged(List<NoteBookWithPages> noteBookEntities) {

                // Three sections: the title and the switch both sit before book 0, and the dummy
                // bottom section sits at noteBookEntities.size(), after the last book.
                Section[] sections = new Section[3];

                // This handles a null theme, which the snapshot listener's title code does not.
                String strUserTitle = ThemeLoader.getInstance(getActivity()).getCurrentTheme() == null ? "" : ThemeLoader.getInstance(getActivity()).getCurrentTheme().getUserTitle();
                String strUserTitleName = ThemeLoader.getInstance(getActivity()).getCurrentTheme() != null && ThemeLoader.getInstance(getActivity()).getCurrentTheme().isUserShow() ? strUserTitle + " " + mUserName : strUserTitle;


                sections[0] = new Section(0, strUserTitleName, SectionedGridNotebookRecyclerViewAdapter.SECTION_TYPE_FIRST);
                sections[1] = new Section(0, "", SectionedGridNotebookRecyclerViewAdapter.SECTION_TYPE_SWITCH);
                sections[2] = new Section(noteBookEntities.size(), "", SectionedGridNotebookRecyclerViewAdapter.SECTION_TYPE_DUMMY_BOTTOM);

                // Book data is set before the sections so the sectioned adapter maps positions
                // onto the new list.
                mNotebookAdapter.setData(noteBookEntities);
                mSectionedAdapter.setSections(sections);


                ((MainActivity) getActivity()).setPageSettingViewInvisible();
                // Any data change while selecting ends select mode with a toast, since the
                // selected positions may no longer match the list.
                if (mSectionedAdapter.isSelectMode()) {
                    mSectionedAdapter.setSelectMode(false);
                    CommonUtils.showToast(getActivity(), R.string.TS_031);
                }

                // An empty list hides the RecyclerView entirely and shows only the empty layout.
                if (noteBookEntities.size() == 0) {
                    empty_layout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    empty_layout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
        NLog.d("NoteBookFragment onResume");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NLog.d("NoteBookFragment onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NLog.d("NoteBookFragment onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        NLog.d("NoteBookFragment onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        NLog.d("TimeLineFragment onStop");
    }



    /**
     * Called from NotebookAdapter; leaving select mode also hides the activity's multi-select bar.
     */
    @Override
    public void onChangeSelectMode(boolean mode) {
        mSectionedAdapter.setSelectMode(mode);
        if (!mode) {
            ((MainActivity) getActivity()).setPageSettingViewInvisible();
        }
    }

    /**
     * Single entry point for every bottom-sheet choice. The menu value is a BOTTOM_MENU ordinal,
     * and userObject is either one NoteBookWithPages or the multi-select list. It is forwarded
     * unchanged to follow-up sheets so later steps still know the target.
     */
    @Override
    public void onSelectRoundedBottomSheetMenu(int menu, Object userObject) {

        NLog.d("onSelectRoundedBottomSheetMenu enumIndex=" + menu);

        if (menu == BOTTOM_MENU.BOOK_SHARE.ordinal()) {

            int page_count = -1;

            // Only a single book is checked here; a list passes through, because onSelectMenu
            // already checked it for empty books.
            if( userObject instanceof NoteBookWithPages ) {

                page_count = ((NoteBookWithPages) userObject).page_count;

                // 노트북에 페이지가 없는 경우의 처리
                if( page_count == 0 ) {
                    CommonDialog.showDlg(getFragmentManager(), getString(R.string.AL_006), getString(R.string.ok), null);
                    return;
                }
            }

            // Opens the format sheet; the chosen SHARE_* ordinal comes back into this method.
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), userObject, this, shareList);

        } else if (menu == BOTTOM_MENU.BOOK_INACTIVE.ordinal()) {
            // Both activation cases cast userObject to a single book, so they come only from
            // single-book sheets.
            mNoteBooksRepository.updateBookActive(((NoteBookWithPages) userObject).noteBook, false);

        } else if (menu == BOTTOM_MENU.BOOK_ACTIVE.ordinal()) {
            mNoteBooksRepository.updateBookActive(((NoteBookWithPages) userObject).noteBook, true);

        } else if (menu == BOTTOM_MENU.BOOK_NAME.ordinal()) {
            showNameChangeDialog(userObject);

        } else if (menu == BOTTOM_MENU.BOOK_COVER.ordinal()) {
            CoverChangeDialogFragment.showDialog(getFragmentManager(), getContext(), ((NoteBookWithPages) userObject).noteBook.id);

        } else if (menu == BOTTOM_MENU.BOOK_RECOGNITION_CHANGE.ordinal()) {
            TranscribeFragment.show(getFragmentManager(), ((NoteBookWithPages) userObject).noteBook.id);

        } else if (menu == BOTTOM_MENU.BOOK_PAGE_ALL_DEL.ordinal()) {
            // Deletes the book's pages but keeps the book itself.
            mPageRepository.deletePageInBook(((NoteBookWithPages) userObject).noteBook.id);

        } else if (menu == BOTTOM_MENU.BOOK_DEL.ordinal()) {
            // Without a signed-in user, sync is treated as disabled.
            String strMsg = FirebaseAuth.getInstance().getCurrentUser() != null && PrefHelper.getInstance(getContext()).getSyncEnable(FirebaseAuth.getInstance().getCurrentUser().getUid()) ?
                    getString(R.string.sync_delete_notebook_confirm) :
                    getString(R.string.CF_006);

            // The confirm text depends on whether sync is on for the signed-in user; the delete
            // runs only in the OK callback.
            CommonDialog.showDlg(getFragmentManager(), strMsg, getString(R.string.ok), v -> {

                try {
                    // A positive result from deleteNoteBook means a row was removed; only then is
                    // the deletion broadcast locally with the book id and the toast shown. The
                    // repository's exceptions are only logged.
                    if (mNoteBooksRepository.deleteNoteBook(((NoteBookWithPages) userObject).noteBook.id) > 0) {

                        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.note_deleted");
                        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_id", ((NoteBookWithPages) userObject).noteBook.id);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                        CommonUtils.showToast(getActivity(), R.string.TS_016);
                    }
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }, getString(R.string.cancel), null);


        } else if (menu == BOTTOM_MENU.SHARE_PDF.ordinal()) {
            // PDF offers two backgrounds, mapped to BACK_NOTE and BACK_TRANS; the format is stored
            // now because the background choice arrives in a later call.
            mShareType = menu;
            ArrayList<BottomSheetData> backList = new ArrayList<>();
            backList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal()));
            backList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_delete), BOTTOM_MENU.BACK_TRANS.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), userObject, this, backList);

        } else if (menu == BOTTOM_MENU.SHARE_PNG.ordinal()) {
            // PNG offers three backgrounds: note, white and transparent.
            mShareType = menu;

            ArrayList<BottomSheetData> backList = new ArrayList<>();
            backList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal()));
            backList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_white), BOTTOM_MENU.BACK_WHITE.ordinal()));
            backList.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_transparent), BOTTOM_MENU.BACK_TRANS.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), userObject, this, backList);

        } else if (menu == BOTTOM_MENU.SHARE_SVG.ordinal()) {
            // SVG skips the background step and shares at once, so mShareBackType is not
            // consulted.
            mShareType = menu;
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_SVG.getValue(), userObject);


        } else if( menu == BOTTOM_MENU.BACK_NOTE.ordinal() || menu == BOTTOM_MENU.BACK_TRANS.ordinal() || menu == BOTTOM_MENU.BACK_WHITE.ordinal() ) {
            // The second step of a PDF or PNG share. If mShareType is neither PDF nor PNG, type
            // stays 0.
            mShareBackType = menu;

            int type = 0;
            if( mShareType == BOTTOM_MENU.SHARE_PDF.ordinal() ) {
                type = Constants.Share.TYPE.SHARE_PDF.getValue();

            } else if( mShareType == BOTTOM_MENU.SHARE_PNG.ordinal() ) {
                type = Constants.Share.TYPE.SHARE_IMG.getValue();
            }

            onSharedAppSelected(REQ_SHARE_APP, null, type, userObject);
        }


    }

    /**
     * Called by the sectioned adapter whenever the selection changes; it keeps the activity's
     * bottom bar and count text in step with the selection.
     */
    @Override
    public void onChangeSelect(ArrayList<NoteBookWithPages> selectData) {
        for (NoteBookWithPages data : selectData) {
            NLog.d("onChangeSelect book:" + data.noteBook.name);
        }

        // The bar is shown when the count becomes one and left as it is for larger counts; zero
        // selections leave select mode.
        if (selectData.size() == 1) {
            ArrayList<BaseActivity.BottomTabMenu> list = new ArrayList<>();
            list.add(BaseActivity.BottomTabMenu.CANCEL);
            list.add(BaseActivity.BottomTabMenu.SHARE);
            list.add(BaseActivity.BottomTabMenu.DEL);
            ((MainActivity) getActivity()).setPageSettingView(this, list);
        } else if (selectData.size() == 0) {
            mSectionedAdapter.setSelectMode(false);
            ((MainActivity) getActivity()).setPageSettingViewInvisible();
        }

        // The count text always shows the current number, including zero.
        TextView mSelectedCountText = ((MainActivity) getActivity()).multi_select_menu_container.findViewById(R.id.selected_count);
        mSelectedCountText.setText(String.format(getString(R.string.recording_count), selectData.size()));
    }

    /**
     * Handles the multi-select bar's buttons, which setPageSettingView registered with this
     * fragment as the listener.
     */
    @Override
    public void onSelectMenu(BaseActivity.BottomTabMenu menu) {

        switch (menu) {
            case CANCEL:
                mSectionedAdapter.setSelectMode(false);
                ((MainActivity) getActivity()).setPageSettingViewInvisible();
                break;

            case SHARE:
                // The selection is read from the inner adapter, which holds the books themselves
                // rather than sectioned positions.
                ArrayList<NoteBookWithPages> items = (ArrayList<NoteBookWithPages>) mNotebookAdapter.getSelectedItems();

                // Counts selected books with no pages. With 3 selected and 1 empty, AL_007 is
                // shown; with all 3 empty, AL_006 is shown. Either way sharing stops.
                int missingPageCount = 0;
                for (NoteBookWithPages noteBook : items)
                    missingPageCount += noteBook.page_count == 0 ? 1 : 0;

                if (missingPageCount > 0) {
                    String message = getString((items.size() == missingPageCount)? R.string.AL_006 : R.string.AL_007);
                    CommonDialog.showDlg(getFragmentManager(), message, getString(R.string.ok), null);
                    break;
                }

                // The whole list is passed as userObject, so onSharedAppSelected builds one id per
                // selected book.
                MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), items, this, shareList);
                break;

            case DEL:

                String strMsg = FirebaseAuth.getInstance().getCurrentUser() != null && PrefHelper.getInstance(getContext()).getSyncEnable(FirebaseAuth.getInstance().getCurrentUser().getUid()) ?
                        getString(R.string.sync_delete_notebook_confirm) :
                        getString(R.string.CF_006);

                CommonDialog.showDlg(getFragmentManager(), strMsg, getString(R.string.ok), v -> {

                    // The selection is read again when OK is tapped, not when the dialog opened.
                    ArrayList<NoteBookWithPages> selectedItems = (ArrayList<NoteBookWithPages>) mNotebookAdapter.getSelectedItems();

                    for (NoteBookWithPages item : selectedItems) {

                        // 특수노트북의 경우
                        if (item.noteBook.type < 0) {
                            // Books with a negative type cannot be removed; only their pages are
                            // deleted.
                            mPageRepository.deletePageInBook(item.noteBook.id);
                        } else {
                            try {
                                // Each deleted book is broadcast on its own; a failure on one book
                                // is logged and the loop goes on to the next.
                                if (mNoteBooksRepository.deleteNoteBook(item.noteBook.id) > 0) {

                                    Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.note_deleted");
                                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_id", item.noteBook.id);
                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                }
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    // Select mode ends and the success toast is shown after the loop, whether or
                    // not each delete succeeded.
                    mSectionedAdapter.setSelectMode(false);
                    ((MainActivity) getActivity()).setPageSettingViewInvisible();

                    CommonUtils.showToast(getActivity(), R.string.TS_016);



                }, getString(R.string.cancel), null);
                break;

            default:
                break;
        }

        NLog.d("onSelectMenu = " + menu.toString());
    }

    /**
     * The last step of every share path. It turns mShareBackType into a cover type (PDF and image
     * only; otherwise -1), collects the book ids and starts the matching task.
     */
    @Override
    public void onSharedAppSelected(int requestCode, ResolveInfo info, int shareType, Object userObject) {

        int cover_type = -1;

        if( shareType == Constants.Share.TYPE.SHARE_PDF.getValue() || shareType == Constants.Share.TYPE.SHARE_IMG.getValue() ) {
            if (mShareBackType == BOTTOM_MENU.BACK_NOTE.ordinal()) {
                cover_type = AbsSharePagesAsyncTask.SHARE_BG_NOTE;

            } else if (mShareBackType == BOTTOM_MENU.BACK_WHITE.ordinal()) {
                cover_type = AbsSharePagesAsyncTask.SHARE_BG_WHITE;

            } else if (mShareBackType == BOTTOM_MENU.BACK_TRANS.ordinal()) {
                cover_type = AbsSharePagesAsyncTask.SHARE_BG_TRANS;
            }
        }


        long[] ids;

        // A multi-select share passes an ArrayList; anything else is taken to be a single
        // NoteBookWithPages.
        if( userObject instanceof ArrayList ) {
            ArrayList<NoteBookWithPages> list = (ArrayList<NoteBookWithPages>) userObject;
            ids = new long[list.size()];

            for(int i = 0 ; i < list.size() ; i++) {
                ids[i] =  list.get(i).noteBook.id;
            }

        } else {
            ids = new long[1];
            ids[0] = ((NoteBookWithPages) userObject).noteBook.id;
        }


        // PDF runs its own task on the shared thread pool, so several shares can run at once;
        // other types go through the factory.
        if( shareType == Constants.Share.TYPE.SHARE_PDF.getValue() ) {
            SharePdfNotebooksAsyncTask task = new SharePdfNotebooksAsyncTask(getActivity(), ids, null, cover_type);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            ShareAsyncTaskFactory.executeNoteShareTask(getActivity(), shareType, ids, null, cover_type);
        }

        ((MainActivity) getActivity()).setPageSettingViewInvisible();
        // Ends select mode after launching, without waiting for the share task.
        mSectionedAdapter.setSelectMode(false);
    }

    /**
     * Shows the multi-select bar again, but only while select mode has at least one book selected.
     */
    public void chkPageMenu() {
        if (mNotebookAdapter.isSelectMode() && mNotebookAdapter.getSelectedCount() > 0) {
            ArrayList<BaseActivity.BottomTabMenu> list = new ArrayList<>();
            list.add(BaseActivity.BottomTabMenu.CANCEL);
            list.add(BaseActivity.BottomTabMenu.SHARE);
            list.add(BaseActivity.BottomTabMenu.DEL);
            ((MainActivity) getActivity()).setPageSettingView(this, list);
        }
    }

    private void showNameChangeDialog(Object notebook) {
        RenameDialog.showDlg(getFragmentManager(), notebook);
    }



    /**
     * Called from the sectioned adapter's switch section. It passes no position, so the list is
     * not scrolled back after the switch.
     */
    @Override
    public void onChangeViewMode(int viewMode) {


        prevMode = this.viewMode;
        this.viewMode = viewMode;

        getBitmapAndAni(mRecyclerView);
        setAni(viewMode, prevMode);



    }

    /**
     * Puts the screenshot of the old layout over the list and fades it out, hiding it when the
     * animation ends; together with setAni's fade-in this makes the crossfade.
     */
    private void ani(Bitmap bitmap) {

        mBinding.imageAni.setImageBitmap(bitmap);
        mBinding.imageAni.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBinding.imageAni.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBinding.imageAni.startAnimation(anim);
    }

    /**
     * Below API 28 the view's drawing cache is used, and toggling it off then on rebuilds it from
     * the current layout. From API 28 PixelCopy copies the view's window area asynchronously, and
     * the overlay appears only if the copy succeeds.
     */
    private void getBitmapAndAni(View view) {

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){

            // deprecated in API level 28.
            view.setDrawingCacheEnabled(false);
            view.setDrawingCacheEnabled(true);
            //When measure and layout are done, returned Bitmap is the same as you see on screen.
            Bitmap bitmap = view.getDrawingCache();
            ani(bitmap);

        } else {
            // Sized to the view; a view with zero width or height makes createBitmap throw, before
            // the try block.
            final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);

            // Window coordinates are needed because PixelCopy copies from the whole window
            // surface.
            int locations[] = new int[2];
            view.getLocationInWindow(locations);

            try {
                PixelCopy.request( getActivity().getWindow(), new Rect(locations[0], locations[1], locations[0] + view.getWidth(), locations[1] + view.getHeight()), bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int copyResult) {
                        if (copyResult == PixelCopy.SUCCESS) {
                            ani(bitmap);
                        }
                    }
                }, new Handler());
            } catch ( Exception e ) {
            }

        }

    }


    /**
     * For callers with no position to restore; -1 skips the scroll.
     */
    private void setAni(int viewMode, int prevMode) {
        setAni(viewMode, prevMode, -1);
    }


    /**
     * Applies a view-mode switch. prevMode must be the mode whose decoration is currently
     * attached, or a stale decoration stays alongside the new one.
     */
    private void setAni(int viewMode, int prevMode, int position) {

        mRecyclerView.removeItemDecoration(DECO[prevMode]);
        mRecyclerView.addItemDecoration(DECO[viewMode]);
        mRecyclerView.setLayoutManager(LAYOUT_MANAGER[viewMode]);


        // Detaching and reattaching the adapter makes RecyclerView drop its cached views and
        // rebind every item for the new grid.
        mRecyclerView.setAdapter(null);
        mRecyclerView.setAdapter(mSectionedAdapter);

        mNotebookAdapter.notifyDataSetChanged();
        mSectionedAdapter.notifyDataSetChanged();
        // Lets the sectioned adapter adjust itself to the new layout manager, after the data has
        // been invalidated.
        mSectionedAdapter.changeLayoutManager();

        // The pinch path passes the first visible item, so the same region stays on screen after
        // the switch.
        if( position != -1 ) {
            int scrollPosition = mSectionedAdapter.positionToSectionedPosition(position);
            mRecyclerView.scrollToPosition(scrollPosition);
        }

        // The new layout fades in while the screenshot overlay from ani fades out above it.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
        mRecyclerView.startAnimation(anim);
    }





}
