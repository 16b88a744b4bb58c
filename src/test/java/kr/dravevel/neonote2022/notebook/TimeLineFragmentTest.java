/*
 * Checks the timeline fragment in MainActivity, which shows pages under date headers in a
 * sectioned grid. Both tests sign in, seed one digital notebook, build the activity, find the
 * TimeLineFragment among the support fragment manager's fragments and drive its RecyclerView row
 * by row. The rows run title, mode switch, then a header and the cards for each date group, then a
 * closing row: one page gives 5 rows, and two pages in separate groups give 7. Mode changes are
 * checked through PrefHelper, bookmarks through the fragment's PageListViewModel LiveData, and
 * selection through the activity's bottom menu.
 */
package kr.dravevel.neonote2022.notebook;

import static kr.dravevel.neonote2022.notebook.ListsTestSupport.row;
import static kr.dravevel.neonote2022.notebook.ListsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.SectionedGridTimelineRecyclerViewAdapter;
import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.fragment.TimeLineFragment;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.viewmodel.PageListViewModel;

/** J12: the timeline lists pages by day, week and month; opens, bookmarks and multi-selects them. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineFragmentTest {

    @Test
    public void timelineListsSwitchesOpensBookmarksAndDeletes() throws Exception {
        ListsTestSupport.signIn();
        android.app.Application app = RuntimeEnvironment.getApplication();
        PageRepository pageRepository = new PageRepository(app);
        NoteBooks book = new NoteBooksRepository(app).addNewDigitalNote();
        Pages today = pageRepository.addDigitalPage(book.id, 0);
        Pages old = pageRepository.addDigitalPage(book.id, 0);
        // Moves old's edit date back 40 days (40 × 24 × 3600 × 1000 ms), so it falls in a
        // different day, week and month from today and every mode shows two headers.
        pageRepository.updatePageEditDate(old.id, System.currentTimeMillis() - 40L * 24 * 3600 * 1000);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TimeLineFragment timeline = null;
        // The loop keeps the last match; if no TimeLineFragment exists, timeline stays null and
        // the next line throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimeLineFragment) timeline = (TimeLineFragment) f;
        }
        RecyclerView list = timeline.getView().findViewById(R.id.recyclerview);
        SectionedGridTimelineRecyclerViewAdapter adapter = (SectionedGridTimelineRecyclerViewAdapter) list.getAdapter();
        // Daily: title, switch, a date header per day, the two pages, the closing row.
        waitFor("the two pages", () -> adapter.getItemCount() == 7);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 2 is the first header, and it is the one labelled today.
        assertEquals(activity.getString(R.string.timeline_date_today), ((TextView) row(list, 2).findViewById(R.id.section_text)).getText().toString());

        // Weekly, then monthly: one header per week / month.
        row(list, 1).findViewById(R.id.btn_section_step2).performClick();
        // The mode is written to PrefHelper, so reading it back shows the weekly button took
        // effect.
        assertEquals(TimeLineFragment.VIEW_WEEKLY, PrefHelper.getInstance(app).getTimelineMode());
        // A weekly header shows a range, and the " ~ " separator is taken as the mark of that
        // mode.
        assertTrue(((TextView) row(list, 2).findViewById(R.id.section_text)).getText().toString().contains(" ~ "));
        row(list, 1).findViewById(R.id.btn_section_step3).performClick();
        assertEquals(TimeLineFragment.VIEW_MONTHLY, PrefHelper.getInstance(app).getTimelineMode());
        // Monthly still gives 7 rows because the 40-day gap keeps the two pages in separate
        // months.
        assertEquals(7, adapter.getItemCount());
        // Returns to daily so that row 3 is again the today page for the steps below.
        row(list, 1).findViewById(R.id.btn_section_step1).performClick();
        assertEquals(TimeLineFragment.VIEW_DAILY, PrefHelper.getInstance(app).getTimelineMode());

        // Open: the newest page in the detail screen.
        row(list, 3).findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), opened.getComponent().getClassName());
        // Row 3 is the card under the today header; its id travels in the intent.page_id extra,
        // and the -1 default would fail the check.
        assertEquals(today.id, opened.getLongExtra("intent.page_id", -1));

        // Bookmark: stored, and the timeline's list hears it.
        row(list, 3).findViewById(R.id.btn_favorite).performClick();
        // ViewModelProviders.of(timeline) gives the view model scoped to this fragment, so the
        // test reads the same LiveData the fragment uses.
        LiveData<List<PageWithStrokes>> shown = ViewModelProviders.of(timeline).get(PageListViewModel.class).getAllPagesExceptEmptyPage();
        // Polls until the first page in that list reports is_favorite, since the write completes
        // later.
        waitFor("the bookmark", () -> shown.getValue().get(0).page.is_favorite);

        // Multi-select: a long press selects the page and shows the bottom menu; delete removes it.
        row(list, 3).findViewById(R.id.card_view).performLongClick();
        // The selection menu belongs to the activity, not the fragment.
        assertEquals(View.VISIBLE, activity.multi_select_menu_container.getVisibility());
        assertEquals(activity.getString(R.string.recording_count, 1),
                ((TextView) activity.multi_select_menu_container.findViewById(R.id.selected_count)).getText().toString());
        activity.findViewById(R.id.btn_del).performClick();
        ListsTestSupport.confirm(activity);
        // Deleting the today page removes its header and its card: 7 rows become 5.
        waitFor("the deletion", () -> adapter.getItemCount() == 5);
        assertEquals(View.GONE, activity.multi_select_menu_container.getVisibility());
    }

    @Test
    public void pressAndHoldSelectsThePageAndTheReleaseKeepsIt() throws Exception {
        ListsTestSupport.signIn();
        android.app.Application app = RuntimeEnvironment.getApplication();
        NoteBooks book = new NoteBooksRepository(app).addNewDigitalNote();
        new PageRepository(app).addDigitalPage(book.id, 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TimeLineFragment timeline = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimeLineFragment) timeline = (TimeLineFragment) f;
        }
        RecyclerView list = timeline.getView().findViewById(R.id.recyclerview);
        // One page gives title, switch, header, card and closing row: 5.
        waitFor("the page", () -> list.getAdapter().getItemCount() == 5);

        // A finger held on the card past the long-press time, then lifted.
        View card = row(list, 3).findViewById(R.id.card_view);
        // A down event at (1, 1) with no movement, so only the long-press timeout can turn it into
        // a selection.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the main looper by twice the long-press timeout, so the pending long-press
        // check runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The up event is processed here, and the checks below require that it keeps the
        // selection.
        ListsTestSupport.idle();
        assertEquals(View.VISIBLE, activity.multi_select_menu_container.getVisibility());
        assertEquals(activity.getString(R.string.recording_count, 1),
                ((TextView) activity.multi_select_menu_container.findViewById(R.id.selected_count)).getText().toString());
    }
}
