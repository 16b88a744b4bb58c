/*
 * Exercises MainActivity's notebook tab against Room and the signed-in Firestore account, with
 * notebooks seeded through NoteBooksRepository before the activity starts. The tab's list puts the
 * notebooks between two leading rows and one closing row, so rowNamed searches only the middle
 * positions, binding each row through ListsTestSupport.row. Each test first calls
 * ListsTestSupport.signIn to reset the app singletons, then waits on the list or the repository,
 * because both answer on other threads. The tests cover creating, renaming, activating and
 * deleting while signed in, deleting while signed out, and a signed-out repository deleting a
 * synced notebook's server copy.
 */
package kr.dravevel.neonote2022.notebook;

import static kr.dravevel.neonote2022.notebook.ListsTestSupport.row;
import static kr.dravevel.neonote2022.notebook.ListsTestSupport.sheetRow;
import static kr.dravevel.neonote2022.notebook.ListsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;

/** J13: the notebook tab lists notebooks; new digital notebook, rename, active for pen, delete. */
@RunWith(RobolectricTestRunner.class)
public class NoteBookFragmentTest {

    /** The notebook row showing this name (the list is ordered by last change). */
    private static View rowNamed(RecyclerView list, String name) {
        // Starts at 2 and stops before the last position, which skips the title, view switch and
        // closing rows; with two notebooks the count is 5, so positions 2 and 3 are searched.
        // Returns null when no row matches, and the waitFor callers rely on that to keep polling.
        for (int i = 2; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = row(list, i);
            if (name.equals(((TextView) row.findViewById(R.id.text_notebook_title)).getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void notebooksListedCreatedRenamedActivatedAndDeleted() throws Exception {
        ListsTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        NoteBooksRepository books = new NoteBooksRepository(app);
        NoteBooks digital = books.addNewDigitalNote();
        // Added last, the pen notebook lists first at position 2, ahead of the digital one at 3,
        // because the list is ordered by last change.
        NoteBooks penBook = books.addNewNote(3, 27, 1);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ListsTestSupport.notebookList(activity);
        // title, view switch, the two notebooks, the closing row
        waitFor("the notebooks", () -> list.getAdapter().getItemCount() == 5);
        assertEquals(penBook.name, ((TextView) row(list, 2).findViewById(R.id.text_notebook_title)).getText().toString());
        assertEquals(digital.name, ((TextView) row(list, 3).findViewById(R.id.text_notebook_title)).getText().toString());

        // New digital notebook from the floating "+" menu.
        activity.findViewById(R.id.btn_plus).performClick();
        activity.findViewById(R.id.btn_plus_notebook).performClick();
        // The plus menu adds a second digital notebook, which grows the list to six rows; the
        // repository count confirms it was stored and not only shown.
        waitFor("the new notebook", () -> list.getAdapter().getItemCount() == 6);
        assertEquals(2, books.getDigitalNotebookCount());

        // Rename through the notebook's menu and RenameDialog.
        rowNamed(list, digital.name).findViewById(R.id.btn_more).performClick();
        sheetRow(activity, activity.getString(R.string.bottom_menu_book_name)).performClick();
        View rename = ListsTestSupport.shown(activity, "RenameDialog").getView();
        ((EditText) rename.findViewById(R.id.edit_rename_title)).setText("Lecture notes");
        rename.findViewById(R.id.change_name).performClick();
        // The stored name is checked first, and then the test waits for the list to rebind the row
        // with that name.
        waitFor("the new name", () -> "Lecture notes".equals(books.getNoteBook(digital.id).name));
        waitFor("the renamed row", () -> rowNamed(list, "Lecture notes") != null);

        // Active for pen: the pen notebook's menu has the switch (a digital one has none).
        rowNamed(list, penBook.name).findViewById(R.id.btn_more).performClick();
        // Only a pen notebook's sheet carries this switch. It starts off, and clicking it stores
        // is_activated, after which the row shows its active badge.
        Switch active = sheetRow(activity, activity.getString(R.string.bottom_menu_book_active)).findViewById(R.id.switch_menu);
        assertFalse(active.isChecked());
        active.performClick();
        waitFor("the active pen notebook", () -> books.getNoteBook(penBook.id).is_activated);
        waitFor("the active badge", () -> rowNamed(list, penBook.name).findViewById(R.id.image_active).getVisibility() == View.VISIBLE);

        // Delete after confirming.
        rowNamed(list, "Lecture notes").findViewById(R.id.btn_more).performClick();
        sheetRow(activity, activity.getString(R.string.bottom_menu_book_del)).performClick();
        ListsTestSupport.confirm(activity);
        waitFor("the deletion", () -> list.getAdapter().getItemCount() == 5);
        assertTrue(books.getNoteBook(digital.id) == null);
    }

    @Test
    public void signedOutUserDeletesANotebookAfterConfirming() throws Exception {
        ListsTestSupport.signIn();
        // Signing out after signIn leaves Firebase and WorkManager started but with no current
        // user, which is the case under test.
        FirebaseAuth.getInstance().signOut();
        NoteBooksRepository books = new NoteBooksRepository(RuntimeEnvironment.getApplication());
        NoteBooks digital = books.addNewDigitalNote();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ListsTestSupport.notebookList(activity);
        waitFor("the notebook", () -> list.getAdapter().getItemCount() == 4);

        rowNamed(list, digital.name).findViewById(R.id.btn_more).performClick();
        sheetRow(activity, activity.getString(R.string.bottom_menu_book_del)).performClick();
        View dialog = ListsTestSupport.shown(activity, "CommonDialog").getView();
        // Before OK is pressed, the confirmation must show the CF_006 string as its message.
        assertEquals(activity.getString(R.string.CF_006), ((TextView) dialog.findViewById(R.id.text_msg)).getText().toString());
        ListsTestSupport.confirm(activity);
        waitFor("the deletion", () -> books.getNoteBook(digital.id) == null);
    }

    /** A repository made while signed out (as NeoNoteService's) deletes a synced notebook after a later sign-in. */
    @Test
    public void syncedNotebookDeletedAfterALaterSignIn() throws Exception {
        ListsTestSupport.signIn();
        FirebaseAuth.getInstance().signOut();
        // The repository is built while signed out and the sign-in comes after. For the server
        // copy to be deleted, the repository has to use the user signed in at delete time.
        NoteBooksRepository books = new NoteBooksRepository(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInAnonymously();
        NoteBooks book = books.addNewDigitalNote();
        book.server_uuid = "synced-book";
        books.update(book);
        // Waits until Room holds the server id, so the delete sees the notebook as synced.
        waitFor("the server id", () -> "synced-book".equals(books.getNoteBook(book.id).server_uuid));
        DocumentReference server = NeoNoteApplication.getRootDocument(FirebaseAuth.getInstance().getCurrentUser())
                .collection("notes").document("synced-book");
        // Creates the server copy under the signed-in user's root document, in the notes
        // collection, named by the server id.
        server.set(Collections.singletonMap("name", book.name));

        // deleteNoteBook reports one notebook removed. The server document is already gone when it
        // returns, as the immediate get with no waiting shows.
        assertEquals(1, books.deleteNoteBook(book.id));
        assertFalse(server.get().getResult().exists());
    }
}
