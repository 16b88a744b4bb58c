/*
 * Exercises the notebook picker that copies, moves, partly moves or adds pages. Each flow calls
 * one of SelectNoteBookActivity's static starters on the application or a host activity and takes
 * the intent Robolectric recorded. It hands that intent to pick, which builds the screen, clicks a
 * row, confirms if asked and waits for the screen to finish. Results are then read through the
 * page and stroke repositories, with polling where the work lands after the screen reports. The
 * second test covers the screen closing at once and a cancelled confirmation.
 */
package kr.dravevel.neonote2022.notebook;

import static kr.dravevel.neonote2022.notebook.ListsTestSupport.row;
import static kr.dravevel.neonote2022.notebook.ListsTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.SelectNoteBookActivity;
import kr.dravevel.neonote2022.app.SelectNoteBookActivity.ActionType;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;

/** J15: copy / move pages to a chosen notebook (CopyAsyncTask, PartialCopyAsyncTask) and add a new page. */
@RunWith(RobolectricTestRunner.class)
public class SelectNoteBookActivityTest {
    private Application app;
    /**
     * Created in setUp before each test and shared by its steps and by count.
     */
    private PageRepository pages;

    @Before
    public void setUp() throws Exception {
        ListsTestSupport.signIn();
        app = RuntimeEnvironment.getApplication();
        pages = new PageRepository(app);
    }

    /** The screen its launcher starts; list row {@code position} is picked and, if asked, confirmed. */
    private SelectNoteBookActivity pick(Intent launched, int rows, int position, boolean confirm) {
        SelectNoteBookActivity activity = Robolectric.buildActivity(SelectNoteBookActivity.class, launched).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits for exactly this many rows so that position points at the intended notebook; row 0
        // is the "new notebook" entry, as the call sites note.
        waitFor("the notebooks", () -> list.getAdapter().getItemCount() == rows);
        row(list, position).findViewById(R.id.layout_item).performClick();
        // The new-page flow passes false because it shows no confirmation; calling confirm there
        // would find no dialog.
        if (confirm) ListsTestSupport.confirm(activity);
        // Returns only once the screen is finishing, so callers can read the result code and
        // intent it set.
        waitFor("the screen to close", activity::isFinishing);
        return activity;
    }

    private int count(NoteBooks book) throws Exception {
        // Reads pages through the non-LiveData query, so the count reflects storage at the moment
        // of the call.
        return pages.getAllPagesNonLiveData(book.id).size();
    }

    @Test
    public void pagesCopiedMovedPartlyMovedAndAdded() throws Exception {
        NoteBooksRepository books = new NoteBooksRepository(app);
        NoteBooks source = books.addNewDigitalNote();
        NoteBooks target = books.addNewDigitalNote();
        long p1 = pages.addDigitalPage(source.id, 0).id;
        // Both pages start in source and target stays empty, so any page later found in target
        // came from the copy or the move.
        long p2 = pages.addDigitalPage(source.id, 0).id;

        // Copy both pages (rows: "new notebook", source, target).
        SelectNoteBookActivity.startSelectNoteBookActivity(app, new long[]{p1, p2}, ActionType.COPY, true);
        // Three rows are expected, and position 2 is target by the row order named above.
        SelectNoteBookActivity copy = pick(shadowOf(app).getNextStartedActivity(), 3, 2, true);
        assertEquals(Activity.RESULT_OK, shadowOf(copy).getResultCode());
        // The copied ids come back under this extra key, which must match the key the activity
        // writes.
        long[] copies = shadowOf(copy).getResultIntent().getLongArrayExtra("intent.copied_page_id_list");
        assertEquals(2, copies.length);
        assertEquals(target.id, pages.getPage(copies[0]).notebook_id);
        // Source still holds its 2 pages, so a copy leaves the originals in place.
        assertEquals(2, count(source));

        // Move one page.
        SelectNoteBookActivity.startSelectNoteBookActivity(app, new long[]{p1}, ActionType.MOVE, true);
        SelectNoteBookActivity move = pick(shadowOf(app).getNextStartedActivity(), 3, 2, true);
        // For a move the same extra carries the moved page's own id, not the id of a new page.
        assertArrayEquals(new long[]{p1}, shadowOf(move).getResultIntent().getLongArrayExtra("intent.copied_page_id_list"));
        // PageRepository.movePage runs on after the task reports, so the move lands a moment later.
        waitFor("the page to move", () -> pages.getPage(p1).notebook_id == target.id);
        // After the move, source drops from 2 pages to 1.
        assertEquals(1, count(source));

        // New page: no confirmation.
        SelectNoteBookActivity.startSelectNoteBookActivityNewPage(app, true);
        // Row 1 is source, and the new page takes it back from 1 page to 2.
        pick(shadowOf(app).getNextStartedActivity(), 3, 1, false);
        assertEquals(2, count(source));

        // Partial move of a pen page's strokes written in a time window, to another notebook of its kind.
        NoteBooks penSource = books.addNewNote(3, 27, 1);
        // Both pen notebooks are made with the same arguments, so the picker lists only "new
        // notebook" and penTarget (two rows), not the digital notebooks.
        NoteBooks penTarget = books.addNewNote(3, 27, 1);
        Pages penPage = pages.getPageOrInsertPageIfNotExists(penSource.id, 1, 5, true);
        StrokeRepository strokes = new StrokeRepository(app);
        // The strokes start at 1000 and 5000; the window passed below is 900 to 2100, so only the
        // first stroke (1000 to 1100) falls inside it.
        strokes.insert(Arrays.asList(stroke(penPage.id, 1000), stroke(penPage.id, 5000)));
        // A host activity is needed because this starter launches for a result, which the
        // application cannot do.
        Activity history = Robolectric.buildActivity(Activity.class).setup().get();
        SelectNoteBookActivity.startSelectNoteBookActivityForResult(history, new long[]{penPage.id}, ActionType.PARTIAL_MOVE,
                3, 27, 1, penSource.id, 900, 2100, 1, false);
        // rows: "new notebook", the other pen notebook
        pick(shadowOf(history).getNextStartedActivityForResult().intent, 2, 1, true);
        // The page on penTarget with the same number 5 is read once, without polling; only its
        // strokes are polled.
        Pages moved = pages.getPage(penTarget.id, 5);
        waitFor("the strokes to move", () -> strokes.getStrokes(moved.id).size() == 1);   // StrokeRepository.moveStrokes runs on, as movePage
        // The stroke that moved is the one starting at 1000, inside the window.
        assertEquals(1000, strokes.getStrokes(moved.id).get(0).start_time);
        // The stroke starting at 5000 stays on the source page.
        assertEquals(1, strokes.getStrokes(penPage.id).size());
    }

