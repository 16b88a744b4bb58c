/*
 * Shows every note page that the view model's non-empty page query returns as a sectioned grid
 * timeline, grouped under daily, weekly or monthly date headers. Each emission of the page
 * LiveData goes through parseSection, which builds the header list, and then into the item adapter
 * and the sectioned wrapper adapter. A pinch gesture or the adapter's switch callback changes the
 * mode through setAni, which swaps the grid's decoration and layout manager, rebuilds the headers
 * and cross-fades over a bitmap snapshot. Selection, copy, move, delete and a multi-step share
 * menu hand page ids to other screens. The share format picked in one bottom sheet is kept in
 * fields that a later callback reads to finish the share.
 */
package kr.dravevel.neonote2022.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.SectionedGridTimelineRecyclerViewAdapter;
import kr.dravevel.neonote2022.adapter.TimeLineAdapter;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.app.BaseActivity;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.SelectNoteBookActivity;
import kr.dravevel.neonote2022.ctrl.AbsSharePagesAsyncTask;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.databinding.FragmentTimelineBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.dialog.RenameDialog;
import kr.dravevel.neonote2022.dialog.ShareDialogFragment;
import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.PageListViewModel;
import kr.dravevel.neonote2022.widget.GridTimelineItemDecoration;
import kr.dravevel.sdk.util.NLog;

/**
 * The fragment passes itself as the listener to both adapters, to MainActivity's bottom page menu
 * and to the bottom sheet dialogs, so their callbacks all come back to the methods below.
 */
