/*
 * Builds the "more" screen: the signed-in user's profile and sync status, pen settings, a grid of
 * shortcut items, settings rows shown or hidden by policy, a promotion banner in a WebView, and
 * developer-only backup and restore of the local database and audio files. State flows through
 * MoreViewModel, whose user and screen models are bound into the layout. Firebase auth, a
 * Firestore snapshot listener and a policy broadcast push updates into it while the fragment is
 * started or resumed. onCreateView must run before onStart, because onStart writes into the view
 * model and the binding. Backup and restore run as RxJava Completables on the io scheduler, report
 * back on the main thread, and are tracked in a CompositeDisposable that onDestroy clears.
 */
package kr.dravevel.neonote2022.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.MyPageActivity;
import kr.dravevel.neonote2022.app.RecordingListActivity;
import kr.dravevel.neonote2022.app.WebViewActivity;
import kr.dravevel.neonote2022.databinding.FragmentMoreBinding;
import kr.dravevel.neonote2022.databinding.ItemMoreViewBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.EmailAppSelectDialogFragment;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.dialog.PenBottomDialogFragment;
import kr.dravevel.neonote2022.dialog.SyncProgressBarDialog;
import kr.dravevel.neonote2022.model.MoreItem;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.EmailUtils;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.util.ZipUtils;
import kr.dravevel.neonote2022.viewmodel.MoreViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.neonote2022.widget.OnPageLoadListener;
import kr.dravevel.neonote2022.widget.PromotionWebView;
import kr.dravevel.sdk.util.NLog;

public class MoreFragment extends Fragment implements EmailAppSelectDialogFragment.OnEmailAppSelectedListener {

    /**
     * Assigned in onCreateView; onStart, both observers, the click handlers and makePromotionUrl
     * all read it, so none of them may run before the view is created.
     */
    private MoreViewModel mMoreViewModel;
    private FragmentMoreBinding mBinding;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;
    private Policy mPolicy;
    /**
     * Root Firestore document of the signed-in user. It is set in onStart only when someone is
     * signed in, so it stays null while signed out.
     */
    private DocumentReference myDocument;
    /**
     * Registration of the snapshot listener added in onStart. onStop removes it only when it is
     * non-null, which covers the signed-out path where it is never set.
     */
    private ListenerRegistration myDocumentListener;
    /**
     * Created in onCreateView with the view model. loadingObserver shows and hides it.
     */
    private SyncProgressBarDialog syncProgressBarDialog;

    private MoreItemListAdapter moreItemListAdapter;
    /**
     * Main-looper handler that drives the one-second sync countdown posted in onStart. onStop
     * clears every pending callback on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()); //핸들러 생성

    /* Backup */
    private CompositeDisposable disposables;
    /**
     * Non-cancelable progress dialog. It is shown just before doBackup or doRestore, and their
     * doFinally dismisses it on success and on error alike.
     */
    private ExProgressDialog mDialog;

    /**
     * Name of the archive in the public Downloads folder. Backup writes it, restore reads it back,
     * and the backup click checks for it so it can ask before overwriting.
     */
    private static final String BACKUP_FILE_NAME = "NeoStudio.zip";

    /**
     * Reacts only to sign-out by resetting the profile image to the blank placeholder. A signed-in
     * user is picked up instead by onStart and by the post in onCreateView.
     */
    private FirebaseAuth.AuthStateListener mAuthStateListener = firebaseAuth -> {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        NLog.d("[MoreFragment/AuthStateListener] user is + " + user);

        if (user == null) {
            updateProfile(null);
        }
    };
    /**
     * Registered in onResume and unregistered in onPause, so policy changes are only received
     * while the fragment is resumed.
     */
    private BroadcastReceiver mReceiverPolicyChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Policy policy = intent.getParcelableExtra("kr.dravevel.neonote2022.broadcast.extra.policy");