    /**
     * Builds a stroke of a down dot at start and an up dot 100 later, so it spans start to start +
     * 100; for example, start 1000 gives 1000 to 1100.
     */
    private static Strokes stroke(long pageId, long start) {
        Strokes stroke = new Strokes();
        stroke.page_id = pageId;
        stroke.start_time = start;
        stroke.end_time = start + 100;
        stroke.dots = new ArrayList<>();
        stroke.dots.add(new Dots(Dots.DotTypes.Down, 1f, 1f, 100, start));
        stroke.dots.add(new Dots(Dots.DotTypes.Up, 2f, 2f, 100, start + 100));
        return stroke;
    }

    @Test
    public void nothingToCopyOrCancelledLeavesPagesAlone() throws Exception {
        NoteBooksRepository books = new NoteBooksRepository(app);
        NoteBooks source = books.addNewDigitalNote();
        // A second notebook gives the cancel case its three rows: new notebook, source and this
        // one.
        books.addNewDigitalNote();
        long p1 = pages.addDigitalPage(source.id, 0).id;

        // No page ids, or no copy type: the screen closes at once.
        SelectNoteBookActivity.startSelectNoteBookActivity(app, new long[0], ActionType.COPY, true);
        // With an empty id array, the screen is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(SelectNoteBookActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
        // Built by hand with only these two extras; the screen must finish on this intent too.
        Intent noType = new Intent(app, SelectNoteBookActivity.class).putExtra("intent.select_action_type", ActionType.MOVE.ordinal())
                .putExtra("intent.page_id_list", new long[]{p1});
        assertTrue(Robolectric.buildActivity(SelectNoteBookActivity.class, noType).setup().get().isFinishing());

        // Cancel in the confirmation: nothing moves, the screen stays.
        SelectNoteBookActivity.startSelectNoteBookActivity(app, new long[]{p1}, ActionType.MOVE, true);
        SelectNoteBookActivity activity = Robolectric.buildActivity(SelectNoteBookActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor("the notebooks", () -> list.getAdapter().getItemCount() == 3);
        row(list, 2).findViewById(R.id.layout_item).performClick();
        // Clicks the negative button of the dialog shown under the CommonDialog tag instead of
        // confirming.
        ListsTestSupport.shown(activity, "CommonDialog").getView().findViewById(R.id.text_negative).performClick();
        // Runs pending work so that a move, had one been started, would land before the checks
        // below.
        ListsTestSupport.idle();
        assertFalse(activity.isFinishing());
        assertEquals(source.id, pages.getPage(p1).notebook_id);
    }
}
