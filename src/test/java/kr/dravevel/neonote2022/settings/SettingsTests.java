package kr.dravevel.neonote2022.settings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.app.AppStartTest;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.fragment.MoreFragment;

/** What the settings tests share: the main screen of a signed-in user on its More tab. */
public final class SettingsTests {
    static final String NAME = "Dana Park";

    private SettingsTests() {
    }

    /** Runs the main looper and lets background work finish until the condition holds. */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Signs in (the account's user document names {@link #NAME}) and opens the More tab. */
    public static MainActivity moreTab() throws Exception {
        // As the system does: bound services run for real, permissions are granted and the
        // manifest's providers (Firebase's init) start.
        System.setProperty("robolectric.bindRealServices", "true");
        AppStartTest.startProviders();
        FirebaseUser user = FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential(null, null)).getResult().getUser();
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", NAME);
        Task<Void> written = NeoNoteApplication.getRootDocument(user).set(doc);
        waitFor(written::isComplete);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabLayout().getTabAt(2).select();
        waitFor(() -> more(main) != null);
        return main;
    }

    public static View more(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreFragment) return f.getView();
        }
        return null;
    }
}
