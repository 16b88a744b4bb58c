/*
 * Drives SearchActivity on pages seeded through SearchTests and the repositories. Results appear
 * as tabs whose labels end in "(n)", each backed by a fragment holding a RecyclerView, and
 * resultCounts reads those adapters in fragment-manager order. The tests cover matches by name,
 * tag and contents, the recent-search list, recreation, a stop and restart, registration of the
 * policy receiver, receiver export flags, and policy broadcasts that add or drop the contents tab.
 * tearDown resets shared singletons through SearchTests after each test.
 */
package kr.dravevel.neonote2022.search;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.SearchActivity;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.repository.HistorySearchRepository;
import kr.dravevel.neonote2022.repository.PageContentsRepository;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.entity.PageTagMap;
import kr.dravevel.neonote2022.room.entity.Tags;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The same action is used both to count registered receivers and to send policy changes.
     */
    private static final String CHANGE_POLICY = "kr.dravevel.neonote2022.broadcast.action.change_policy";

    @After
    public void tearDown() throws Exception {
        SearchTests.forgetSingletons();
    }

    @Test
    public void findsPagesByNameTagAndContentsAndKeepsRecentSearches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the plan page gets a tag and contents; Groceries matches nothing, so every count is
        // 1.
        long plan = SearchTests.page(app, "Project plan");
        SearchTests.page(app, "Groceries");
        TagRepository tags = new TagRepository(app);
        Tags tag = new Tags();
        tag.title = "project";
        PageTagMap map = new PageTagMap();
        map.tag_id = tags.insert(tag);
        map.page_id = plan;
        map.created_date = new Date();
        tags.addPageTag(map);
        new PageContentsRepository(app).updateTranscribeContents(plan, "project budget", "project budget", "en_US", 1L);
        // Contents are searched only under a policy with background text for a registered pen.
        SearchTests.contentsPolicy(app);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchTests.search(activity, "project");

        TabLayout tabs = activity.findViewById(R.id.search_tab_layout);
        // Three tabs each report one hit: the plan page is found once by name, once by tag and
        // once by contents.
        waitFor(() -> tabs.getTabCount() == 3 && String.valueOf(tabs.getTabAt(2).getText()).endsWith("(1)")
                && String.valueOf(tabs.getTabAt(1).getText()).endsWith("(1)")
                && String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)"));
        // Checks that the adapters agree with the tab labels.
        for (int count : resultCounts(activity)) assertEquals(1, count);

        List<String> recent = new ArrayList<>();
        // The list is rebuilt on each emission, so it holds the latest history.
        new HistorySearchRepository(app).getAllHistorySearchList().observeForever(list -> {
            recent.clear();
            list.forEach(h -> recent.add(h.keyword));
        });
        waitFor(() -> recent.contains("project"));
        RecyclerView recentList = activity.findViewById(R.id.search_recent_recycler);
        // One search gives exactly one recent entry.
        assertEquals(1, recentList.getAdapter().getItemCount());
    }

    /** The system re-creates the screen (a rotation): its result tabs come back and show the next search's results. */
    @Test
    public void resultTabsComeBackWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchTests.page(app, "Harbor map");
        SearchTests.contentsPolicy(app);
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchTests.search(screen.get(), "harbor");
        // Waits for all three result fragments before recreating.
        waitFor(() -> resultCounts(screen.get()).size() == 3);

        screen.recreate();
        SearchActivity again = screen.get();
        SearchTests.search(again, "harbor");
        TabLayout tabs = again.findViewById(R.id.search_tab_layout);
        waitFor(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)"));
        // After recreation the three fragments are back, and only the first holds the page.
        assertEquals(List.of(1, 0, 0), resultCounts(again));
    }

    /** Leaving the screen (the notebook picker, another app) and coming back keeps the transcription status refreshing. */
    @Test
    public void transcribeStatusRefreshesAgainAfterReturning() throws Exception {
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        TextView status = screen.get().findViewById(R.id.transcribe_status);
        // Empty at first; the text appears only after the screen has stopped and come back.
        assertEquals(0, status.getText().length());
        screen.pause().stop();
        screen.restart().start().resume();
        waitFor(() -> status.getText().length() > 0);
    }

    /** The policy receiver is there once however often the screen pauses and resumes. */
    @Test
    public void policyReceiverIsNotAddedAgainOnEachResume() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(CHANGE_POLICY);
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        // The receiver count before and after pause and resume must match, so resume does not
        // register a second receiver.
        int registered = shadowOf(app).getReceiversForIntent(change).size();
        screen.pause().resume();
        assertEquals(registered, shadowOf(app).getReceiversForIntent(change).size());
    }

    /** Android 14 and later refuse a receiver registered without saying whether other apps may send to it. */
    @Test
    public void opensWhereReceiversMustDeclareTheirExport() {
        // With this property Robolectric rejects a receiver registered without an export flag, so
        // a clean setup shows every receiver registered during setup declares one. Clearing it in
        // finally keeps other tests unaffected.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            Robolectric.buildActivity(SearchActivity.class).setup();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    /** A policy change while results are shown (a pen registered or removed) adds or drops the contents tab. */
    @Test
    public void resultTabsFollowAPolicyChangeWhileShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchTests.page(app, "Tide table");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchTests.search(activity, "tide");
        TabLayout tabs = activity.findViewById(R.id.search_tab_layout);
        ViewPager pager = activity.findViewById(R.id.search_result_viewpager);
        waitFor(() -> String.valueOf(tabs.getTabAt(0).getText()).endsWith("(1)"));
        // The starting tab count depends on the policy in force at startup. The loop flips it and
        // then restores it: with 3 tabs, it first sends false and expects 2, then sends true and
        // expects 3.
        boolean contents = tabs.getTabCount() == 3;
        for (boolean on : new boolean[]{!contents, contents}) {
            // What the app's policy check sends when the registered pens change the policy.
            app.sendBroadcast(new Intent(CHANGE_POLICY).putExtra("kr.dravevel.neonote2022.broadcast.extra.policy",
                    new Policy("", on, false, false, false, false)));
            // The pager's page count must follow the tab count, not only the labels.
            waitFor(() -> tabs.getTabCount() == (on ? 3 : 2) && pager.getAdapter().getCount() == tabs.getTabCount());
            // Advances the main looper 2 s so delayed work from this change runs before the next
            // broadcast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    /**
     * Expects every fragment in the manager to have a view with a search_result_list.
     */
    private static List<Integer> resultCounts(SearchActivity activity) {
        List<Integer> counts = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView().findViewById(R.id.search_result_list);
            counts.add(list.getAdapter().getItemCount());
        }
        return counts;
    }
}
