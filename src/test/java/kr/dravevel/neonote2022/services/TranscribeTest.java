/*
 * Covers handwriting transcription under Robolectric: installing the de_DE pack from the settings
 * list, and a page whose transcription stops at the engine licence. It also covers
 * PageTranscribeFragment being left, rotated and paused, and a broken pack download that sets its
 * row back. Pages come from ServiceTests.writtenPage as one 30-dot stroke in an en_US notebook,
 * and screens are shown over a SettingActivity through transcribeScreen. Two tests hold a lock to
 * freeze background work at a chosen point: either HwrCtrl's preProcessLock monitor, taken by
 * reflection, or an open database transaction. They then check what happens once the lock is
 * released.
 */
package kr.dravevel.neonote2022.services;

import static kr.dravevel.neonote2022.services.ServiceTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.HwrActivity;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.SettingActivity;
import kr.dravevel.neonote2022.databinding.ItemAllLanguageBinding;
import kr.dravevel.neonote2022.fragment.PageTranscribeFragment;
import kr.dravevel.neonote2022.fragment.TranscribeFragment;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.model.ResourceTypeItem;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.PageContents;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.viewmodel.TranscribeViewModel;
import standin.server.WebStandIn;

/**
 * J28: a language pack installs from the web; transcribing a written page stops cleanly at the
 * handwriting engine's licence, which is not shipped (so transcription and J29 stay blocked).
 */
@RunWith(RobolectricTestRunner.class)
public class TranscribeTest {

    @BeforeClass
    public static void bindRealServices() {
        // Firebase's own services (sessions) bind as on a device; a null binder would end the JVM.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() throws Exception {
        // Only languagePackInstallsFromTheWeb starts WebStandIn, but every test stops it here.
        WebStandIn.stop();
        ServiceTests.setStatic(NeoNoteRoomDatabase.class, "instance", null);
    }