public class TimeLineFragment extends Fragment implements SectionedGridTimelineRecyclerViewAdapter.ChangeDailyModeListener
        , TimeLineAdapter.OnChangeSelectModeListener
        , SectionedGridTimelineRecyclerViewAdapter.ChangeSelectListener
        , BaseActivity.OnSelectBottomPageMenuListener
        , MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener
        , ShareDialogFragment.OnShareAppSelectedListener {
    /**
     * Mode values are also used as indexes into DECO and LAYOUT_MANAGER, so they must stay 0, 1
     * and 2.
     */
    public static final int VIEW_DAILY = 0;
    public static final int VIEW_WEEKLY = 1;
    public static final int VIEW_MONTHLY = 2;

    /**
     * Bounds the pinch gesture. Pinching in past VIEW_MODE_LAST, or spreading out below
     * VIEW_MODE_FIRST, leaves the mode unchanged.
     */
    public static final int VIEW_MODE_FIRST = VIEW_DAILY;
    public static final int VIEW_MODE_LAST = VIEW_MONTHLY;

    public static final int REQ_SHARE_APP = 0x1101;

    /**
     * Menu entries are passed around as ordinal() values: the bottom sheet hands back the ordinal
     * stored in BottomSheetData as enumIndex, and onSelectRoundedBottomSheetMenu compares it
     * against ordinals of this same enum.
     */
    public enum BOTTOM_MENU {
        PAGE_SHARE, PAGE_COPY, PAGE_MOVE, PAGE_NAME, PAGE_DEL, SHARE_PDF, SHARE_PNG, SHARE_DOC, SHARE_PPT, SHARE_SVG, SHARE_TEXT, CANCEL, BACK_NOTE, BACK_TRANS, BACK_WHITE, DOC_DIAGRAM, DOC_TEXT;
    }
    private TextView text_empty1, text_empty2;
    private ImageView image_ani;

    private PageListViewModel mPageListViewModel;

    private RecyclerView mRecyclerView;
    private TimeLineAdapter mTimeLineAdapter;

    private SectionedGridTimelineRecyclerViewAdapter mSectionedAdapter;

    /**
     * Indexed by viewMode. Daily uses 2 columns, weekly 3 and monthly 5, matching the span counts
     * of the managers in LAYOUT_MANAGER.
     */
    private GridTimelineItemDecoration[] DECO;
    private GridTimelineItemDecoration dailyDeco;
    private GridTimelineItemDecoration weeklyDeco;
    private GridTimelineItemDecoration monthlyDeco;

    /**
     * One manager per mode is kept for the whole fragment life, so switching modes reuses them
     * instead of creating new ones.
     */
    private GridLayoutManager[] LAYOUT_MANAGER;
    private GridLayoutManager dailyManager;
    private GridLayoutManager weeklyManager;
    private GridLayoutManager monthlyManager;

    /**
     * Starts as daily, but onCreateView overwrites it with the mode saved in PrefHelper. Each mode
     * change writes it back there, so the choice survives restarts.
     */
    private int viewMode = VIEW_DAILY;

    // 공유 항목
    private ArrayList<BottomSheetData> shareList;
    /**
     * Rebuilt in place by makeShareList on every policy broadcast, so the list passed to an open
     * bottom sheet is the same object that gets refilled.
     */
    private ArrayList<BottomSheetData> multiShareList = new ArrayList<>();
    /**
     * -1 means no choice has been made yet. Each one is set by an earlier bottom sheet step and
     * read by a later one, so a value can carry over from a previous share.
     */
    private int mShareType = -1, mShareBackType = -1, mShareTextType = -1;

    private DisplayImageOptions options;

    private FragmentTimelineBinding mBinding;

    private NoteBooksRepository mNoteBooksRepository;
    private PageRepository mPageRepository;
    private StrokeRepository mStrokeRepository;

    private FragmentScrollListener mFragmentScrollListener;

    private ConstraintLayout empty_layout;

    // user 네임
    private DocumentReference myDocument;
    /**
     * Firestore registration for the signed-in user's root document. It is removed and cleared in
     * onDestroy so snapshots stop after the fragment is gone.
     */
    private ListenerRegistration mUserListener;
    private UserModel userModel;
    /**
     * Starts empty, so the first header reads the theme title plus a trailing space until the
     * first snapshot brings the real name.
     */
    private String mUserName  = "";


    /**
     * Only the recycler's scroll listener reads this. While it is null, scroll-state changes are
     * silently dropped.
     */
    public void setFragmentScrollListener(FragmentScrollListener mFragmentScrollListener) {
        this.mFragmentScrollListener = mFragmentScrollListener;
    }

    /**
     * Registered against the activity in onCreate and unregistered in onDestroy. That pairing must
     * be kept, or the receiver leaks or the unregister call fails.
     */
    public BroadcastReceiver mPolicyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("kr.dravevel.neonote2022.broadcast.action.change_policy")) {
                // Only a non-null policy triggers a rebuild. A broadcast without the extra leaves
                // both share lists unchanged.
                Policy policy = (Policy) intent.getParcelableExtra("kr.dravevel.neonote2022.broadcast.extra.policy");
                if (policy != null) {
                    // 정책에 따라 리뉴얼 하기 필요한 UI 작업 처리
                    makeShareList(policy);
                }
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports this screen name to Analytics only when both the Analytics instance and the host
        // activity are available.
        FirebaseAnalytics firebaseAnalytics =
                NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if (firebaseAnalytics != null && getActivity() != null) {
            firebaseAnalytics.setCurrentScreen(getActivity(), "TimeLineFragment", null);
        }

        // Page thumbnails show a loading placeholder and are cached in both memory and disk.
        // onChangeDailyMode clears both caches before switching modes.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        mNoteBooksRepository = new NoteBooksRepository(getContext());
        mPageRepository = new PageRepository(getContext());
        mStrokeRepository = new StrokeRepository(getContext());

        shareList = new ArrayList<>();
        // Builds the share menus before any view exists, because the bottom sheets take these
        // lists by reference later.
        makeShareList(PolicyChecker.getInstance(getContext()).getPolicy());

        DECO = new GridTimelineItemDecoration[3];
        LAYOUT_MANAGER = new GridLayoutManager[3];

        // The third argument differs between modes: daily passes false and the other two pass
        // true.
        dailyDeco = new GridTimelineItemDecoration(getContext(), 2, false);
        weeklyDeco = new GridTimelineItemDecoration(getContext(), 3, true);
        monthlyDeco = new GridTimelineItemDecoration(getContext(), 5, true);

        DECO[VIEW_DAILY] = dailyDeco;
        DECO[VIEW_WEEKLY] = weeklyDeco;
        DECO[VIEW_MONTHLY] = monthlyDeco;

        dailyManager = new GridLayoutManager(getActivity(), 2);
        weeklyManager = new GridLayoutManager(getActivity(), 3);
        monthlyManager = new GridLayoutManager(getActivity(), 5);

        LAYOUT_MANAGER[VIEW_DAILY] = dailyManager;
        LAYOUT_MANAGER[VIEW_WEEKLY] = weeklyManager;
        LAYOUT_MANAGER[VIEW_MONTHLY] = monthlyManager;

        // The user-name listener is attached only when someone is signed in. Otherwise userModel
        // and myDocument stay null and headers never show a name.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            userModel = new UserModel();
            myDocument = NeoNoteApplication.getRootDocument(currentUser);

            // Every snapshot of the user's document refreshes mUserName. When the adapter already
            // has sections, it also rewrites the title of section 0, which parseSection always
            // creates as the user-title header.
            mUserListener = myDocument.addSnapshotListener((snapshot, e) -> {
                // A listener error is only logged. The previous name and header stay as they were.
                if (e != null) {
                    NLog.w("[TimeLineFragment] SnapshotListener failed." + e.getMessage());
                    return;
                }
                if (snapshot != null && snapshot.exists()) {
                    NLog.d("[TimeLineFragment] Current data: " + snapshot.getData());
                    userModel.setData(snapshot.getData());
                    mUserName = userModel.getName();

                    if (mSectionedAdapter.getSectionSize() > 0) {
                        Section section = mSectionedAdapter.getSection(0);

                        String title = ThemeLoader.getInstance(getActivity()).getCurrentTheme().getUserTitle();
                        // Uses the same format as parseSection: the theme's user title, followed
                        // by a space and the name when the theme allows it.
                        section.title = ThemeLoader.getInstance(getActivity()).getCurrentTheme().isUserShow() ? title + " " + mUserName : title;
                        mSectionedAdapter.notifyDataSetChanged();
                    }
                    NLog.d("[TimeLineFragment] Current Name: " + userModel.getName());

                } else {
                    NLog.d("[TimeLineFragment] Current data: null");
                }
            });
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.change_policy");
        // Listens only for the change_policy action that onReceive checks for.
        getActivity().registerReceiver(mPolicyReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding receives the current theme model so the layout can apply theme values. The
        // inflated root is used for all view lookups below.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_timeline, container, false);
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getContext()).getCurrentTheme());

        View root = mBinding.getRoot();
        // Restores the last chosen mode before the decoration and layout manager are picked from
        // the arrays by that index.
        viewMode = PrefHelper.getInstance(getContext()).getTimelineMode();

        empty_layout = root.findViewById(R.id.empty_layout);
        text_empty1 = root.findViewById(R.id.text_empty1);
        text_empty2 = root.findViewById(R.id.text_empty2);
        image_ani = root.findViewById(R.id.image_ani);

        mRecyclerView = root.findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);

        // Only the current mode's decoration is added here. setAni later removes the previous one
        // by prevMode, so exactly one decoration is attached at a time.
        mRecyclerView.addItemDecoration(DECO[viewMode]);
        mRecyclerView.setLayoutManager(LAYOUT_MANAGER[viewMode]);

        // Mode switching is driven by the distance between the fingers (the current span, in
        // pixels), not by the scale factor. A change happens only when the span leaves a window
        // around its earlier value.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                NLog.d("mScaleGestureDetector onScale=" + detector.getScaleFactor()
                        + ",viewMode=" + viewMode
                        + ",detector.getCurrentSpan()=" + detector.getCurrentSpan()
                        + ",detector.getTimeDelta()=" + detector.getTimeDelta());

                boolean changeFactor = false;

                // Worked example: a pinch starting at span 600 opens the window 450..750.
                // Narrowing to 440 moves daily to weekly and resets the window to 240..640.
                // Narrowing again to 230 moves weekly to monthly.
                float curSpan = detector.getCurrentSpan();
                if (curSpan < minFactor) {
                    // At the densest mode the mode stays put, but the window below is still
                    // re-centred, so further pinching must travel another 200 pixels before being
                    // tested again.
                    if ((viewMode + 1) <= VIEW_MODE_LAST) {
                        prevMode = viewMode;
                        viewMode += 1;
                        PrefHelper.getInstance(getContext()).setTimelineMode(viewMode);
                        changeFactor = true;
                    }

                    // The window is re-centred on the span where the threshold was crossed, so one
                    // long pinch can step through several modes, one per 200 pixels of travel.
                    minFactor = curSpan - MIN_FACTOR;
                    maxFactor = curSpan + MAX_FACTOR;
                } else if (curSpan > maxFactor) {
                    // Spreading the fingers wider moves toward fewer columns: monthly to weekly,
                    // then weekly to daily.
                    if ((viewMode - 1) >= VIEW_MODE_FIRST) {
                        prevMode = viewMode;
                        viewMode -= 1;
                        PrefHelper.getInstance(getContext()).setTimelineMode(viewMode);
                        changeFactor = true;
                    }

                    minFactor = curSpan - MIN_FACTOR;
                    maxFactor = curSpan + MAX_FACTOR;
                }

                // The visible adapter position is captured before the layout changes so the same
                // page can be scrolled back into view after the switch.
                if (changeFactor) {
                    NLog.d("mScaleGestureDetector viewMode=" + viewMode
                            + ",prevMode=" + prevMode);

                    GridLayoutManager glm = (GridLayoutManager) mRecyclerView.getLayoutManager();
                    // This is a position in the sectioned adapter, which interleaves header rows
                    // between pages. It is converted to a page index next.
                    int firstCompletelyVisibleItemPosition = glm.findFirstVisibleItemPosition();
                    // 전환전 첫번째 보여지는 포지션.
                    int position = mSectionedAdapter.sectionedPositionToPosition(firstCompletelyVisibleItemPosition);
                    // A result of -1 means the top row is a header rather than a page. In that
                    // case the section's firstPosition, the index of its first page, is used
                    // instead.
                    if (position == -1) {
                        Section section = mSectionedAdapter.getSection(firstCompletelyVisibleItemPosition);
                        position = (section != null) ? section.firstPosition : position;
                    }

                    // 비트맵을 추출하고
                    getBitmapAndAni(mRecyclerView);
                    // 비트맵 에니메이션하고 변화된 레이아웃
                    setAni(viewMode, prevMode, position);
                }

                // The detector's span is read directly in each callback, so the return value does
                // not affect the thresholds above.
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                NLog.d("mScaleGestureDetector detector.onScaleBegin()= getScaleFactor" + detector.getScaleFactor());
                // The first window is narrower (±150) than the windows that follow each switch
                // (±200), so the first mode change needs less finger travel.
                minFactor = detector.getCurrentSpan() - FIRST_MIN_FACTOR;
                maxFactor = detector.getCurrentSpan() + FIRST_MAX_FACTOR;

                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                NLog.d("mScaleGestureDetector detector.onScaleEnd()= getScaleFactor" + detector.getScaleFactor());
            }
        });

        // Every touch on the grid goes to the scale detector first. The event is consumed only
        // while a scale gesture is in progress, so ordinary touches still scroll the list and tap
        // items.
        mRecyclerView.setOnTouchListener((v, event) -> {
            mScaleGestureDetector.onTouchEvent(event);
            NLog.d("mScaleGestureDetector=" + mScaleGestureDetector.isInProgress());
            return mScaleGestureDetector.isInProgress();
        });

        // The item adapter gets the image options and the fragment as its select-mode and
        // selection listener. The sectioned adapter below wraps it and adds header rows.
        mTimeLineAdapter = new TimeLineAdapter(getActivity(), options, this, getFragmentManager(), this);
        mTimeLineAdapter.setViewMode(viewMode);

        mSectionedAdapter = new SectionedGridTimelineRecyclerViewAdapter(getActivity(), mRecyclerView, mTimeLineAdapter, this, this);
        mSectionedAdapter.setViewMode(viewMode);
        // The recycler's adapter is the sectioned wrapper, so positions it reports are sectioned
        // positions, not page indexes.
        mRecyclerView.setAdapter(mSectionedAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Grows by each vertical delta and is never reset, so it is the total vertical scroll
            // since the view was created.
            private int scrollY = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (mFragmentScrollListener == null) {
                    return;
                }

                // The horizontal argument is always 0. IDLE reports false and any other state
                // reports true, each with the accumulated vertical offset.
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

        mPageListViewModel = ViewModelProviders.of(this).get(PageListViewModel.class);
        // Sets the empty-state visibility at once from a synchronous count, before the LiveData
        // below delivers its first list.
        if (mPageListViewModel.getAllPagesExceptEmptyPageCount() < 1) {
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.GONE);
        }

        NLog.d("mPageListViewModel observe - before");
        // The observer is tied to the fragment's lifecycle. Each emitted page list rebuilds all
        // headers for the current mode and replaces both adapters' data.
        mPageListViewModel.getAllPagesExceptEmptyPage().observe(this, pages -> {
            NLog.d("mPageListViewModel observe - after");
            ArrayList<Section> sections = parseSection(pages, viewMode);

            // The array sized to the list lets toArray fill it directly rather than allocate a new
            // one.
            Section[] dummy = new Section[sections.size()];
            mTimeLineAdapter.setData(pages);
            mSectionedAdapter.setSections(sections.toArray(dummy));
            ((MainActivity)getActivity()).setPageSettingViewInvisible();

            // Any data change while pages are selected ends select mode and tells the user, so a
            // selection never outlives the data it was made on.
            if (mSectionedAdapter.isSelectModeOn()) {
                mSectionedAdapter.setSelectMode(false);
                CommonUtils.showToast(getActivity(), R.string.TS_030);
            }

            // An empty list hides the grid behind the empty layout. Otherwise the grid is shown
            // and the empty layout hidden.
            if (pages.size() == 0) {
                empty_layout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                empty_layout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the Firestore registration stops snapshot callbacks that would otherwise touch
        // this fragment's adapters after it is destroyed.
        if (mUserListener != null) {
            mUserListener.remove();
            mUserListener = null;
        }
        getActivity().unregisterReceiver(mPolicyReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        NLog.d("TimeLineFragment onResume");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        NLog.d("TimeLineFragment onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NLog.d("TimeLineFragment onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        NLog.d("TimeLineFragment onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        NLog.d("TimeLineFragment onStop");
    }

    /**
     * Produces the header list that the sectioned adapter uses for the given mode. The first
     * entries are always the user-title header and the mode-switch row at index 0. Then comes one
     * date header for each change in formatted date while walking the pages in list order. A dummy
     * section at pages.size() closes the list.
     */
    private ArrayList<Section> parseSection(Object data, int viewMode) {
        // The caller passes either the LiveData list or the item adapter's current data, so the
        // argument is cast back to a list of pages.
        List<PageWithStrokes> pages = (List<PageWithStrokes>) data;
        ArrayList<Section> sections = new ArrayList<Section>();

        String title = ThemeLoader.getInstance(getActivity()).getCurrentTheme().getUserTitle();
        // Shares its title format with the snapshot listener so a later name update produces the
        // same text in section 0.
        title = ThemeLoader.getInstance(getActivity()).getCurrentTheme().isUserShow() ? title + " " + mUserName : title;

        sections.add(new Section(0, title, SectionedGridTimelineRecyclerViewAdapter.SECTION_TYPE_FIRST));
        sections.add(new Section(0, "", SectionedGridTimelineRecyclerViewAdapter.SECTION_TYPE_SWITCH));

        String lastDate = "";
        for (int i = 0; i < pages.size(); i++) {
            PageWithStrokes page = pages.get(i);

            // Patterns come from getBestDateTimePattern, so field order and separators follow the
            // device locale. Daily adds the weekday, weekly shows the full date, and monthly shows
            // only the year and month.
            SimpleDateFormat sdf = null;
            if (viewMode == VIEW_DAILY) {
                sdf = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy-MM-dd E"));
            } else if (viewMode == VIEW_WEEKLY) {
                sdf = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy-MM-dd"));
            } else if (viewMode == VIEW_MONTHLY) {
                sdf = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy-MM"));
            }

            // Each page's edit time is turned into a calendar. Headers group pages by edit time,
            // not by creation time.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(page.page.date_edit);

            int day_of_week = cal.get(Calendar.DAY_OF_WEEK);

            // Calendar numbers Sunday 1 through Saturday 7, so for a Wednesday (4) the distance is
            // 3 and the Saturday calendar moves 3 days ahead.
            int distance = Calendar.SATURDAY - day_of_week; // Sunday -> 1, ... Saturday -> 7

            // calculate this week Saturday date
            Calendar thisSaturdayCal = Calendar.getInstance();
            thisSaturdayCal.setTimeInMillis(page.page.date_edit);
            thisSaturdayCal.add(Calendar.DAY_OF_MONTH, distance);

            Calendar thisSundayCal = Calendar.getInstance();
            thisSundayCal.setTimeInMillis(page.page.date_edit);
            // distance - 6 is 1 - day_of_week, which always lands on the Sunday that opens the
            // same week. For a Wednesday edit that is 3 days back, so the weekly range runs
            // Sunday to Saturday.
            thisSundayCal.add(Calendar.DAY_OF_MONTH, distance - 6);

            Date startWeekly = new Date(thisSundayCal.getTimeInMillis());
            Date endWeekly = new Date(thisSaturdayCal.getTimeInMillis());
            Date date = new Date(page.page.date_edit);

            // "Now" is read again for each page, so the today and yesterday labels are judged
            // against the moment the sections are built.
            int nowYear = Calendar.getInstance().get(Calendar.YEAR);
            int nowMonth = Calendar.getInstance().get(Calendar.MONTH);
            int nowMonthday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            Calendar tempCal = Calendar.getInstance();
            tempCal.setTime(date);

            int year = tempCal.get(Calendar.YEAR);
            int month = tempCal.get(Calendar.MONTH);
            int monthDay = tempCal.get(Calendar.DAY_OF_MONTH);

            // The default of 100 keeps a page out of the today and yesterday cases whenever it
            // falls outside the current month and year.
            long gapDay = 100;
            // Day gaps are computed only within the same month. A page edited on the last day of
            // the previous month, viewed on the 1st, keeps gapDay 100 and shows the formatted date
            // instead of "yesterday".
            if (nowYear == year && nowMonth == month) {
                gapDay = nowMonthday - monthDay;
            }

            String dateStr = "";
            if (viewMode == VIEW_DAILY) {
                // A gap of 0 gives "today" and 1 gives "yesterday". A negative gap, from a future
                // edit time, falls to the formatted date.
                if (gapDay == 0) {
                    dateStr = getString(R.string.timeline_date_today);
                } else if (gapDay == 1) {
                    dateStr = getString(R.string.timeline_date_yesterday);
                } else {
                    dateStr = sdf.format(date);
                }
            } else if (viewMode == VIEW_WEEKLY) {
                // Weekly headers are keyed by the formatted Sunday that starts the week, so every
                // page from Sunday to Saturday maps to the same key.
                dateStr = sdf.format(startWeekly);
            } else if (viewMode == VIEW_MONTHLY) {
                dateStr = sdf.format(date);
            }

            // A new header starts only when the formatted key differs from the previous page's
            // key. This groups correctly only when pages with the same key are next to each other
            // in the list.
            if (!lastDate.equals(dateStr)) {
                // The weekly header text adds the Saturday end date, for example a range from
                // Sunday to the following Saturday. The comparison key stays the start date alone.
                if (viewMode == VIEW_WEEKLY) {
                    String weeklyStr = dateStr + " ~ " + sdf.format(endWeekly);
                    sections.add(new Section(i, weeklyStr, SectionedGridTimelineRecyclerViewAdapter.SECTION_TYPE_DATE));
                } else {
                    sections.add(new Section(i, dateStr, SectionedGridTimelineRecyclerViewAdapter.SECTION_TYPE_DATE));
                }
                NLog.d("Day= " + dateStr + ",index=" + i);
                lastDate = dateStr;
            }
        }

        // The trailing dummy section sits at pages.size(), after the last page, and is also added
        // when there are no pages.
        sections.add(new Section(pages.size(), "", SectionedGridTimelineRecyclerViewAdapter.SECTION_TYPE_DUMMY));

        return sections;
    }

    /**
     * Called by the sectioned adapter's mode switch. Unlike the pinch path, it passes no position,
     * so the grid does not scroll back to the item that was on top.
     */
    @Override
    public void onChangeDailyMode(int viewMode) {
        // Both image caches are emptied before switching, so thumbnails are loaded again for the
        // new cell size.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();

        mTimeLineAdapter.setViewMode(viewMode);

        // prevMode must hold the outgoing mode before setAni runs, because setAni removes the
        // decoration found at DECO[prevMode].
        prevMode = this.viewMode;
        this.viewMode = viewMode;
        // The new mode is saved at once, so onCreateView restores it the next time the view is
        // created.
        PrefHelper.getInstance(getContext()).setTimelineMode(this.viewMode);

        // 비트맵을 추출하고
        getBitmapAndAni(mRecyclerView);
        // 비트맵 에니메이션하고
        setAni(viewMode, prevMode);
    }

    @Override
    public void onChangeSelectMode(boolean selectMode) {
        // The item adapter reports select mode changes here and the sectioned adapter is told to
        // match. Leaving select mode also hides the activity's bottom page menu.
        mSectionedAdapter.setSelectMode(selectMode);

        if (!selectMode) {
            ((MainActivity)getActivity()).setPageSettingViewInvisible();
        }
    }

    @Override
    public void onChangeSelect(ArrayList<PageWithStrokes> selectedItems) {
        // A single selected page shows the bottom menu. No selection leaves select mode. Any other
        // count leaves the menu as it already is.
        if (selectedItems.size() == 1) {
            // 선택 화면 표시
            ArrayList<BaseActivity.BottomTabMenu> itemList = new ArrayList<>();
            itemList.add(BaseActivity.BottomTabMenu.CANCEL);
            itemList.add(BaseActivity.BottomTabMenu.SHARE);
            itemList.add(BaseActivity.BottomTabMenu.COPY);
            itemList.add(BaseActivity.BottomTabMenu.MOVE);
            itemList.add(BaseActivity.BottomTabMenu.DEL);

            ((MainActivity) getActivity()).setPageSettingView(this, itemList);
        } else if (selectedItems.size() == 0) {
            mSectionedAdapter.setSelectMode(false);
            ((MainActivity) getActivity()).setPageSettingViewInvisible();
        }

        // The count label lives in the activity's multi-select container and is updated for every
        // selection change, whatever the count.
        TextView selectedView = ((MainActivity) getActivity()).multi_select_menu_container.findViewById(R.id.selected_count);
        selectedView.setText(String.format(getString(R.string.recording_count), selectedItems.size()));
    }

    @Override
    public void onSelectMenu(BaseActivity.BottomTabMenu selectMenu) {
        switch (selectMenu) {
            // Cancel leaves select mode in the adapter and hides the activity's page menu
            // together, so the two never get out of step.
            case CANCEL:
                mSectionedAdapter.setSelectMode(false);
                ((MainActivity) getActivity()).setPageSettingViewInvisible();
                break;
            case SHARE:
                // The selected pages go to the bottom sheet as one list. The sheet's pick comes
                // back through onSelectRoundedBottomSheetMenu with that same list as shareItem.
                ArrayList<PageWithStrokes> selectedItems = (ArrayList<PageWithStrokes>) mTimeLineAdapter.getSelectedItems();
                MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), selectedItems, this, multiShareList);
                break;
            case COPY:
                selectedItems = (ArrayList<PageWithStrokes>) mTimeLineAdapter.getSelectedItems();

                // Only the page ids are passed to the notebook picker, one per selected page, in
                // selection order.
                long[] copyItems = new long[selectedItems.size()];
                for (int i = 0; i < selectedItems.size(); i++) {
                    copyItems[i] = selectedItems.get(i).page.id;
                }

                // The launcher's callback leaves select mode when the picker returns RESULT_OK.
                // REQ_COPY is passed along as well, which onActivityResult checks.
                SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, startSelectNoteBookActivityForResult, copyItems, SelectNoteBookActivity.ActionType.COPY, REQ_COPY, false);
                break;
            case MOVE:
                selectedItems = (ArrayList<PageWithStrokes>) mTimeLineAdapter.getSelectedItems();

                long[] moveItems = new long[selectedItems.size()];
                for (int i = 0; i < selectedItems.size(); i++) {
                    moveItems[i] = selectedItems.get(i).page.id;
                }

                SelectNoteBookActivity.startSelectNoteBookActivityForResult(this, startSelectNoteBookActivityForResult, moveItems, SelectNoteBookActivity.ActionType.MOVE, REQ_MOVE, false);
                break;
            case DEL:
                // Whether sync is on decides which confirmation text is shown. With no signed-in
                // user, sync counts as off.
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                boolean isSync = false;
                if (firebaseUser != null) {
                    isSync = PrefHelper.getInstance(getContext()).getSyncEnable(firebaseUser.getUid());
                }

                CommonDialog.showDlg(getFragmentManager(), getString(isSync ? R.string.sync_delete_page_confirm : R.string.CF_004), getString(R.string.ok), (v) -> {
                    // The selection is read again when OK is pressed, not when the dialog opens.
                    // Each page is then deleted by id through the repository.
                    ArrayList<PageWithStrokes> deleteItems = (ArrayList<PageWithStrokes>) mTimeLineAdapter.getSelectedItems();

                    for (PageWithStrokes item : deleteItems) {
                        mPageRepository.deletePage(item.page.id);
                    }

                    mSectionedAdapter.setSelectMode(false);
                    ((MainActivity) getActivity()).setPageSettingViewInvisible();
                    // After deleting, select mode ends before the toast. The page LiveData then
                    // emits again and refreshes the grid.
                    CommonUtils.showToast(getActivity(), R.string.TS_007);
                }, getString(R.string.cancel), null);
                break;
            default:
                break;
        }

        NLog.d("onSelectMenu = " + selectMenu.toString());
    }

    // 노트 복사/이동 후 선택모드 종료
    ActivityResultLauncher<Intent> startSelectNoteBookActivityForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK ends select mode. A cancelled picker keeps the current
                    // selection so the user can try again.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        ((MainActivity)getActivity()).setPageSettingViewInvisible();
                        mSectionedAdapter.setSelectMode(false);
                    }
                }
            });

    // 복사/이동 후 선택모드 종료
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NLog.d("onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Handles the same copy and move request codes through the older result path. Either path
        // ends select mode and hides the page menu.
        if ((requestCode == REQ_COPY || requestCode == REQ_MOVE) && resultCode == Activity.RESULT_OK) {
            ((MainActivity)getActivity()).setPageSettingViewInvisible();
            mSectionedAdapter.setSelectMode(false);
        }
    }

    /**
     * Shows the bottom page menu again when the adapter is still in select mode with at least one
     * page selected. Otherwise it does nothing.
     */
    public void chkPageMenu() {
        if (mTimeLineAdapter.isSelectMode() && mTimeLineAdapter.getSelectedCount() > 0) {
            ArrayList<BaseActivity.BottomTabMenu> itemList = new ArrayList<>();
            itemList.add(BaseActivity.BottomTabMenu.CANCEL);
            itemList.add(BaseActivity.BottomTabMenu.SHARE);
            itemList.add(BaseActivity.BottomTabMenu.COPY);
            itemList.add(BaseActivity.BottomTabMenu.MOVE);
            itemList.add(BaseActivity.BottomTabMenu.DEL);

            ((MainActivity) getActivity()).setPageSettingView(this, itemList);
        }
    }

    /**
     * Handles the pick from any bottom sheet opened by this fragment. enumIndex is the BOTTOM_MENU
     * ordinal stored in the chosen BottomSheetData. shareItem is either one page or a list of
     * selected pages. Format picks that need more options open a second sheet with the same
     * shareItem, whose pick comes back here again.
     */
    @Override
    public void onSelectRoundedBottomSheetMenu(int enumIndex, Object shareItem) {
        NLog.d("onSelectRoundedBottomSheetMenu" + " enumIndex=" + enumIndex);

        // Stays null if shareItem is neither a list nor a single page. It is then passed to the
        // notebook picker as is.
        long[] copyItems = null;
        // A single-page share opens shareList. The multi-select path in onSelectMenu uses
        // multiShareList instead.
        if (enumIndex == BOTTOM_MENU.PAGE_SHARE.ordinal()) {
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), shareItem, this, shareList);
        } else if (enumIndex == BOTTOM_MENU.PAGE_COPY.ordinal()) {
            if (shareItem instanceof ArrayList) {
                ArrayList<PageWithStrokes> selectedItems = (ArrayList<PageWithStrokes>) shareItem;
                copyItems = new long[selectedItems.size()];
                for (int i = 0; i < selectedItems.size(); i++) {
                    copyItems[i] = selectedItems.get(i).page.id;
                }
            } else if (shareItem instanceof PageWithStrokes) {
                copyItems = new long[1];
                copyItems[0] = ((PageWithStrokes) shareItem).page.id;
            }

            // Unlike the multi-select menu, this starts the picker without the result launcher, so
            // select mode is not ended by a picker result.
            SelectNoteBookActivity.startSelectNoteBookActivity(getContext(), copyItems, SelectNoteBookActivity.ActionType.COPY, true);
        } else if (enumIndex == BOTTOM_MENU.PAGE_MOVE.ordinal()) {
            if (shareItem instanceof ArrayList) {
                ArrayList<PageWithStrokes> selectedItems = (ArrayList<PageWithStrokes>) shareItem;
                copyItems = new long[selectedItems.size()];
                for (int i = 0; i < selectedItems.size(); i++) {
                    copyItems[i] = selectedItems.get(i).page.id;
                }
            } else if (shareItem instanceof PageWithStrokes) {
                copyItems = new long[1];
                copyItems[0] = ((PageWithStrokes) shareItem).page.id;
            }

            SelectNoteBookActivity.startSelectNoteBookActivity(getContext(), copyItems, SelectNoteBookActivity.ActionType.MOVE, true);
        } else if (enumIndex == BOTTOM_MENU.PAGE_NAME.ordinal()) {
            showNameChangeDialog(shareItem);
        } else if (enumIndex == BOTTOM_MENU.PAGE_DEL.ordinal()) {
            // Delete from this menu works only for a single page. A list passed as shareItem is
            // ignored here.
            if (shareItem instanceof PageWithStrokes) {
                PageWithStrokes item = (PageWithStrokes) shareItem;
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                boolean isSync = false;
                if (firebaseUser != null) {
                    isSync = PrefHelper.getInstance(getContext()).getSyncEnable(firebaseUser.getUid());
                }

                CommonDialog.showDlg(getFragmentManager(), getString(isSync ? R.string.sync_delete_page_confirm : R.string.CF_004), getString(R.string.ok), (v) -> {
                    mPageRepository.deletePage(item.page.id);
                    mSectionedAdapter.setSelectMode(false);
                    ((MainActivity) getActivity()).setPageSettingViewInvisible();
                    CommonUtils.showToast(getActivity(), R.string.TS_007);
                }, getString(R.string.cancel), null);
            }
        } else if (enumIndex == BOTTOM_MENU.SHARE_PDF.ordinal()) {
            // Remembers PDF as the format so that the background pick coming back as BACK_NOTE or
            // BACK_TRANS can be turned into a PDF share.
            mShareType = enumIndex;
            // 백그라운드 공유옵션 처리
            ArrayList<BottomSheetData> shareItems = new ArrayList<>();
            shareItems.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal()));
            shareItems.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_delete), BOTTOM_MENU.BACK_TRANS.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), shareItem, this, shareItems);
        } else if (enumIndex == BOTTOM_MENU.SHARE_PNG.ordinal()) {
            // PNG offers three backgrounds (note, white, transparent), while PDF offers only note
            // and transparent.
            mShareType = enumIndex;
            // 백그라운드 공유옵션 처리
            ArrayList<BottomSheetData> shareItems = new ArrayList<>();
            shareItems.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_note), BOTTOM_MENU.BACK_NOTE.ordinal()));
            shareItems.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_white), BOTTOM_MENU.BACK_WHITE.ordinal()));
            shareItems.add(new BottomSheetData(-1, getContext().getString(R.string.bottom_menu_page_bg_transparent), BOTTOM_MENU.BACK_TRANS.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), shareItem, this, shareItems);
        } else if (enumIndex == BOTTOM_MENU.SHARE_DOC.ordinal()) { // docx 처리
            // The docx choice is finished in two steps: this sheet offers the diagram or text
            // variant, and that pick is stored in mShareTextType.
            mShareType = enumIndex;
            // 문서공유 옵션 처리
            ArrayList<BottomSheetData> shareItems = new ArrayList<>();
            shareItems.add(new BottomSheetData(R.drawable.ic_popup_diagram, getContext().getString(R.string.bottom_menu_page_doc_scheme), BOTTOM_MENU.DOC_DIAGRAM.ordinal()));
            shareItems.add(new BottomSheetData(R.drawable.ic_popup_word, getContext().getString(R.string.bottom_menu_page_doc_text), BOTTOM_MENU.DOC_TEXT.ordinal()));
            MenuRoundedBottomSheetDialogFragment.showDailog(getFragmentManager(), shareItem, this, shareItems);
        } else if (enumIndex == BOTTOM_MENU.SHARE_PPT.ordinal()) { // pptx 처리
            // PPT, SVG and text shares need no further options, so they go straight to
            // onSharedAppSelected without a target app.
            mShareType = enumIndex;
            // 공유 앱 선택후 처리
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_PPTX.getValue(), shareItem);
        } else if (enumIndex == BOTTOM_MENU.SHARE_SVG.ordinal()) { // svg 처리
            mShareType = enumIndex;
            // 공유 앱 선택후 처리
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_SVG.getValue(), shareItem);
        } else if (enumIndex == BOTTOM_MENU.SHARE_TEXT.ordinal()) { // 손글씨-텍스트 처리
            mShareType = enumIndex;
            // 공유 앱 선택후 처리
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_TXT.getValue(), shareItem);
        } else if (enumIndex == BOTTOM_MENU.BACK_NOTE.ordinal() || enumIndex == BOTTOM_MENU.BACK_TRANS.ordinal() || enumIndex == BOTTOM_MENU.BACK_WHITE.ordinal()) {
            // The format comes from mShareType, stored by the previous sheet. For example, PNG
            // followed by BACK_WHITE becomes an image share with a white background.
            mShareBackType = enumIndex;

            // Stays 0 if the stored format is neither PDF nor PNG.
            int shareType = 0;
            if (mShareType == BOTTOM_MENU.SHARE_PDF.ordinal()) {
                shareType = Constants.Share.TYPE.SHARE_PDF.getValue();
            } else if (mShareType == BOTTOM_MENU.SHARE_PNG.ordinal()) {
                shareType = Constants.Share.TYPE.SHARE_IMG.getValue();
            }
            // 공유 앱 선택후 처리
            onSharedAppSelected(REQ_SHARE_APP, null, shareType, shareItem);
        } else if (enumIndex == BOTTOM_MENU.DOC_DIAGRAM.ordinal() || enumIndex == BOTTOM_MENU.DOC_TEXT.ordinal()) {
            // DOC_DIAGRAM and DOC_TEXT both share as docx. The variant is read from mShareTextType
            // when the background type is chosen.
            mShareTextType = enumIndex;

            // 공유 앱 선택후 처리
            onSharedAppSelected(REQ_SHARE_APP, null, Constants.Share.TYPE.SHARE_DOCX.getValue(), shareItem);
        }
    }

    /**
     * Turns the stored sheet choices into the share task's background or document option, collects
     * the page ids and starts the share task. The reqCode and targetApp arguments are not read
     * here.
     */
    @Override
    public void onSharedAppSelected(int reqCode, ResolveInfo targetApp, int targetType, Object shareItem) {
        long[] copyItems = null;
        // Stays -1 for formats without a background or document option, such as PPTX, SVG and
        // text.
        int backgroundType = -1;
        // For PDF and image shares the background comes from mShareBackType. A value left from an
        // earlier share is used if no new background was picked in this flow.
        if (targetType == Constants.Share.TYPE.SHARE_PDF.getValue() || targetType == Constants.Share.TYPE.SHARE_IMG.getValue()) { // pdf, image
            if (mShareBackType == BOTTOM_MENU.BACK_NOTE.ordinal()) {
                backgroundType = AbsSharePagesAsyncTask.SHARE_BG_NOTE;
            } else if (mShareBackType == BOTTOM_MENU.BACK_WHITE.ordinal()) {
                backgroundType = AbsSharePagesAsyncTask.SHARE_BG_WHITE;
            } else if (mShareBackType == BOTTOM_MENU.BACK_TRANS.ordinal()) {
                backgroundType = AbsSharePagesAsyncTask.SHARE_BG_TRANS;
            }
        } else if (targetType == Constants.Share.TYPE.SHARE_DOCX.getValue()) {
            // Docx shares read mShareTextType to choose between the text and diagram variants.
            if (mShareTextType == BOTTOM_MENU.DOC_TEXT.ordinal()) {
                backgroundType = AbsSharePagesAsyncTask.SHARE_DOC_TEXT;
            } else if (mShareTextType == BOTTOM_MENU.DOC_DIAGRAM.ordinal()) {
                backgroundType = AbsSharePagesAsyncTask.SHARE_DOC_DIAGRAM;
            }
        }

        // A list becomes one id per page. Anything else is cast to a single page, so shareItem
        // must be a page or a list of pages here.
        if (shareItem instanceof ArrayList) {
            ArrayList<PageWithStrokes> selectedItems = (ArrayList<PageWithStrokes>) shareItem;
            copyItems = new long[selectedItems.size()];
            for (int i = 0; i < selectedItems.size(); i++) {
                copyItems[i] = selectedItems.get(i).page.id;
            }
        } else {
            copyItems = new long[1];
            copyItems[0] = ((PageWithStrokes) shareItem).page.id;
        }

        // The share runs in a task created by the factory. Select mode is cleared right after
        // starting it, without waiting for the share to finish.
        ShareAsyncTaskFactory.executePageShareTask(getActivity(), targetType, copyItems, null, backgroundType);

        // 공유 후 선택 모드 off
        mSectionedAdapter.setSelectMode(false);
        ((MainActivity) getActivity()).setPageSettingViewInvisible();
    }

    /**
     * The rename dialog gets the raw menu item, which may be a single page or a list.
     */
    private void showNameChangeDialog(Object selectedItem) {
        RenameDialog.showDlg(getFragmentManager(), selectedItem);
    }

    /**
     * Puts the snapshot of the old layout on the overlay image and fades it out. When the fade
     * ends the overlay is hidden, so the new layout shows through underneath.
     */
    private void ani(Bitmap bitmap) {
        image_ani.setImageBitmap(bitmap);
        image_ani.setVisibility(View.VISIBLE);
        Animation outAni = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
        outAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding only at the end keeps the old frame visible for the whole fade.
                image_ani.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        image_ani.startAnimation(outAni);
    }

    /**
     * Captures what the grid currently shows and starts the fade-out overlay. Callers run setAni
     * right after this, without waiting for the capture, and setAni fades the new layout in.
     */
    private void getBitmapAndAni(View v) {
        // Before Android P the drawing cache is used. Turning it off and on again drops any stale
        // cache, so getDrawingCache renders the current content.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            v.setDrawingCacheEnabled(false);
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = v.getDrawingCache();
            ani(bitmap);
        } else {
            // On P and later the pixels are copied from the window inside the grid's on-window
            // bounds into a bitmap of the view's size.
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            int[] locationOfViewInWindow = new int[2];
            v.getLocationInWindow(locationOfViewInWindow);
            try {
                // The copy runs asynchronously. The Handler makes the callback run on the calling
                // thread's looper, and the overlay starts only if the copy reports SUCCESS.
                PixelCopy.request(getActivity().getWindow(),
                        new Rect(
                                locationOfViewInWindow[0],
                                locationOfViewInWindow[1],
                                locationOfViewInWindow[0] + v.getWidth(),
                                locationOfViewInWindow[1] + v.getHeight()
                        ),
                        bitmap,
                        new PixelCopy.OnPixelCopyFinishedListener() {
                            @Override
                            public void onPixelCopyFinished(int copyResult) {
                                if (copyResult == PixelCopy.SUCCESS) {
                                    ani(bitmap);
                                }
                            }
                        },
                        new Handler());
            } catch (Exception e) {
                // PixelCopy may throw IllegalArgumentException, make sure to handle it
            }
        }
    }

    /**
     * Switches the layout without restoring a scroll position. Used by the adapter's mode switch.
     */
    private void setAni(int viewMode, int prevMode) {
        setAni(viewMode, prevMode, -1);
    }

    /**
     * Applies a mode change to both adapters and the grid. Then it rebuilds the headers from the
     * item adapter's current data, optionally scrolls to a page index, and fades the grid in.
     */
    private void setAni(int viewMode, int prevMode, int position) {
        mTimeLineAdapter.setViewMode(viewMode);
        // The old decoration is removed before the new one is added. Decorations stack on a
        // RecyclerView, so leaving one would combine two sets of spacing.
        mRecyclerView.removeItemDecoration(DECO[prevMode]);
        mRecyclerView.addItemDecoration(DECO[viewMode]);
        mRecyclerView.setLayoutManager(LAYOUT_MANAGER[viewMode]);
        mSectionedAdapter.setViewMode(viewMode);
        // The layout manager is set on the recycler before the sectioned adapter is told it
        // changed.
        mSectionedAdapter.changeLayoutManager();

        // Headers depend on the mode (day, week range or month), so they are rebuilt from the same
        // page list that is already in the item adapter.
        ArrayList<Section> sections = parseSection(mTimeLineAdapter.getData(), viewMode);
        Section[] dummy = new Section[sections.size()];
        mSectionedAdapter.setSections(sections.toArray(dummy));

        // The page index saved before the switch is mapped back to a sectioned position in the new
        // header layout, so that page ends up near the top.
        if (position != -1) {
            int positionToSectionedPosition = mSectionedAdapter.positionToSectionedPosition(position);
            mRecyclerView.scrollToPosition(positionToSectionedPosition);
        }

        // The fade-in on the grid runs alongside the overlay's fade-out from ani, which makes the
        // cross-fade between layouts.
        Animation inAni = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
        mRecyclerView.startAnimation(inAni);
    }

    /**
     * Created in onCreateView and fed every touch on the grid by the recycler's touch listener.
     */
    ScaleGestureDetector mScaleGestureDetector;

    /**
     * The mode in effect before the latest switch. setAni uses it to find the decoration to
     * remove.
     */
    private int prevMode = VIEW_DAILY;

    /**
     * shareList : 공용 - singleList
     * multiShareList : 복수 - multiList
     *
     * @param policy
     */
    private void makeShareList(Policy policy) {
        // Both lists are cleared first, so repeated policy broadcasts replace entries instead of
        // adding duplicates. Both lists end up with the same three formats: PDF, PNG and SVG.
        shareList.clear();
        shareList.add(new BottomSheetData(R.drawable.ic_pdf_popup, getContext().getString(R.string.bottom_menu_page_pdf), BOTTOM_MENU.SHARE_PDF.ordinal()));
        shareList.add(new BottomSheetData(R.drawable.ic_png_popup, getContext().getString(R.string.bottom_menu_page_png), BOTTOM_MENU.SHARE_PNG.ordinal()));
        shareList.add(new BottomSheetData(R.drawable.ic_svg_popup, getContext().getString(R.string.bottom_menu_page_svg), BOTTOM_MENU.SHARE_SVG.ordinal()));

        // 복수 선택
        multiShareList.clear();
        multiShareList.add(new BottomSheetData(R.drawable.ic_pdf_popup, getContext().getString(R.string.bottom_menu_page_pdf), BOTTOM_MENU.SHARE_PDF.ordinal()));
        multiShareList.add(new BottomSheetData(R.drawable.ic_png_popup, getContext().getString(R.string.bottom_menu_page_png), BOTTOM_MENU.SHARE_PNG.ordinal()));
        multiShareList.add(new BottomSheetData(R.drawable.ic_svg_popup, getContext().getString(R.string.bottom_menu_page_svg), BOTTOM_MENU.SHARE_SVG.ordinal()));
    }

    /**
     * Request codes passed to the notebook picker for copy and move. onActivityResult compares
     * against them.
     */
    public static final int REQ_COPY = 0x1102;
    public static final int REQ_MOVE = 0x1103;

    /**
     * Half-widths in pixels of the first span window, set in onScaleBegin.
     */
    float FIRST_MIN_FACTOR = 150;
    float FIRST_MAX_FACTOR = 150;
    /**
     * Half-widths in pixels of each window set after the span crosses a threshold in onScale.
     */
    float MIN_FACTOR = 200;
    float MAX_FACTOR = 200;

    /**
     * The current window bounds. onScaleBegin resets them at the start of each gesture.
     */
    float minFactor = 0;
    float maxFactor = 0;

    /**
     * Smooth-scrolls to sectioned position 0, the first row of the grid.
     */
    public void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    public interface TimelineTitleVisibleChangeListener {
        public void onTimelineTitleVisibleChange(boolean visible);
    }
}
