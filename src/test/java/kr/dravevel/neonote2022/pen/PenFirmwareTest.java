/*
 * Checks the firmware update screen against a running web server. The screen is opened with
 * SettingFirmwareUpdateFragment.show, the test waits until the firmware list it fetches is stored
 * in PrefHelper, and then reads the run button. With a connected simulated pen, the run button
 * sends the listed firmware until the pen's version reads 1.10. With no stored pen, the button
 * stays disabled and back closes the screen.
 */
package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.fragment.SettingFirmwareUpdateFragment;
import kr.dravevel.neonote2022.services.ServiceTests;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.pen.SimulatedPens;
import standin.server.WebStandIn;

/** J09: the firmware the server lists for the pen is downloaded and sent to the pen, which reports its progress. */
@RunWith(RobolectricTestRunner.class)
public class PenFirmwareTest {

    @After
    public void tearDown() {
        SimulatedPens.removeAll();
        // The web server each test starts is stopped here.
        WebStandIn.stop();
    }

    @Test
    public void listedFirmwareIsDownloadedAndSentToThePen() throws Exception {
        // The server is started before the screen opens, since the screen fetches the firmware
        // list from it.
        ServiceTests.startStandIn();
        Application app = PenRig.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PenRig.connectedPen(app);
        SimulatedPens.Pen pen = SimulatedPens.getPen(PenRig.SPP);

        // as the firmware row of SettingPenDetailFragment opens it
        SettingFirmwareUpdateFragment.show(main.getSupportFragmentManager(), PenRig.SPP);
        PenRig.idle(0);
        // The list is stored off the main thread; the idle that follows lets the screen react to
        // it.
        PenRig.await(() -> !TextUtils.isEmpty(PrefHelper.getInstance(app).getFWJson()));
        PenRig.idle(0);
        Fragment screen = main.getSupportFragmentManager().findFragmentByTag("SettingFirmwareUpdateFragment");
        View run = screen.getView().findViewById(R.id.firmware_update_run_btn);
        assertTrue(run.isEnabled());   // the list stored on this first opening is compared against
        run.performClick();

        PenRig.await(() -> "1.10".equals(pen.fwVersion));
        // Lets the finish dialog be shown after the transfer ends.
        PenRig.idle(100);
        // await gives up quietly, so the version is asserted again here.
        assertEquals("1.10", pen.fwVersion);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("CommonDialog"));   // "update finished"
    }

    @Test
    public void firmwareScreenOfAPenNoLongerStoredOpensAndCloses() throws Exception {
        ServiceTests.startStandIn();
        Application app = PenRig.start();
        // No connectedPen here, so PenRig.SPP has no stored row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // the pen's row was opened, but the pen is no longer stored
        SettingFirmwareUpdateFragment.show(main.getSupportFragmentManager(), PenRig.SPP);
        PenRig.idle(0);
        PenRig.await(() -> !TextUtils.isEmpty(PrefHelper.getInstance(app).getFWJson()));
        PenRig.idle(0);
        Fragment screen = main.getSupportFragmentManager().findFragmentByTag("SettingFirmwareUpdateFragment");
        // With no stored row for the pen, the run button stays disabled.
        assertFalse(screen.getView().findViewById(R.id.firmware_update_run_btn).isEnabled());
        screen.getView().findViewById(R.id.btn_back).performClick();
        PenRig.idle(0);
        // Back removes the fragment, so its tag no longer resolves.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SettingFirmwareUpdateFragment"));
    }
}