    @Test
    public void languagePackInstallsFromTheWeb() throws Exception {
        // Started inside the test rather than in a @Before, since only this test downloads a pack.
        ServiceTests.startStandIn();
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(context);   // as the manifest's Firebase init provider does on a device
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);   // and its startup provider
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null));
        ServiceTests.freshDatabase();
        // setup() takes MainActivity through create, start and resume, so its fragment manager can
        // show the fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More tab → transcription languages
        TranscribeFragment.show(main.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView all = main.findViewById(R.id.setting_transcribe_all_list);
        ItemAllLanguageBinding row = null;
        // Rows are bound only near the visible area, so each position is scrolled to and the
        // looper idled before its view holder is read; the loop ends at the first de_DE row or at
        // the end of the list.
        for (int i = 0; row == null && i < all.getAdapter().getItemCount(); i++) {
            all.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            ItemAllLanguageBinding b = DataBindingUtil.getBinding(all.findViewHolderForAdapterPosition(i).itemView);
            if (b.getResourceTypeItem().getResourceType() == HwrCore.ResourceType.de_DE) row = b;
        }
        assertNotNull(row);
        // The click starts the download; it counts as done once de_DE appears in the
        // supported-language preference, which waitFor polls for up to 30 s.
        row.installBtn.performClick();
        waitFor(() -> PrefHelper.getInstance(context).getHwrSupportLang().contains(HwrCore.ResourceType.de_DE.toString()));

        // Files are checked under the path HwrCore gives for de_DE: a configuration file and one
        // resource file under resources/de_DE.
        File resources = new File(HwrCore.getResourcePath(context, HwrCore.ResourceType.de_DE));
        assertTrue(new File(resources, "conf/de_DE.conf").isFile());
        assertTrue(new File(resources, "resources/de_DE/de_DE-lk-text.res").isFile());
        RecyclerView installed = main.findViewById(R.id.setting_transcribe_installed_list);
        assertTrue(installed.getAdapter().getItemCount() > 0);
    }

    @Test
    public void transcribingAPageStopsAtTheMissingEngineLicence() throws Exception {
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        NoteBooks book = new NoteBooks();
        book.name = "Notes";
        book.cover = "1";
        book.hwr_lang = HwrCore.ResourceType.en_US.toString();
        long pageId = ServiceTests.writtenPage(db, book, 1, 30);

        // HwrActivity takes the page id from the intent.page_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HwrActivity.class).putExtra("intent.page_id", pageId);
        HwrActivity hwr = Robolectric.buildActivity(HwrActivity.class, intent).setup().get();
        // The activity is expected to finish on its own; waitFor idles the main looper so the
        // callbacks leading to finish() can run.
        waitFor(hwr::isFinishing);

        // No PageContents row is stored and getEngine still throws IllegalStateException, so the
        // run stopped before any text was written.
        assertNull(db.pageContentsDao().getPageContents(pageId));
        assertThrows(IllegalStateException.class, NeoNoteApplication::getEngine);   // no certificate shipped
    }

    /** The transcription screen of a written page, over the settings screen (where its languages are). */
    private static PageTranscribeFragment transcribeScreen(ActivityController<SettingActivity> settings, NeoNoteRoomDatabase db, long pageId) {
        FragmentManager fm = settings.get().getSupportFragmentManager();
        PageTranscribeFragment.show(fm, db.pageDao().getPage(pageId).notebook_id, pageId);
        // Commits the show at once, so findFragmentByTag on the next line finds the fragment
        // instead of returning null.
        fm.executePendingTransactions();
        return (PageTranscribeFragment) fm.findFragmentByTag(PageTranscribeFragment.TAG);
    }

    /** Waits, without running the main thread, until the screen's worker has handed the page on. */
    private static void handedOn(PageTranscribeFragment screen) throws InterruptedException {
        // Polls every 10 ms for up to 3 s while getIsTranscribing is true, leaving main-thread
        // callbacks queued meanwhile.
        for (int i = 0; i < 300 && screen.getIsTranscribing().get(); i++) Thread.sleep(10);
        assertFalse(screen.getIsTranscribing().get());
    }

    private static long writtenPage(NeoNoteRoomDatabase db) {
        NoteBooks book = new NoteBooks();
        book.name = "Notes";
        book.cover = "1";
        book.hwr_lang = HwrCore.ResourceType.en_US.toString();
        return ServiceTests.writtenPage(db, book, 1, 30);
    }

    /** A written page whose transcription is already stored. */
    private static long transcribedPage(NeoNoteRoomDatabase db) {
        long pageId = writtenPage(db);
        PageContents contents = new PageContents();
        contents.page_id = pageId;
        contents.contents = "Shopping list";
        // The text is stored directly, so the screen can show it without the engine running.
        db.pageContentsDao().insert(contents);
        return pageId;
    }

    @Test
    public void leavingThePageTranscriptionWhileTheEngineWorks() throws Exception {
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // The engine takes its time over the page (held here at its preprocessing step) and the user leaves.
        Field preProcessing = HwrCtrl.class.getDeclaredField("preProcessLock");
        preProcessing.setAccessible(true);
        // While this monitor is held, the worker cannot pass its preprocessing step. The screen is
        // opened and left with back inside the block, and the lock is released only after the main
        // looper has run the back press.
        synchronized (preProcessing.get(null)) {
            handedOn(transcribeScreen(settings, db, writtenPage(db)));
            settings.get().getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // its answer reaches the main thread after the screen is gone
        Field task = HwrCtrl.class.getDeclaredField("analyzeTask");
        task.setAccessible(true);
        // The AsyncTask is read from the HwrCtrl instance's analyzeTask field once the lock is
        // released; for an AsyncTask, FINISHED is set only after its main-thread result callback
        // runs, which waitFor lets happen by idling the looper.
        AsyncTask<?, ?, ?> analysis = (AsyncTask<?, ?, ?>) task.get(HwrCtrl.getInstance());
        waitFor(() -> analysis.getStatus() == AsyncTask.Status.FINISHED);
        // The late result must not bring the screen back.
        assertNull(settings.get().getSupportFragmentManager().findFragmentByTag(PageTranscribeFragment.TAG));
    }

    @Test
    public void aStoredTranscriptionIsShownAgainAfterTheScreenRotates() throws Exception {
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        long pageId = transcribedPage(db);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        transcribeScreen(settings, db, pageId);

        // recreate destroys and rebuilds the activity as a rotation does; each poll looks the
        // fragment up again by tag, since the earlier reference belongs to the destroyed activity.
        settings.recreate();
        waitFor(() -> {
            PageTranscribeFragment screen = (PageTranscribeFragment) settings.get().getSupportFragmentManager().findFragmentByTag(PageTranscribeFragment.TAG);
            return screen != null && "Shopping list".equals(screen.getHwrString().get());
        });
    }

    @Test
    public void aTranscriptionPausedBeforeItShowsLoadsAgainOnResume() throws Exception {
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        long pageId = transcribedPage(db);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // The screen goes off while the stored text is still being read (the database is held here).
        PageTranscribeFragment screen;
        // The transaction is begun on this thread and ended only in finally, so it stays open
        // across the pause and the handover below.
        db.getOpenHelper().getWritableDatabase().beginTransaction();
        try {
            screen = transcribeScreen(settings, db, pageId);
            // pause comes before handedOn, so the worker hands the page on while the screen is
            // already paused.
            settings.pause();
            handedOn(screen);
        } finally {
            db.getOpenHelper().getWritableDatabase().endTransaction();
        }

        // The transaction has ended by now, so on resume the stored text must be read again and
        // shown.
        settings.resume();
        waitFor(() -> "Shopping list".equals(screen.getHwrString().get()));
    }

    @Test
    public void aLanguagePackThatDoesNotUnpackLeavesTheRowInstallableAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceTests.freshDatabase();
        TranscribeViewModel model = new TranscribeViewModel((Application) context);
        // getNotSupportLanguages(-1) is read with getValue straight after this call, so the test
        // relies on the list being filled by then.
        model.getSupportLanguages(-1);
        ResourceTypeItem row = null;
        for (ResourceTypeItem item : model.getNotSupportLanguages(-1).getValue()) {
            // If no de_DE item is in the list, row stays null and the line below throws.
            if (item.getResourceType() == HwrCore.ResourceType.de_DE) row = item;
        }
        row.setViewType(1);   // installing, as the row's install button sets it

        // the download ended early: the pack is cut off in the middle of its first file
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("conf/de_DE.conf"));
            // One 64 KiB entry of zeros is compressed; the local header is 30 bytes plus the
            // 15-byte name, so cutting the archive at 60 bytes leaves about 15 bytes of the
            // entry's data.
            out.write(new byte[64 * 1024]);
        }
        File temp = new File(HwrCore.getResourceDownloadTempPath(context, HwrCore.ResourceType.de_DE));
        // The temp file's folder is created first, since it may not exist yet on an empty device.
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), Arrays.copyOf(zip.toByteArray(), 60));
        model.unzip(row);

        ResourceTypeItem installing = row;
        // viewType 2 is what the row must return to after the failed unzip. The lambda reads row
        // through a final copy because row is reassigned in the loop above.
        waitFor(() -> installing.getViewType() == 2);
    }
}
