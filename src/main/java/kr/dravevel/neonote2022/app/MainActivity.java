/*
 * Runs the app's main screen: a three-tab pager with a search bar on top, a pen button with a
 * connected-pen badge, and a plus button that fans out record, notebook and page actions. onCreate
 * reads push extras and sets up analytics, repositories, server checks and one broadcast receiver.
 * For a signed-in user it attaches a Firestore snapshot listener that copies the user document
 * into UserModel, PrefHelper and the local pen table. findViewById() sets the content view and
 * assigns every view field, so it must run before any code that touches views. BaseActivity pen
 * callbacks and onResume rebuild the badge and progress ring from MultiPenCtrl, fragments drive
 * the bars through onScrolling, and onDestroy releases the receiver, recorder service and
 * listener.
 */
package kr.dravevel.neonote2022.app;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.MainFragmentPagerAdapter;
import kr.dravevel.neonote2022.audio.AudioSetting;
import kr.dravevel.neonote2022.audio.RecorderCtrlService;
import kr.dravevel.neonote2022.ctrl.AsyncOcrAllowList;
import kr.dravevel.neonote2022.databinding.ActivityMainBinding;
import kr.dravevel.neonote2022.dialog.PenBottomDialogFragment;
import kr.dravevel.neonote2022.dialog.PopUpDialog;
import kr.dravevel.neonote2022.fragment.FragmentScrollListener;
import kr.dravevel.neonote2022.fragment.NoteBookFragment;
import kr.dravevel.neonote2022.fragment.TimeLineFragment;
import kr.dravevel.neonote2022.hwr.BackgroundHwrCtrl;
import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.EmailUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.worker.StatisticsWorker;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.util.NLog;

/**
 * <pre>
 *  개요 : 노트북, 페이지 리스트 확인 및 페이지 상세 열람
 * </pre>
 *
 */
public class MainActivity extends BaseActivity implements FragmentScrollListener, PenBottomDialogFragment.PenScanListener {

    /**
     * Request code for the GET_ACCOUNTS request made in goImportFromGoogleDrive;
     * onRequestPermissionsResult matches on it, so it must stay different from
     * REQ_RECORD_PERMISSION.
     */
    private static final int REQ_EXTERNAL_GD_PERMISSION = 0x1012;
    /**
     * Request code for the RECORD_AUDIO request made by the record button; a grant routes the
     * result to startRecord.
     */
    public static final int REQ_RECORD_PERMISSION = 0x1003;

    /**
     * Supplies the pager's pages; the order of its pages must match the order in which the three
     * tabs are added in findViewById.
     */
    private MainFragmentPagerAdapter mMainFragmentPagerAdapter;
    /**
     * Set to this in onCreate before findViewById runs, because findViewById uses it to resolve
     * theme attributes and inflate the tab views.
     */
    private Context mContext;

    /**
     * Kept in step with mTabLayout in both directions: page changes move the tab indicator, and
     * tab selection moves the pager.
     */
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    
    private ImageView btn_search, btn_pen, btn_tag,
            btn_plus, btn_plus_record, btn_plus_notebook, btn_plus_page, plus_blur_img;

    private GestureDetectorCompat gestureDetector;

    /**
     * Badge is VISIBLE only while at least one pen is connected; txt_badge_pen then shows the
     * count.
     */
    private ConstraintLayout layout_badge_pen;
    /**
     * Slid in and out by setSearchViewVisible; its background depends on the scroll position
     * passed in.
     */
    private ConstraintLayout search_bar_container;

    private TextView txt_badge_pen;
    /**
     * page_container, notebook_container and record_container are the three fanned-out actions
     * that floatingBtnAni moves; their bottom margins hold the final positions after each
     * animation.
     */
    private ConstraintLayout plus_container;
    private ConstraintLayout page_container;
    private ConstraintLayout notebook_container;
    private ConstraintLayout record_container;
    private ConstraintLayout main_layout;

    /**
     * True while the three action buttons are fanned out. Every toggle of this flag is followed by
     * floatingBtnAni with the new value, which keeps the flag and the on-screen state matched.
     */
    private boolean isSpreadFloatingBtn = false;

    private boolean mTimelineTitleVisible = true;
    private boolean mNoteBookTitleVisible = true;

    /**
     * Filled by resolveAttribute in findViewById; each resourceId then holds the drawable the
     * current theme maps to that attribute. They must be resolved before the tabs are built and
     * before the pen badge is first updated.
     */
    private TypedValue btn_gnb_pen_on = new TypedValue();
    private TypedValue btn_gnb_pen_off = new TypedValue();
    private TypedValue btn_timeline = new TypedValue();
    private TypedValue btn_notebook = new TypedValue();
    private TypedValue btn_more = new TypedValue();

    /**
     * Ring shown while a pen is connecting; progressAnimator sweeps it 0 to 100 over 1000 ms,
     * reversing and repeating until connectProgressShow(false) cancels it.
     */
    private ProgressBar progress_connecting;
    private ObjectAnimator progressAnimator;

    /**
     * Main-looper handler; the pen button uses it to re-enable itself after the click delay.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created only when a user is signed in and otherwise stays null; the snapshot listener
     * overwrites its fields each time the user document changes.
     */
    private UserModel userModel;
    private DocumentReference myDocument;
    /**
     * Registration of the user-document listener; onDestroy removes it and sets it to null so the
     * callback stops touching this activity.
     */
    private ListenerRegistration mSnapshotListener;

    private NoteBooksRepository noteBooksRepository;
    private PensRepository pensRepository;

    /**
     * Shared pen controller; its connected and connecting device lists drive the badge and the
     * progress ring everywhere in this class.
     */
    private MultiPenCtrl multiPenCtrl;

    // ImageLoader 의 옵션을 설정한다
    private DisplayImageOptions options;

    /**
     * Created by DataBindingUtil.setContentView in findViewById; the current theme model is bound
     * to it there.
     */
    private ActivityMainBinding mBinding;

