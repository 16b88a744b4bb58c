package kr.dravevel.neonote2022.notebook;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.fragment.NoteBookFragment;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;

/** Shared by the notebook and page list screen tests. */
final class ListsTestSupport {
    private ListsTestSupport() {
    }

    /**
     * A fresh start for this test's application (the app-wide singletons outlive an earlier
     * test's): starts Firebase and WorkManager as their providers do on a device and signs in
     * through the auth stand-in.
     */
    static void signIn() throws ReflectiveOperationException {
        for (Class<?> single : new Class<?>[]{NeoNoteRoomDatabase.class, PrefHelper.class, ThemeLoader.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Crashlytics ends the process on a crash when no default handler is set; keep the JVM up.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(WorkManagerInitializer.class);
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Room and the tasks answer on other threads). */
    static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            try {
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** MainActivity started with its notebooks tab selected; the tab's notebook list. */
    static RecyclerView notebookList(MainActivity activity) {
        ((TabLayout) activity.findViewById(R.id.layout_tab)).getTabAt(1).select();
        NoteBookFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoteBookFragment) fragment = (NoteBookFragment) f;
        }
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    /** The bound row of the list at this adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("no row bound at " + position + " of " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    /** The newest fragment of the screen under this tag, after the pending transactions ran. */
    static Fragment shown(FragmentActivity activity, String tag) {
        idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null || f.getView() == null) fail(tag + " is not shown");
        return f;
    }

    /** The row of the shown bottom-sheet menu that carries this title. */
    static View sheetRow(FragmentActivity activity, String title) {
        ViewGroup rows = shown(activity, "MenuRoundedBottomSheetDialogFragment").getView().findViewById(R.id.root);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.text_menu);
            if (text == null) continue;
            if (title.equals(text.getText().toString())) return rows.getChildAt(i);
            seen.append(text.getText()).append("; ");
        }
        throw new AssertionError("no sheet row " + title + " in " + seen);
    }

    /** Presses OK in the shown confirmation dialog. */
    static void confirm(FragmentActivity activity) {
        shown(activity, "CommonDialog").getView().findViewById(R.id.text_positive).performClick();
        idle();
    }
}
