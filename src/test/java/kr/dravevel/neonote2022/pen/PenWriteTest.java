/*
 * Connects the simulated pen and writes one three-dot stroke on page 5 of section 3, owner 27,
 * note 1. It then reads back the page's strokes and the activity started for that page.
 */
package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.sdk.pen.SimulatedPens;

/** J06: the dots a connected pen writes become a stroke on the right page of the active notebook, and that page opens. */
@RunWith(RobolectricTestRunner.class)
public class PenWriteTest {

    @After
    public void tearDown() {
        SimulatedPens.removeAll();
    }

    @Test
    public void dotsBecomeAStrokeOnTheActiveNotebooksPage() throws Exception {
        Application app = PenRig.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PenRig.connectedPen(app);

        long t = System.currentTimeMillis();
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 5, t, 10f, 10f, 12f, 11f, 15f, 13f);
        // Polls until the stroke is stored off the main thread.
        PenRig.await(() -> !PenRig.strokes(app, PenRig.page(app, 3, 27, 1, 5)).isEmpty());

        Pages page = PenRig.page(app, 3, 27, 1, 5);
        List<Strokes> stored = PenRig.strokes(app, page);
        assertEquals(1, stored.size());
        // Three coordinate pairs were written, so there are three dots.
        assertEquals(3, stored.get(0).dots.size());
        assertEquals(PenRig.SPP, stored.get(0).pen_address);
        assertEquals(t, stored.get(0).start_time);

        // the page being written opens (rendering_page_start -> DetailPageActivity)
        PenRig.idle(600);
        // Takes the first activity started; any earlier start would be read here instead.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), opened.getComponent().getClassName());
        // -1 as the default makes a missing extra fail.
        assertEquals(page.id, opened.getLongExtra("intent.page_id", -1));
        // Starting DetailPageActivity with that intent checks that it sets up for the page.
        Robolectric.buildActivity(DetailPageActivity.class, opened).setup();
    }
}
