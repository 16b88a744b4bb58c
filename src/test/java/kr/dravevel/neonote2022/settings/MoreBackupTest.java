/*
 * End-to-end test of the developer-only backup and restore rows on the More tab. It inserts a
 * notebook, unlocks developer mode by tapping the tab, writes NeoStudio.zip to the public
 * Downloads folder and deletes the notebook. It then restores and reopens the Room database to
 * read the notebook back. Configuration's developer flags are static, so the @After method resets
 * them.
 */
package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.NoteBooks;

/** J33 from the More tab in developer mode: the backup row writes the archive, the restore row brings a deleted notebook back. */
@RunWith(RobolectricTestRunner.class)
public class MoreBackupTest {

    @BeforeClass
    public static void realServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void leaveDeveloperMode() {
        // Both static fields are reset, so a later test does not start in developer mode or
        // partway to it.
        Configuration.DEVELOPER_MODE = false;
        Configuration.developerCounter = 0;
    }

    private static <T> T db(Callable<T> work) throws Exception {
        // Runs the call off the main thread, where Room by default refuses queries. get() blocks
        // until the call finishes and rethrows its failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Waits for the CommonDialog with the given message and presses its positive button. */
    private static void confirm(MainActivity main, int msg) throws Exception {
        String text = main.getString(msg);
        // Several dialogs share the "CommonDialog" tag one after another, so the message text
        // picks the one wanted; returning null keeps waitFor polling.
        Fragment dlg = waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("CommonDialog");
            return f != null && f.getView() != null
                    && text.equals(((TextView) f.getView().findViewById(R.id.text_msg)).getText().toString()) ? f : null;
        });
        dlg.getView().findViewById(R.id.text_positive).performClick();
    }

    @Test
    public void backupRowThenRestoreRowBringsADeletedNotebookBack() throws Exception {
        MainActivity main = SettingsTests.moreTab();
        View more = SettingsTests.more(main);
        NoteBooks book = new NoteBooks();
        book.name = "Trip";
        book.cover = "1";
        // insert returns the new row id, which is later used to delete the notebook and to look it
        // up again.
        long id = db(() -> NeoNoteRoomDatabase.getDatabase(main).noteDao().insert(book));

        View tab = main.getTabLayout().getTabAt(2).getCustomView();
        // Twelve ACTION_DOWN events, one more than the eleven needed to pass ten taps, turn on
        // developer mode and show the backup and restore rows.
        for (int i = 0; i < 12; i++) {
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
            tab.dispatchTouchEvent(down);
            down.recycle();
        }
        // The file the backup row is expected to write.
        File archive = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NeoStudio.zip");
        more.findViewById(R.id.data_backup_layout).performClick();
        // The success message appears once the backup has been written, so its dialog marks the
        // point where the archive can be checked.
        confirm(main, R.string.data_backup_success);
        // length() is 0 for a missing file, so this checks that the archive exists and is not
        // empty.
        assertTrue(archive.length() > 0);

        db(() -> NeoNoteRoomDatabase.getDatabase(main).noteDao().deleteNote(id));
        more.findViewById(R.id.data_restore_layout).performClick();
        // Restoring asks for confirmation first and then reports success, so two dialogs are
        // confirmed in that order.
        confirm(main, R.string.data_restore_msg);
        confirm(main, R.string.data_restore_success);

        // the app restarts on the restored file
        Field instance = NeoNoteRoomDatabase.class.getDeclaredField("instance");
        // The cached singleton is cleared before the old handle is closed. The next getDatabase
        // call then opens a new instance on the restored file rather than returning the cached
        // one.
        instance.setAccessible(true);
        NeoNoteRoomDatabase old = (NeoNoteRoomDatabase) instance.get(null);
        instance.set(null, null);
        old.close();
        // The application context is used because the app restarts on the restored file, and the
        // new database should not be tied to the old activity.
        NoteBooks restored = db(() -> NeoNoteRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).noteDao().getNoteBook(id));
        // A missing notebook fails here as a mismatch with null instead of as a
        // NullPointerException.
        assertEquals("Trip", restored == null ? null : restored.name);
    }
}
