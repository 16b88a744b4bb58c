/*
 * Drives a found page through selection and the actions of the selection bar. aliasResults finds
 * the page-name result list, and selectFirstResult long-presses its first card. pickNotebook takes
 * the picker intent the search screen started, runs the picker, and hands its result back by hand.
 * settle then waits until the alias results have been quiet for 1.5 s. Each action follows the
 * same order: search, wait for "(1)", select, act, pick, settle.
 */
package kr.dravevel.neonote2022.search;

import static kr.dravevel.neonote2022.search.SearchTests.tapInDialog;
import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.SearchActivity;
import kr.dravevel.neonote2022.app.SelectNoteBookActivity;
import kr.dravevel.neonote2022.fragment.SearchResultPageAliasFragment;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.viewmodel.SearchViewModel;

/** J22: a found page is selected, then copied and moved through the notebook picker and deleted from the selection bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActionsTest {

    @After
    public void tearDown() throws Exception {
        SearchTests.forgetSingletons();
    }

    @Test
    public void selectedFoundPageIsCopiedMovedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long found = SearchTests.page(app, "Recipe");
        PageRepository pages = new PageRepository(app);
        // The source notebook is recorded so the test can show that a copy leaves the page there.
        long source = pages.getPage(found).notebook_id;
        NoteBooks kitchen = new NoteBooksRepository(app).addNewDigitalNote();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("recipe");
        // The search runs as if the keyboard's search key were pressed.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TabLayout tabs = search.findViewById(R.id.search_tab_layout);
        waitFor(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)"));

        View bar = search.mBinding.multiSelectMenuContainer;
        // Copy, then move, into the kitchen notebook (picker rows: "new notebook", source, kitchen).
        selectFirstResult(search);
        bar.findViewById(R.id.btn_copy).performClick();
        pickNotebook(search, 2);
        // The copy adds one page to the kitchen notebook and leaves the original in place; the bar
        // hides once the result is back.
        assertEquals(1, pages.getAllPagesNonLiveData(kitchen.id).size());
        assertEquals(source, pages.getPage(found).notebook_id);
        assertEquals(View.GONE, bar.getVisibility());

        selectFirstResult(search);
        bar.findViewById(R.id.btn_move).performClick();
        pickNotebook(search, 2);
        // A move changes the notebook of the same page id.
        assertEquals(kitchen.id, pages.getPage(found).notebook_id);

        // Delete after confirming: the page is gone, its copy stays, and the results are read again
        // (copies and moved pages take the target notebook's page names, so nothing matches now).
        selectFirstResult(search);
        bar.findViewById(R.id.btn_del).performClick();
        tapInDialog(search, search.getString(R.string.ok));
        // The delete completes later, so the test polls until the page is gone.
        waitFor(() -> pages.getPage(found) == null);
        assertEquals(View.GONE, bar.getVisibility());
        // The copy is a separate page, so deleting the original leaves it.
        assertEquals(1, pages.getAllPagesNonLiveData(kitchen.id).size());
        // Both the tab label and the adapter must drop to zero.
        waitFor(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(0)") && aliasResults(search).getAdapter().getItemCount() == 0);
    }

    /** Re-created (a rotation) while a found page was selected: the kept selection ends, and the bar works on the next selection. */
    @Test
    public void selectionBarWorksAfterTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchTests.page(app, "Sailing log");
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchTests.search(screen.get(), "sailing");
        TabLayout tabs = screen.get().findViewById(R.id.search_tab_layout);
        waitFor(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)"));
        selectFirstResult(screen.get());

        screen.recreate();
        SearchActivity again = screen.get();
        View bar = again.mBinding.multiSelectMenuContainer;
        // Recreation ends the kept selection, so the bar goes hidden.
        waitFor(() -> bar.getVisibility() == View.GONE);
        SearchTests.search(again, "sailing");
        TabLayout tabsAgain = again.findViewById(R.id.search_tab_layout);
        waitFor(() -> String.valueOf(tabsAgain.getTabAt(0).getText()).endsWith("(1)"));
        selectFirstResult(again);
        // Switching tabs away and back must not end the selection: the bar stays visible until it
        // is closed.
        tabsAgain.getTabAt(1).select();
        tabsAgain.getTabAt(0).select();
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    private static RecyclerView aliasResults(SearchActivity search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultPageAliasFragment) return f.getView().findViewById(R.id.search_result_list);
        }
        // Fails the test if no page-name result fragment exists.
        throw new AssertionError("no page name results");
    }

    /** A long press on the first found page starts selection with that page selected. */
    private static void selectFirstResult(SearchActivity search) throws Exception {
        RecyclerView list = aliasResults(search);
        // Waits for row 0 to be bound before long-pressing its card.
        waitFor(() -> list.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.card_view).performLongClick();
        assertEquals(View.VISIBLE, search.mBinding.multiSelectMenuContainer.getVisibility());
    }

    /** The picker as the search screen starts it: the row is picked, confirmed, and its result handed back. */
    private static void pickNotebook(SearchActivity search, int row) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        // The intent must carry the search screen's request code, or its result would not be
        // handled.
        assertEquals(SearchActivity.REQ_SELECT_NOTEBOOK_ACTIVITY, started.requestCode);
        SelectNoteBookActivity picker = Robolectric.buildActivity(SelectNoteBookActivity.class, started.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        // Row 2 is the kitchen notebook.
        waitFor(() -> list.findViewHolderForAdapterPosition(row)).itemView.findViewById(R.id.layout_item).performClick();
        tapInDialog(picker, picker.getString(R.string.ok));
        waitFor(picker::isFinishing);
        // The two activities are built separately, so the picker's result code and intent are
        // delivered by hand.
        shadowOf(search).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> search.mBinding.multiSelectMenuContainer.getVisibility() == View.GONE);
        settle(search);
    }

    /** Room answers a copy or move with the results again a little later, and that ends any new selection: waits until it has. */
    private static void settle(SearchActivity search) throws Exception {
        LiveData<List<PageWithStrokes>> results = new ViewModelProvider(search).get(SearchViewModel.class).getPagesByAlias();
        // Starting at the current time makes the wait at least 1.5 s even if nothing is emitted;
        // each emission resets it.
        long[] last = {System.currentTimeMillis()};
        Observer<List<PageWithStrokes>> seen = list -> last[0] = System.currentTimeMillis();
        results.observeForever(seen);
        waitFor(() -> System.currentTimeMillis() - last[0] > 1500);
        // The observer is removed so it does not outlive the wait.
        results.removeObserver(seen);
    }
}
