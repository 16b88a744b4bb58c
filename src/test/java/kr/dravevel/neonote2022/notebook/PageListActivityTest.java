/*
 * Tests the page list of a pen notebook, which has a written-pages tab and an all-pages tab, each
 * a fragment with its own RecyclerView. Pages are inserted through PageRepository with aliases,
 * edit times and a show status. The test reads each tab's list from the fragment manager and
 * compares the joined page names after each action. Sorting, opening, renaming, deleting one page
 * and deleting a selection run in that order on one activity, each waiting on the lists because
 * Room answers on other threads. A second test checks that select mode still works after the
 * activity is recreated.
 */
package kr.dravevel.neonote2022.notebook;

import static kr.dravevel.neonote2022.notebook.ListsTestSupport.row;
import static kr.dravevel.neonote2022.notebook.ListsTestSupport.sheetRow;
import static kr.dravevel.neonote2022.notebook.ListsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.app.PageListActivity;
import kr.dravevel.neonote2022.fragment.PageListAllFragment;
import kr.dravevel.neonote2022.fragment.PageListOnlyWriteFragment;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;

/** J14: a pen notebook's page list (written / all pages): sort, open, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class PageListActivityTest {

    /**
     * Builds a page of the notebook with its number, alias as the shown name, last edit time and
     * show status. With status 1 the page appears on the written tab, and with 0 only on the
     * all-pages tab, as the later counts of three and four show.
     */
    private static Pages page(NoteBooks book, int number, String alias, long edited, int shown) {
        Pages page = new Pages();
        page.notebook_id = book.id;
        page.notebook_type = book.type;
        page.page_number = number;
        page.alias = alias;
        page.date_edit = edited;
        page.show_status = shown;
        return page;
    }

    /**
     * Joins the shown names of every row in order, binding each row through row so that rows off
     * screen are read too; pages named B, A and C give "BAC".
     */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(((TextView) row(list, i).findViewById(R.id.text_page_name)).getText());
        }
        return names.toString();
    }

    @Test
    public void pagesListedSortedOpenedRenamedAndDeleted() throws Exception {
        ListsTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        NoteBooks book = new NoteBooksRepository(app).addNewNote(3, 27, 1);
        PageRepository pages = new PageRepository(app);
        long now = System.currentTimeMillis();
        // The edit times make C the newest and A the oldest, while the page numbers order them B,
        // A, C. The fourth page has status 0, so only the all-pages tab lists it.
        long[] ids = pages.insert(page(book, 1, "B", now - 2000, 1), page(book, 2, "A", now - 3000, 1),
                page(book, 3, "C", now - 1000, 1), page(book, 4, "D", 0, 0));

        Intent intent = new Intent(app, PageListActivity.class);
        intent.putExtra("intent.notebook_id", book.id);
        intent.putExtra("intent.tag_id", -1L);
        PageListActivity activity = Robolectric.buildActivity(PageListActivity.class, intent).setup().get();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView written = null, all = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PageListOnlyWriteFragment) written = f.getView().findViewById(R.id.recyclerview);
            if (f instanceof PageListAllFragment) all = f.getView().findViewById(R.id.recyclerview);
        }
        // Effectively final copies, so the lambdas below can capture them.
        RecyclerView writtenList = written, allList = all;
        // By page number: the written pages, and all pages in the second tab.
        waitFor("the page lists", () -> writtenList.getAdapter().getItemCount() == 3 && allList.getAdapter().getItemCount() == 4);
        // The default order is by page number: B is page 1, A page 2 and C page 3.
        assertEquals("BAC", names(writtenList));

        activity.findViewById(R.id.sorting_layout).performClick();
        sheetRow(activity, activity.getString(R.string.page_sort_option_by_name)).performClick();
        // Sorting by name gives ABC, and sorting by date gives CBA, with the newest edit first.
        waitFor("the sort by name", () -> "ABC".equals(names(writtenList)));
        activity.findViewById(R.id.sorting_layout).performClick();
        sheetRow(activity, activity.getString(R.string.page_sort_option_by_date)).performClick();
        waitFor("the sort by date", () -> "CBA".equals(names(writtenList)));

        // Open the newest page.
        row(writtenList, 0).findViewById(R.id.card_view).performClick();
        // The card click starts DetailPageActivity through the application with the id of C, the
        // third inserted page, which is ids[2].
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ids[2], opened.getLongExtra("intent.page_id", -1));

        // Rename it through its menu.
        row(writtenList, 0).findViewById(R.id.btn_more).performClick();
        sheetRow(activity, activity.getString(R.string.bottom_menu_page_name)).performClick();
        View rename = ListsTestSupport.shown(activity, "RenameDialog").getView();
        ((EditText) rename.findViewById(R.id.edit_rename_title)).setText("Minutes");
        rename.findViewById(R.id.change_name).performClick();
        // The renamed page stays at the top of the date-sorted list, so the names read Minutes, B,
        // A.
        waitFor("the new page name in the list", () -> "MinutesBA".equals(names(writtenList)));

        // Select mode on and off binds every row at its place again.
        row(writtenList, 0).findViewById(R.id.card_view).performLongClick();
        // The close button leaves select mode without acting on anything.
        activity.findViewById(R.id.btn_close).performClick();

        // Delete it: a pen notebook keeps the page number as an empty page.
        row(writtenList, 0).findViewById(R.id.btn_more).performClick();
        sheetRow(activity, activity.getString(R.string.bottom_menu_page_del)).performClick();
        ListsTestSupport.confirm(activity);
        // The page leaves the written tab but still counts among the four on the all-pages tab,
        // and its stored show status is 0.
        waitFor("the deletion", () -> writtenList.getAdapter().getItemCount() == 2);
        assertEquals(4, allList.getAdapter().getItemCount());
        assertEquals(0, pages.getPage(ids[2]).show_status);

        // Select the two pages left, whose rows moved up unbound, and delete both.
        row(writtenList, 0).findViewById(R.id.card_view).performLongClick();
        row(writtenList, 1).findViewById(R.id.card_view).performClick();
        activity.findViewById(R.id.btn_del).performClick();
        ListsTestSupport.confirm(activity);
        waitFor("the deletion of both", () -> writtenList.getAdapter().getItemCount() == 0);
    }

    @Test
    public void selectModeWorksAfterTheScreenIsRecreated() throws Exception {
        ListsTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        NoteBooks book = new NoteBooksRepository(app).addNewNote(3, 27, 1);
        new PageRepository(app).insert(page(book, 1, "A", System.currentTimeMillis(), 1));
        Intent intent = new Intent(app, PageListActivity.class);
        intent.putExtra("intent.notebook_id", book.id);
        intent.putExtra("intent.tag_id", -1L);
        // setup runs the activity through to resumed; the controller is kept so the activity can
        // then be recreated as on a configuration change.
        ActivityController<PageListActivity> controller = Robolectric.buildActivity(PageListActivity.class, intent).setup();

        // Rotated: the pager gets back the fragments it had, and a long press still selects.
        PageListActivity activity = controller.recreate().get();
        // The list is looked up again in the recreated activity, whose fragments carry new views.
        RecyclerView written = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PageListOnlyWriteFragment) written = f.getView().findViewById(R.id.recyclerview);
        }
        RecyclerView writtenList = written;
        waitFor("the page list", () -> writtenList.getAdapter().getItemCount() == 1);
        row(writtenList, 0).findViewById(R.id.card_view).performLongClick();
        // The visible multi-select menu shows that the long press entered select mode on the
        // recreated screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.multi_select_menu_container).getVisibility());
    }
}
