package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.sdk.pen.SimulatedPens;

/** J10: a note the pen wrote while not connected is transferred by the offline data dialog into the database. */
@RunWith(RobolectricTestRunner.class)
public class PenOfflineTest {

    @After
    public void tearDown() {
        SimulatedPens.removeAll();
        Configuration.DEBUG_NOTE_ALL = false;
    }

    @Test
    public void offlineNoteIsTransferredIntoTheNotebook() throws Exception {
        // The product note codes the app lists offline notes for are not part of the source: the
        // developer option "all notes" (SettingDevModeOptionsFragment) lets every note through.
        Configuration.DEBUG_NOTE_ALL = true;
        Application app = PenRig.start();
        SimulatedPens.addPen(PenRig.SPP, "PEN-SIM-A", 2);
        long t = System.currentTimeMillis() - 60000;
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 2, t, 20f, 20f, 22f, 24f);
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 1, 2, t + 1000, 30f, 30f, 31f, 35f, 33f, 38f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // on connection the app lists the pen's offline notes and shows the transfer dialog
        PenRig.connectedPen(app);
        PenRig.idle(100);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("OfflineDataTransferDialogFragment");
        dialog.getView().findViewById(R.id.txt_transfer_all_pen).performClick();

        PenRig.await(() -> PenRig.strokes(app, PenRig.page(app, 3, 27, 1, 2)).size() == 2);
        PenRig.idle(100);

        List<Strokes> stored = PenRig.strokes(app, PenRig.page(app, 3, 27, 1, 2));
        assertEquals(2, stored.size());
        assertEquals(t, stored.get(0).start_time);
        assertEquals(3, stored.get(1).dots.size());
        assertTrue(SimulatedPens.getPen(PenRig.SPP).offlineStrokes.isEmpty());
        assertFalse(dialog.isAdded());   // all notes transferred: the dialog closes
    }
}
