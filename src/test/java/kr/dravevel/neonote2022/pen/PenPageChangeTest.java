package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.sdk.pen.SimulatedPens;

/** A stroke whose up dot the pen lost is stored on its own page when the pen goes on writing on another. */
@RunWith(RobolectricTestRunner.class)
public class PenPageChangeTest {

    @After
    public void tearDown() {
        SimulatedPens.removeAll();
    }

    @Test
    public void strokeWhoseUpDotIsLostStaysOnItsPage() throws Exception {
        Application app = PenRig.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        PenRig.connectedPen(app);

        // A stroke on page 5 of which only the down dot arrives, then a stroke on page 6.
        long t = System.currentTimeMillis();
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 5, t, 10f, 10f);
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 6, t + 1000, 20f, 20f, 22f, 21f);
        PenRig.await(() -> !PenRig.strokes(app, PenRig.page(app, 3, 27, 1, 6)).isEmpty());

        List<Strokes> page5 = PenRig.strokes(app, PenRig.page(app, 3, 27, 1, 5));
        assertEquals(1, page5.size());
        assertEquals(t, page5.get(0).start_time);
        List<Strokes> page6 = PenRig.strokes(app, PenRig.page(app, 3, 27, 1, 6));
        assertEquals(1, page6.size());
        assertEquals(t + 1000, page6.get(0).start_time);
    }
}
