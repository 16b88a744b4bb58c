/*
 * Covers the offline flow from transfer to separating pages. A simulated pen holds two offline
 * strokes on note 3/27/1 page 2. The offline transfer dialog raised in MainActivity brings them
 * in. The history screen lists the transfer with a count of one page, and its page list starts a
 * partial move to SelectNoteBookActivity. Choosing a new notebook and confirming moves the strokes
 * to page 2 of a new notebook and empties the source page. tearDown resets the static pen list and
 * the debug flag so later tests start clean.
 */
package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.OfflineTransferHistoryActivity;
import kr.dravevel.neonote2022.app.OfflineTransferHistoryPageListActivity;
import kr.dravevel.neonote2022.app.SelectNoteBookActivity;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.sdk.pen.SimulatedPens;

/** J10: a finished offline transfer is listed in the history, and its pages are separated into a new notebook. */
@RunWith(RobolectricTestRunner.class)
public class OfflineHistoryTest {

    @After
    public void tearDown() {
        SimulatedPens.removeAll();
        Configuration.DEBUG_NOTE_ALL = false;
    }

    /** The first bound row of the list that holds a view with this id. */
    private static View row(RecyclerView list, int id) throws Exception {
        // A one-slot array lets the lambda store the found view, since it cannot assign a local.
        View[] found = new View[1];
        // Rows are bound later, so the search is retried through PenRig.await until one appears.
        PenRig.await(() -> {
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                found[0] = list.getChildAt(i).findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void transferredPagesAreListedAndSeparatedIntoANewNotebook() throws Exception {
        Configuration.DEBUG_NOTE_ALL = true;   // as in PenOfflineTest: every note is offered
        Application app = PenRig.start();
        SimulatedPens.addPen(PenRig.SPP, "PEN-SIM-A", 2);
        // Both strokes are dated a minute in the past, one second apart.
        long t = System.currentTimeMillis() - 60000;
        // The note and page arguments match the later PenRig.page(app, 3, 27, 1, 2) lookups.
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 2, t, 20f, 20f, 22f, 24f);
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 2, t + 1000, 30f, 30f, 31f, 35f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PenRig.connectedPen(app);
        // Idling after the connection gives time for the transfer dialog found below to be shown.
        PenRig.idle(100);
        main.getSupportFragmentManager().findFragmentByTag("OfflineDataTransferDialogFragment")
                .getView().findViewById(R.id.txt_transfer_all_pen).performClick();
        // The page is looked up again on each poll until both transferred strokes are stored.
        PenRig.await(() -> PenRig.strokes(app, PenRig.page(app, 3, 27, 1, 2)).size() == 2);
        Pages source = PenRig.page(app, 3, 27, 1, 2);

        // The history (as the pen settings' "transfer history" row opens it) lists the transfer.
        OfflineTransferHistoryActivity.startOfflineTransferHistoryActivity(app, true);
        OfflineTransferHistoryActivity history = Robolectric.buildActivity(OfflineTransferHistoryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View item = row(history.findViewById(R.id.recyclerview), R.id.layout_item);
        // The expected text is built from the same string resource with a count of 1, so the check
        // does not depend on the wording.
        assertEquals(app.getString(R.string.txt_transfer_history_page_count, 1),
                ((TextView) item.findViewById(R.id.txt_page_count)).getText().toString());
        item.performClick();

        // Its pages: select the page, "separate" asks for a notebook of the same kind.
        OfflineTransferHistoryPageListActivity pageList = Robolectric.buildActivity(OfflineTransferHistoryPageListActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // Clicking the page card selects it, which should show the separate menu checked next.
        row(pageList.findViewById(R.id.recyclerview), R.id.card_view).performClick();
        PenRig.idle(0);
        assertEquals(View.VISIBLE, pageList.findViewById(R.id.separate_menu_container).getVisibility());
        pageList.findViewById(R.id.btn_separate).performClick();
        Intent select = shadowOf(pageList).getNextStartedActivityForResult().intent;
        // The picker must be asked for a partial move; -1 stands for the extra being absent.
        assertEquals(SelectNoteBookActivity.ActionType.PARTIAL_MOVE.ordinal(), select.getIntExtra("intent.select_action_type", -1));

        // Choose "new notebook" and confirm: the transferred strokes move to its page 2.
        SelectNoteBookActivity target = Robolectric.buildActivity(SelectNoteBookActivity.class, select).setup().get();
        row(target.findViewById(R.id.recyclerview), R.id.layout_item).performClick();
        PenRig.idle(0);
        // Confirming in the common dialog starts the move; the activity then finishes with the
        // result checked below.
        target.getSupportFragmentManager().findFragmentByTag("CommonDialog")
                .getView().findViewById(R.id.text_positive).performClick();
        PenRig.await(target::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(target).getResultCode());
        long[] moved = shadowOf(target).getResultIntent().getLongArrayExtra("intent.copied_page_id_list");
        Pages movedPage = new PageRepository(app).getPage(moved[0]);
        // The page must land in a different notebook but keep its page number, 2.
        assertTrue(movedPage.notebook_id != source.notebook_id);
        assertEquals(2, movedPage.page_number);
        PenRig.await(() -> PenRig.strokes(app, movedPage).size() == 2);   // StrokeRepository.moveStrokes runs on after the task reports
        assertEquals(2, PenRig.strokes(app, movedPage).size());
        // The source page holds no strokes afterwards.
        assertEquals(0, PenRig.strokes(app, source).size());
    }
}
