/*
 * Round-trips notebooks through BackupCtrl and RestoreCtrl. backup and restore wrap the two calls
 * with listeners that record any exception and the restored notebook's id. Each test writes a
 * notebook with ServiceTests.writtenPage and archives it. It then swaps in a fresh database with
 * ServiceTests.freshDatabase and restores, so every lookup afterwards reads only what the archive
 * brought back. The tests cover names, stroke geometry, stroke timing and a voice memo shared over
 * pages.
 */
package kr.dravevel.neonote2022.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.audio.FileCtrl;
import kr.dravevel.neonote2022.backup.BackupCtrl;
import kr.dravevel.neonote2022.backup.RestoreCtrl;
import kr.dravevel.neonote2022.drive.LocalNoteBookFileInfo;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;

/** J33: a notebook's backup archive restores into an empty database with its pages and strokes. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    @After
    public void tearDown() throws Exception {
        // Dropping the database singleton makes the next test open a new database rather than
        // reuse this one.
        ServiceTests.setStatic(NeoNoteRoomDatabase.class, "instance", null);
    }

    /** Backs up the notebook as AsyncBackupDrive does; returns the archive. */
    static File backup(Context context, long notebookId) {
        ArrayList<LocalNoteBookFileInfo> list = new ArrayList<>();
        list.add(new LocalNoteBookFileInfo(notebookId));
        // A one-element array lets the anonymous listener record a failure in a local the test can
        // read afterwards.
        Exception[] failure = {null};
        BackupCtrl.getInstance().createNewBackupArchives(context, list, new BackupCtrl.IBackupAsyncTaskListener() {
            public boolean onUpdateProgress(int notify, int stagedIndex, int procPos, int procSize) { return true; }
            public void onStart() { }
            public void onFinished() { }
            public void onExceptionOccurred(Exception e) { failure[0] = e; }
        }, true);
        // This assertion runs right after the call, so the test relies on createNewBackupArchives
        // having finished and reported any exception before it returns.
        assertNull(failure[0]);
        // The archive is read from the file info's dataBuffer, which the backup fills.
        return list.get(0).dataBuffer;
    }

    /** Restores the archive as AsyncDownloadDrive does; returns the restored notebook's id. */
    static long restore(Context context, File archive) {
        // Starts at -1 so a restore that never reports onFinished shows up as -1 and fails the
        // lookups.
        long[] restored = {-1};
        Exception[] failure = {null};
        RestoreCtrl.getInstance().restore(context, archive, null, new RestoreCtrl.IRestoreAsyncTaskListener() {
            public boolean onUpdateProgress(int stagedIdx, int procPos, int procSize) { return true; }
            public void onStart() { }
            public void onFinished(long id) { restored[0] = id; }
            public void onExceptionOccurred(Exception e) { failure[0] = e; }
        }, false);
        assertNull(failure[0]);
        return restored[0];
    }

    @Test
    public void backupArchiveRestoresIntoAnEmptyDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        NoteBooks book = new NoteBooks();
        book.name = "Trip";
        book.cover = "1";
        long pageId = ServiceTests.writtenPage(db, book, 1, 30);
        // Backup takes a notebook id, so it is read from the page that writtenPage created.
        long notebookId = db.pageDao().getPage(pageId).notebook_id;

        File archive = backup(context, notebookId);
        assertNotNull(archive);
        assertTrue(archive.length() > 0);

        // The new database replaces the old before restoring, and db is reassigned so the checks
        // read only restored rows.
        db = ServiceTests.freshDatabase();
        long restored = restore(context, archive);

        // The id from onFinished is the restored notebook's id; its pages are then found by
        // notebook id and page number.
        assertEquals("Trip", db.noteDao().getNoteBook(restored).name);
        Pages page = db.pageDao().getPage(restored, 1);
        assertNotNull(page);
        List<Strokes> strokes = db.strokeDao().getStrokes(page.id);
        // The written page holds one stroke, and the restore must keep it as one.
        assertEquals(1, strokes.size());
        // The archive keeps each dot's place; restoring repeats the pen-down dot.
        List<Dots> dots = strokes.get(0).dots;
        // Only the first and last dots are compared, because the repeated pen-down dot changes the
        // count but not the two ends.
        assertEquals(10f, dots.get(0).x, 0.01f);
        assertEquals(20f, dots.get(0).y, 0.01f);
        assertEquals(39f, dots.get(dots.size() - 1).x, 0.01f);
        assertEquals(49f, dots.get(dots.size() - 1).y, 0.01f);
    }

    /** A pen that rests 200 ms between dots: the restored stroke still ends 400 ms after it starts. */
    @Test
    public void slowStrokeKeepsItsTimingThroughRestore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        NoteBooks book = new NoteBooks();
        book.name = "Slow";
        book.cover = "1";
        long pageId = ServiceTests.writtenPage(db, book, 1, 3);
        Strokes slow = db.strokeDao().getStrokes(pageId).get(0);
        // Timestamps start_time, +200 and +400 ms give three dots spread over 400 ms; the update
        // stores them before the backup reads the page.
        for (int i = 0; i < 3; i++) slow.dots.get(i).timestamp = slow.start_time + i * 200;
        db.strokeDao().update(slow);
        File archive = backup(context, db.pageDao().getPage(pageId).notebook_id);

        db = ServiceTests.freshDatabase();
        long restored = restore(context, archive);

        Strokes stroke = db.strokeDao().getStrokes(db.pageDao().getPage(restored, 1).id).get(0);
        // The restored end_time must be 400 ms after start_time, matching the last dot's
        // timestamp.
        assertEquals(stroke.start_time + 400, stroke.end_time);
    }

    /** A minute's recording on page 1 while pages 1 to 3 were written: after restore each page has it. */
    @Test
    public void recordingOverThreePagesStaysWithEachPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        NoteBooks book = new NoteBooks();
        book.name = "Lecture";
        book.cover = "1";
        Pages first = db.pageDao().getPage(ServiceTests.writtenPage(db, book, 1, 5));
        for (int number = 2; number <= 3; number++) {
            Pages page = new Pages();
            page.notebook_id = first.notebook_id;
            page.page_number = number;
            // Pages 2 and 3 are stamped 2000 and 3000 ms after page 1's last edit, inside the
            // minute that the recording starting at that edit time covers.
            page.date_created = page.date_edit = first.date_edit + number * 1000;
            db.pageDao().insert(page);
        }
        // Named as the recorder names its files: the start time, then "_".
        File recording = File.createTempFile(first.date_edit + "_", ".m4a", FileCtrl.getAudioFile(context));
        // Robolectric's media player would otherwise know no duration for this file; MediaInfo
        // gives it 60000 ms, one minute.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The memo is attached to page 1 only; the check below expects pages 2 and 3 to have it
        // after restore as well.
        new VoiceMemoRepository(context).addVoiceMemo(recording.getAbsolutePath(), first.id);
        File archive = backup(context, first.notebook_id);

        db = ServiceTests.freshDatabase();
        long restored = restore(context, archive);

        // Each of pages 1 to 3 in the restored notebook must list exactly one voice memo, looked
        // up by its id as a string.
        for (int number = 1; number <= 3; number++)
            assertEquals(1, db.voiceMemoDao().getPageVoiceMemos(String.valueOf(db.pageDao().getPage(restored, number).id)).size());
    }
}
