/*
 * Drives pen registration end to end: each test first calls PenRig.start, which grants
 * permissions, switches Bluetooth and location on, loads the pen policy and binds the service, and
 * only then builds MainActivity. Taps are followed by PenRig.idle so that posted fragment
 * transactions run before the next lookup by tag. Rows stored off the main thread are polled with
 * PenRig.await. It returns quietly on timeout, so the assertions after it are what fail.
 */
package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.pen.SimulatedPens;

/** J05: a pen is found by the app's scan, registered and connected through NeoNoteService. */
@RunWith(RobolectricTestRunner.class)
public class PenConnectTest {

    @After
    public void tearDown() {
        // Pens are added through static calls, so this removes them before the next test adds its
        // own.
        SimulatedPens.removeAll();
    }

    @Test
    public void scannedPenIsRegisteredAndConnected() throws Exception {
        Application app = PenRig.start();
        SimulatedPens.addPen(PenRig.SPP, "PEN-SIM-A", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PenRig.idle(0);

        // pen button -> pen sheet -> "add pen" -> the scan dialog
        main.findViewById(R.id.btn_pen).performClick();
        PenRig.idle(0);
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("PenBottomDialogFragment");
        sheet.getView().findViewById(R.id.register_pen).performClick();
        PenRig.idle(0);
        Fragment scan = main.getSupportFragmentManager().findFragmentByTag("AutoPenConnectDialogFragment");
        assertNotNull(scan);

        // advertise hands the result only to the LE scan callbacks registered at that moment, so
        // it must come after the scan dialog is shown.
        PenRig.advertise(PenRig.SPP, PenRig.LE, "PEN-SIM-A");
        scan.getView().findViewById(R.id.btn_connect).performClick();
        PensRepository pens = new PensRepository(app);
        // The row is written off the main thread; await polls for it up to 500 times, 20 ms apart.
        PenRig.await(() -> pens.existPen(PenRig.SPP));

        Pens pen = pens.getPenInfo(PenRig.SPP);
        assertEquals("PEN-SIM-A", pen.bt_id);
        // The service helper and the SDK controller each keep their own status, so both are
        // checked.
        assertEquals(5, ServiceBindingHelper.getConnectionStatus(PenRig.SPP));
        assertEquals(3, MultiPenCtrl.getInstance().getPenStatus(PenRig.SPP));
        assertFalse(scan.isAdded());   // the dialog closes on connection
    }

    @Test
    public void penWithoutPolicyIsRefused() throws Exception {
        Application app = PenRig.start();
        String other = "9C:7B:D2:00:00:02";
        SimulatedPens.addPen(other, "PEN-OTHER", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PenRig.idle(0);

        // the background scan offers no dialog for it
        PenRig.advertise(other, "C0:00:00:00:00:02", "PEN-OTHER");
        assertNull(main.getSupportFragmentManager().findFragmentByTag("AutoPenConnectDialogFragment"));

        // and the service drops the link when the pen names itself
        ServiceBindingHelper.connectDevice(other, "C0:00:00:00:00:02", true, true);
        // 100 ms lets the connection attempt, and the drop after the pen names itself, run on the
        // main looper.
        PenRig.idle(100);
        // 1 is also the status the reconnect test reads after powering the pen off.
        assertEquals(1, MultiPenCtrl.getInstance().getPenStatus(other));
        // A refused pen leaves no row behind.
        assertFalse(new PensRepository(app).existPen(other));
    }

    @Test
    public void penWithPasswordConnectsOnceItIsEntered() throws Exception {
        Application app = PenRig.start();
        String spp = "9C:7B:D2:00:00:03";
        SimulatedPens.Pen simPen = SimulatedPens.addPen(spp, "PEN-SIM-A", 2);
        simPen.password = "1234";
        simPen.battery = 15;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceBindingHelper.connectDevice(spp, "C0:00:00:00:00:03", true, true);
        PenRig.idle(100);

        // the pen asks for its password: a wrong one is refused, the right one connects
        Fragment password = main.getSupportFragmentManager().findFragmentByTag("PasswordDialogFragment");
        // Four presses of button 1 enter 1111, which does not match the pen's 1234.
        for (int id : new int[]{R.id.set_btn_1, R.id.set_btn_1, R.id.set_btn_1, R.id.set_btn_1}) {
            password.getView().findViewById(id).performClick();
        }
        PenRig.idle(100);
        assertEquals(1, simPen.passwordTries);
        // After the refused try the pen status is 2, not the 3 the first test reads for a
        // connected pen.
        assertEquals(2, MultiPenCtrl.getInstance().getPenStatus(spp));
        for (int id : new int[]{R.id.set_btn_1, R.id.set_btn_2, R.id.set_btn_3, R.id.set_btn_4}) {
            password.getView().findViewById(id).performClick();
        }
        PensRepository pens = new PensRepository(app);
        // The same dialog fragment takes the second entry; the row is awaited because it is stored
        // off the main thread.
        PenRig.await(() -> pens.existPen(spp));
        assertEquals("1234", pens.getPenInfo(spp).password);
        assertFalse(password.isAdded());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("battery_alert_dlg"));   // battery under 20 %
    }

    @Test
    public void penSheetStartsTheScanAfterRotation() throws Exception {
        PenRig.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        PenRig.idle(0);

        // the pen sheet is open while the device turns
        main.findViewById(R.id.btn_pen).performClick();
        PenRig.idle(0);
        // recreate destroys the activity and builds a new one from saved state, so main is
        // reassigned and the sheet is looked up again in the new fragment manager.
        main = controller.recreate().get();
        PenRig.idle(0);

        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("PenBottomDialogFragment");
        sheet.getView().findViewById(R.id.register_pen).performClick();
        PenRig.idle(0);
        // The sheet restored after recreation must still open the scan dialog.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("AutoPenConnectDialogFragment"));
    }
}
