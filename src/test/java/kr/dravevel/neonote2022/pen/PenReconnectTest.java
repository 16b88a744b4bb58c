package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.pen.SimulatedPens;

/** J05: a registered pen that shows up again in the app's scan is reconnected without the user picking it. */
@RunWith(RobolectricTestRunner.class)
public class PenReconnectTest {

    @BeforeClass
    public static void realServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        SimulatedPens.removeAll();
    }

    @Test
    public void registeredPenIsReconnectedByTheScan() throws Exception {
        Application app = PenRig.start();
        PenRig.connectedPen(app);
        SimulatedPens.powerOff(PenRig.SPP);
        PenRig.idle(100);
        assertEquals(1, MultiPenCtrl.getInstance().getPenStatus(PenRig.SPP));
        SimulatedPens.getPen(PenRig.SPP).poweredOn = true;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // scan results keep arriving while the pen is near; the stored pens reach the activity from Room
        PenRig.await(() -> {
            PenRig.advertise(PenRig.SPP, PenRig.LE, "PEN-SIM-A");
            return MultiPenCtrl.getInstance().getPenStatus(PenRig.SPP) == 3;
        });

        assertEquals(3, MultiPenCtrl.getInstance().getPenStatus(PenRig.SPP));
        assertEquals(5, ServiceBindingHelper.getConnectionStatus(PenRig.SPP));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("AutoPenConnectDialogFragment"));
    }
}