    /**
     * onDoubleTap jumps to the first page and scrolls the timeline to the top. The other callbacks
     * log and return true; returning true from onDown makes a GestureDetector keep tracking the
     * rest of the gesture.
     */
    final GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            NLog.d("[simpleOnGestureListener] onSingleTapUp: " + e.toString());
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            NLog.d("[simpleOnGestureListener] onSingleTapConfirmed: " + e.toString());
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Only moves the pager when it is not already on the first page, which avoids a
            // redundant page change.
            if (mViewPager.getCurrentItem() != 0){
                mViewPager.setCurrentItem(0);
            }
            // The timeline fragment is found by type among all fragments held by the
            // FragmentManager, and the first match wins. When no TimeLineFragment is attached,
            // nothing scrolls.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof TimeLineFragment) {
                    ((TimeLineFragment) fragment).scrollToTop();
                    break;
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            NLog.d("[simpleOnGestureListener] onDown: " + e.toString());
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            NLog.d("[simpleOnGestureListener] onFling: " + e1.toString()+e2.toString());
            return true;
        }

    };

    /**
     * LifeCycle Methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Push payload from the launching intent is read first. A type "0" notice with both a page
        // URL and an image URL opens PopUpDialog. Boolean.parseBoolean yields true only for "true"
        // in any case, so a missing IsBrowser value counts as false.
        super.onCreate(savedInstanceState);

        /////// 푸시 테스트 시작 ///////
        if (getIntent().getExtras() != null) {
            String pushTitle = getIntent().getStringExtra("PushTitle");   // 푸시제목
            String pushType = getIntent().getStringExtra("PushType");     // 값이 0 인경우 공지사항, 1인 경우 퀴즈, 2 인 경우 URL
            String actionId = getIntent().getStringExtra("ActionId");     // 퀴즈 식별자
            String pushUrl = getIntent().getStringExtra("WebUrl");        // URL 값.
            String pushImgUrl = getIntent().getStringExtra("PopupImageUrl"); // 팝업 이미지 URL
            String isBrowser = getIntent().getStringExtra("IsBrowser"); // 브라우저 실행 유무 → true 이면 내장브라우저 false 인 경우 외장브라우저
            if (pushType != null) {
                if (pushType.equals("0")) {
                    //푸시 타입이 0 인 경우 (push 알림바 제목)
                    if(pushUrl != null && pushImgUrl != null){
                        boolean isIntBrowser = Boolean.parseBoolean(isBrowser);
                        //background 에서 보낸 push 처리 부분
                        PopUpDialog.showDlg(getSupportFragmentManager(), pushTitle,pushImgUrl,pushUrl ,isIntBrowser);
                    }
                } else if (pushType.equals("1")) {
                    //푸시 타입이 1 인 경우 (퀴즈:1 공지:0)
                    actionId.equals("0");
                }
            }
        }

        // When a push type is present, every extra is logged by key. For an isBrowser key the
        // value is cast to String and parsed only for the log line.
        if (getIntent().getStringExtra("PushType") != null) {
            for (String key : getIntent().getExtras().keySet())
            {
                Object value = getIntent().getExtras().get(key);
                NLog.d("SplashActivity Intent Key: " + key + " Value: " + value);

                if(key.equals("isBrowser")){
                    boolean isIntBrowser = Boolean.parseBoolean((String)value);
                    NLog.d("SplashActivity Intent Key: " + key + "boolean Value: " + isIntBrowser);
                }
            }
        }
        /////// 푸시 테스트 끝 ///////

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Turns on analytics collection and names the current screen "Main" before any other event
        // is logged from this activity.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        mFirebaseAnalytics.setCurrentScreen(this, "Main", null /* class override */);

        Bundle bundle = new Bundle();
        bundle.putString("image_name", "test");
        bundle.putString("full_text", "test");
        mFirebaseAnalytics.logEvent("test", bundle);

        // Both repositories are built with the activity as context. The notebook button and the
        // snapshot listener's pen upsert depend on them.
        noteBooksRepository = new NoteBooksRepository(this);
        pensRepository = new PensRepository(this);

        multiPenCtrl = MultiPenCtrl.getInstance();
        // ImageLoader 초기화 및 UIL 사용시 옵션 설정
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();

        // Static flag reset each time this activity is created, so super-user mode never carries
        // over from an earlier screen.
        Configuration.GoogleDriveSuperUserMode = false;

        // Must come before findViewById(), which dereferences mContext for the theme and the
        // inflater.
        mContext = this;

        // Sets the content view and assigns every view field; the pen badge code inside it also
        // needs multiPenCtrl, which is assigned above.
        findViewById();

        // 노트 업데이트 체크
        chkNoteServer();

        // Both server checks do nothing when CommonUtils reports no network.
        chkOcrServer();

        // Add email selection broadcast
        IntentFilter commonFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.default_email_app_select");
        // One filter for all six actions handled by mCommonBroadcastReceiver; it is registered
        // through CommonUtils and unregistered in onDestroy.
        commonFilter.addAction("kr.dravevel.neonote2022.broadcast.action.rendering_page_start");
        commonFilter.addAction(AudioSetting.AUDIO_ACTION_START);
        commonFilter.addAction(AudioSetting.AUDIO_ACTION_STOP);
        commonFilter.addAction("kr.dravevel.neonote2022.broadcast.action.change_policy");
        commonFilter.addAction("kr.dravevel.neonote2022.broadcast.action.insert_new_notebook");
        CommonUtils.registerAppReceiver(this, mCommonBroadcastReceiver, commonFilter);

        // Background handwriting transcription starts here if the current policy enables it; a
        // later change_policy broadcast can also start it.
        Policy policy = PolicyChecker.getInstance(mContext).getPolicy();
        if (policy.getBackgroundText()) {
            BackgroundHwrCtrl.getInstance(MainActivity.this).startBackgroundTranscribe();
        }

        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();
        if (mUser != null) {

            // Crashlytics reports are tagged with the user id and email so a crash can be matched
            // to the account.
            FirebaseCrashlytics.getInstance().setUserId(mUser.getUid());
            FirebaseCrashlytics.getInstance().setCustomKey("email",mUser.getEmail());

            // UserModel is seeded from the per-uid sync values stored locally, so those fields
            // hold values before the first snapshot arrives.
            userModel = new UserModel();
            userModel.setUid(mUser.getUid());
            userModel.setEmail(mUser.getEmail());
            userModel.setSyncEnable(PrefHelper.getInstance(this).getSyncEnable(mUser.getUid()));
            userModel.setSyncTime(PrefHelper.getInstance(this).getSyncTime(mUser.getUid()));

            myDocument = NeoNoteApplication.getRootDocument(mUser);
            // Firestore calls this listener with the current document and again after every
            // change, on the main thread by default. An error is logged and leaves userModel and
            // the stored preferences unchanged.
            mSnapshotListener = myDocument.addSnapshotListener((snapshot, e) -> {
                if (e != null) {
                    NLog.w("[MainActivity] SnapshotListener failed." +e.getMessage());
                    return;
                }

                // Fields are copied only when the document exists and has data; otherwise just a
                // null line is logged.
                if (snapshot != null && snapshot.exists() &&
                        snapshot.getData() != null) {
                    NLog.d("[MainActivity] Current data: " + snapshot.getData());

                    // Country and city names are derived from the codes that setData just stored,
                    // so they must be resolved after it.
                    userModel.setData(snapshot.getData());

                    userModel.setCountry(CommonUtils.getCountryByCode(this, userModel.getCountryCode()));
                    userModel.setCity(CommonUtils.getCityByCode(this, userModel.getCityCode()));

                    // Any existing document forces sync-enabled to true for this uid; the other
                    // sync settings are mirrored from the document into PrefHelper. The auto-sync
                    // check at the end of onCreate runs before this callback, so it reads values
                    // saved by an earlier snapshot.
                    PrefHelper.getInstance(this).setSyncEnable(mUser.getUid(), true);
                    PrefHelper.getInstance(this).setSyncTime(mUser.getUid(), userModel.getSyncTime());
                    PrefHelper.getInstance(this).setSyncAuto(mUser.getUid(), userModel.isSyncAuto());
                    PrefHelper.getInstance(this).setSyncOnlyWifi(mUser.getUid(), userModel.isSyncOnlyWifi());
                    PrefHelper.getInstance(this).setSyncAutoTime(mUser.getUid(), userModel.getSyncAutoTime());

                    // User properties for analytics. Gender and visit count are turned into
                    // strings by appending an empty string, and the theme id is sent as "" when no
                    // theme is loaded.
                    mFirebaseAnalytics.setUserProperty("City_Code", userModel.getCityCode());
                    mFirebaseAnalytics.setUserProperty("Nation_Code", userModel.getCountryCode());
                    mFirebaseAnalytics.setUserProperty("Gender", userModel.getGender().getValue() + "");
                    mFirebaseAnalytics.setUserProperty("Visit_Count", userModel.getVisitCount() + "");
                    mFirebaseAnalytics.setUserProperty("Allow_Push", (userModel.isReceivePush() ? "true" : "false"));
                    mFirebaseAnalytics.setUserProperty("Theme",
                            ThemeLoader.getInstance(this).getCurrentTheme() != null ? String.valueOf(ThemeLoader.getInstance(this).getCurrentTheme().getId()) : "");

                    // Token work runs off the main thread on the shared pool. With push turned
                    // off, the installation and the messaging token are deleted; with push on, a
                    // token is requested and only success or failure is logged.
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] objects) {
                            if (!userModel.isReceivePush()) {
                                FirebaseInstallations.getInstance().delete();
                                FirebaseMessaging.getInstance().deleteToken();
                            } else {
                                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(@NonNull Task<String> task) {
                                        if (!task.isSuccessful()) {
                                            NLog.d("getInstanceId failed =\n"+task.getException());
                                            return;
                                        }

                                        // The token itself is not written to the log
                                        NLog.d("FirebaseInstanceId.getInstance().getInstanceId() token received");
                                    }
                                });
                            }
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // A birthday of 0 means none is set. Age is the difference of calendar years
                    // only: born in December 2000 and checked in January 2024, it reports 24.
                    if (userModel.getBirthday() != 0) {
                        Calendar birthdat = Calendar.getInstance();
                        birthdat.setTimeInMillis(userModel.getBirthday());
                        int birthdayYear = birthdat.get(Calendar.YEAR);

                        Calendar current = Calendar.getInstance();
                        int currentYear = current.get(Calendar.YEAR);

                        int age = currentYear - birthdayYear;
                        mFirebaseAnalytics.setUserProperty("Age", age + "");
                    }

                    // penList is read as a list of string maps without a checked cast. Each map
                    // becomes a Pens row keyed by address: an existing address is updated, a new
                    // one is inserted, and a failed update is logged while the loop goes on.
                    ArrayList<HashMap<String, String>> penList = (ArrayList<HashMap<String, String>>) snapshot.getData().get("penList");
                    if (penList != null && !penList.isEmpty()) {
                        for (HashMap<String, String> hashMap : penList) {
                            Pens pen = Pens.toObject((HashMap) hashMap);

                            if (pensRepository.existPen(pen.address)) {
                                try {
                                    pensRepository.update(pen);
                                } catch (InterruptedException | ExecutionException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                pensRepository.addPen(pen);
                            }
                        }
                    }

                    // Logged once per snapshot that carried data, after all properties and pens
                    // have been applied.
                    mFirebaseAnalytics.logEvent("UserSetting", null);
                } else {
                    NLog.d("[MainActivity] Current data: null");
                }
            });

            // The server adds 1 to visitCount on every onCreate with a signed-in user; the
            // completion callback only logs and does not check success.
            myDocument.update("visitCount", FieldValue.increment(1)).addOnCompleteListener(task -> {
                NLog.d("[MainActivity] increment of visitCount.");
            });

            // The statistics that apps-in-app reads are counted now and every 15 minutes.
            WorkManager.getInstance(this).enqueueUniquePeriodicWork(StatisticsWorker.TAG, ExistingPeriodicWorkPolicy.REPLACE,
                    new PeriodicWorkRequest.Builder(StatisticsWorker.class, 15, TimeUnit.MINUTES).build());

            // Auto sync starts only when sync and auto sync are both on for this uid. Wi-Fi-only
            // maps to NetworkType.UNMETERED and otherwise to CONNECTED, with the interval stored
            // as sync auto time.
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                if (PrefHelper.getInstance(this).getSyncEnable(FirebaseAuth.getInstance().getCurrentUser().getUid()) && PrefHelper.getInstance(this).getSyncAuto(FirebaseAuth.getInstance().getCurrentUser().getUid()))
                {
                    CommonUtils.startSyncWorkerManager(this, PrefHelper.getInstance(this).getSyncOnlyWifi(FirebaseAuth.getInstance().getCurrentUser().getUid()) ? NetworkType.UNMETERED : NetworkType.CONNECTED,
                            PrefHelper.getInstance(this).getSyncAutoTime(FirebaseAuth.getInstance().getCurrentUser().getUid()));
                }
            }
        }

        // The notice is shown once per install: the flag is saved right after the alert is
        // requested, so later launches skip it.
        if(!PrefHelper.getInstance(this).getShow2022Notice()) {
            CommonUtils.showAlert(getSupportFragmentManager(), this, getString(R.string.notice_2022_msg), getString(R.string.notice_2022_title));
            PrefHelper.getInstance(this).setShow2022Notice(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Common Methods
     */

    private void findViewById() {

        // DataBinding sets the content view here; every findViewById call below depends on this
        // layout being in place.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        mBinding.setThemeItemModel(ThemeLoader.getInstance(this).getCurrentTheme());

        // Theme attributes are resolved to drawable resource ids that differ per theme; the tab
        // icons and pen states read resourceId from these TypedValues.
        Resources.Theme mTheme = mContext.getTheme();
        mTheme.resolveAttribute(R.attr.btn_gnb_pen_on, btn_gnb_pen_on, true);
        mTheme.resolveAttribute(R.attr.btn_gnb_pen_off, btn_gnb_pen_off, true);
        mTheme.resolveAttribute(R.attr.btn_timeline, btn_timeline, true);
        mTheme.resolveAttribute(R.attr.btn_notebook, btn_notebook, true);
        mTheme.resolveAttribute(R.attr.btn_more, btn_more, true);

        // fragment 이동
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // tab setup
        mTabLayout = (TabLayout) findViewById(R.id.layout_tab);
        // The order of these three addTab calls fixes positions 0, 1 and 2, which onTabSelected
        // switches on.
        mTabLayout.setTabIndicatorFullWidth(true);

        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(btn_timeline.resourceId)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(btn_notebook.resourceId)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(btn_more.resourceId)));

        mMainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),this);
        mViewPager.setAdapter(mMainFragmentPagerAdapter);
        // A limit of 3 keeps all three pages alive when they are off screen, so the lookups by
        // fragment type in the tab listener and the double-tap handler can find them.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setCurrentItem(0);

        // Page swipes select the matching tab through this listener, and a tab click moves the
        // pager inside onTabSelected.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Selecting tab 0 or 1 resets the developer counter to 0 unless developer mode is
                // already on.
                if(tab.getPosition() != 2){
                    if(!Configuration.DEVELOPER_MODE) Configuration.developerCounter = 0;
                }

                mViewPager.setCurrentItem(tab.getPosition());

                // Each branch shows the search bar with y = 0. When the bar is hidden and has a
                // positive measured height, this picks the transparent background.
                if(tab.getPosition() == 0) {
                    setSearchViewVisible(true,0,0);

                    // The first attached TimeLineFragment refreshes its page menu; the notebook
                    // branch below does the same for NoteBookFragment.
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof TimeLineFragment) {
                            ((TimeLineFragment) fragment).chkPageMenu();
                            break;
                        }
                    }

                    // screen report
                    FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(MainActivity.this);
                    if (mFirebaseAnalytics != null) {
                        mFirebaseAnalytics.setCurrentScreen(MainActivity.this, "TimeLineFragment", null /* class override */);
                    }

                } else if(tab.getPosition() == 1) {
                    setSearchViewVisible(true,0,0);

                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof NoteBookFragment) {
                            ((NoteBookFragment) fragment).chkPageMenu();
                            break;
                        }
                    }

                    // screen report
                    FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(MainActivity.this);
                    if (mFirebaseAnalytics != null) {
                        mFirebaseAnalytics.setCurrentScreen(MainActivity.this, "NoteBookFragment", null /* class override */);
                    }

                } else {

                    setSearchViewVisible(true,0,0);

                    // screen report
                    FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(MainActivity.this);
                    if (mFirebaseAnalytics != null) {
                        mFirebaseAnalytics.setCurrentScreen(MainActivity.this, "MoreFragment", null /* class override */);
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout dispatches this for the tab being left before onTabSelected runs for
                // the new one.
                setPageSettingViewInvisible();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        search_bar_container = (ConstraintLayout) findViewById(R.id.search_bar_container);
        btn_pen = (ImageView) findViewById(R.id.btn_pen);
        btn_pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This activity is passed as the dialog's PenScanListener, so a scan request from
                // the dialog comes back through onReqPenScan.
                PenBottomDialogFragment.showDailog(getSupportFragmentManager(),MainActivity.this);

                // 중복 클릭 방지
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_pen.setEnabled(true);
                    }
                }, 500);
                btn_pen.setEnabled(false);

            }

        });

        layout_badge_pen = (ConstraintLayout) findViewById(R.id.layout_badge_pen);
        txt_badge_pen = (TextView) findViewById(R.id.txt_badge_pen);
        /**
         * 펜 연결 상태 업데이트
         */
        int isConnectedPenCount = multiPenCtrl.getConnectedDevice().size();
        if (isConnectedPenCount == 0) {
            btn_pen.setBackgroundResource(btn_gnb_pen_off.resourceId);
            layout_badge_pen.setVisibility(View.INVISIBLE);
        } else {
            btn_pen.setBackgroundResource(btn_gnb_pen_on.resourceId);
            layout_badge_pen.setVisibility(View.VISIBLE);
            txt_badge_pen.setText("" + isConnectedPenCount);
        }

        // 태그 화면으로 이동

        btn_tag = (ImageView) findViewById(R.id.btn_tag);
        btn_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TagActivity.startTagActivity(MainActivity.this,true);
            }
        });

        plus_container = (ConstraintLayout) findViewById(R.id.plus_container);
        page_container = (ConstraintLayout) findViewById(R.id.page_container);
        notebook_container = (ConstraintLayout) findViewById(R.id.notebook_container);
        record_container = (ConstraintLayout) findViewById(R.id.record_container);

        btn_plus_record = (ImageView) findViewById(R.id.btn_plus_record);
        btn_plus_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 23 and up, recording starts only once RECORD_AUDIO is granted. Otherwise
                // just that permission is requested, and the result arrives in
                // onRequestPermissionsResult under REQ_RECORD_PERMISSION; the rationale flag is
                // only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO);

                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        startRecord();
                    } else {
                        boolean isRecord = ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.RECORD_AUDIO);

                        ArrayList<String> permissionList = new ArrayList<String>();
                        NLog.d("RECORD_AUDIO = "+isRecord);

                        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                            permissionList.add(Manifest.permission.RECORD_AUDIO);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQ_RECORD_PERMISSION);
                        }
                    }

                } else {
                    startRecord();
                }
            }
        });

        btn_plus_notebook = (ImageView) findViewById(R.id.btn_plus_notebook);
        btn_plus_notebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notebook 생성

                try {
                    // If creating the notebook throws, the fan-out stays open and no toast is
                    // shown; on success the fan-out folds and a toast confirms.
                    noteBooksRepository.addNewDigitalNote();
                    isSpreadFloatingBtn = !isSpreadFloatingBtn;
                    floatingBtnAni(isSpreadFloatingBtn, true);

                    CommonUtils.showToast(MainActivity.this,R.string.TS_009);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_plus_page = (ImageView) findViewById(R.id.btn_plus_page);
        btn_plus_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page 생성
                isSpreadFloatingBtn = !isSpreadFloatingBtn;
                floatingBtnAni(isSpreadFloatingBtn, true);
                SelectNoteBookActivity.startSelectNoteBookActivityNewPage(MainActivity.this,true);
            }
        });

        btn_plus = (ImageView) findViewById(R.id.btn_plus);
        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 플로팅 버튼 위로 펼치기 /접기
                isSpreadFloatingBtn = !isSpreadFloatingBtn;
                floatingBtnAni(isSpreadFloatingBtn, true);
            }
        });

        plus_blur_img = (ImageView) findViewById(R.id.plus_blur_img);

        // The overlay is shown only while the fan-out is open. It consumes every touch, so nothing
        // under it reacts, and it does not fold the fan-out itself.
        plus_blur_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return true;
            }
        });

        main_layout = (ConstraintLayout) findViewById(R.id.main_layout);

        // 검색창 터치시 이벤트
        btn_search = (ImageView) findViewById(R.id.btn_search);
        // Opens the search screen directly from the search icon.
        btn_search.setOnClickListener(view -> startActivity(new Intent(this, SearchActivity.class)));

        // Connection Circle Progress
        progress_connecting = (ProgressBar) findViewById(R.id.progress_connecting);
        // Sweeps progress 0 to 100 over one second with deceleration, then reverses, forever.
        // connectProgressShow starts and cancels it.
        progressAnimator = ObjectAnimator.ofInt(progress_connecting, "progress", 0, 100);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setRepeatCount(Animation.INFINITE);
        progressAnimator.setRepeatMode(Animation.REVERSE);

        settingFindViewMultiSelectMenu();
    }

    /**
     * Flips the fan-out flag, which folds the open fan-out, because recording is reached from the
     * open fan-out or from a permission grant made while it was open. On Android O and later the
     * recorder is started as a foreground service.
     */
    private void startRecord() {
        isSpreadFloatingBtn = !isSpreadFloatingBtn;
        floatingBtnAni(isSpreadFloatingBtn, true);
        Intent svc = new Intent(this, RecorderCtrlService.class);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(svc);
        } else {
            startService(svc);
        }
    }

    /**
     * 탭 뷰 아이템 생성
     *
     * @param imgResourceId
     * @return
     */
    private View createTabView(int imgResourceId) {
        // Inflated with a null parent; TabLayout attaches the view when it is set as the tab's
        // custom view.
        View tabItem = LayoutInflater.from(mContext).inflate(R.layout.tab_main, null);
        ImageView tabImage = (ImageView) tabItem.findViewById(R.id.tab_image);
        tabImage.setImageResource(imgResourceId);

        return tabItem;
    }

    /**
     * 노트업데이터 확인
     */
    private void chkNoteServer() {

        // Skips the update check when CommonUtils reports no network.
        if (!CommonUtils.checkNetworkStatus(this).equals(CommonUtils.NETWORK_STATE_NONE)) {
            ResourceStudioService.INSTANCE.updateCheck();
        }
    }

    /**
     * Ocr_Allowed 확인
     */
    private void chkOcrServer() {

        if (!CommonUtils.checkNetworkStatus(this).equals(CommonUtils.NETWORK_STATE_NONE)) {
            // Runs on the thread pool rather than the default serial executor, so it does not wait
            // behind other AsyncTasks.
            new AsyncOcrAllowList(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * With network present, imports from Google Drive need GET_ACCOUNTS on API 23 and up. A denied
     * permission is requested first, and the grant in onRequestPermissionsResult then opens
     * ImportFromGDActivity.
     */
    public void goImportFromGoogleDrive() {
        if(CommonUtils.checkNetworkStatus(this) == CommonUtils.NETWORK_STATE_NONE) {
            CommonUtils.showToast(this, R.string.login_network_status_unavailable_msg);
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23 이상
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);

                if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    ArrayList<String> permissionList = new ArrayList<String>();

                    permissionList.add(Manifest.permission.GET_ACCOUNTS);
                    requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQ_EXTERNAL_GD_PERMISSION);
                } else {
                    startActivity(new Intent(this, ImportFromGDActivity.class));
                }
            } else {
                startActivity(new Intent(this, ImportFromGDActivity.class));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For either request code, the result counts as granted only if some entry for the
        // expected permission was granted. A cancelled request delivers empty arrays and leads to
        // the explanatory toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQ_EXTERNAL_GD_PERMISSION) {
            ArrayList<String> permissionList = new ArrayList<String>();

            boolean isGrant = false;

            for (int i = 0; i < grantResults.length; i++) {

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.GET_ACCOUNTS)) {
                    isGrant = true;
                }
            }

            if (isGrant) {
                startActivity(new Intent(this, ImportFromGDActivity.class));
            }else {
                CommonUtils.showLongToast(this,getString(R.string.permission_gd_account));
            }
        } else if (requestCode == REQ_RECORD_PERMISSION) {

            boolean isGrant = false;

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                    isGrant = true;
                }
            }

            if (isGrant) {
                startRecord();
            }else {
                CommonUtils.showLongToast(this,getString(R.string.permission_voice_record));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        NLog.d("BaseActivity onDestroy "+ getLocalClassName());

    }

    @Override
    protected void onResume() {
        // Pen state may have changed while another activity was in front, so the badge is rebuilt
        // here. The ring is stopped when no pen is connecting but is not started here.
        super.onResume();
        /**
         * 펜 연결 상태 업데이트
         */
        int isConnectedPenCount = multiPenCtrl.getConnectedDevice().size();
        if (isConnectedPenCount == 0) {
            btn_pen.setBackgroundResource(btn_gnb_pen_off.resourceId);
            layout_badge_pen.setVisibility(View.INVISIBLE);
        } else {
            btn_pen.setBackgroundResource(btn_gnb_pen_on.resourceId);
            layout_badge_pen.setVisibility(View.VISIBLE);
            txt_badge_pen.setText("" + isConnectedPenCount);
        }

        // Stops the ring only when the connecting list is empty.
        if(multiPenCtrl.getConnectingDevice().size() == 0){
            connectProgressShow(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * True for 2000 ms after the first back press; a second press inside that window finishes the
     * activity.
     */
    private boolean mBackPressed = false;

    @Override
    public void onBackPressed() {

        // A second press inside the window goes straight to the default back handling.
        if (mBackPressed) {
            super.onBackPressed();
            return;
        }

        // The fragment back stack is popped first; only an empty stack arms the exit toast.
        if(popBackStacks()) return;

        NLog.d("onBackPressed");
        mBackPressed = true;
        CommonUtils.showToast(this, R.string.warning_exit);
        // Example: a press at 0 s shows the toast, a press at 1.5 s exits, and a press at 2.5 s
        // starts over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBackPressed = false;
            }
        }, 2000);
    }

    private boolean popBackStacks(){
        mMainFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());

        NLog.d("onBackPressed popBackStacks :" + getSupportFragmentManager().getBackStackEntryCount());
        // Pops one fragment entry when any exist and reports that the back press was consumed.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Teardown resets the calibration flag, stops the recorder service, unregisters the
        // receiver, cancels background handwriting recognition, clears both image caches and
        // unbinds from the application's service.
        super.onDestroy();

        Configuration.isCalibrationOn = false;

        stopService(new Intent(this, RecorderCtrlService.class));

        // Unregister the common receiver.
        this.unregisterReceiver(mCommonBroadcastReceiver);
        BackgroundHwrCtrl.getInstance(MainActivity.this).cancel();

        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();

        NeoNoteApplication.unbindFromService();

        // Removing the registration stops Firestore from calling back into the destroyed activity;
        // the field is then nulled.
        if (mSnapshotListener != null) {
            mSnapshotListener.remove();
            mSnapshotListener = null;
        }

    }

    /**
     * Starting is skipped while the animator already runs, so repeated connecting events do not
     * restart the sweep. Hiding cancels it and resets the bar to 0.
     */
    private void connectProgressShow(boolean isShow) {
        if(isShow){
            if(!progressAnimator.isRunning()) {
                progressAnimator.start();
            }
        }else{
            progressAnimator.cancel();
            progress_connecting.setProgress(0);
        }
    }

    /**
     * Animates only on an actual change of visibility. While the bar is shown, y below its
     * measured height gives a transparent background: with a 56 px bar, y = 30 is transparent and
     * y = 200 gets the theme's title_bg.
     */
    public void setSearchViewVisible(boolean visible,int x,int y) {
        if (visible) {
            if (search_bar_container.getVisibility() != View.VISIBLE) {

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
                search_bar_container.startAnimation(animation);
                search_bar_container.setVisibility(View.VISIBLE);

                // 최상단일 경우 backColor 투명 -> title_bg
                if(y < search_bar_container.getMeasuredHeight()){
                    search_bar_container.setBackgroundColor(Color.TRANSPARENT);
                }else {
                    Resources.Theme mTheme = getTheme();
                    TypedValue title_bg = new TypedValue();
                    mTheme.resolveAttribute(R.attr.title_bg, title_bg, true);
                    search_bar_container.setBackgroundResource(title_bg.resourceId);
                }

            }

        } else {
            // The slide-out starts before the view becomes GONE, so the animation still plays.
            if (search_bar_container.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
                search_bar_container.startAnimation(animation);
                search_bar_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like setSearchViewVisible for the bottom tab bar, animating only when its visibility
     * changes.
     */
    public void setBottomViewVisible(boolean visible) {
        if (visible) {
            if (mTabLayout.getVisibility() != View.VISIBLE) {

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The tab bar is made VISIBLE before the slide-in starts, since a GONE
                        // view does not animate. Hiding sets GONE at once, while the slide-out plays.
                        mTabLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mTabLayout.setVisibility(View.VISIBLE);
                mTabLayout.startAnimation(animation);
            }

        } else {

            if (mTabLayout.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
                mTabLayout.startAnimation(animation);
                mTabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fragments call this as they scroll: both bars hide while scrolling and come back when
     * scrolling stops, with x and y passed on for the search bar's background choice.
     */
    @Override
    public void onScrolling(boolean isScrolling, int x, int y) {
        NLog.d("onScrolling isScrolling="+isScrolling);
        if (isScrolling) {
            setSearchViewVisible(false, x, y);
            setBottomViewVisible(false);
        } else {

            setSearchViewVisible(true, x, y);
            setBottomViewVisible(true);
        }
    }

    /**
     * Rotates the plus icon 45 degrees one way or back, then animates the three action containers
     * in one pass. Every caller here passes isUp = true, so spreading moves them up. The listeners
     * read the isSpreadFloatingBtn parameter captured for this call, not the field, so a later
     * toggle cannot change what this run's end callbacks do.
     */
    private void floatingBtnAni(boolean isSpreadFloatingBtn, boolean isUp) {

        Animation rotate = null;

        if (isSpreadFloatingBtn) {
            rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_right_45);
        } else {
            rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_left_45);
        }

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        btn_plus.startAnimation(rotate);

        // Record moves 56 + 16 = 72 dp. When spreading ends, its bottom margin becomes 62 + 10 =
        // 72 dp, so removing the animation leaves it exactly where the translation ended.
        AnimationSet animationSetrecord = new AnimationSet(true);
        animationSetrecord.setFillEnabled(true);
        TranslateAnimation translaterecord = null;
        AlphaAnimation alphaAnimationrecord = null;

        if (isSpreadFloatingBtn) {
            if (isUp) {
                translaterecord = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, -(56 * 1 + 16f)));
            } else {
                translaterecord = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, (56 * 1 + 16f)));
            }
            translaterecord.setStartOffset(0);
            translaterecord.setFillEnabled(true);
            translaterecord.setDuration(300);

            alphaAnimationrecord = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimationrecord.setStartOffset(0);
            alphaAnimationrecord.setFillAfter(true);
            alphaAnimationrecord.setDuration(300);
        } else {
            if (isUp) {
                translaterecord = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, (56 * 1 + 16f)));
            } else {
                translaterecord = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, -(56 * 1 + 16f)));
            }
            translaterecord.setStartOffset(0);
            translaterecord.setFillEnabled(true);
            translaterecord.setDuration(300);

            alphaAnimationrecord = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimationrecord.setStartOffset(0);
            alphaAnimationrecord.setFillAfter(true);
            alphaAnimationrecord.setDuration(300);
        }

        animationSetrecord.addAnimation(translaterecord);
        animationSetrecord.addAnimation(alphaAnimationrecord);
        animationSetrecord.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Made VISIBLE only when spreading begins; folding keeps it visible until the end
                // callback hides it.
                if (isSpreadFloatingBtn) {
                    record_container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isSpreadFloatingBtn) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) record_container.getLayoutParams();
                    if (isUp) {
                        params.bottomMargin = CommonUtils.convertDpToPx(MainActivity.this, -(-62f) + 10);
                    } else {
                        params.bottomMargin = CommonUtils.convertDpToPx(MainActivity.this, -62f - 10);
                    }
                    record_container.setLayoutParams(params);
                } else {
                    // After folding, the translation has already moved the view back, so resetting
                    // the margin to 0 and hiding it causes no jump.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) record_container.getLayoutParams();
                    params.bottomMargin = CommonUtils.convertDpToPx(MainActivity.this, 0);
                    record_container.setLayoutParams(params);
                    record_container.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        record_container.startAnimation(animationSetrecord);

        // Notebook moves 62 * 3 + 10 = 196 dp and ends with a 196 dp bottom margin, which places
        // it highest of the three.
        AnimationSet animationSetnotebook = new AnimationSet(true);
        animationSetnotebook.setFillEnabled(true);
        TranslateAnimation translatenotebook = null;
        AlphaAnimation alphaAnimationnotebook = null;

        if (isSpreadFloatingBtn) {
            if (isUp) {
                translatenotebook = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, -(62 * 3 + 10f)));
            } else {
                translatenotebook = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, (62 * 3 + 10f)));
            }
            translatenotebook.setStartOffset(0);
            translatenotebook.setFillEnabled(true);
            translatenotebook.setDuration(300);

            alphaAnimationnotebook = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimationnotebook.setStartOffset(0);
            alphaAnimationnotebook.setFillAfter(true);
            alphaAnimationnotebook.setDuration(300);
        } else {
            if (isUp) {
                translatenotebook = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, (62 * 3 + 10f)));
            } else {
                translatenotebook = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, -(62 * 3 + 10f)));
            }
            translatenotebook.setStartOffset(0);
            translatenotebook.setFillEnabled(true);
            translatenotebook.setDuration(300);

            alphaAnimationnotebook = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimationnotebook.setStartOffset(0);
            alphaAnimationnotebook.setFillAfter(true);
            alphaAnimationnotebook.setDuration(300);
        }

        animationSetnotebook.addAnimation(translatenotebook);
        animationSetnotebook.addAnimation(alphaAnimationnotebook);
        animationSetnotebook.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (isSpreadFloatingBtn) {
                    notebook_container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (isSpreadFloatingBtn) {

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) notebook_container.getLayoutParams();
                    if (isUp) {
                        params.bottomMargin = CommonUtils.convertDpToPx(MainActivity.this, -(-62f) * 3 + 10);
                    } else {
                        params.bottomMargin = CommonUtils.convertDpToPx(MainActivity.this, -62f * 3 - 10);
                    }
                    notebook_container.setLayoutParams(params);
                } else {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) notebook_container.getLayoutParams();
                    params.bottomMargin = CommonUtils.convertDpToPx(MainActivity.this, 0);
                    notebook_container.setLayoutParams(params);
                    notebook_container.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        notebook_container.startAnimation(animationSetnotebook);

        // Page moves 62 * 2 + 10 = 134 dp and ends with a 134 dp bottom margin, between record and
        // notebook.
        AnimationSet animationSetpage = new AnimationSet(true);
        animationSetpage.setFillEnabled(true);
        TranslateAnimation translatepage = null;
        AlphaAnimation alphaAnimationpage = null;

        if (isSpreadFloatingBtn) {
            if (isUp) {
                translatepage = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, -(62 * 2 + 10f)));
            } else {
                translatepage = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, (62 * 2 + 10f)));
            }
            translatepage.setStartOffset(0);
            translatepage.setFillEnabled(true);
            translatepage.setDuration(300);

            alphaAnimationpage = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimationpage.setStartOffset(0);
            alphaAnimationpage.setFillAfter(true);
            alphaAnimationpage.setDuration(300);
        } else {
            if (isUp) {
                translatepage = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, (62 * 2 + 10f)));
            } else {
                translatepage = new TranslateAnimation(0.0f, 0.0f, 0.0f, CommonUtils.convertDpToPx(this, -(62 * 2 + 10f)));
            }
            translatepage.setStartOffset(0);
            translatepage.setFillEnabled(true);
            translatepage.setDuration(300);

            alphaAnimationpage = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimationpage.setStartOffset(0);
            alphaAnimationpage.setFillAfter(true);
            alphaAnimationpage.setDuration(300);
        }

        animationSetpage.addAnimation(translatepage);
        animationSetpage.addAnimation(alphaAnimationpage);
        animationSetpage.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (isSpreadFloatingBtn) {
                    page_container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (isSpreadFloatingBtn) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) page_container.getLayoutParams();
                    if (isUp) {
                        params.bottomMargin = CommonUtils.convertDpToPx(MainActivity.this, -(-62f) * 2 + 10);
                    } else {
                        params.bottomMargin = CommonUtils.convertDpToPx(MainActivity.this, -62f * 2 - 10);
                    }
                    page_container.setLayoutParams(params);
                } else {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) page_container.getLayoutParams();
                    params.bottomMargin = CommonUtils.convertDpToPx(MainActivity.this, 0);
                    page_container.setLayoutParams(params);
                    page_container.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        page_container.startAnimation(animationSetpage);

        // The touch-eating overlay follows the fan-out state; it becomes GONE at the start of
        // folding, not after the animation.
        if (isSpreadFloatingBtn) {
            // 배경 블러처리
            plus_blur_img.setVisibility(View.VISIBLE);

        } else {
            plus_blur_img.setVisibility(View.GONE);
        }

    }

    /**
     * BroadCast
     */
    BroadcastReceiver mCommonBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if("kr.dravevel.neonote2022.broadcast.action.default_email_app_select".equals(action)) {

                Bundle args = intent.getExtras();
                if(args == null) return;

                String subject = args.getString("kr.dravevel.neonote2.email.subject");
                String emailto = args.getString("kr.dravevel.neonote2.email.to");
                String emailcc = args.getString("kr.dravevel.neonote2.email.cc");
                ArrayList<String> filePathList = args.getStringArrayList("kr.dravevel.neonote2.email.attachment");

                // The chooser opens only when at least one attachment path is present; otherwise
                // the broadcast is dropped.
                if(filePathList != null && filePathList.size() > 0) {
                    EmailUtils.startChooserActivity(context, subject, emailto, emailcc, filePathList);
                }

            } else if ("kr.dravevel.neonote2022.broadcast.action.rendering_page_start".equals(action)) {
                final String deviceAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
                final long notebookId = intent.getLongExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_id",0);
                final long pageId = intent.getLongExtra("kr.dravevel.neonote2022.broadcast.extra.page_id",0);

                NLog.d("ACTION_RENDERING_PAGE_START notebookId="+notebookId+",pageId="+pageId);

                // Missing ids default to 0 and are dropped, as are negative ids.
                if(notebookId <= 0 || pageId <= 0) return;

                // The conditions are checked when the 500 ms delay runs, not on receipt: the page
                // opens only if calibration is off and the pop-page preference is on at that
                // moment.
                new Handler().postDelayed(() -> {
                    if(!Configuration.isCalibrationOn && PrefHelper.getInstance(MainActivity.this).getPopPage()) {
                        DetailPageActivity.startPageDetailActivity(MainActivity.this,notebookId,pageId,false,deviceAddress,true);
                    }
                },500);
            } else if(action.equals(AudioSetting.AUDIO_ACTION_START)) {

                // While recording, the record action is disabled and the plus button hidden; the
                // stop action restores both.
                if(btn_plus_record != null) btn_plus_record.setEnabled(false);
                if(btn_plus != null) btn_plus.setVisibility(View.GONE);

            } else if(action.equals(AudioSetting.AUDIO_ACTION_STOP)) {

                if(btn_plus_record != null) btn_plus_record.setEnabled(true);
                if(btn_plus != null) btn_plus.setVisibility(View.VISIBLE);

            } else if(action.equals("kr.dravevel.neonote2022.broadcast.action.insert_new_notebook")) {
                int section_id = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
                int owner_id = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
                int book_id = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", -1);

                // -1 marks a missing book id. Section and owner ids are passed as received,
                // including -1.
                if (book_id != -1) {
                    ResourceStudioService.INSTANCE.updateMetaData(section_id, owner_id, book_id);
                }

            } else if(action.equals("kr.dravevel.neonote2022.broadcast.action.change_policy")) {
                Policy policy = intent.getParcelableExtra("kr.dravevel.neonote2022.broadcast.extra.policy");
                // A policy with background text on starts transcription; a policy with it off
                // leaves transcription as it is.
                if (policy != null && policy.getBackgroundText()) {
                    BackgroundHwrCtrl.getInstance(context).startBackgroundTranscribe();
                }
            }

        }
    };

    @Override
    public void onReqPenScan() {
        // Called by PenBottomDialogFragment; the scan itself is delegated to the inherited
        // reqPenScan.
        reqPenScan();
    }

    @Override
    public void onPenConnected() {
        // The base handling runs first, then the badge is rebuilt from the current connected list.
        super.onPenConnected();

        int isConnectedPenCount = multiPenCtrl.getConnectedDevice().size();
        if(isConnectedPenCount == 0){
            btn_pen.setBackgroundResource(btn_gnb_pen_off.resourceId);
            layout_badge_pen.setVisibility(View.INVISIBLE);
        }else{
            btn_pen.setBackgroundResource(btn_gnb_pen_on.resourceId);
            layout_badge_pen.setVisibility(View.VISIBLE);
            txt_badge_pen.setText(""+isConnectedPenCount);
        }

        // The ring stops only when no pen is still connecting: with two pens connecting, it keeps
        // running after the first one connects.
        if(multiPenCtrl.getConnectingDevice().size() == 0){
            connectProgressShow(false);
        }
    }

    @Override
    public void onPenDisconnected(String deviceAddress) {
        // A disconnect rebuilds the badge the same way, so losing the last pen shows the off icon
        // and hides the badge.
        super.onPenDisconnected(deviceAddress);

        int isConnectedPenCount = multiPenCtrl.getConnectedDevice().size();
        if (isConnectedPenCount == 0) {
            btn_pen.setBackgroundResource(btn_gnb_pen_off.resourceId);
            layout_badge_pen.setVisibility(View.INVISIBLE);
        } else {
            btn_pen.setBackgroundResource(btn_gnb_pen_on.resourceId);
            layout_badge_pen.setVisibility(View.VISIBLE);
            txt_badge_pen.setText("" + isConnectedPenCount);
        }

        if(multiPenCtrl.getConnectingDevice().size() == 0){
            connectProgressShow(false);
        }
    }

    @Override
    public void onPenConnectFail() {
        // A failed connection stops the ring only if no other connection attempt is still pending.
        super.onPenConnectFail();
        if(multiPenCtrl.getConnectingDevice().size() == 0){
            connectProgressShow(false);
        }
    }

    @Override
    public void onPenConnecting() {
        super.onPenConnecting();

        // Each connecting event asks for the ring; connectProgressShow ignores the call while it
        // already runs.
        connectProgressShow(true);

    }

    /**
     * Gives other classes access to the bottom tab bar that setBottomViewVisible shows and hides.
     */
    public TabLayout getTabLayout(){
        return mTabLayout;
    }
}
