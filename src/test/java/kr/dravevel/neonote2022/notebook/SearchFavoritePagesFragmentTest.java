/*
 * Drives MainActivity under Robolectric to check the list of bookmarked pages reached through the
 * third tab's second item. Each test signs in, seeds a digital notebook through the repositories,
 * builds the activity, and calls favouritesScreen before it checks the list, its empty note and
 * the selection menu. Repository writes and list loads can finish after the call that starts them,
 * so every check on a count goes through waitFor polling. The first test lists, opens and deletes
 * pages; the second bookmarks a page while the empty list is already on screen.
 */
package kr.dravevel.neonote2022.notebook;

import static kr.dravevel.neonote2022.notebook.ListsTestSupport.row;
import static kr.dravevel.neonote2022.notebook.ListsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;

/** J16: "Favourites" in the More tab lists the bookmarked pages; open and delete from the selection. */
@RunWith(RobolectricTestRunner.class)
public class SearchFavoritePagesFragmentTest {

    /** The Favourites screen, opened from the More tab. */
    private static View favouritesScreen(MainActivity activity) {
        ((TabLayout) activity.findViewById(R.id.layout_tab)).getTabAt(2).select();
        RecyclerView more = activity.findViewById(R.id.more_recyclerview);
        // Waits for at least two items because row 1 is clicked next; with one item that row would
        // not exist yet.
        waitFor("the More items", () -> more.getAdapter() != null && more.getAdapter().getItemCount() > 1);
        row(more, 1).performClick();   // Favourites
        // Returns the root view of the fragment shown under that name, so later findViewById calls
        // search only the favourites screen.
        return ListsTestSupport.shown(activity, "SearchFavoritePagesFragment").getView();
    }

    @Test
    public void favouritePagesListedOpenedAndDeleted() throws Exception {
        ListsTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        PageRepository pages = new PageRepository(app);
        NoteBooks book = new NoteBooksRepository(app).addNewDigitalNote();
        Pages first = pages.addDigitalPage(book.id, 0);
        Pages second = pages.addDigitalPage(book.id, 0);
        // A third page is added but never bookmarked, so a list of exactly two rows shows that
        // unbookmarked pages are left out.
        pages.addDigitalPage(book.id, 0);
        pages.updatePageFavorite(first.id, true);
        pages.updatePageFavorite(second.id, true);
        // Waits for the repository to report both bookmarks before the activity is built, so the
        // list's first load already holds them.
        waitFor("the bookmarks", () -> pages.getFavoritePageCount() == 2);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = favouritesScreen(activity);
        RecyclerView list = screen.findViewById(R.id.favorite_page_list);
        waitFor("the favourite pages", () -> list.getAdapter().getItemCount() == 2);
        Set<String> names = new HashSet<>();
        // The names go into a set and are compared with the two aliases, so the rows may come in
        // either order.
        for (int i = 0; i < 2; i++) names.add(((TextView) row(list, i).findViewById(R.id.text_page_name)).getText().toString());
        assertEquals(new HashSet<>(java.util.Arrays.asList(first.alias, second.alias)), names);
        assertEquals(View.GONE, screen.findViewById(R.id.empty_layout).getVisibility());

        // Open one: the detail screen steps through the favourites.
        row(list, 0).findViewById(R.id.card_view).performClick();
        // Only the class of the started screen is checked here, not the extras the intent carries.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), opened.getComponent().getClassName());

        // Long press selects it; delete from the selection menu.
        row(list, 0).findViewById(R.id.card_view).performLongClick();
        View menu = screen.findViewById(R.id.multi_select_menu_container);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(activity.getString(R.string.recording_count, 1), ((TextView) menu.findViewById(R.id.selected_count)).getText().toString());
        // The name is read before deleting, because afterwards row 0 holds the other page; it
        // decides which id must be gone.
        String deleted = ((TextView) row(list, 0).findViewById(R.id.text_page_name)).getText().toString();
        menu.findViewById(R.id.btn_del).performClick();
        // Answers the confirmation dialog; without it nothing is deleted and the count stays at 2.
        ListsTestSupport.confirm(activity);
        waitFor("the deletion", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, menu.getVisibility());
        // Maps the deleted alias back to its id; a null page shows the row left storage and not
        // just the list.
        assertNull(pages.getPage(deleted.equals(first.alias) ? first.id : second.id));
    }

    @Test
    public void pageBookmarkedWhileTheListIsEmptyReplacesTheEmptyNote() throws Exception {
        ListsTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        PageRepository pages = new PageRepository(app);
        // The page exists but is not bookmarked, so the screen opens on an empty list.
        Pages page = pages.addDigitalPage(new NoteBooksRepository(app).addNewDigitalNote().id, 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = favouritesScreen(activity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());

        // The bookmark is set after the screen is shown, so the list must observe changes rather
        // than load only once.
        pages.updatePageFavorite(page.id, true);
        RecyclerView list = screen.findViewById(R.id.favorite_page_list);
        waitFor("the favourite page", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.empty_layout).getVisibility());
    }
}
