/*
 * Runs the DAOs against a fresh in-memory database built in setUp and closed in tearDown. Rows are
 * inserted through one DAO and read back through others. The tests check cascading deletes, that
 * both statistics rows survive replace, that deleting a voice memo deletes its file, and that the
 * pen list emits over RxJava. The last test works on disk instead: it signs a user in, writes two
 * database files named by uid, resets the static singleton by reflection, and checks that
 * getDatabase leaves the signed-in user's bytes under the email-based name.
 */
package kr.dravevel.neonote2022.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import kr.dravevel.neonote2022.room.data.TagWithPage;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.room.entity.Statistics;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.Tags;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;
import kr.dravevel.neonote2022.room.entity.VoiceMemoPageMap;

@RunWith(RobolectricTestRunner.class)
public class NeoNoteRoomDatabaseTest {
    /**
     * A new instance for each test, so no rows carry over between tests.
     */
    private NeoNoteRoomDatabase db;

    @Before
    public void setUp() {
        // getDatabase's builder in memory: same class, same callback (triggers, _DELETE_FILE).
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NeoNoteRoomDatabase.class)
                .addCallback(NeoNoteRoomDatabase.sRoomDatabaseCallback)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Returns the row id from insert, which later queries and map rows use.
     */
    private long insertPage(long notebookId, int pageNumber) {
        Pages page = new Pages();
        page.notebook_id = notebookId;
        page.page_number = pageNumber;
        return db.pageDao().insert(page);
    }

    @Test
    public void notebookWithPagesAndStrokes() {
        NoteBooks notebook = new NoteBooks();
        notebook.name = "Book";
        long notebookId = db.noteDao().insert(notebook);
        // The test never sets created_date, so a nonzero value shows that the insert path filled
        // it in.
        assertNotEquals(0, db.noteDao().getNoteBook(notebookId).created_date);

        long pageId = insertPage(notebookId, 3);
        // A second page in the same notebook makes the list count 2, and it checks that getPage
        // picks by id rather than taking the first page.
        insertPage(notebookId, 4);
        Strokes stroke = new Strokes();
        stroke.page_id = pageId;
        stroke.dots = new ArrayList<>();
        // 2.25 is exactly representable as a float, so the tiny delta below checks that the dot
        // list keeps values through storage.
        stroke.dots.add(new Dots(Dots.DotTypes.Down, 1.5f, 2.25f, 100, 1000L));
        stroke.dots.add(new Dots(Dots.DotTypes.Up, 3f, 4f, 50, 1010L));
        db.strokeDao().insert(stroke);

        assertEquals(2, db.pageDao().getPageList(notebookId).size());
        assertEquals(3, db.pageDao().getPage(pageId).page_number);
        List<Strokes> strokes = db.strokeDao().getStrokes(pageId);
        assertEquals(1, strokes.size());
        assertEquals(2, strokes.get(0).dots.size());
        assertEquals(2.25f, strokes.get(0).dots.get(0).y, 0.001f);

        // Deleting the notebook removes its pages, and the page trigger their strokes.
        db.noteDao().deleteNote(notebookId);
        // pageId was captured before the delete, so the stroke query looks for rows of a page that
        // no longer exists.
        assertEquals(0, db.pageDao().getPageList(notebookId).size());
        assertEquals(0, db.strokeDao().getStrokes(pageId).size());
    }

    @Test
    public void tagOnPage() {
        NoteBooks notebook = new NoteBooks();
        long notebookId = db.noteDao().insert(notebook);
        long pageId = insertPage(notebookId, 1);
        Tags tag = new Tags();
        tag.title = "work";
        long tagId = db.tagDao().insert(tag);
        PageTagMap map = new PageTagMap();
        map.page_id = pageId;
        map.tag_id = tagId;
        db.pageTagMapDao().insert(map);

        // The non-LiveData query returns at once, so no observer or waiting is needed.
        List<TagWithPage> pages = db.tagDao().getTagWithPagesNonLiveData(tagId);
        assertEquals(1, pages.size());
        assertEquals(pageId, pages.get(0).page_id);
        assertEquals("work", db.tagDao().getTagById(tagId).title);
    }

