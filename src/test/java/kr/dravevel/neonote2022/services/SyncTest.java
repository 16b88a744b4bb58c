/*
 * Exercises notebook sync under Robolectric: an upload through SyncCtrl.sync, and a download into
 * an emptied database through the periodic WorkManager worker. It also round-trips change-log
 * action values through SyncDriveParser and FlatBuffers, and checks two cases in which a local
 * notebook must survive a sync. Sign-in uses a Google credential through FirebaseAuth, followed by
 * idling the main looper so work posted there runs. SyncCtrl and NeoNoteRoomDatabase keep static
 * instances, so they are reset by reflection to act as a second device and again in tearDown.
 */
package kr.dravevel.neonote2022.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.NetworkType;
import androidx.work.WorkManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.flatbuffers.FlatBufferBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.sync.SyncCtrl;
import kr.dravevel.neonote2022.syncdrive.SyncDriveParser;
import kr.dravevel.neonote2022.syncdrive.model.ChangeLogListModel;
import kr.dravevel.neonote2022.syncdrive.model.ChangeLogModel;
import kr.dravevel.neonote2022.syncdrive.scheme.ActionType;
import kr.dravevel.neonote2022.syncdrive.scheme.ChangeLog;
import kr.dravevel.neonote2022.syncdrive.scheme.ChangeLogList;
import kr.dravevel.neonote2022.syncdrive.scheme.LogData;
import kr.dravevel.neonote2022.util.CommonUtils;