            // Both the action and a non-null policy extra are required. Any other broadcast leaves
            // mPolicy and the row visibility unchanged.
            if ("kr.dravevel.neonote2022.broadcast.action.change_policy".equals(action) && policy != null) {
                mPolicy = policy;
                setVisibilityByPolicy();
            }
        }
    };

    /**
     * A null list and an empty list both count as empty. In that case a new empty list is handed
     * on instead of null, so the view model always receives a list.
     */
    private final Observer<List<Pens>> penListObserver = list -> {
        boolean emptyList = !(list != null && list.size() > 0);
        mMoreViewModel.getMoreFragmentModel().setEmptyPenList(emptyList);
        mMoreViewModel.setPenListDoc(emptyList ? new ArrayList<>() : list);
    };

    /**
     * The isShowing check means a false value that arrives while the dialog is hidden, such as an
     * initial one, does not dismiss anything or show the completion toast.
     */
    private final Observer<Boolean> loadingObserver = aBoolean -> {
        if (aBoolean) {
            syncProgressBarDialog.show();
        } else if (syncProgressBarDialog.isShowing()) {
            syncProgressBarDialog.dismiss();
            CommonUtils.showToast(getContext(),
                    R.string.sync_progress_completed);
        }
    };

    /**
     * Joins pen Bluetooth IDs in the banner query string built by makePromotionUrl.
     */
    private static final String SEPARATOR = ",";
    private static final String queryKeyBtid = "btid=";

    /**
     * Prefix used both to build the banner URL and, in BannerWebViewClient, to decide which links
     * stay inside the banner view.
     */
    private static final String basePromotionUrl = "https://npromotion.web.app";

    /**
     * Interface
     */
    public interface MoreItemClickCallback {
        void onClick(MoreItem item);
    }

    /**
     * Sends each grid item type to its screen or external page. A type without a case falls to
     * default and does nothing.
     */
    private MoreItemClickCallback moreItemClickCallback = item -> {
        switch (item.getItemType()) {
            case RECORDING:
                RecordingListActivity.startRecordingListActivity(getContext(), true);
                break;
            case FAVORITE:
                SearchFavoritePagesFragment.show(getActivity().getSupportFragmentManager());
                break;
            case BACKUP_RESTORE:
                ((MainActivity) getActivity()).goImportFromGoogleDrive();
                break;
            case THEME:
                SettingThemeFragment.show(getActivity().getSupportFragmentManager());
                break;
            case SUPPORT:
                // From API 23 on, GET_ACCOUNTS is a runtime permission. It must be granted before
                // the email app picker opens, and the grant comes back through
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 6.0 Marshmallow
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_DENIED) {
                        ArrayList<String> permissionsList = new ArrayList<>();
                        permissionsList.add(Manifest.permission.GET_ACCOUNTS);

                        // The request code must match the case in onRequestPermissionsResult. Below
                        // API 23 the permission is granted at install, so the dialog opens
                        // directly.
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), SettingEmailFragment.REQ_ACCOUNT_EMAIL_SELECT_PERMISSION);
                    } else {
                        EmailAppSelectDialogFragment.show(getActivity().getSupportFragmentManager(), this, 0);
                    }
                } else {
                    EmailAppSelectDialogFragment.show(getActivity().getSupportFragmentManager(), this, 0);
                }
                break;
            case STORE:
                CommonUtils.openWebBrowser(getActivity(),
                        getResources().getString(R.string.more_view_store_link));
                break;
            case FAQ:
                CommonUtils.openWebBrowser(getActivity(),
                        getResources().getString(R.string.more_view_faq_kor_link));
                break;
            case MANUAL:
                CommonUtils.openWebBrowser(getActivity(),
                        getResources().getString(R.string.more_view_manual_link));
                break;
            default:
                break;
        }
    };

    /**
     * Life cycles
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports this screen's name to Analytics only when both the analytics instance and the
        // activity are available.
        FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if (mFirebaseAnalytics != null && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "MoreFragment", null);
        }

        // Initial policy snapshot. mReceiverPolicyChange replaces it later when a change broadcast
        // arrives.
        mPolicy = PolicyChecker.getInstance(getActivity()).getPolicy();

        // Sign-in options that ask for an ID token for the configured web client ID plus the
        // account's email and basic profile.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        mAuth = FirebaseAuth.getInstance();

        mDialog = new ExProgressDialog(getActivity());
        // Kept non-cancelable so the user cannot dismiss it while a backup or restore is still
        // running.
        mDialog.setCancelable(false);

        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The auth listener is added before the early return, so a later sign-out is still
        // observed. With nobody signed in, no document listener and no countdown are started.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        mAuth.addAuthStateListener(mAuthStateListener);

        if (currentUser != null) {
            mMoreViewModel.getUserModel().setUid(currentUser.getUid());
            mMoreViewModel.getUserModel().setEmail(currentUser.getEmail());
        } else {
            return;
        }

        myDocument = NeoNoteApplication.getRootDocument(currentUser);
        // Each snapshot refreshes the user model. Listener errors are logged and skipped, and a
        // missing document is only logged, leaving the previous values in place.
        myDocumentListener = myDocument.addSnapshotListener((snapshot, e) -> {
            if (e != null) {
                NLog.w("[MoreFragment] SnapshotListener failed." + e.getMessage());
                return;
            }

            if (snapshot != null && snapshot.exists()) {
                NLog.d("[MoreFragment] Current data: " + snapshot.getData());
                mMoreViewModel.getUserModel().setData(snapshot.getData());
                // The sync flag is stored per uid in preferences, not in the document. Country and
                // city names are resolved from the codes that setData just copied in, so setData
                // must run first.
                mMoreViewModel.getUserModel().setSyncEnable(PrefHelper.getInstance(getContext()).getSyncEnable(currentUser.getUid()));
                mMoreViewModel.getUserModel().setCountry(CommonUtils.getCountryByCode(getActivity(), mMoreViewModel.getUserModel().getCountryCode()));
                mMoreViewModel.getUserModel().setCity(CommonUtils.getCityByCode(getActivity(), mMoreViewModel.getUserModel().getCityCode()));
            } else {
                NLog.d("[MoreFragment] Current data: null");
            }
        });

        // First tick comes after one second. Each tick then reposts itself every second until
        // onStop clears the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() { //반복실행할 구문
                long elapse = System.currentTimeMillis() - PrefHelper.getInstance(getContext()).getSyncTime(currentUser.getUid());

                SimpleDateFormat sdf = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy-MM-dd HH:mm"));
                String dateTime = sdf.format(new Date(PrefHelper.getInstance(getContext()).getSyncTime(currentUser.getUid())));

                if (getContext() == null)
                    return;

                mBinding.syncDate.setText(getContext().getResources().getString(R.string.sync_progress_updated, dateTime));

                // Worked example: if the last sync was 120000 ms ago, the button stays disabled,
                // the remaining 180000 ms formats as 03:00, and the label gains "(03:00)". Once
                // 300000 ms (five minutes) have passed, the plain label returns and the button is
                // enabled.
                if (elapse > 300000) {
                    mBinding.syncBtn.setEnabled(true);
                    mBinding.syncBtn.setText(R.string.more_view_sync);
                } else {
                    SimpleDateFormat timeFormat = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "mm:ss"));
                    // The remaining duration is formatted as a Date counted from the epoch. UTC
                    // keeps the local offset out of it; a half-hour offset would otherwise change
                    // the minutes shown.
                    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = timeFormat.format(new Date((300000 - elapse)));
                    String orgTitle = "(" + time + ")";
                    mBinding.syncBtn.setEnabled(false);
                    mBinding.syncBtn.setText(getActivity().getResources().getString(R.string.more_view_sync) + orgTitle);
                }
                handler.postDelayed(this, 1000); //1초 주기로 실행
            }
        }, 1000); //1초 후 실행
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this fragment through ViewModelProviders, so the same
        // instance is returned when the view is recreated.
        mMoreViewModel = ViewModelProviders.of(this).get(MoreViewModel.class);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);

        /* DataBinding */
        mBinding.setVm(mMoreViewModel);
        mBinding.setUserModel(mMoreViewModel.getUserModel());
        mBinding.setMoreFragmentModel(mMoreViewModel.getMoreFragmentModel());
        // Theme model for the layout's colors and drawables, taken from the currently applied
        // theme.
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getContext()).getCurrentTheme());

        syncProgressBarDialog = new SyncProgressBarDialog(getActivity(), mMoreViewModel);

        // Posted to the profile view so updateProfile runs after the first layout pass, when the
        // view usually has a measured size for the placeholder bitmap.
        mBinding.userProfile.post(() -> {
            /* Google Login */
            FirebaseUser currentUser = mAuth.getCurrentUser();
            updateProfile(currentUser);
        });

        /* Setting Items (Policy) */
        setVisibilityByPolicy();

        /* Pen list */
        List<Pens> penList = mMoreViewModel.getPenList();
        // Seeds the empty flag from the current list before LiveData delivers its first value, so
        // the pen button acts correctly right away.
        boolean isEmpty = (penList == null) || (penList.size() <= 0);
        mMoreViewModel.getMoreFragmentModel().setEmptyPenList(isEmpty);

        /* LiveData observe */
        mMoreViewModel.getPenListLiveData().observe(this, penListObserver);
        // Both observers use the fragment as lifecycle owner, so they are removed when the
        // fragment is destroyed, not when only its view is.
        mMoreViewModel.isSynchronizing().observe(this, loadingObserver);

        /* Search View Visible Management */
        mBinding.scrollLayout.setScrollListener(scrollY -> {
            ((MainActivity) getActivity()).setSearchViewVisible(scrollY == 0, mBinding.scrollLayout.getScrollX(), mBinding.scrollLayout.getScrollY());
            ((MainActivity) getActivity()).setBottomViewVisible(scrollY == 0);
        });

        /* Pen settings button */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the pen button's text color is set directly from the theme's F1_color
            // attribute.
            TypedValue typedValue_F1Color = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.F1_color, typedValue_F1Color, true);

            mBinding.settingPenBtn.setTextColor(typedValue_F1Color.data);
        }

        mBinding.settingPenBtn.setOnClickListener(view -> {
            // An empty pen list opens the pen bottom dialog; otherwise the pen settings screen
            // opens.
            if (mMoreViewModel.getMoreFragmentModel().isEmptyPenList()) {
                PenBottomDialogFragment.showDailog(getActivity().getSupportFragmentManager(), (MainActivity) getActivity());
            } else {
                SettingPenFragment.show(getActivity().getSupportFragmentManager());
            }
        });

        /* My Page */
        mBinding.userLayout.setOnClickListener(v -> {
            Intent mypageIntent = new Intent(getContext(), MyPageActivity.class);
            startActivity(mypageIntent);
        });

        /* More Items with RecyclerView */
        mBinding.moreRecyclerview.setHasFixedSize(true);

        // Four columns with zero spacing, converted from dp to pixels.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, CommonUtils.convertDpToPx(getContext(), 0), true);
        mBinding.moreRecyclerview.addItemDecoration(gridSpacingItemDecoration);

        moreItemListAdapter = new MoreItemListAdapter();
        // The item list is built once per view creation, with Configuration.DEVELOPER_MODE read at
        // that moment.
        ArrayList<MoreItem> itemArrayList = makeMoreItemList(Configuration.DEVELOPER_MODE);
        moreItemListAdapter.setMoreItems(itemArrayList);
        mBinding.moreRecyclerview.setAdapter(moreItemListAdapter);

        /* Email */
        mBinding.settingEmailLayout.setOnClickListener(v -> SettingEmailFragment.show(getActivity().getSupportFragmentManager()));

        /* External Services */
        mBinding.settingExternalServicesLayout.setOnClickListener(v -> SettingExternalServiceFragment.show(getActivity().getSupportFragmentManager()));

        /* Transcription */
        mBinding.settingTranscribeLayout.setOnClickListener(v -> TranscribeFragment.show(getActivity().getSupportFragmentManager()));

        /* App Action */
        mBinding.settingAppVersionLayout.setOnClickListener(v -> SettingAppUpdateFragment.show(getActivity().getSupportFragmentManager()));
        // The terms URL resource is formatted with 1 in dark mode and 0 otherwise, and opened in
        // the in-app WebViewActivity.
        mBinding.settingEulaLayout.setOnClickListener(v -> {
            boolean isDarkMode = PrefHelper.getInstance(getActivity()).getThemeDarkMode();
            String url = getResources().getString(R.string.login_tos_url, isDarkMode ? 1 : 0);
            WebViewActivity.startWebViewActivity(getActivity(), getResources().getString(R.string.login_tos_webview_title), url, true);
        });

        // Same pattern as the terms row, using the privacy URL resource and title.
        mBinding.settingPrivacyLayout.setOnClickListener(v -> {
            boolean isDarkMode = PrefHelper.getInstance(getActivity()).getThemeDarkMode();
            String url = getResources().getString(R.string.login_privacy_url, isDarkMode ? 1 : 0);
            WebViewActivity.startWebViewActivity(getActivity(), getResources().getString(R.string.login_privacy_webview_title), url, true);
        });

        /* Sync */
        mBinding.settingSyncLayout.setOnClickListener(v -> SettingSyncFragment.Companion.show(getActivity().getSupportFragmentManager(), mMoreViewModel.getUserModel()));

        /* Developer Mode */
        TabLayout tabLayout = getActivity() == null ? null : ((MainActivity) getActivity()).getTabLayout();
        // Takes the custom view of the tab at index 2. Any missing link in the chain (activity,
        // tab layout, tab or custom view) leaves it null, and then both the developer touch
        // handler and the backup and restore click listeners are skipped.
        View tabMoreBtnView = tabLayout == null || tabLayout.getTabAt(2) == null ? null : tabLayout.getTabAt(2).getCustomView();
        if (tabMoreBtnView != null) {
            // Returns false so the touch still reaches the tab's normal handling; counting presses
            // does not consume them.
            tabMoreBtnView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The counter rises once per press (ACTION_DOWN), so activation needs more
                    // than 10 presses. Once DEVELOPER_MODE is true, this block never runs again.
                    if (Configuration.DEVELOPER_MODE == false && Configuration.developerCounter > 10) {
                        // Activation shows the developer options and the backup and restore rows,
                        // switches firmware checks to the dev server and enables WebView
                        // debugging. These flags live in static Configuration fields, so they last
                        // for the rest of the process.
                        Configuration.DEVELOPER_MODE = true;
                        mBinding.devOption.setVisibility(View.VISIBLE);

                        mBinding.dataBackupLayout.setVisibility(View.VISIBLE);
                        mBinding.dataRestoreLayout.setVisibility(View.VISIBLE);

                        Configuration.TEST_FIRMWARE_DEV_SERVER = true;
                        WebView.setWebContentsDebuggingEnabled(true);

                        Toast t = Toast.makeText(getContext(), getResources().getString(R.string.dev_option_activation_tst), Toast.LENGTH_LONG);
                        t.setGravity(Gravity.BOTTOM, 0, 0);
                        t.show();
                    }
                    Configuration.developerCounter++;
                }
                return false;
            });


            //region Data backup / restore
            mBinding.dataBackupLayout.setOnClickListener(v -> {
                // If the archive already exists in Downloads, the user must confirm overwriting
                // it. Otherwise the backup starts at once. Both paths set the message and show the
                // dialog before doBackup, whose doFinally dismisses it.
                if (FileUtils.existFileFromDownloads(NeoNoteApplication.getAppContext(), BACKUP_FILE_NAME)) {
                    CommonDialog.showDlg(getFragmentManager(),
                            getString(R.string.data_backup_msg),
                            getString(R.string.ok),
                            v1 -> {
                                mDialog.setMessage(getString(R.string.data_backup_ing));
                                mDialog.show();

                                doBackup();
                            },
                            getString(R.string.cancel),
                            null);
                } else {
                    mDialog.setMessage(getString(R.string.data_backup_ing));
                    mDialog.show();

                    doBackup();
                }
            });

            // Restore always asks first, because it deletes and replaces the current account's
            // database.
            mBinding.dataRestoreLayout.setOnClickListener(v -> CommonDialog.showDlg(getFragmentManager(),
                    getString(R.string.data_restore_msg),
                    getString(R.string.ok),
                    v1 -> {
                        mDialog.setMessage(getString(R.string.data_restore_ing));
                        mDialog.show();

                        doRestore();
                    },
                    getString(R.string.cancel),
                    null));
            //endregion
        }

        /* Sync */
        mBinding.syncBtn.setOnClickListener(v -> {
            // Sync starts only when some network is available. Otherwise a toast explains why
            // nothing happened.
            String status = CommonUtils.checkNetworkStatus(getActivity());
            if (status.equals(CommonUtils.NETWORK_STATE_NONE)) {
                CommonUtils.showToast(getActivity(), R.string.login_network_status_unavailable_msg);
            } else {
                mMoreViewModel.sync();
            }
        });

        /* Google Drive */
        mBinding.gdLayout.setOnClickListener(v -> ((MainActivity) getActivity()).goImportFromGoogleDrive());

        // The banner loads after the binding is fully set up, because initWebView and
        // makePromotionUrl read mBinding and the view model.
        initWebView();

        return mBinding.getRoot();
    }

    /**
     * Resolves each icon from a theme attribute to its resource ID, so the icons follow the
     * current theme. The list has seven items in a fixed order, and that order is the grid order.
     */
    private ArrayList<MoreItem> makeMoreItemList(boolean hasSpaceAtFirst) {
        ArrayList<MoreItem> itemList = new ArrayList<>();

        TypedValue typedValueBookmark = new TypedValue();
        TypedValue typedValueSupport = new TypedValue();
        TypedValue typedValueRecording = new TypedValue();
        TypedValue typedValueTheme = new TypedValue();
        TypedValue typedValueStore = new TypedValue();
        TypedValue typedValueFaq = new TypedValue();
        TypedValue typedValueManual = new TypedValue();

        // Needs an attached context, because the theme comes from getContext().
        Resources.Theme theme = getContext().getTheme();
        theme.resolveAttribute(R.attr.btn_mypage_bookmark, typedValueBookmark, true);
        theme.resolveAttribute(R.attr.btn_new_more, typedValueSupport, true);
        theme.resolveAttribute(R.attr.btn_recoding_more, typedValueRecording, true);
        theme.resolveAttribute(R.attr.btn_theme_more, typedValueTheme, true);
        theme.resolveAttribute(R.attr.btn_store_more, typedValueStore, true);
        theme.resolveAttribute(R.attr.btn_faq_more, typedValueFaq, true);
        theme.resolveAttribute(R.attr.btn_manual_more, typedValueManual, true);

        itemList.add(new MoreItem(MoreItem.ItemType.RECORDING, typedValueRecording.resourceId, getResources().getString(R.string.more_view_record), false));
        itemList.add(new MoreItem(MoreItem.ItemType.FAVORITE, typedValueBookmark.resourceId, getResources().getString(R.string.more_view_favorite), true));
        itemList.add(new MoreItem(MoreItem.ItemType.THEME, typedValueTheme.resourceId, getResources().getString(R.string.more_view_theme), false));
        itemList.add(new MoreItem(MoreItem.ItemType.SUPPORT, typedValueSupport.resourceId, getResources().getString(R.string.more_view_support), false));
        itemList.add(new MoreItem(MoreItem.ItemType.STORE, typedValueStore.resourceId, getResources().getString(R.string.more_view_store), true));
        itemList.add(new MoreItem(MoreItem.ItemType.FAQ, typedValueFaq.resourceId, getResources().getString(R.string.more_view_faq), true));
        itemList.add(new MoreItem(MoreItem.ItemType.MANUAL, typedValueManual.resourceId, getResources().getString(R.string.more_view_manual), true));

        return itemList;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.change_policy");
        getActivity().registerReceiver(mReceiverPolicyChange, intentFilter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiverPolicyChange);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes everything onStart set up: the auth listener, the snapshot listener, and the
        // countdown.
        mAuth.removeAuthStateListener(mAuthStateListener);
        if (myDocumentListener != null) myDocumentListener.remove();
        // A null token removes every pending callback and message, which stops the repeating
        // countdown. The next onStart posts a new one.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Clearing disposes any backup or restore still in flight, so its result dialog is not
        // shown after the fragment is gone.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Needs both mBinding and mPolicy to be set. It is called from onCreateView and again from the
     * policy receiver.
     */
    private void setVisibilityByPolicy() {
        mBinding.settingTranscribeLayout.setVisibility(mPolicy.getBackgroundText() ? View.VISIBLE : View.GONE);
        mBinding.settingExternalServicesLayout.setVisibility(mPolicy.getCalendar() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the user's profile photo, or a blank placeholder when signed out.
     */
    private void updateProfile(FirebaseUser user) {
        // A measured size of zero means the view has not been laid out yet, so a 70 dp square is
        // used instead.
        int width = mBinding.userProfile.getMeasuredWidth() == 0 ? CommonUtils.dpToPixel(getActivity(), 70) : mBinding.userProfile.getMeasuredWidth();
        int height = mBinding.userProfile.getMeasuredHeight() == 0 ? CommonUtils.dpToPixel(getActivity(), 70) : mBinding.userProfile.getMeasuredHeight();

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.BG2_color, typedValue, true);
        // Fills the bitmap with the theme's BG2_color, giving a plain placeholder in the theme's
        // background tone.
        b.eraseColor(typedValue.data);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), b);
        // Have to be null for default user image
        if (user == null) {
            mBinding.userProfile.setTag(null);
            mBinding.userProfile.setImageDrawable(bitmapDrawable);
        } else {
            // Both caches are off, so the photo is fetched again on every call. The placeholder
            // shows while loading and stays if loading fails.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .showImageOnLoading(bitmapDrawable)
                    .showImageOnFail(bitmapDrawable)
                    .build();
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageLoaderUtils.displayImage(imageLoader, (user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString()), mBinding.userProfile, options);
        }
    }

    /**
     * Designate a response function for permission check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // This code must equal the one passed to requestPermissions in the SUPPORT case.
            case SettingEmailFragment.REQ_ACCOUNT_EMAIL_SELECT_PERMISSION: {
                // A null or empty result array, as with an interrupted request, counts as a denial
                // and shows the explanatory toast.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EmailAppSelectDialogFragment.show(getFragmentManager(), this, 0);
                } else {
                    CommonUtils.showLongToast(getActivity(), R.string.permission_email_account);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onEmailAppSelected(int reqCode, ResolveInfo info) {
        // A null info means no app was picked. Otherwise the chosen app's package name decides
        // which app composes the support email; the request code is not used.
        if (info != null) {
            String packageName = info.activityInfo.packageName;
            EmailUtils.sendSupportEmail(getActivity(), packageName);
        }
    }

    @Override
    public void onEmailAppSelectDismiss() {
    }

    //region Data backup / restore
    private void doBackup() {
        // Steps run in order on the io scheduler: compact and checkpoint the database, stage its
        // copy and the audio files in a cache folder, zip the folder, copy the zip to Downloads,
        // then clean up. The outcome is delivered on the main thread, and the progress dialog is
        // dismissed on both paths.
        Completable.create(emitter -> {
            // VACUUM rebuilds the database file compactly before it is copied.
            NeoNoteRoomDatabase.getDatabase(getActivity()).getOpenHelper().getWritableDatabase().execSQL("VACUUM");
            // Writes the write-ahead log back into the file, so the copy carries all the data.
            try (Cursor checkpoint = NeoNoteRoomDatabase.getDatabase(getActivity()).getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(TRUNCATE)")) {
                checkpoint.moveToFirst();
            }

            // Flat staging folder in the app cache. Everything goes into it at one level, so step
            // 5 can delete its files and then the empty folder.
            File backupDir = new File(getContext().getCacheDir(), "NeoStudio");
            if (!backupDir.exists()) {
                backupDir.mkdirs();
            }

            File backupPath = new File(backupDir, "NeoStudio.db");
            // Removes a leftover copy from an earlier run before the new one is written.
            if (backupPath.exists()) {
                backupPath.delete();
            }

            // Ready for Firebase
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            // A signed-in user is needed because the database file name is derived from the
            // account's email through NeoNoteRoomDatabase.getEmail.
            if (firebaseUser == null) {
                emitter.onError(new NullPointerException("[DBExport/Backup] FirebaseUser is null"));
                return;
            }

            String userEmail = NeoNoteRoomDatabase.getEmail(firebaseUser);

            // ------------------------------
            // 1. Database Backup
            // ------------------------------
            String databaseDirPath = getActivity().getFilesDir().getParent() + File.separator + "databases";
            // The database sits in the "databases" folder beside the app's files directory, named
            // with the fixed prefix, the account email and ".db". Restore rebuilds this same path.
            File srcFile = new File(databaseDirPath + File.separator + "neonote2022_database_" + userEmail + ".db");
            if (!srcFile.exists()) {
                NLog.e("[DBExport/Backup] " + srcFile.getAbsolutePath() + " is not exists");
                emitter.onError(new FileNotFoundException(srcFile.getAbsolutePath()));
                return;
            }

            NLog.d("[DBExport/Backup] " + srcFile.getAbsolutePath() + " copy to " + backupPath.getAbsolutePath());
            FileUtils.copyFile(srcFile, backupPath);

            // ------------------------------
            // 2. Audio Backup
            // ------------------------------
            File audioDir = new File(getActivity().getExternalFilesDir(null), "audio");
            // listFiles returns null when the audio folder is missing, and then audio is skipped.
            // Audio files are copied flat beside NeoStudio.db, and restore later picks them out by
            // their .m4a extension.
            File[] audioFiles = audioDir.listFiles();
            if (audioFiles != null) {
                for (File audioFile : audioFiles) {
                    File destAudioFile = new File(backupDir, audioFile.getName());
                    FileUtils.copyFile(audioFile, destAudioFile);
                }
            }

            // ------------------------------
            // 3. ZIP
            // ------------------------------
            String zipPath = backupDir.getAbsolutePath() + ".zip";
            // The zip path is the staging folder's path plus ".zip", for example
            // ".../cache/NeoStudio" becomes ".../cache/NeoStudio.zip", so the archive sits next to
            // the folder in the cache.
            File zipFile = ZipUtils.zip(backupDir.getAbsolutePath(), zipPath);

            // ------------------------------
            // 4. Copy to Downloads
            // ------------------------------
            FileUtils.copyFileToDownloads(getActivity(), zipFile, BACKUP_FILE_NAME);

            // ------------------------------
            // 5. Delete source folder and zipfile
            // ------------------------------
            File[] files = backupDir.listFiles();
            // Only one level is deleted. That is enough because the staging folder is flat, and
            // File.delete fails on a directory that still has entries.
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }

            backupDir.delete();
            zipFile.delete();

            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(zipFile)));

            emitter.onComplete();
        }).doOnSubscribe(disposable -> disposables.add(disposable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mDialog.dismiss()).subscribe(() -> {
            NLog.d("[DBExport/Backup] onCompleted.");
            CommonDialog.showDlg(getFragmentManager(),
                    getString(R.string.data_backup_success),
                    getString(R.string.ok),
                    null);
        }, throwable -> {
            NLog.e("[DBExport/Backup] onError. = " + throwable.toString());
            CommonDialog.showDlg(getFragmentManager(),
                    getString(R.string.data_backup_error),
                    getString(R.string.ok),
                    null);
        });
    }

    /**
     * Mirrors doBackup: copy the archive from Downloads into the cache, unzip it, check for the
     * database copy, delete the current account's database files, copy the backup in, restore the
     * audio, then clean up. It runs on the io scheduler and reports on the main thread.
     */
    private void doRestore() {
        Completable.create(emitter -> {
            // Ready for Firebase
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser == null) {
                emitter.onError(new NullPointerException("[DBExport/Restore] FirebaseUser is null"));
                return;
            }

            // ------------------------------
            // 0. Copy zip file from downloads to local cache dir
            // ------------------------------
            File backupZipFile = FileUtils.getFileCopiedFromDownloadsToCache(getActivity(), BACKUP_FILE_NAME);
            // A null result means the archive could not be found in or copied from Downloads.
            if (backupZipFile == null) {
                emitter.onError(new FileNotFoundException("NeoStudio.zip not found"));
                return;
            }

            // ------------------------------
            // 1. File Unzip
            // ------------------------------
            File unzipTarget = ZipUtils.unzip(backupZipFile.getAbsolutePath(), backupZipFile.getAbsolutePath().replace(".zip", ""));

            // ------------------------------
            // 2. Check backup database
            // ------------------------------
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The archive unzips into a folder named after the cached zip's path with ".zip"
            // removed, for example ".../NeoStudio.zip" becomes ".../NeoStudio". The database copy
            // is expected at its top level.
            File srcFile = new File(unzipTarget, "NeoStudio.db");
            // The public Downloads folder must exist, and the backup database must be a regular
            // file. Otherwise the restore stops before anything local is deleted.
            if (!downloadsDir.exists() || !srcFile.exists() || !srcFile.isFile()) {
                emitter.onError(new FileNotFoundException("srcFile = " + srcFile.getAbsolutePath()));
                return;
            }

            // The target name comes from the account signed in now, so the backup is restored into
            // that account's database file.
            String userEmail = NeoNoteRoomDatabase.getEmail(firebaseUser);
            String databaseDirPath = getActivity().getFilesDir().getParent() + File.separator + "databases";

            File databasePath = new File(databaseDirPath);
            File destFile = new File(databaseDirPath + File.separator + "neonote2022_database_" + userEmail + ".db");

            // ------------------------------
            // 3. Clear the current database
            // ------------------------------
            final String[] databaseFiles = databasePath.list();
            String destDbName = destFile.getName();
            // Strips ".db" to get a prefix. For example, "neonote2022_database_X.db" becomes
            // "neonote2022_database_X".
            destDbName = destDbName.substring(0, destFile.getName().lastIndexOf(".db"));
            // Deletes every file that starts with the prefix: the database itself and companion
            // files such as "…X.db-wal" and "…X.db-shm". That way, none of the old database's
            // files remain next to the restored one.
            for (final String databaseFile : databaseFiles) {
                if (databaseFile.startsWith(destDbName)) {
                    File delFile = new File(databaseDirPath + File.separator + databaseFile);
                    if (delFile.exists()) {
                        delFile.delete();
                    }
                }
            }

            // ------------------------------
            // 4. File copy / audio files
            // ------------------------------
            NLog.d("[DBExport/Restore] " + srcFile.getAbsolutePath() + " copy to " + destFile.getAbsolutePath());
            // The restored file takes the exact name the app opens for this account.
            FileUtils.copyFile(srcFile, destFile);

            File localAudioDir = new File(getActivity().getExternalFilesDir(null), "audio");
            if (!localAudioDir.exists()) {
                localAudioDir.mkdir();
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(localAudioDir)));
            }

            // Only .m4a files go to the audio folder; NeoStudio.db is skipped by its extension.
            // Each restored file is announced to the media scanner.
            File backupFiles[] = unzipTarget != null ? unzipTarget.listFiles() : null;
            if (backupFiles != null) {
                for (File file : backupFiles) {
                    if (file.getName().endsWith(".m4a")) {
                        File localFile = new File(localAudioDir, file.getName());

                        FileUtils.copyFile(file, localFile);

                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(localFile)));
                    }
                }
            }

            // ------------------------------
            // 5. Delete unzipped files and zip file
            // ------------------------------
            File[] files = unzipTarget.listFiles();
            // Same one-level cleanup as backup, which works because the archive was built from a
            // flat folder.
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }

            unzipTarget.delete();
            backupZipFile.delete();

            emitter.onComplete();
        }).doOnSubscribe(disposable -> disposables.add(disposable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mDialog.dismiss()).subscribe(() -> {
            // Tapping OK on the success dialog restarts the app through CommonUtils.doRestart.
            NLog.d("[DBExport/Restore] onCompleted.");
            CommonDialog.showDlg(getFragmentManager(),
                    getString(R.string.data_restore_success),
                    getString(R.string.ok),
                    view -> CommonUtils.doRestart(getActivity()));
        }, throwable -> {
            NLog.e("[DBExport/Restore] onError. = " + throwable.toString());
            CommonDialog.showDlg(getFragmentManager(),
                    getString(R.string.data_restore_error),
                    getString(R.string.ok),
                    null);
        });
    }

    private void testWrite() throws FileNotFoundException {

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        Uri collection;
        collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL);

        ContentValues values = new ContentValues();
        values.put("", "");
        values.put("", "");
        Uri uri = resolver.insert(collection, values);

        resolver.openFileDescriptor(uri, "w", null);
    }
    //endregion

    //region Promotion banner
    static class BannerWebViewClient extends WebViewClient {
        /**
         * Set to true when a page starts, set to false by any error reported during the load, and
         * read when the page finishes.
         */
        private boolean isLoadSuccess;
        private OnPageLoadListener onPageLoadListener;

        public BannerWebViewClient(OnPageLoadListener onPageLoadListener) {
            this.onPageLoadListener = onPageLoadListener;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A null request is consumed, so nothing loads. URLs under the promotion base stay in
            // the banner through the default handling; any other URL opens in an external browser
            // and is consumed here.
            if (request != null) {
                Uri uri = request.getUrl();
                String url = uri.toString();
                if (url.startsWith(basePromotionUrl)) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                CommonUtils.openWebBrowser(view.getContext(), url);
                return true;
            } else {
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resets the flag for every new load and shows the view, in case a failed load had
            // hidden it.
            isLoadSuccess = true;
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view != null) {
                if (isLoadSuccess) {
                    // On success, calls the HTMLOUT bridge's resize with the page body's height in
                    // CSS pixels. The name must match the one given to addJavascriptInterface in
                    // initWebView.
                    final String js = "javascript:window.HTMLOUT.resize(document.body.getBoundingClientRect().height)";
                    view.loadUrl(js);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            super.onPageFinished(view, url);
            // The listener is told the outcome of every finished page, whether it loaded or
            // failed.
            onPageLoadListener.onPageLoadFinish(isLoadSuccess);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // On current platform versions this callback also fires for failed subresources, so
            // one missing image marks the whole load as failed.
            isLoadSuccess = false;
        }

    }

    /**
     * Sets up and starts the first banner load. Links are filtered by BannerWebViewClient, and the
     * page reports its height back through the "HTMLOUT" bridge.
     */
    private void initWebView() {
        PromotionWebView webView = mBinding.promotionWebView;

        webView.setFocusable(true);
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        webView.setWebChromeClient(new WebChromeClient());
        // The PromotionWebView itself is the load listener, so it records each load's outcome, and
        // loadWebView reads that outcome back through isLoadSuccess.
        webView.setWebViewClient(new BannerWebViewClient(webView));

        // Exposes this fragment to page scripts as HTMLOUT. Only methods marked
        // @JavascriptInterface can be called, and in this class that is resize alone.
        webView.addJavascriptInterface(this, "HTMLOUT");

        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes every load fetch the banner fresh from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webView.setScrollContainer(false);

        webView.loadUrl(makePromotionUrl());
        webView.requestFocus();
    }

    public void loadWebView() {
        // Reloads only when the view reports that its last load did not succeed, so a banner that
        // loaded fine is not fetched again.
        if (!mBinding.promotionWebView.isLoadSuccess()) {
            mBinding.promotionWebView.loadUrl(makePromotionUrl());
        }
    }

    @JavascriptInterface
    public void resize(final float height) {
        new Handler(Looper.getMainLooper()).post(() -> {
            WebView webView = mBinding.promotionWebView;

            if (height == 0.0f) {
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);

                // Converts CSS pixels to device pixels. For example, a height of 120 at density
                // 2.75 gives 330; the cast truncates any fraction.
                int resizeHeight = (int) (height * getResources().getDisplayMetrics().density);
                // Layout params are replaced only when the height actually changes, which avoids a
                // needless layout pass for a repeated report.
                if (resizeHeight != webView.getHeight()) {
                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                    // The cast requires the banner's parent to be a ConstraintLayout.
                    ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) params;
                    param.height = resizeHeight;
                    webView.setLayoutParams(param);
                }
            }
        });
    }

    /**
     * Appends every pen's Bluetooth ID followed by a separator, then drops the last character. For
     * example, pens A and B give "/?btid=A,B," and then "/?btid=A,B" after the base. A null pen
     * list returns the bare base.
     */
    public String makePromotionUrl() {

        String url = basePromotionUrl;
        List<Pens> penList = mMoreViewModel.getPenList();
        if (penList != null) {
            StringBuilder sb = new StringBuilder(basePromotionUrl);
            sb.append("/?");
            sb.append(queryKeyBtid);
            for (Pens pens : penList) {
                sb.append(pens.bt_id);
                sb.append(SEPARATOR);
            }
            String btIds = sb.toString();
            url = btIds.substring(0, btIds.length() - 1);
        }

        return url;
    }
    //endregion

    public class MoreItemListAdapter extends RecyclerView.Adapter<MoreItemListAdapter.MoreItemViewHolder> {
        /**
         * Null until setMoreItems is called; getItemCount reports 0 in the meantime.
         */
        private List<MoreItem> mMoreItems;

        MoreItemListAdapter() {
        }

        class MoreItemViewHolder extends RecyclerView.ViewHolder {
            private final ItemMoreViewBinding itemMoreViewBinding;

            public MoreItemViewHolder(ItemMoreViewBinding itemMoreViewBinding) {
                super(itemMoreViewBinding.getRoot());
                this.itemMoreViewBinding = itemMoreViewBinding;
            }
        }

        @Override
        public MoreItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemMoreViewBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_more_view, parent, false);
            return new MoreItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(MoreItemViewHolder holder, int position) {
            final MoreItem item = mMoreItems.get(position);
            holder.itemMoreViewBinding.setMoreItem(item);
            // Each row is bound to the current theme model, so the grid uses the same theme as the
            // rest of the screen.
            holder.itemMoreViewBinding.setThemeItemModel(ThemeLoader.getInstance(getActivity()).getCurrentTheme());
            // The click listener is set again on every bind, so a recycled holder reports the item
            // it shows now rather than the one it showed before.
            holder.itemMoreViewBinding.getRoot().setOnClickListener(v -> moreItemClickCallback.onClick(item));
            // Applies the bindings right away instead of on the next frame, so a recycled row does
            // not briefly show its previous item.
            holder.itemMoreViewBinding.executePendingBindings();
        }

        public void setMoreItems(List<MoreItem> moreItems) {
            mMoreItems = moreItems;
            // Replaces the whole list and redraws every row, since no per-item change is tracked.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mMoreItems == null ? 0 : mMoreItems.size();
        }
    }
}
