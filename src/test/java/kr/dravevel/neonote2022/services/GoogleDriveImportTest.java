/*
 * Exercises ImportFromGDActivity against the Drive endpoints served by WebStandIn. Each test first
 * uses signedInToDriveOnWifi to set up the account, the Drive preference and a Wi-Fi network.
 * upload chains two activity calls: requestBackup builds the archive, then its onComplete starts
 * upLoadNoteBook with the same listener. One test imports an uploaded notebook into a fresh
 * database, one uploads twice and checks the folder titles, and one stops WebStandIn to make a
 * preview listing fail.
 */
package kr.dravevel.neonote2022.services;

import static kr.dravevel.neonote2022.services.ServiceTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.ImportFromGDActivity;
import kr.dravevel.neonote2022.drive.AsyncDriveListener;
import kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo;
import kr.dravevel.neonote2022.drive.LocalNoteBookFileInfo;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.util.PrefHelper;
import standin.server.WebStandIn;

/** J32: a notebook backed up to Google Drive is imported from there into an empty database. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServices.ShadowGoogleAuthUtil.class, ShadowPlayServices.ShadowGoogleApiAvailability.class})
public class GoogleDriveImportTest {

    /** The stand-in runs, Drive is signed in as writer@example.com, and the device is on Wi-Fi, as Drive transfers ask by default. */
    private static Context signedInToDriveOnWifi() throws InterruptedException {
        // WebStandIn must be up before the activity lists Drive, or the first listing fails.
        ServiceTests.startStandIn();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(context)).addAccount(new Account("writer@example.com", "com.google"));
        PrefHelper.getInstance(context).setDriveAccountName("writer@example.com");
        // Drive transfers wait for an active network, so a connected Wi-Fi network is set on
        // Robolectric's ConnectivityManager.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return context;
    }

    @After
    public void tearDown() throws Exception {
        WebStandIn.stop();
        ServiceTests.setStatic(NeoNoteRoomDatabase.class, "instance", null);
    }

    @Test
    public void notebookBackedUpToDriveImportsIntoAnEmptyDatabase() throws Exception {
        Context context = signedInToDriveOnWifi();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        NoteBooks book = new NoteBooks();
        book.name = "Trip";
        book.cover = "1";
        long pageId = ServiceTests.writtenPage(db, book, 1, 30);

        // Back the notebook up to Drive as the Drive backup screen does: archive, then upload.
        ActivityController<ImportFromGDActivity> first = Robolectric.buildActivity(ImportFromGDActivity.class).setup();
        ImportFromGDActivity activity = first.get();
        // Waiting for the empty list makes sure the first Drive listing has finished before
        // anything is uploaded.
        waitFor(() -> activity.findViewById(R.id.empty_layout).isShown());   // nothing in Drive yet
        upload(activity, db.pageDao().getPage(pageId).notebook_id);
        // The uploading screen is taken down before the import screen is built, so the next
        // instance lists Drive afresh.
        first.pause().stop().destroy();

        // The notebook now exists only in Drive; the import must bring it back into the new
        // database.
        db = ServiceTests.freshDatabase();
        ImportFromGDActivity screen = Robolectric.buildActivity(ImportFromGDActivity.class).setup().get();
        RecyclerView gdList = screen.findViewById(R.id.gd_list);
        // A single entry is the one uploaded notebook.
        waitFor(() -> gdList.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.select_all_checkbox).performClick();
        screen.findViewById(R.id.run_import).performClick();
        NeoNoteRoomDatabase device = db;
        // The screen finishes itself once the import is done, which is the signal that the rows
        // are written.
        waitFor(() -> screen.isFinishing());

        // The notebook's new id is unknown, so it is found by name in the fresh database.
        Cursor imported = device.query("SELECT id FROM notebooks WHERE name = ?", new Object[]{"Trip"});
        assertTrue(imported.moveToFirst());
        Pages page = device.pageDao().getPage(imported.getLong(0), 1);
        imported.close();
        assertNotNull(page);
        // The one stroke written on page 1 must survive backup, upload, download and import.
        assertEquals(1, device.strokeDao().getStrokes(page.id).size());
    }

    @Test
    public void notebookUploadedTwiceGetsAFreeTitleInDrive() throws Exception {
        Context context = signedInToDriveOnWifi();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        NoteBooks book = new NoteBooks();
        book.name = "Trip";
        book.cover = "1";
        long notebookId = db.pageDao().getPage(ServiceTests.writtenPage(db, book, 1, 30)).notebook_id;

        // Uploaded as a new Drive notebook twice: the second folder takes the next free title.
        ActivityController<ImportFromGDActivity> first = Robolectric.buildActivity(ImportFromGDActivity.class).setup();
        waitFor(() -> first.get().findViewById(R.id.empty_layout).isShown());
        upload(first.get(), notebookId);
        // The second upload of the same notebook goes in as a new Drive notebook, so its folder
        // needs a title not yet taken.
        upload(first.get(), notebookId);
        first.pause().stop().destroy();

        // A new screen lists Drive again and should find both folders.
        RecyclerView gdList = Robolectric.buildActivity(ImportFromGDActivity.class).setup().get().findViewById(R.id.gd_list);
        waitFor(() -> gdList.getAdapter().getItemCount() == 2);
        Set<String> titles = new HashSet<>();
        // The titles are read from the adapter's notebook list rather than from the row views.
        for (DriveNoteBookFileInfo info : ((ImportFromGDActivity.GoogleDriveAdapter) gdList.getAdapter()).getNotebooks())
            titles.add(info.getTitle());
        // A set ignores order: the first folder keeps the name and the second gets the suffix
        // _001.
        assertEquals(new HashSet<>(Arrays.asList("Trip", "Trip_001")), titles);
    }

    @Test
    public void previewListingThatFailsIsReportedAsAnError() throws Exception {
        signedInToDriveOnWifi();
        // The database is made fresh only so the screen opens on an empty device.
        ServiceTests.freshDatabase();
        ImportFromGDActivity activity = Robolectric.buildActivity(ImportFromGDActivity.class).setup().get();
        // The folder list must load while WebStandIn is still running; only the preview request
        // afterwards meets the stopped connection.
        waitFor(() -> activity.findViewById(R.id.empty_layout).isShown());

        // the connection drops before a notebook's preview pages are listed
        WebStandIn.stop();
        Bundle para = new Bundle();
        // The preview download type asks for a notebook's preview pages.
        para.putString("downloadType", "preview");
        ArrayList<Integer> errors = new ArrayList<>();
        boolean[] done = {false};
        activity.requestDriveImage(AsyncDriveListener.TYPE_IMAGE_DOWNLOAD, new AsyncDriveListener() {
            public void onError(int type, Bundle para, int index, String msg) { errors.add(index); }
            public void onComplete(int type, Bundle para, int index, Object data) { }
            public void onProgress(int type, int percent) { }
            public void onCompleteAll(int type, Bundle para, Object data) { done[0] = true; }
        }, para, new ArrayList<>(Arrays.asList("folder1")));
        // onCompleteAll is still expected after the failure, so the test waits for it before
        // reading the errors.
        waitFor(() -> done[0]);
        // The failed listing is reported once, with index -1.
        assertEquals(Arrays.asList(-1), errors);
    }

    /** Backs the notebook up and uploads it as a new Drive notebook, as the Drive backup screen does. */
    private static void upload(ImportFromGDActivity activity, long notebookId) throws InterruptedException {
        ArrayList<LocalNoteBookFileInfo> list = new ArrayList<>();
        list.add(new LocalNoteBookFileInfo(notebookId));
        boolean[] uploaded = {false};
        activity.requestBackup(AsyncDriveListener.TYPE_BACKUP, new AsyncDriveListener() {
            // Any error fails the test by throwing from the listener.
            public void onError(int type, Bundle para, int index, String msg) { throw new AssertionError(msg); }
            public void onComplete(int type, Bundle para, int index, Object data) {
                // The backup's completion starts the upload with the same listener and file list,
                // so this method handles both steps; a completion of any other type ends the wait.
                if (type == TYPE_BACKUP) activity.upLoadNoteBook(TYPE_UPLOAD, this, list, null);
                else uploaded[0] = true;
            }
            public void onProgress(int type, int percent) { }
            public void onCompleteAll(int type, Bundle para, Object data) { }
        }, list, null);
        waitFor(() -> uploaded[0]);
    }
}
