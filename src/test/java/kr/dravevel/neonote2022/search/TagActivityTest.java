/*
 * Drives TagActivity in two modes and checks the results through TagRepository. It first opens the
 * screen for one page and creates a tag attached to that page. It then opens the all-tags screen,
 * renames that tag from the row menu and opens its pages in PageListActivity. Finally it deletes
 * the tag. The steps share one page, one tag and one row view, so they must run in this order:
 * later steps look the tag up under its new name and reuse the same row.
 */
package kr.dravevel.neonote2022.search;

import static kr.dravevel.neonote2022.search.SearchTests.tapInDialog;
import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.PageListActivity;
import kr.dravevel.neonote2022.app.TagActivity;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.entity.Tags;

@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {

    @Test
    public void createsTagsAPageRenamesListsItsPagesAndDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // SearchTests.page makes a fresh notebook holding one digital page, so this page is the
        // only one the tag can be attached to.
        long pageId = SearchTests.page(app, "Trip notes");
        TagRepository tags = new TagRepository(app);

        // A page's tag screen: a new tag typed in is created and attached to the page.
        TagActivity.startTagActivity(app, pageId, true);
        // startTagActivity only starts the activity on the application, so the test takes the
        // recorded intent and builds the screen from it, with the page id it carries.
        TagActivity forPage = Robolectric.buildActivity(TagActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) forPage.findViewById(R.id.edit_search)).setText("travel");
        // The add row is expected to appear once text is in the search box; the plus button below
        // sits in it.
        assertEquals(View.VISIBLE, forPage.findViewById(R.id.add_layout).getVisibility());
        forPage.findViewById(R.id.img_plus).performClick();
        Tags travel = waitFor(() -> tags.getTag("travel"));
        // The lambda yields null while the tag has no linked page yet, so the wait lasts until the
        // link is written; then the first link must point at this page.
        assertEquals(pageId, waitFor(() -> tags.getTagWithPagesNonLiveData(travel.id).isEmpty() ? null
                : tags.getTagWithPagesNonLiveData(travel.id).get(0).page_id).longValue());

        // All tags: rename from the row's menu.
        TagActivity all = Robolectric.buildActivity(TagActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recyclerview);
        // Only the travel tag exists, so position 0 is its row; the same row view is used again
        // for the rename, the page list and the delete below.
        View row = waitFor(() -> list.findViewHolderForAdapterPosition(0)).itemView;
        row.findViewById(R.id.image_right).performClick();
        // The row's right-hand image opens a bottom menu, and tapInDialog finds the entry by its
        // shown text.
        tapInDialog(all, all.getString(R.string.bottom_menu_tag_name));
        EditText name = waitFor(() -> all.getSupportFragmentManager().findFragmentByTag("RenameDialog").getView()
                .findViewById(R.id.edit_rename_title));
        name.setText("journey");
        ((View) name.getRootView().findViewById(R.id.change_name)).performClick();
        // Waiting for the new name confirms the rename was saved before the row is tapped again.
        waitFor(() -> tags.getTag("journey"));

        // The tag's pages open in the page list.
        row.findViewById(R.id.layout_item).performClick();
        Intent byTag = shadowOf(all).getNextStartedActivity();
        // Renaming keeps the tag's id, so the page list is still asked for the id first created as
        // travel.
        assertEquals(travel.id, byTag.getLongExtra("intent.tag_id", -1));
        PageListActivity pages = Robolectric.buildActivity(PageListActivity.class, byTag).setup().get();
        waitFor(() -> {
            for (Fragment f : pages.getSupportFragmentManager().getFragments()) {
                RecyclerView r = f.getView() == null ? null : f.getView().findViewById(R.id.recyclerview);
                // The page list holds some fragment with a recycler view; one item means exactly
                // the tagged page is listed.
                if (r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 1) return true;
            }
            return false;
        });

        // Delete after confirming.
        row.findViewById(R.id.image_right).performClick();
        // Delete asks for confirmation, so two taps are needed: the menu entry, then OK.
        tapInDialog(all, all.getString(R.string.bottom_menu_tag_del));
        tapInDialog(all, all.getString(R.string.ok));
        // With its only tag gone, the all-tags screen shows its empty layout.
        waitFor(() -> all.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertNull(tags.getTag("journey"));
        // Deleting the tag also removes its page links, so nothing is left under the old id.
        assertEquals(0, tags.getTagWithPagesNonLiveData(travel.id).size());
    }
}
