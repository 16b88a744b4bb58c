package kr.dravevel.neonote2022.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.fragment.MoreFragment;
import kr.dravevel.neonote2022.fragment.NoteBookFragment;
import kr.dravevel.neonote2022.fragment.TimeLineFragment;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.service.NeoNoteService;
import kr.dravevel.neonote2022.services.ServiceTests;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.viewmodel.SplashViewModel;
import kr.dravevel.neonote2022.worker.SyncWorker;
import standin.server.WebStandIn;

/**
 * The program's start as its users run it (README "Start"): the manifest's launcher activity, a
 * signed-out start, sign-in with the account named by standin.account.uid/email/name, and the main
 * screen. A screenshot of each screen passed is saved under the folder named by screenshot.dir.
 * The static helpers run the same start for the other tests of this package.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartTest {

    @BeforeClass
    public static void bindRealServices() {
        // The services the app binds run for real, as on a device.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** The web services the start calls (note metadata update check, OCR allow-list). */
    @Before
    public void startWebStandIn() throws InterruptedException {
        ServiceTests.startStandIn();
    }

    @After
    public void stopWebStandIn() {
        WebStandIn.stop();
    }

    /** Runs the main looper and lets background work go on until the condition holds. */
    static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static <T> T result(Task<T> task) throws InterruptedException {
        waitFor(task::isComplete);
        return task.getResult();
    }

    static List<WorkInfo> syncWork() throws Exception {
        ListenableFuture<List<WorkInfo>> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork(SyncWorker.TAG);
        waitFor(work::isDone);
        return work.get();
    }

    static DocumentReference userDocument() {
        String uid = System.getProperty(FirebaseAuth.ACCOUNT_UID_PROPERTY, "standin-user");
        return FirebaseFirestore.getInstance().collection("users").document(uid);
    }

    /** Taps a button of the CommonDialog the activity shows, as the user answers it. */
    static boolean answerDialog(FragmentActivity activity, int button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) return false;
        dialog.getDialog().findViewById(button).performClick();
        return true;
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The system's part of a start: the user grants the permissions the manifest asks for, and the
     * manifest's content providers (Firebase's and androidx.startup's initialisers) start in their
     * init order, which Robolectric does not do by itself.
     */
    public static void startProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ProviderInfo[] providers = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** The launcher activity started as the launcher starts it, after the system's part. */
    static SplashActivity launch() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startProviders();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /**
     * The next activity of that class the given one starts. Should the splash offer an optional
     * update, the user declines it.
     */
    static Intent next(Activity from, Class<?> activity) throws InterruptedException {
        return waitFor(() -> {
            if (from instanceof SplashActivity) answerDialog((SplashActivity) from, R.id.text_negative);
            Intent started = shadowOf(from).getNextStartedActivity();
            return started != null && started.getComponent() != null && started.getComponent().getClassName().equals(activity.getName()) ? started : null;
        });
    }

    /** LoginActivity as the splash started it: both terms ticked, then Apple sign-in. */
    static LoginActivity signIn(Intent toLogin) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.tos_chk).performClick();
        login.findViewById(R.id.privacy_chk).performClick();
        login.findViewById(R.id.apple_login).performClick();
        waitFor(login::isFinishing);
        return login;
    }

    /** The whole signed-out start up to the main screen. */
    static MainActivity startToMain() throws Exception {
        SplashActivity splash = launch();
        Intent toLogin = next(splash, LoginActivity.class);
        LoginActivity login = signIn(toLogin);
        shadowOf(splash).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
        // The first-start notice is the dialog over the main screen: the user closes it.
        waitFor(() -> answerDialog(main, R.id.text_positive));
        return main;
    }

    @Test
    public void startsFromTheLauncherThroughSignInToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = launch();
        Intent toLogin = next(splash, LoginActivity.class);
        screenshot(splash, "SplashActivity");

        LoginActivity login = signIn(toLogin);
        screenshot(login, "LoginActivity");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("intent.is_new_user", false));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(System.getProperty(FirebaseAuth.ACCOUNT_UID_PROPERTY, "standin-user"), uid);
        DocumentSnapshot user = result(userDocument().get());
        assertEquals(System.getProperty(FirebaseAuth.ACCOUNT_NAME_PROPERTY, "Test User"), user.getString("name"));

        // A new account has the terms in force recorded, and the splash goes on to the main screen.
        shadowOf(splash).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        Intent toMain = next(splash, MainActivity.class);
        assertNotNull(result(userDocument().get()).get("agreeTerm"));
        assertTrue(PolicyChecker.getInstance(app).hasPolicy("PEN-SIM-A"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() >= 3);
        assertEquals(3, main.getTabLayout().getTabCount());
        List<Class<?>> fragments = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) fragments.add(f.getClass());
        assertTrue(fragments.toString(), fragments.containsAll(Arrays.asList(TimeLineFragment.class, NoteBookFragment.class, MoreFragment.class)));
        // The first-start notice is the dialog over the main screen: the user closes it.
        waitFor(() -> answerDialog(main, R.id.text_positive));
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(main, "MainActivity");

        // NeoNoteService is started by the splash and bound by the application.
        boolean started = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started |= i.getComponent().getClassName().equals(NeoNoteService.class.getName()) && i.hasExtra("type");
        }
        assertTrue(started);
        assertNotNull(ServiceBindingHelper.getServiceInterface());

        // SyncWorker: auto sync is off for a new account. Turned on for it (the user document
        // carries it to this device), the next main screen schedules the worker.
        assertTrue(syncWork().isEmpty());
        result(userDocument().update("syncAuto", true));
        waitFor(() -> PrefHelper.getInstance(app).getSyncAuto(uid));
        Robolectric.buildActivity(MainActivity.class, toMain).create();
        List<WorkInfo> work = syncWork();
        assertEquals(1, work.size());
        assertFalse(work.get(0).getState().isFinished());
    }

    @Test
    public void splashFinishesTheLanguageMigrationWhenThePackCannotBeDownloaded() throws Exception {
        WebStandIn.stop();   // no network
        SplashViewModel splash = new SplashViewModel(RuntimeEnvironment.getApplication());
        boolean[] finished = {false};
        splash.getHwrMigrationFinished().observeForever(v -> finished[0] = true);
        splash.migrationLanguageResource(Collections.singletonList(HwrCore.ResourceType.de_DE));
        waitFor(() -> finished[0]);
    }
}