/** J31: a written notebook goes up with "sync now" and comes down on another device through the sync worker. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @After
    public void tearDown() throws Exception {
        // Both static instances are cleared so the next test builds its own SyncCtrl against its
        // own database.
        ServiceTests.setStatic(NeoNoteRoomDatabase.class, "instance", null);
        ServiceTests.setStatic(SyncCtrl.class, "instance", null);
    }

    @Test
    public void notebookSyncsUpAndDownToAnotherDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // signInWithCredential returns at once; idling the main looper next lets work it posted
        // there run before the database and sync are set up.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null));
        shadowOf(Looper.getMainLooper()).idle();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        NoteBooks book = new NoteBooks();
        book.name = "Diary";
        book.cover = "1";
        // Page 2 gets one stroke of 25 dots; writtenPage places dot i at x 10+i and y 20+i, so the
        // last dot, i = 24, sits at y 44, which the final assertions check on the second database.
        ServiceTests.writtenPage(db, book, 2, 25);

        // More tab's "sync now"
        Job up = SyncCtrl.getInstance(context).sync(false);
        // The loop itself never fails, so an upload still running after 30 s only shows up later
        // as a page that never arrives.
        for (int i = 0; i < 300 && !up.isCompleted(); i++) Thread.sleep(100);

        // Another device of the same account: an empty database, synced by the periodic worker.
        db = ServiceTests.freshDatabase();
        // Without this, getInstance would hand the worker the first device's SyncCtrl instead of
        // building a new one.
        ServiceTests.setStatic(SyncCtrl.class, "instance", null);
        // A device online on a validated network, as the worker's CONNECTED constraint asks.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the active network itself, so a CONNECTED constraint
        // sees an online, validated network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The app's own process, and what its manifest's startup provider does, which Robolectric does not run.
        ShadowApplication.setProcessName(context.getApplicationInfo().processName);
        // WorkManager is initialized after the process name is set and before
        // startSyncWorkerManager, which enqueues the sync worker through it.
        WorkManager.initialize(context, new androidx.work.Configuration.Builder().build());
        CommonUtils.startSyncWorkerManager(context, NetworkType.CONNECTED, 15);
        Pages page = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The notebook's id on this device is not known beforehand, so it is found by name
            // with a raw query, and the cursor is closed on every pass.
            Cursor synced = db.query("SELECT id FROM notebooks WHERE name = ?", new Object[]{"Diary"});
            page = synced.moveToFirst() ? db.pageDao().getPage(synced.getLong(0), 2) : null;
            synced.close();
            // The loop ends only once the page exists and has at least one stroke; a page that has
            // no strokes yet keeps it polling, for up to 30 s.
            if (page != null && !db.strokeDao().getStrokes(page.id).isEmpty()) break;
            Thread.sleep(100);
        }

        assertNotNull(page);
        List<Strokes> strokes = db.strokeDao().getStrokes(page.id);
        assertEquals(1, strokes.size());
        List<Dots> dots = strokes.get(0).dots;
        assertEquals(25, dots.size());
        // A tolerance of 0.01 is used because the coordinates are floats.
        assertEquals(10f, dots.get(0).x, 0.01f);
        assertEquals(44f, dots.get(24).y, 0.01f);
    }

    /** Change logs carry the scheme's action values (CREATE 1, UPDATE 2, DELETE 3) both ways. */
    @Test
    public void changeLogActionsKeepTheSchemeValues() {
        // No database or network is involved: the parser alone turns FlatBuffer bytes into models
        // and back.
        SyncDriveParser parser = SyncDriveParser.getInstance();
        FlatBufferBuilder builder = new FlatBufferBuilder();
        byte[] actions = {ActionType.CREATE, ActionType.UPDATE, ActionType.DELETE};
        int[] logs = new int[actions.length];
        // Each log has the loop index as its numeric field, the strings note and page, and
        // LogData.NONE with offset 0, so the action is the only thing that differs between the
        // three logs.
        for (int i = 0; i < actions.length; i++)
            logs[i] = ChangeLog.createChangeLog(builder, actions[i], i, builder.createString("note"), builder.createString("page"), LogData.NONE, 0);
        // The list is finished as the root of the buffer, which getRootAsChangeLogList below
        // relies on; sizedByteArray then copies out only the finished bytes for deserialize.
        ChangeLogList.finishChangeLogListBuffer(builder, ChangeLogList.createChangeLogList(builder, 1, ChangeLogList.createChangeLogsVector(builder, logs)));
        List<ChangeLogModel> read = parser.deserialize(builder.sizedByteArray()).changeLogs;
        assertEquals(ChangeLogModel.ActionType.CREATE, read.get(0).action);
        assertEquals(ChangeLogModel.ActionType.UPDATE, read.get(1).action);
        assertEquals(ChangeLogModel.ActionType.DELETE, read.get(2).action);

        ChangeLogListModel written = new ChangeLogListModel();
        // Only the DELETE entry read back above is serialized, so changeLogs(0) must carry the
        // scheme's DELETE value.
        written.changeLogs = new ArrayList<>(read.subList(2, 3));
        assertEquals(ActionType.DELETE, ChangeLogList.getRootAsChangeLogList(ByteBuffer.wrap(parser.serialize(written))).changeLogs(0).action());
    }

    /**
     * Waits up to 30 s for the sync job, then a further second, and asserts nothing itself;
     * callers check the outcome.
     */
    private static void runSync(SyncCtrl ctrl) throws InterruptedException {
        Job job = ctrl.sync(false);
        for (int i = 0; i < 300 && !job.isCompleted(); i++) Thread.sleep(100);
        Thread.sleep(1000);   // local deletes are not waited for by the sync
    }

    @Test
    public void aPaperNotebookNotYetNamedStaysAfterSync() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null));
        shadowOf(Looper.getMainLooper()).idle();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        NoteBooks book = new NoteBooks();
        book.name = "Unknown";   // a paper notebook before its metadata arrives
        // writtenPage returns a page id, so the notebook id is read back from that page.
        long bookId = db.pageDao().getPage(ServiceTests.writtenPage(db, book, 1, 5)).notebook_id;

        runSync(SyncCtrl.getInstance(RuntimeEnvironment.getApplication()));

        assertNotNull(db.noteDao().getNoteBook(bookId));
    }

    @Test
    public void syncedNotebooksStayWhenTheServerCannotBeRead() throws Exception {
        // Starts signed out so that the SyncCtrl built below is created with no user; sign-in
        // happens only afterwards.
        FirebaseAuth.getInstance().signOut();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        // Built while signed out, so it cannot reach the account's notes.
        SyncCtrl ctrl = SyncCtrl.getInstance(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null));
        shadowOf(Looper.getMainLooper()).idle();
        NoteBooks book = new NoteBooks();
        book.name = "Diary";
        // A server_uuid marks the notebook as synced before, which is the case where a sync that
        // cannot read the server must leave it in place.
        book.server_uuid = "synced-earlier";
        long bookId = db.pageDao().getPage(ServiceTests.writtenPage(db, book, 1, 5)).notebook_id;

        runSync(ctrl);

        assertNotNull(db.noteDao().getNoteBook(bookId));
    }
}
