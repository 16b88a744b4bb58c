/*
 * Three Robolectric tests of paper-notebook data: metadata and images fetched into the Room
 * database and the files directory, symbols replaced when a note is updated twice, and an OCR
 * allow-list loaded over the web. Tests that touch the database first swap in an empty in-memory
 * one with ServiceTests.freshDatabase. setUp starts WebStandIn, and tearDown stops it and clears
 * the database's static instance. Downloads run on other threads, so the first test polls with
 * Thread.sleep in loops of at most 300 steps of 100 ms instead of asserting at once.
 */
package kr.dravevel.neonote2022.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import kotlinx.coroutines.Job;
import kr.dravevel.neonote2022.ctrl.AsyncOcrAllowList;
import kr.dravevel.neonote2022.repository.metadata.MetaDataRepository;
import kr.dravevel.neonote2022.resourcestudio.MakeBackgroundZip;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.util.CommonUtils;
import standin.server.WebStandIn;

/** J34: a paper notebook's metadata and backgrounds come from the web into the database; the OCR allow-list loads. */
@RunWith(RobolectricTestRunner.class)
public class PaperMetadataTest {

    @Before
    public void setUp() throws Exception {
        ServiceTests.startStandIn();
    }

    @After
    public void tearDown() throws Exception {
        WebStandIn.stop();
        ServiceTests.setStatic(NeoNoteRoomDatabase.class, "instance", null);
    }

    @Test
    public void paperMetadataOfANotebookIsFetchedIntoTheDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        // The backgrounds reach Storage through the app's own maker, from the note server's list.
        Job upload = MakeBackgroundZip.INSTANCE.uploadBackgroundImage();
        // The loop never fails on its own, so an upload still running after 30 s only shows up in
        // the assertions further down.
        for (int i = 0; i < 300 && !upload.isCompleted(); i++) Thread.sleep(100);

        NoteBooks book = new NoteBooks();
        book.section = 3;
        book.owner = 27;
        book.type = 603;
        book.name = "Unknown";   // what getNotebookName gives before the metadata is there
        long bookId = db.noteDao().insert(book);

        // updateCheck takes no note id, so the assertions below depend on it picking up the
        // notebook inserted above.
        ResourceStudioService.INSTANCE.updateCheck();
        File background = new File(context.getFilesDir(), "3_27_603_1.jpg");
        // Renaming the notebook is the last step of the download.
        for (int i = 0; i < 300 && db.noteDao().getNoteBook(bookId).name.equals("Unknown"); i++) Thread.sleep(100);

        // Note ids join section, owner and type with underscores, as 3_27_603; image names add the
        // page number, as 3_27_603_1.jpg for page 1.
        NoteMeta note = db.noteMetaDao().getNoteMeta("3_27_603");
        assertNotNull(note);
        assertEquals("Sample Planner", note.getTitle());
        assertEquals(4, note.getTotalCount());
        // Page 4 is the last of the four counted pages, so this checks that metadata came in for
        // every page, not only the first.
        assertNotNull(db.pageMetaDao().getPageMeta("3_27_603", 4));
        assertTrue(background.isFile());
        assertTrue(new File(context.getFilesDir(), "book_cover_3_27_603.png").isFile());
        assertEquals("Sample Planner", db.noteDao().getNoteBook(bookId).name);
    }

    @Test
    public void aNoteUpdatedAgainKeepsOnlyItsNewSymbols() throws Exception {
        ServiceTests.freshDatabase();
        MetaDataRepository repository = new MetaDataRepository(RuntimeEnvironment.getApplication());
        NoteMeta note = new NoteMeta();
        note.setId(3, 27, 603);
        // updateNoteData runs twice for the same note and page 1, first with a symbol whose action
        // is old, then new. The two assertions need the second call to replace the first call's
        // symbols, not add to them, leaving a single row.
        for (String action : new String[]{"old", "new"}) {
            SymbolMeta symbol = new SymbolMeta();
            symbol.setPage(1);
            symbol.action = action;
            repository.updateNoteData(note, Collections.emptyList(), Collections.singletonList(symbol));
        }
        assertEquals(1, repository.getSymbols("3_27_603", 1).size());
        assertEquals("new", repository.getSymbols("3_27_603", 1).get(0).action);
    }

    @Test
    public void ocrAllowListLoadsFromTheWeb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Before the list is fetched, this address is refused.
        assertFalse(CommonUtils.getIsOCRUserByMac(context, "AA:BB:CC:DD:EE:01"));
        // get() blocks this thread until the task's background work returns, so no polling loop is
        // needed before the checks below.
        new AsyncOcrAllowList(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        // Checked in lower case while the first check used upper case, so this passes only if the
        // lookup ignores case or the list holds the lower-case form; the address ending in 02
        // stays refused.
        assertTrue(CommonUtils.getIsOCRUserByMac(context, "aa:bb:cc:dd:ee:01"));
        assertFalse(CommonUtils.getIsOCRUserByMac(context, "AA:BB:CC:DD:EE:02"));
    }
}
