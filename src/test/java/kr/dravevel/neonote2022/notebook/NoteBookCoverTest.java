/*
 * Checks changing a digital notebook's cover from the notebook tab. A notebook added through
 * NoteBooksRepository is opened from its row menu, a cover is picked in CoverChangeDialogFragment,
 * and the stored cover is polled until it changes. ListsTestSupport resets the app singletons and
 * signs in first, and its waitFor drains the main looper while Room answers on other threads.
 */
package kr.dravevel.neonote2022.notebook;

import static kr.dravevel.neonote2022.notebook.ListsTestSupport.row;
import static kr.dravevel.neonote2022.notebook.ListsTestSupport.sheetRow;
import static kr.dravevel.neonote2022.notebook.ListsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;

/** J13: a digital notebook's cover is changed through its menu and CoverChangeDialogFragment. */
@RunWith(RobolectricTestRunner.class)
public class NoteBookCoverTest {

    @BeforeClass
    public static void realServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void coverPickedInTheDialogIsStored() throws Exception {
        ListsTestSupport.signIn();
        NoteBooksRepository books = new NoteBooksRepository(RuntimeEnvironment.getApplication());
        NoteBooks digital = books.addNewDigitalNote();
        // A new digital notebook starts at cover "0", so the final check for "2" passes only once
        // the change is stored.
        assertEquals("0", digital.cover);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ListsTestSupport.notebookList(activity);
        // There are four rows: the title, the view switch, this notebook and the closing row,
        // which puts the notebook at position 2.
        waitFor("the notebook", () -> list.getAdapter().getItemCount() == 4);
        row(list, 2).findViewById(R.id.btn_more).performClick();
        sheetRow(activity, activity.getString(R.string.bottom_menu_book_cover)).performClick();

        View dialog = ListsTestSupport.shown(activity, "CoverChangeDialogFragment").getView();
        RecyclerView covers = dialog.findViewById(R.id.cover_recyclerview);
        // the gallery entry, then the four built-in covers
        assertEquals(5, covers.getAdapter().getItemCount());
        View ok = dialog.findViewById(R.id.btn_ok);
        assertFalse(ok.isEnabled());
        // Position 3 is the third built-in cover after the gallery entry, stored as "2"; choosing
        // it enables OK.
        row(covers, 3).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        waitFor("the new cover", () -> "2".equals(books.getNoteBook(digital.id).cover));
    }
}
