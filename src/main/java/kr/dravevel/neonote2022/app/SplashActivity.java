/*
 * Runs the app's startup gate: it applies the saved light or dark theme and default theme model,
 * then, after a 100 ms delay, asks for runtime and overlay permissions and prepares
 * handwriting-recognition resources. A 200 ms poll on mHandler waits until the static page-size
 * flag and mHwrCtrlLoadedOrSkip are both true. When online, it next migrates the signed-in user's
 * Firestore root document and reads the app version list from the Realtime Database. Sign-in,
 * terms and privacy agreement, remote config and the MainActivity launch follow, each step started
 * from the previous step's completion callback so they run strictly in order. Permission outcomes
 * are kept in PrefHelper between trips to the system settings screen.
 */
package kr.dravevel.neonote2022.app;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.audio.AudioSetting;
import kr.dravevel.neonote2022.databinding.ActivitySplashBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.hwr.HwrFileUtil;
import kr.dravevel.neonote2022.model.AppVersion;
import kr.dravevel.neonote2022.model.TermAndPolicyModel;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.one.MsGraphCtrl;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.service.NeoNoteService;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SplashViewModel;
import kr.dravevel.sdk.util.NLog;

public class SplashActivity extends FragmentActivity {

    /**
     * Request codes. REQ_GPS_EXTERNAL_PERMISSION is the one chkPermissions passes to
     * requestPermissions. The other two are only matched in onActivityResult, while the launchers
     * below handle results for the screens this class opens itself.
     */
    public static final int REQ_OVERLAY_PERMISSION = 4097;
    public static final int REQ_GPS_EXTERNAL_PERMISSION = 4098;
    public static final int REQ_SETTING_PERMISSION = 4099;

    /**
     * Remote config key whose string value getPenPolicy hands to PolicyChecker.
     */
    private static final String PEN_POLICY = "pen_policy";
    /**
     * One of the two conditions the startup poll in initialize waits for. It is public and static
     * so it can be set outside this activity; this class only reads it.
     */
    public static boolean mPageSizeProviderLoaded = false;
    /**
     * Second poll condition. It becomes true when initHwrCtrl finds nothing to migrate, when the
     * ViewModel reports that migration finished, or when an overlay path runs with the
     * write-permission argument false.
     */
    private boolean mHwrCtrlLoadedOrSkip = false;

    private Handler mHandler;

    /**
     * Carries chkWindowOverlayPermission's isWritePermission argument across the trip to the
     * overlay settings screen, because the launcher callback and onActivityResult cannot receive
     * that argument directly.
     */
    public boolean mWritePermission = false;
    /**
     * Set true at the end of the first handled permission result. The settings-return handlers
     * only show their dialog again once this is true.
     */
    private boolean isRequestPermission = false;

    /**
     * Start time for the minimum splash display. It is set when initialize runs, not in onCreate,
     * and goMainActivity measures elapsed time from it.
     */
    private long enterTime = 0;
    private long exitTime = 0;

    private TextView text_msg;
    private ProgressBar progressbar;
    /**
     * Semicolon-separated KEY:value summary of settings built in onCreate; this class only writes
     * it to the log.
     */
    private String settingLabel = "";

    private FirebaseAuth mAuth;
    private GoogleSignInClient mGoogleSignInClient;
    private ActivitySplashBinding mBinding;

    private SplashViewModel splashViewModel;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale > 1.2f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.2f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        NLog.d("onCreate SplashActivity");
        super.onCreate(savedInstanceState);

        int colorBg1;

        // The theme has to be set before setContentView further down, so that the layout inflates
        // with the dark or light style. The matching bg1 color is reused for the status bar.
        boolean isDarkmode = PrefHelper.getInstance(this).getThemeDarkMode();
        if (isDarkmode) {
            setTheme(R.style.Theme_Dark);
            colorBg1 = getResources().getColor(R.color.bg1_dark);
        } else {
            setTheme(R.style.Theme_White);
            colorBg1 = getResources().getColor(R.color.bg1_light);
        }

        View decorView = getWindow().getDecorView();