    @Test
    public void statisticsOfTwoDatesBothComeBack() {
        // Both rows survive replace, so they differ in whatever key replace conflicts on. The list
        // returns the second insert (count 7) before the first (count 5).
        db.statisticsDao().replace(new Statistics(1, 1, 2000L, 3, 27, 603, 1, 0f, 0f, 0f, 0f, 5));
        db.statisticsDao().replace(new Statistics(1, 2, 1000L, 3, 27, 603, 2, 0f, 0f, 0f, 0f, 7));

        List<Statistics> all = db.statisticsDao().getStatistics();
        assertEquals(2, all.size());
        assertEquals(7, all.get(0).getStrokeCount());
        assertEquals(5, all.get(1).getStrokeCount());
    }

    @Test
    public void deletingVoiceMemoDeletesItsFile() throws Exception {
        // A real temp file, so the test can see that the memo's deletion removes it from disk.
        File file = File.createTempFile("memo", ".m4a");
        assertTrue(file.exists());
        long pageId = insertPage(db.noteDao().insert(new NoteBooks()), 1);
        VoiceMemo memo = new VoiceMemo();
        memo.name = "Recording0001";
        memo.path = file.getAbsolutePath();
        long memoId = db.voiceMemoDao().insert(memo);
        VoiceMemoPageMap map = new VoiceMemoPageMap();
        map.voice_id = memoId;
        map.page_id = pageId;
        db.voiceMemoPageMapDao().insert(map);
        assertEquals(memoId, db.voiceMemoDao().getVoiceMemoByPath(file.getAbsolutePath()).id);
        // getPageVoiceMemos takes the page id as a string.
        assertEquals(1, db.voiceMemoDao().getPageVoiceMemos(String.valueOf(pageId)).size());

        db.voiceMemoDao().deleteVoiceMemo(memoId);
        assertNull(db.voiceMemoDao().getVoiceMemo(memoId));
        assertFalse(file.exists());
    }

    @Test
    public void penListObservedThroughPensDao() throws Exception {
        // test() subscribes at once; the first emission is the empty table.
        TestObserver<List<Pens>> observer = db.pensDao().getPenListObservable().test();
        observer.awaitCount(1);
        observer.assertValueAt(0, List::isEmpty);

        db.pensDao().insert(new Pens("00:11:22:33:44:55", "pen-model"));
        // Waits up to 5 s, checking every 10 ms, for the emission that follows the insert.
        observer.awaitCount(2, TestObserver.TestWaitStrategy.SLEEP_10MS, TimeUnit.SECONDS.toMillis(5));
        observer.assertValueAt(1, pens -> pens.size() == 1 && "00:11:22:33:44:55".equals(pens.get(0).address));
        // Disposing ends the subscription before tearDown closes the database.
        observer.dispose();
    }

    @Test
    public void firstStartMovesSignedInUsersUidDatabaseToEmailName() throws Exception {
        // A signed-in user supplies the uid and email that name the database files.
        FirebaseUser user = FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential("token", null)).getResult().getUser();
        // The databases directory beside the files directory, created if it is missing.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "databases");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File own = new File(dir, "neonote2022_database_" + user.getUid() + ".db");
        Files.write(own.toPath(), "own".getBytes(StandardCharsets.UTF_8));
        File other = new File(dir, "neonote2022_database_otheruid.db");
        Files.write(other.toPath(), "other".getBytes(StandardCharsets.UTF_8));
        // The other file is made 60 s newer, so choosing by newest modification time would pick
        // it; expecting "own" shows that the choice goes by the user's uid.
        assertTrue(other.setLastModified(own.lastModified() + 60000));

        // Clears the static singleton so getDatabase runs its first-start path; the finally block
        // clears it again so no later test receives this file-backed instance.
        Field instance = NeoNoteRoomDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        try {
            NeoNoteRoomDatabase.getDatabase(RuntimeEnvironment.getApplication());
            File emailDb = new File(dir, "neonote2022_database_" + NeoNoteRoomDatabase.getEmail(user) + ".db");
            assertEquals("own", new String(Files.readAllBytes(emailDb.toPath()), StandardCharsets.UTF_8));
        } finally {
            instance.set(null, null);
        }
    }
}