        // M 이상 API 23 : 상태표시 (블럭, 글씨) 색깔 변경.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (decorView != null) {
                // Only the light theme sets the light-status-bar flag; the dark theme keeps the
                // default icon color and only gets the background color.
                if (!PrefHelper.getInstance(this).getThemeDarkMode()) {
                    // 글씨 어두운색
                    int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(flags);
                }
                getWindow().setStatusBarColor(colorBg1);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(colorBg1);
        }

        // If the activity is not the root of its task and came from a launcher MAIN intent, the
        // app's task already exists. The splash then finishes at once and onCreate returns before
        // any sign-in, theme or timer setup, which leaves that existing task in front.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intentAction != null && intentAction.equals("android.intent.action.MAIN")) {
                finish();
                return;
            }
        }

        // The client asks for an ID token for the web client id, plus email and profile. The
        // interactive sign-in itself runs in LoginActivity, which goLoginActivity starts.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mAuth = FirebaseAuth.getInstance();

        MsGraphCtrl.getInstance(this).initApp();

        // Check for bluetooth support
        BluetoothAdapter.getDefaultAdapter();

        String locationCountryCode = PrefHelper.getInstance(this).getLocationCountryCode();
        // Stays empty if the package lookup throws, in which case the label ends with "APP_VER:;".
        String appVer = "";

        try {
           appVer = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {}

        {
            // Each setting is appended as KEY:value;. The email entry only records whether an
            // email target is set, as true or false, not the address itself.
            settingLabel = "";
            settingLabel += "LOCALE:" + this.getResources().getConfiguration().locale.getCountry() + ";";
            settingLabel += "LOCATION_COUNTRY:" + locationCountryCode + ";";
            settingLabel += "PEN_FORCE:" + PrefHelper.getInstance(this).getForce() + ";";
            settingLabel += "EMAIL:" + (TextUtils.isEmpty(PrefHelper.getInstance(this).getEmailTo()) ? "false" : "true") + ";";
            settingLabel += "FRANKLIN:" + PrefHelper.getInstance(this).getFranklinAlarm().toString() + ";";
            settingLabel += "TRANSCRIBE_LANGUAGE:" + PrefHelper.getInstance(this).getHwrUsingLang() + ";";
            settingLabel += "EVERNOTE_SYNC:" + PrefHelper.getInstance(this).getEvernoteSync().toString() + ";";
            settingLabel += "GOOGLE_DRIVE:" + PrefHelper.getInstance(this).getGoogleDriveIsUse().toString() + ";";
            settingLabel += "APP_VER:" + appVer + ";";

            NLog.d("settingLabel =" + settingLabel);
        }

        // Both the disk and the memory image caches are emptied on every splash start, so images
        // are loaded fresh afterwards.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();

        // No stored model for id 0 is taken to mean that no theme was ever saved. The bundled
        // default is copied, and the model parsed from the inline JSON becomes both the stored
        // theme and the current id. If copyDefaultTheme returns false, this branch sets no current
        // theme on ThemeLoader.
        if (PrefHelper.getInstance(this).getThemeModel(0) == null) {
            if (FileUtils.copyDefaultTheme(this)) {
                String jsonString = "{\"androidZipURL\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2Fandroid0.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"darkMode\":false,\"description\":\"메모의 집중력을 더해주는 화이트 테마를 사용해보세요.\",\"id\":0,\"name\":\"Basic\",\"notebookMessage\":\"Time to think big.\",\"p1\":\"00838f\",\"p2\":\"FF3B30\",\"p3\":\"B2D7DA\",\"p4d\":\"ffffff\",\"p4w\":\"121212\",\"policy\":\"all\",\"publish\":true,\"screenShot01\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"screenShot02\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"screenShot03\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"timelineMessage\":\"Your idea starts \\nhere.\",\"updated\":1584431115763,\"userShow\":true,\"userTitle\":\"Hello\",\"version\":\"1.01\",\"zipURL\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F0.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN\"}";
                ThemeItemModel model = new Gson().fromJson(jsonString, ThemeItemModel.class);
                model.setTimelineMessage(model.getTimelineMessage());
                model.setNotebookMessage(model.getNotebookMessage());

                PrefHelper.getInstance(this).setThemeModel(model);
                PrefHelper.getInstance(this).setThemeCurrentId(model.getId());

                ThemeLoader.getInstance(this).setCurrentTheme(model);
            }
        } else {
            // The saved current id selects the model. When that id has no stored model, the same
            // default restore as above runs and the current id is reset to the default model's id.
            ThemeItemModel model = PrefHelper.getInstance(this).getThemeModel(PrefHelper.getInstance(this).getThemeCurrentId());

            if (model == null) {
                if (FileUtils.copyDefaultTheme(this)) {
                    String jsonString = "{\"androidZipURL\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2Fandroid0.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"darkMode\":false,\"description\":\"메모의 집중력을 더해주는 화이트 테마를 사용해보세요.\",\"id\":0,\"name\":\"Basic\",\"notebookMessage\":\"Time to think big.\",\"p1\":\"00838f\",\"p2\":\"FF3B30\",\"p3\":\"B2D7DA\",\"p4d\":\"ffffff\",\"p4w\":\"121212\",\"policy\":\"all\",\"publish\":true,\"screenShot01\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"screenShot02\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"screenShot03\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"timelineMessage\":\"Your idea starts \\nhere.\",\"updated\":1584431115763,\"userShow\":true,\"userTitle\":\"Hello\",\"version\":\"1.01\",\"zipURL\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F0.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN\"}";
                    ThemeItemModel copyThemeModel = new Gson().fromJson(jsonString, ThemeItemModel.class);
                    copyThemeModel.setTimelineMessage(copyThemeModel.getTimelineMessage());
                    copyThemeModel.setNotebookMessage(copyThemeModel.getNotebookMessage());

                    PrefHelper.getInstance(this).setThemeModel(copyThemeModel);
                    PrefHelper.getInstance(this).setThemeCurrentId(copyThemeModel.getId());

                    ThemeLoader.getInstance(this).setCurrentTheme(copyThemeModel);
                }
            } else {
                ThemeLoader.getInstance(this).setCurrentTheme(model);
            }
        }

        // The binding is created only after the theme model is settled, so the layout binds
        // whatever ThemeLoader now holds as current.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        mBinding.setThemeItemModel(ThemeLoader.getInstance(this).getCurrentTheme());

        // The ViewModel is scoped to this activity, so the migration state and its LiveData
        // survive a configuration change while the splash is showing.
        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel.class);

        text_msg = (TextView) findViewById(R.id.text_msg);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        // The handler is created on the main thread here, so every runnable posted to it later
        // (the poll, the delayed launch and the delayed finish) runs on the UI thread. initialize
        // runs 100 ms after the layout is set.
        mHandler = new Handler();
        mHandler.postDelayed(this::initialize, 100);

        // Migration progress replaces the loading text with the same text followed by the
        // percentage; for example, progress 40 shows the text plus " (40%)".
        splashViewModel.getHwrMigrationProgress().observe(this, progress -> {
            String obj = getString(R.string.txt_loading_hwr) + " (" + progress + "%)";
            text_msg.setText(obj);
        });
        // The emitted value is ignored; any emission marks handwriting loading as done for the
        // poll.
        splashViewModel.getHwrMigrationFinished().observe(this, s -> {
            mHwrCtrlLoadedOrSkip = true;
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NLog.d("[SplashActivity] onNewIntent = " + intent.toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        NLog.d("onRestart SplashActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Any state other than NETWORK_STATE_NONE counts as online.
     */
    private boolean checkNetworkStatus() {
        String networkStatus = CommonUtils.checkNetworkStatus(this);
        return !networkStatus.equals(CommonUtils.NETWORK_STATE_NONE);
    }

    private void checkAppVersion() {
        // Reads the version history under the "Android_2022" child, ordered by key.
        final Query appVersionHistoryQuery = NeoNoteApplication.getDatabaseOfAppVersion().child("Android_2022").orderByKey();
        appVersionHistoryQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                boolean isForceUpdate = false;
                boolean isAlreadyLatest = true;
                // Removing the listener at the start of the first callback turns it into a
                // one-shot read. A later change to the version list therefore cannot show a second
                // dialog or start a second navigation.
                appVersionHistoryQuery.removeEventListener(this);
                // If the package lookup fails, the code stays -1, so any listed entry with a
                // version code of 0 or more counts as newer and the app is treated as outdated.
                long currentVersionCode = -1;
                try {
                    PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                    currentVersionCode = PackageInfoCompat.getLongVersionCode(pi);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Every entry newer than the installed code clears isAlreadyLatest, and any newer
                // entry flagged as a forced update forces the update. Example: installed 50 with
                // entries 49, 51 (not forced) and 52 (forced) gives a forced update; with only 49
                // and 51 the update is optional.
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    NLog.d("[SplashActivity] onDataChange : " + data.toString());
                    AppVersion appVersion = data.getValue(AppVersion.class);
                    if (appVersion == null) continue;
                    if (currentVersionCode < appVersion.getVersionCode()) {
                        if (!isForceUpdate && appVersion.isForceUpdate()) {
                            isForceUpdate = true;
                        }
                        isAlreadyLatest = false;
                    }
                }
                if (isForceUpdate) {
                    // Forced update: the only button closes every activity in the task and opens
                    // the store page, so startup never continues past this point.
                    CommonDialog.showDlg(getSupportFragmentManager(), null, getString(R.string.splash_app_update_force_msg), getString(R.string.splash_app_update_force_confirm),
                            v -> {
                                finishAffinity();
                                CommonUtils.goPlayStore(SplashActivity.this);
                            }, null, null, false);
                } else if (!isAlreadyLatest) {
                    // Optional update: OK leaves the app for the store, while Cancel or dismissing
                    // the dialog continues startup as if the app were already current.
                    CommonDialog.showDlg(getSupportFragmentManager(), null, getString(R.string.splash_app_update_msg), getString(R.string.ok),
                            v -> {
                                finishAffinity();
                                CommonUtils.goPlayStore(SplashActivity.this);
                            }, getString(R.string.cancel), v -> {
                                goLoginActivityOrMainActivity();
                            }, true)
                            .setOnCancelListener(dialog -> goLoginActivityOrMainActivity());
                } else {
                    goLoginActivityOrMainActivity();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                NLog.d("[SplashActivity] DatabaseError: " + databaseError.toException());
                appVersionHistoryQuery.removeEventListener(this);
                goLoginActivityOrMainActivity();
            }
        });
    }

    private void migrationUser() {
        // Without a signed-in user there is nothing to migrate, so the flow goes straight to the
        // version check. Otherwise an existing root document also skips migration.
        FirebaseUser firebaseUser = mAuth.getCurrentUser();
        if (firebaseUser == null) {
            checkAppVersion();
        } else {
            DocumentReference rootDocument = NeoNoteApplication.getRootDocument(firebaseUser);
            rootDocument.get().addOnCompleteListener(task -> {
                DocumentSnapshot rootDoc = null;
                if (task.isSuccessful()) {
                    rootDoc = task.getResult();
                }
                if (rootDoc != null && rootDoc.exists()) {
                    NLog.d("[SplashActivity] root document already exist.");
                    checkAppVersion();
                } else {
                    // Migration source is the user's document, named by uid, in the sync
                    // collection. Its fields are copied into the new root document through
                    // UserModel.
                    NeoNoteApplication.getCollectionReferenceOfSync().document(firebaseUser.getUid()).get()
                            .addOnCompleteListener(task1 -> {
                                if (task1.isSuccessful()) {
                                    DocumentSnapshot doc = task1.getResult();
                                    UserModel userModel = new UserModel();
                                    userModel.setUid(firebaseUser.getUid());
                                    userModel.setEmail(firebaseUser.getEmail());
                                    // A missing or empty sync document still produces a root
                                    // document that holds uid, email and darkMode.
                                    if (doc != null && doc.getData() != null) {
                                        userModel.setData(doc.getData());
                                    }
                                    Map<String, Object> changes = userModel.toMap();
                                    // darkMode is taken from the local preference, so the new root
                                    // document matches the theme the app is using now.
                                    changes.put("darkMode", PrefHelper.getInstance(this).getThemeDarkMode());

                                    // The version check runs exactly once per outcome. Success
                                    // goes through the complete listener. Failure goes through the
                                    // failure listener, since the complete listener ignores
                                    // unsuccessful tasks. Cancellation goes through the canceled
                                    // listener.
                                    rootDocument.set(changes, SetOptions.merge()).addOnCompleteListener(task2 -> {
                                        NLog.d("[SplashActivity] addOnCompleteListener");
                                        if (task2.isSuccessful()) {
                                            checkAppVersion();
                                        }
                                    }).addOnFailureListener(e -> {
                                        NLog.d("[SplashActivity] addOnFailureListener : " + e.getMessage());
                                        checkAppVersion();
                                    }).addOnCanceledListener(() -> {
                                        checkAppVersion();
                                    });
                                } else {
                                    // If the sync document cannot be read, the root document is
                                    // not created and startup continues to the version check.
                                    NLog.d("[SplashActivity] root document migration error : " + task1.getException());
                                    checkAppVersion();
                                }
                            });
                }
            });
        }
    }

    /**
     * The poll is posted before chkPermissions, but its first tick comes 200 ms later, so the
     * permission work starts first. It reposts itself every 200 ms until both flags are true or
     * the activity is finishing. mPageSizeProviderLoaded is static, so in the same process a later
     * launch does not wait for it again.
     */
    private void initialize() {
        // Starts the minimum display time that goMainActivity enforces.
        enterTime = System.currentTimeMillis();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPageSizeProviderLoaded && mHwrCtrlLoadedOrSkip) {
                    // Online: migrate the user's root document before the version check.
                    if (checkNetworkStatus()) {
                        migrationUser();
                    } else { // offline.
                        goLoginActivityOrMainActivity();
                    }
                } else if (!isFinishing()) {
                    mHandler.postDelayed(this, 200);
                }
            }
        }, 200);

        // Starts the chain that ends with mHwrCtrlLoadedOrSkip being set: runtime permissions,
        // then the service start and the overlay permission, then initHwrCtrl.
        chkPermissions();
        // Runs once per splash start, alongside the permission check rather than after it.
        clearRecordBroadcast();
    }

    private void goLoginActivityOrMainActivity() {
        // With no signed-in user, LoginActivity comes first, and the terms check follows through
        // its result callback.
        FirebaseUser user = mAuth.getCurrentUser();
        if (user == null) {
            goLoginActivity();
        } else {
            // A signed-in user who is offline skips the terms check and goes straight to remote
            // config and MainActivity.
            if (checkNetworkStatus()) {
                checkLastAgreeDateForTermAndPolicy();
            } else {
                remoteConfigInit();
            }
        }
    }

    private void checkLastAgreeDateForTermAndPolicy() {
        // Existing users are compared against the agreements they already accepted instead of
        // being given automatic agreement.
        checkLastAgreeDateForTermAndPolicy(false);
    }

    private void checkLastAgreeDateForTermAndPolicy(boolean isNewUser) {
        // Requires a signed-in user, because the root document is keyed by the current
        // FirebaseUser.
        DocumentReference rootDocument = NeoNoteApplication.getRootDocument(mAuth.getCurrentUser());
        rootDocument.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DocumentSnapshot userDoc = task.getResult();
                ArrayList<HashMap<String, Object>> userAgreeTermList =
                        (ArrayList<HashMap<String, Object>>) userDoc.getData().get("agreeTerm");
                ArrayList<HashMap<String, Object>> userAgreePrivacyList =
                        (ArrayList<HashMap<String, Object>>) userDoc.getData().get("agreePrivacy");
                // effectiveDate 필드를 effectDate 로 이전.
                HashMap<String, Object> changes= migrationUserAgreedTermAndPolicy(userAgreeTermList, userAgreePrivacyList);
                // After the renamed fields are merged back, the method calls itself with the same
                // isNewUser. The second read then finds no effectiveDate keys and moves on to
                // checkTermAndPolicyCheck.
                if (changes != null) {
                    rootDocument.set(changes, SetOptions.merge())
                            .addOnCompleteListener(v -> checkLastAgreeDateForTermAndPolicy(isNewUser));
                } else {
                    checkTermAndPolicyCheck(userAgreeTermList, userAgreePrivacyList, isNewUser);
                }
            } else {
                // If the root document cannot be read, the terms check is skipped and startup
                // continues with remote config.
                remoteConfigInit();
            }
        });
    }

    /**
     * Renames effectiveDate to effectDate in each agreement entry, in place. It returns a merge
     * map holding both lists when at least one entry changed, and null when none did or both lists
     * are null or empty. Example: [{effectiveDate: 1000}] becomes [{effectDate: 1000}].
     */
    private HashMap<String, Object> migrationUserAgreedTermAndPolicy(
            ArrayList<HashMap<String, Object>> userAgreeTermList,
            ArrayList<HashMap<String, Object>> userAgreePrivacyList) {
        boolean hasChanges = false;
        if (userAgreeTermList != null && !userAgreeTermList.isEmpty()) {
            for (HashMap<String, Object> data : userAgreeTermList) {
                if (data.containsKey("effectiveDate")) {
                    // The value is cast to Long, because Firestore returns integer fields as Long.
                    data.put("effectDate", (Long) data.get("effectiveDate"));
                    data.remove("effectiveDate");
                    hasChanges = true;
                }
            }
        }
        if (userAgreePrivacyList != null && !userAgreePrivacyList.isEmpty()) {
            for (HashMap<String, Object> data : userAgreePrivacyList) {
                if (data.containsKey("effectiveDate")) {
                    data.put("effectDate", (Long) data.get("effectiveDate"));
                    data.remove("effectiveDate");
                    hasChanges = true;
                }
            }
        }
        // Both fields are returned even if only one list changed, because a merge replaces each
        // array field as a whole.
        if (hasChanges) {
            HashMap<String, Object> changes = new HashMap<>();
            changes.put("agreeTerm", userAgreeTermList);
            changes.put("agreePrivacy", userAgreePrivacyList);
            return changes;
        }
        return null;
    }

    /**
     * Returns the largest effectDate in the list, or 0 for a null or empty list. Example:
     * effectDate 100, then 300, then 200 gives 300.
     */
    private long getLastAgreeTimeTermAndPolicy(ArrayList<HashMap<String, Object>> agreeList) {
        long result = 0;
        if (agreeList != null && !agreeList.isEmpty()) {
            long lastTimeMillis = 0;
            for (HashMap<String, Object> data : agreeList) {
                if (data.containsKey("effectDate")) {
                    // lastTimeMillis is not reset between entries. An entry without effectDate
                    // therefore repeats the previous entry's value, which cannot raise the
                    // maximum.
                    lastTimeMillis = (Long) data.get("effectDate");
                }
                if (result < lastTimeMillis) {
                    result = lastTimeMillis;
                }
            }
        }
        return result;
    }

    private void checkTermAndPolicyCheck(ArrayList<HashMap<String, Object>> userAgreeTermList,
                                         ArrayList<HashMap<String, Object>> userAgreePrivacyList,
                                         boolean isNewUser) {
        // Reads the published terms and privacy versions once. An empty node means there is
        // nothing to agree to, so startup continues.
        NeoNoteApplication.getDatabaseOfTermAndPolicy().addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.getChildrenCount() == 0) {
                            remoteConfigInit();
                            return;
                        }
                        // The current time is the cutoff. Versions keyed at or after this moment
                        // are not yet in effect and are never shown.
                        long effectTimeMillis = System.currentTimeMillis();
                        if (isNewUser) {
                            agreeTermAndPolicyForNewUser(dataSnapshot, effectTimeMillis);
                        } else {
                            checkTermAndPolicyCheck(userAgreeTermList, userAgreePrivacyList, dataSnapshot, effectTimeMillis);
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        remoteConfigInit();
                    }
                });
    }

    private void checkTermAndPolicyCheck(ArrayList<HashMap<String, Object>> userAgreeTermList,
                                         ArrayList<HashMap<String, Object>> userAgreePrivacyList,
                                         @NonNull DataSnapshot dataSnapshot,
                                         long effectTimeMillis) {

        // Copies are made so that null lists reach AgreementTermAndPolicyActivity as empty lists.
        ArrayList<HashMap<String, Object>> userAgreedTermList = new ArrayList<>();
        if (userAgreeTermList != null) {
            userAgreedTermList.addAll(userAgreeTermList);
        }
        ArrayList<HashMap<String, Object>> userAgreedPrivacyList = new ArrayList<>();
        if (userAgreePrivacyList != null) {
            userAgreedPrivacyList.addAll(userAgreePrivacyList);
        }
        long lastAgreeTermTimeMillis = getLastAgreeTimeTermAndPolicy(userAgreedTermList);
        long lastAgreePrivacyTimeMillis = getLastAgreeTimeTermAndPolicy(userAgreedPrivacyList);
        // Each category separately collects versions published after the user's last agreement in
        // that category and before now.
        ArrayList<TermAndPolicyModel> termList =
                getNeedAgreeList(dataSnapshot.child("term"), lastAgreeTermTimeMillis, effectTimeMillis);
        ArrayList<TermAndPolicyModel> privacyList =
                getNeedAgreeList(dataSnapshot.child("privacy"), lastAgreePrivacyTimeMillis, effectTimeMillis);

        if (termList.isEmpty() && privacyList.isEmpty()) {
            remoteConfigInit();
        } else {
            // Startup continues only through the onActivityResult branch for
            // AGREE_TERM_AND_POLICY, which calls remoteConfigInit.
            AgreementTermAndPolicyActivity.
                    start(this, userAgreedTermList, userAgreedPrivacyList, termList, privacyList);
        }
    }

    private void agreeTermAndPolicyForNewUser(DataSnapshot dataSnapshot, long effectTimeMillis) {
        // A new user is recorded as agreeing to the newest version in effect in each category,
        // with no screen shown.
        TermAndPolicyModel lastModelTerm = getLastModelThatNeedAgree(dataSnapshot.child("term"), effectTimeMillis);
        TermAndPolicyModel lastModelPrivacy = getLastModelThatNeedAgree(dataSnapshot.child("privacy"), effectTimeMillis);
        ArrayList<Map<String, Object>> userAgreeTermList = new ArrayList<>();
        ArrayList<Map<String, Object>> userAgreePrivacyList = new ArrayList<>();

        if (lastModelTerm != null) {
            // toMap receives the same cutoff time, so the stored agreement and the version
            // selection use one timestamp.
            userAgreeTermList.add(lastModelTerm.toMap(effectTimeMillis));
        }
        if (lastModelPrivacy != null) {
            userAgreePrivacyList.add(lastModelPrivacy.toMap(effectTimeMillis));
        }
        if (userAgreeTermList.isEmpty() && userAgreePrivacyList.isEmpty()) { // 약관 동의 정책이 없을 경우
            remoteConfigInit();
        } else {
            DocumentReference rootDocument = NeoNoteApplication.getRootDocument(mAuth.getCurrentUser());
            Map<String, Object> changes = new HashMap<>();
            changes.put("agreeTerm", userAgreeTermList);
            changes.put("agreePrivacy", userAgreePrivacyList);
            // remoteConfigInit runs exactly once. Success or cancellation goes through the
            // complete listener, and failure goes through the failure listener, since the complete
            // listener ignores a failed task.
            rootDocument.set(changes, SetOptions.merge()).addOnCompleteListener(task -> {
                if (task.isSuccessful() || task.isCanceled()) {
                    remoteConfigInit();
                }
            }).addOnFailureListener(e -> {
                NLog.d("[SplashActivity] agreeTermAndPolicyForNewUser agree update data fail : " + e.getMessage());
                remoteConfigInit();
            });
        }
    }

    /**
     * Child keys are parsed as millisecond timestamps. Among the keys that parse above 0 and are
     * earlier than the cutoff, the last one in iteration order wins. It returns null when no child
     * qualifies.
     */
    private TermAndPolicyModel getLastModelThatNeedAgree(DataSnapshot dataSnapshot, long effectTimeMillis) {
        TermAndPolicyModel result = null;
        if (dataSnapshot.getChildrenCount() > 0) {
            long agreeTimeMillis;
            for (DataSnapshot data : dataSnapshot.getChildren()) {
                agreeTimeMillis = CommonUtils.parseLongFromString(data.getKey());
                if (agreeTimeMillis > 0 && agreeTimeMillis < effectTimeMillis) {
                    result = data.getValue(TermAndPolicyModel.class);
                }
            }
        }
        return result;
    }

    /**
     * The bounds are exclusive on both sides. Example: last agreement 100 and cutoff 1000 with
     * keys 50, 150 and 2000 keep only 150. A key that parses to 0 never qualifies, because the
     * last agreement time is never negative.
     */
    private ArrayList<TermAndPolicyModel> getNeedAgreeList(DataSnapshot dataSnapshot,
                                                           Long lastAgreeTimeTermAndPolicy,
                                                           Long effectTimeMillis) {
        ArrayList<TermAndPolicyModel> result = new ArrayList<>();
        if (dataSnapshot.getChildrenCount() == 0) {
            return result;
        }
        long agreeTimeMillis;
        for (DataSnapshot data : dataSnapshot.getChildren()) {
            agreeTimeMillis = CommonUtils.parseLongFromString(data.getKey());
            if (lastAgreeTimeTermAndPolicy < agreeTimeMillis && agreeTimeMillis < effectTimeMillis) {
                result.add(data.getValue(TermAndPolicyModel.class));
            }
        }
        return result;
    }

    /**
     * Returns true as soon as any version in either list needs explicit consent: either it is not
     * auto-agree, or its effectDate is no more than eight days before now. It returns false only
     * when every version is auto-agree and older than that.
     */
    private boolean checkNeedUserAgreement(List<TermAndPolicyModel> termList, List<TermAndPolicyModel> privacyList) {
        long effectiveDate = System.currentTimeMillis();
        // 3600000 * 24 * 8 = 691,200,000, which still fits in int arithmetic before it is widened
        // to long.
        long EIGHT_DAY_MILL_SECONDS = 3600000 * 24 * 8;
        List<TermAndPolicyModel> allList = new ArrayList<>();
        allList.addAll(termList);
        allList.addAll(privacyList);
        for (TermAndPolicyModel model : allList) {
            // Example: an auto-agree version that took effect three days ago returns true; if
            // every version is auto-agree and ten days old, the result is false.
            if (!model.getAutoAgree()) {
                return true;
            } else if (effectiveDate - model.getEffectDate() <= EIGHT_DAY_MILL_SECONDS) {
                return true;
            }
        }
        return false;
    }

    private void remoteConfigInit() {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The settings are built with no overrides, so the library's default minimum fetch
        // interval applies, and fetchAndActivate may keep already fetched values within that
        // interval.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseRemoteConfig.setConfigSettingsAsync(settings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.defaults_remote_config);
        // The listener is tied to this activity, so the Tasks API drops it if the activity stops
        // before the fetch completes.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (!task.isSuccessful()) {
                NLog.d("remoteConfigInit addOnCompleteListener fetch and activate failed");
            }
            // Runs whether or not the fetch succeeded, so the pen policy falls back to the
            // activated or XML default values.
            checkRemoteConfig();

            FirebaseUser user = mAuth.getCurrentUser();
            // Stores the uid and moves on only when a user is signed in. All the paths shown that
            // reach this method require a signed-in user.
            if (user != null) {
                PrefHelper.getInstance(this).setUid(user.getUid());
                gotoMainActivity();
            }
        });
    }

    /**
     * Pen policy is currently the only remote value applied during startup.
     */
    private void checkRemoteConfig() {
        getPenPolicy();
    }

    private void getPenPolicy() {
        // getString reads the activated value, falling back to the defaults set from
        // defaults_remote_config.
        String saveValue = FirebaseRemoteConfig.getInstance().getString(PEN_POLICY);

        PolicyChecker.getInstance(this).initPolicy(saveValue);
    }

    private void clearRecordBroadcast() {
        // Sends -1 as a long extra under AUDIO_STATUS to receivers of AudioSetting.AUDIO_ACTION. A
        // receiver therefore has to read it as a long.
        Intent i = new Intent(AudioSetting.AUDIO_ACTION);
        i.putExtra("AUDIO_STATUS", -1L);
        sendBroadcast(i);
    }

    private void chkPermissions() {
        // 마시멜로 이상 퍼미션 필요.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int gpsPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            // Both rationale results are only logged here. The rationale that affects the flow is
            // read again in onRequestPermissionsResult.
            boolean gps = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

            // From Android 13 on, WRITE_EXTERNAL_STORAGE is treated as granted and never
            // requested.
            int storagePermissionCheck = PackageManager.PERMISSION_GRANTED; // 기본이 허용
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                storagePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            boolean storage = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Bluetooth scan and connect exist as runtime permissions only from Android 12, so
            // older versions count them as granted.
            int bluetoothScanPermissionCheck = PackageManager.PERMISSION_GRANTED;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothScanPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN);
            }

            int bluetoothConnectPermissionCheck = PackageManager.PERMISSION_GRANTED;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothConnectPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
            }

            NLog.d("chkPermissions gps=" + gps + ";storage=" + storage + "gpsPermissionCheck=" + gpsPermissionCheck);
            // With everything granted, the background service starts and the overlay check
            // follows, and that check leads to initHwrCtrl.
            if (gpsPermissionCheck != PackageManager.PERMISSION_DENIED &&
                    storagePermissionCheck != PackageManager.PERMISSION_DENIED &&
                    bluetoothScanPermissionCheck != PackageManager.PERMISSION_DENIED &&
                    bluetoothConnectPermissionCheck != PackageManager.PERMISSION_DENIED) {
                startService(0);
                chkWindowOverlayPermission(true);
            } else {
                // Only the permissions currently denied are requested, and
                // onRequestPermissionsResult treats any permission missing from the result as
                // granted.
                ArrayList<String> permissions = new ArrayList<String>();
                if (gpsPermissionCheck == PackageManager.PERMISSION_DENIED) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (storagePermissionCheck == PackageManager.PERMISSION_DENIED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (bluetoothScanPermissionCheck == PackageManager.PERMISSION_DENIED) {
                        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (bluetoothConnectPermissionCheck == PackageManager.PERMISSION_DENIED) {
                        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                    }
                }
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQ_GPS_EXTERNAL_PERMISSION);
            }
        } else {
            // 마시멜로 미만은 런타임 퍼미션 없이 바로 진행한다.
            initHwrCtrl();
        }
    }

    /**
     * Each call configures file logging to a daily file named like yyyy_MM_dd.log under
     * dravevel/error in the app's external files directory.
     */
    private void chkWindowOverlayPermission(boolean isWritePermission) {
        {
            final LogConfigurator logConfigurator = new LogConfigurator();
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
            final String str = sdf.format(new Date(currentTimeMillis));
            NLog.d("str====" + str);

            String path = getExternalFilesDir(null) + File.separator + "dravevel" + File.separator + "error" + File.separator;
            logConfigurator.setFileName(path + str + ".log");
            logConfigurator.configure();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // With the overlay permission already granted, loading starts at once. Otherwise the
            // user must grant it in settings before the poll can finish.
            if (Settings.canDrawOverlays(this)) {

                if (isWritePermission) {
                    initHwrCtrl();
                } else {
                    mHwrCtrlLoadedOrSkip = true;
                }

            } else {
                String msg =
                        getString(R.string.permission_popup_msg)
                                + "\n" + getString(R.string.permission_splash_draw_before)
                                + "\n" + getString(R.string.permission_popup_msg2);
                CommonUtils.showAlertPermission(getSupportFragmentManager(), this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the argument before launching, because the launcher callback reads
                        // mWritePermission rather than a parameter.
                        mWritePermission = isWritePermission;
                        startActivityForResultOVERLAY_PERMISSION.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining closes the splash, so startup ends here.
                        finish();
                    }
                }, msg);
            }
        } else {
            // Before Android M the overlay permission is granted at install, so no check is
            // needed.
            if (isWritePermission) {
                initHwrCtrl();
            } else {
                mHwrCtrlLoadedOrSkip = true;
            }
        }
    }

    private void goMainActivity() {
        // Keeps the splash visible for at least 1000 ms after initialize ran. Example: at elapsed
        // 300, MainActivity starts 700 ms from now and the finish is posted 1700 ms from now. At
        // elapsed 1500 it starts now and the finish comes after 2000 ms.
        exitTime = System.currentTimeMillis();
        NLog.d("Dev exitTime=" + exitTime + ";enterTime=" + enterTime + "exitTime - enterTime=" + (exitTime - enterTime));
        long elapsed = exitTime - enterTime;
        if (elapsed < 1000) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NLog.d("Dev goMainActivity ");
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // The extras of the intent that opened the splash are forwarded to
                    // MainActivity.
                    intent.putExtras(SplashActivity.this.getIntent());
                    startActivity(intent);
                }
            }, 1000 - elapsed);
        } else {
            // Resetting elapsed gives the finish below a fixed 2000 ms delay when the launch
            // happened immediately.
            elapsed = 0;
            NLog.d("Dev goMainActivity ");
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtras(SplashActivity.this.getIntent());
            startActivity(intent);
        }

        // Both delays are measured from this call, so in the delayed case the finish comes 1000 ms
        // after the posted launch.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000 - elapsed);
    }

    private void goLoginActivity() {
        // Sign-in goes through the launcher, so the terms check resumes in its callback with the
        // new-user flag.
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivityForResultGOOGLE_SIGN_IN.launch(intent);
    }

    private void startService(int type) {
        // The type extra is always 0 for the calls in this class.
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, NeoNoteService.class);
        intent.putExtra("type", type);
        // Calls Context.startService with the Intent, not this int overload.
        startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NLog.d("SplashActivity onActivityResult requestCode=" + requestCode + ";resultCode=" + resultCode);
        // Returns before the super call, so a result arriving while the splash is closing is
        // dropped.
        if (isFinishing()) return;
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the overlay-settings result the same way as
        // startActivityForResultOVERLAY_PERMISSION.
        if (requestCode == REQ_OVERLAY_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                if (mWritePermission) {
                    initHwrCtrl();
                } else {
                    mHwrCtrlLoadedOrSkip = true;
                }
            } else {
                String msg =
                        getString(R.string.permission_popup_msg)
                                + "\n" + getString(R.string.permission_splash_draw_before)
                                + "\n" + getString(R.string.permission_popup_msg2);
                CommonUtils.showAlertPermission(getSupportFragmentManager(), this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResultOVERLAY_PERMISSION.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, msg);
            }
        } else if (requestCode == REQ_SETTING_PERMISSION) {
            // Handles the return from app settings the same way as
            // startActivityForResultSETTING_PERMISSION.
            boolean gpsPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean storagePermissionCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            boolean bluetoothScanPermissionCheck = true;
            boolean bluetoothConnectPermissionCheck = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothScanPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
                bluetoothConnectPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            }

            // Snapshots saved by onRequestPermissionsResult just before the app-settings dialog
            // was shown.
            boolean storageTempPermissionCheck = PrefHelper.getInstance(this).getPermissionExternalTemp();
            boolean gpsTempPermissionCheck = PrefHelper.getInstance(this).getPermissionLocationTemp();
            boolean bluetoothScanTempPermissionCheck = true;
            boolean bluetoothConnectTempPermissionCheck = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothScanTempPermissionCheck = PrefHelper.getInstance(this).getPermissionScanTemp();
                bluetoothConnectTempPermissionCheck = PrefHelper.getInstance(this).getPermissionConnectTemp();
            }

            // Same rule as the settings launcher callback: all four permissions use the live
            // values, and the live storage grant becomes the isWritePermission argument.
            if (gpsPermissionCheck && storagePermissionCheck && bluetoothScanPermissionCheck && bluetoothConnectPermissionCheck) {
                startService(0);
                chkWindowOverlayPermission(storagePermissionCheck);
            } else {
                NLog.d("");
                boolean isDeniedPermission = false;

                // A permission whose live value differs from the snapshot was changed in settings,
                // so its denied flag is cleared. If it went from granted to denied, this pass
                // raises no dialog.
                if (gpsPermissionCheck != gpsTempPermissionCheck) {
                    PrefHelper.getInstance(this).setDeniedPermissionLocation(false);
                    if (!gpsPermissionCheck) {
                        isDeniedPermission = true;
                    }
                }
                if (storagePermissionCheck != storageTempPermissionCheck) {
                    PrefHelper.getInstance(this).setDeniedPermissionExternal(false);
                    if (!storagePermissionCheck) {
                        isDeniedPermission = true;
                    }
                }
                if (bluetoothScanPermissionCheck != bluetoothScanTempPermissionCheck) {
                    PrefHelper.getInstance(this).setDeniedPermissionScan(false);
                    if (!bluetoothScanPermissionCheck) {
                        isDeniedPermission = true;
                    }
                }
                if (bluetoothConnectPermissionCheck != bluetoothConnectTempPermissionCheck) {
                    PrefHelper.getInstance(this).setDeniedPermissionConnect(false);
                    if (!bluetoothConnectPermissionCheck) {
                        isDeniedPermission = true;
                    }
                }

                if (!isDeniedPermission) {
                    // Before the first permission result has been handled, nothing is shown.
                    if (!isRequestPermission) {
                        return;
                    }
                    String msg =
                            getString(R.string.permission_popup_msg)
                                    + "\n";
                    if (!storagePermissionCheck) {
                        msg += getString(R.string.permission_splash_external);
                    }
                    if (!gpsPermissionCheck || !bluetoothScanPermissionCheck || !bluetoothConnectPermissionCheck) {
                        msg += getString(R.string.permission_splash_gps);
                    }
                    msg += "\n" + getString(R.string.permission_popup_msg2);
                    CommonUtils.showAlertPermission(getSupportFragmentManager(), this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResultSETTING_PERMISSION.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, msg);
                }
            }
        } else if (requestCode == 1001) {
        } else if (requestCode == 123) {
            // Same continuation as the sign-in launcher: on RESULT_OK the new-user extra selects
            // automatic agreement or the comparison with earlier agreements.
            if (resultCode == Activity.RESULT_OK) {
                checkLastAgreeDateForTermAndPolicy(data.getExtras().getBoolean("intent.is_new_user", false));
            }
        } else if (requestCode == AgreementTermAndPolicyActivity.AGREE_TERM_AND_POLICY) {
            // The terms agreement result continues to remote config regardless of the result code.
            remoteConfigInit();
        }
    }

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    ActivityResultLauncher<Intent> startActivityForResultGOOGLE_SIGN_IN = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        // A result other than RESULT_OK ends this callback with no further step.
                        boolean extraIsNewUser = result.getData().getExtras().getBoolean("intent.is_new_user", false);
                        checkLastAgreeDateForTermAndPolicy(extraIsNewUser);
                    }
                }
            });

    /**
     * The result code is not used. Whether the overlay permission is granted is read again from
     * Settings after the user returns.
     */
    ActivityResultLauncher<Intent> startActivityForResultOVERLAY_PERMISSION = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(SplashActivity.this)) {
                        if (mWritePermission) {
                            initHwrCtrl();
                        } else {
                            mHwrCtrlLoadedOrSkip = true;
                        }
                    } else {
                        String msg =
                                getString(R.string.permission_popup_msg)
                                        + "\n" + getString(R.string.permission_splash_draw_before)
                                        + "\n" + getString(R.string.permission_popup_msg2);
                        CommonUtils.showAlertPermission(getSupportFragmentManager(), SplashActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog relaunches the overlay settings, so the loop repeats
                                // until the user grants the permission or closes the splash.
                                startActivityForResultOVERLAY_PERMISSION.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, msg);
                    }
                }
            });

    /**
     * Runs when the user returns from the app's details settings. Live grants are compared with
     * the snapshot taken before the user left.
     */
    ActivityResultLauncher<Intent> startActivityForResultSETTING_PERMISSION = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    boolean gpsPermissionCheck = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    boolean storagePermissionCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                    boolean bluetoothScanPermissionCheck = true;
                    boolean bluetoothConnectPermissionCheck = true;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        bluetoothScanPermissionCheck = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
                        bluetoothConnectPermissionCheck = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                    }

                    // Snapshot values saved by onRequestPermissionsResult, one per permission.
                    // Below Android 12 the Bluetooth snapshots stay true to match the live values.
                    boolean storageTempPermissionCheck = PrefHelper.getInstance(SplashActivity.this).getPermissionExternalTemp();
                    boolean gpsTempPermissionCheck = PrefHelper.getInstance(SplashActivity.this).getPermissionLocationTemp();

                    boolean bluetoothScanTempPermissionCheck = true;
                    boolean bluetoothConnectTempPermissionCheck = true;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        bluetoothScanTempPermissionCheck = PrefHelper.getInstance(SplashActivity.this).getPermissionScanTemp();
                        bluetoothConnectTempPermissionCheck = PrefHelper.getInstance(SplashActivity.this).getPermissionConnectTemp();
                    }

                    // The all-granted test uses the live values for all four permissions. The
                    // live storage grant then decides whether initHwrCtrl runs or the flag is only
                    // set.
                    if (gpsPermissionCheck && storagePermissionCheck && bluetoothScanPermissionCheck && bluetoothConnectPermissionCheck) {
                        startService(0);
                        chkWindowOverlayPermission(storagePermissionCheck);
                    } else {
                        NLog.d("");
                        boolean isDeniedPermission = false;

                        // A permission whose live value differs from its snapshot has its denied
                        // flag cleared, so a later request counts it as askable again. Example:
                        // the snapshot has storage false and location true, and the user grants
                        // storage but revokes location; both flags are cleared, and because
                        // location was revoked no dialog is shown here.
                        if (gpsPermissionCheck != gpsTempPermissionCheck) {
                            PrefHelper.getInstance(SplashActivity.this).setDeniedPermissionLocation(false);
                            if (!gpsPermissionCheck) {
                                isDeniedPermission = true;
                            }
                        }
                        if (storagePermissionCheck != storageTempPermissionCheck) {
                            PrefHelper.getInstance(SplashActivity.this).setDeniedPermissionExternal(false);
                            if (!storagePermissionCheck) {
                                isDeniedPermission = true;
                            }
                        }
                        if (bluetoothScanPermissionCheck != bluetoothScanTempPermissionCheck) {
                            PrefHelper.getInstance(SplashActivity.this).setDeniedPermissionScan(false);
                            if (!bluetoothScanPermissionCheck) {
                                isDeniedPermission = true;
                            }
                        }
                        if (bluetoothConnectPermissionCheck != bluetoothConnectTempPermissionCheck) {
                            PrefHelper.getInstance(SplashActivity.this).setDeniedPermissionConnect(false);
                            if (!bluetoothConnectPermissionCheck) {
                                isDeniedPermission = true;
                            }
                        }

                        if (!isDeniedPermission) {
                            // Nothing is shown until the first permission result has been handled.
                            if (!isRequestPermission) {
                                return;
                            }
                            String msg =
                                    getString(R.string.permission_popup_msg)
                                            + "\n";
                            if (!storagePermissionCheck) {
                                msg += getString(R.string.permission_splash_external);
                            }
                            if (!gpsPermissionCheck || !bluetoothScanPermissionCheck || !bluetoothConnectPermissionCheck) {
                                msg += getString(R.string.permission_splash_gps);
                            }
                            msg += "\n" + getString(R.string.permission_popup_msg2);
                            CommonUtils.showAlertPermission(getSupportFragmentManager(), SplashActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The same settings screen is opened again, so this callback
                                    // runs once more on return.
                                    startActivityForResultSETTING_PERMISSION.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, msg);
                        }
                    }
                }
            });

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NLog.d("SplashActivity onRequestPermissionsResult");
        if (requestCode == REQ_GPS_EXTERNAL_PERMISSION) {
            boolean gps = true;
            boolean storage = true;
            boolean bluetoothScan = true;
            boolean bluetoothConnect = true;
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        storage = false;
                    }
                } else {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            gps = false;
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (permissions[i].equals(Manifest.permission.BLUETOOTH_SCAN)) {
                                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                    bluetoothScan = false;
                                }
                            } else {
                                if (permissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT)) {
                                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                        bluetoothConnect = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // All granted: the same continuation as chkPermissions, the service start followed by
            // the overlay check.
            if (gps && storage && bluetoothScan && bluetoothConnect) {
                startService(0);
                chkWindowOverlayPermission(storage);
            } else {
                // Rationale flags tell a permission that can still be asked for from one the
                // system will no longer prompt for.
                boolean gpsShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                boolean storageShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Below Android 12 the Bluetooth rationale defaults to true, which has no effect
                // because those permissions were granted there.
                boolean scanShow = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    scanShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN);
                }
                boolean connectShow = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    connectShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT);
                }

                String msg =
                        getString(R.string.permission_popup_msg)
                                + "\n";
                // Any denied permission that can still be requested leads to asking again.
                boolean isDenied = false;
                // A denied permission counts as askable if the system still shows a rationale, or
                // if it was never recorded as denied before. Example: the first denial with "don't
                // ask again" has no rationale and no earlier flag, so it is askable once; the next
                // denial is not.
                if((gpsShow || !PrefHelper.getInstance(this).getDeniedPermissionLocation()) && !gps) {
                    isDenied = true;
                }
                if((storageShow || !PrefHelper.getInstance(this).getDeniedPermissionExternal()) && !storage) {
                    isDenied = true;
                }
                if((scanShow || !PrefHelper.getInstance(this).getDeniedPermissionScan()) && !bluetoothScan) {
                    isDenied = true;
                }
                if((connectShow || !PrefHelper.getInstance(this).getDeniedPermissionConnect()) && !bluetoothConnect) {
                    isDenied = true;
                }

                // The denied flags are written only after isDenied has been computed, so each
                // permission's first denial always takes the retry path.
                if (!storage) {
                    msg += getString(R.string.permission_splash_external);
                    PrefHelper.getInstance(this).setDeniedPermissionExternal(true);
                }
                if (!gps || !bluetoothScan || !bluetoothConnect) {
                    msg += getString(R.string.permission_splash_gps);
                }
                if (!gps) {
                    PrefHelper.getInstance(this).setDeniedPermissionLocation(true);
                }
                if (!bluetoothScan) {
                    PrefHelper.getInstance(this).setDeniedPermissionScan(true);
                }
                if (!bluetoothConnect) {
                    PrefHelper.getInstance(this).setDeniedPermissionConnect(true);
                }
                msg += "\n";

                msg += getString(R.string.permission_popup_msg2);

                // Every denied permission is past prompting, so the results are snapshotted for
                // the settings-return comparison and the dialog opens the app's settings.
                if(!isDenied) {
                    PrefHelper.getInstance(this).setPermissionExternalTemp(storage);
                    PrefHelper.getInstance(this).setPermissionLocationTemp(gps);
                    PrefHelper.getInstance(this).setPermissionScanTemp(bluetoothScan);
                    PrefHelper.getInstance(this).setPermissionConnectTemp(bluetoothConnect);
                    CommonUtils.showAlertPermission(getSupportFragmentManager(), this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResultSETTING_PERMISSION.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, msg);
                } else {
                    // At least one denied permission can still be requested, so confirming runs
                    // chkPermissions again and requests the ones still denied.
                    CommonUtils.showAlertPermission(getSupportFragmentManager(), this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chkPermissions();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, msg);
                }

            }
            // Set on both paths, so the settings-return handlers may show their dialog from now
            // on.
            isRequestPermission = true;
        }

    }

    /**
     * Returns true below M. Above O_MR1 it returns the Settings answer. From M to O_MR1 a negative
     * Settings answer is checked again by adding a zero-size overlay view.
     */
    private boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(this);
        } else {
            if (Settings.canDrawOverlays(this))
                return true;
            try {
                WindowManager mgr = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
                if (mgr == null)
                    return false; //getSystemService might return null
                View viewToAdd = new View(this);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSPARENT);
                viewToAdd.setLayoutParams(params);
                // The view is removed as soon as it is added. Success means overlays can be drawn,
                // and any exception means they cannot.
                mgr.addView(viewToAdd, params);
                mgr.removeView(viewToAdd);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
    }

    private void initHwrCtrl() {
        // Shows the progress text and bar, then either marks loading done or starts the ViewModel
        // migration. Progress and completion of the migration come back through the observers
        // registered in onCreate.
        NLog.d("START initHwrCtrl");
        text_msg.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.VISIBLE);
        text_msg.setText(R.string.txt_loading_hwr);

        // Prepares the analyzer resources before asking which language resources still need
        // migration.
        HwrFileUtil.prepareAnalyzerResource(this);
        ArrayList<HwrCore.ResourceType> list = splashViewModel.getNeedMigrationLanguageResource();
        if (list.isEmpty()) {
            mHwrCtrlLoadedOrSkip = true;
        } else {
            // The migration runs in the ViewModel; the poll keeps waiting until its finished
            // LiveData sets the flag.
            splashViewModel.migrationLanguageResource(list);
        }
    }

    @Override
    public void onBackPressed() {
        NLog.d("" + getSupportFragmentManager().getFragments().size());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Finishes the splash right after goMainActivity has queued its work. The delayed MainActivity
     * launch and the delayed finish remain posted on mHandler.
     */
    private void gotoMainActivity() {
        goMainActivity();

        finish();
    }
}
