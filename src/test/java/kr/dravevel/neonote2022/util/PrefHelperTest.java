/*
 * Checks PrefHelper on freshly created preferences: the defaults a new install reads, the
 * calibration values keyed by pen MAC address, and account settings keyed by user id. Each test
 * builds its instance through pref(), which clears the static singleton by reflection before
 * calling getInstance.
 */
package kr.dravevel.neonote2022.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.renderer.structure.NeoColor;

@RunWith(RobolectricTestRunner.class)
public class PrefHelperTest {

    private PrefHelper pref() throws ReflectiveOperationException {
        // Each test has a fresh application, so the app-wide instance is made again for it.
        Field instance = PrefHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        return PrefHelper.getInstance(context);
    }

    @Test
    public void defaultsOfAFreshInstall() throws Exception {
        PrefHelper pref = pref();
        assertFalse(pref.getThemeDarkMode());
        assertTrue(pref.getPopPage());
        assertTrue(pref.getAutoMovePageOnWriting());
        // Keys never written give defaults: 10 for auto power off, a null theme model, an empty
        // language list and -1 for the firmware download id.
        assertEquals(10, pref.getAutoPowerOff("00:11:22:33:44:55"));
        assertEquals(NeoColor.EDIT_PEN_COLOR_DEFAULT_INDEX, pref.getEditPenColorIndex());
        assertEquals(NeoColor.EDIT_HIGHLIGHT_COLOR_DEFAULT_INDEX, pref.getEditHighlightColorIndex());
        assertFalse(pref.getSyncEnable("uid"));
        assertTrue(pref.getSyncOnlyWifi("uid"));
        assertEquals(15, pref.getSyncAutoTime("uid"));
        assertEquals("", pref.getPenFWVersion("00:11:22:33:44:55"));
        assertEquals("", pref.getConnectedPenDeviceType());
        assertNull(pref.getThemeModel(0));
        assertTrue(pref.getHwrSupportLang().isEmpty());
        assertEquals(-1L, pref.getDownloadID_FW());
    }

    @Test
    public void calibrationDefaultsToTheDefaultCurve() throws Exception {
        PrefHelper pref = pref();
        String mac = "AA:BB:CC:DD:EE:FF";
        assertTrue(pref.isDefaultSetCalibrateFactor(mac));
        assertEquals(NeoNoteApplication.DEFAULT_CONTROL_POINT, pref.getCalibrateControlPoint(mac));
        // The default factors equal those computed from control points (0,0), (127,127) and
        // (255,255), a straight line, within 0.0001.
        assertArrayEquals(CommonUtils.getCalibrateFactor(0, 0, 127, 127, 255, 255), pref.getCalibrateFactor(mac), 0.0001f);

        pref.setCalibrateControlPoint(mac, 0, 10, 100, 200, 255, 240);
        // The six points are stored as one comma-joined string in argument order.
        assertEquals("0,10,100,200,255,240", pref.getCalibrateControlPoint(mac));
        float[] factors = {1f, 2f, 3f};
        pref.setCalibrateFactor(mac, factors);
        assertArrayEquals(factors, pref.getCalibrateFactor(mac), 0.0001f);
    }

    @Test
    public void accountValuesAreKeptPerUser() throws Exception {
        PrefHelper pref = pref();
        pref.setSyncEnable("a", true);
        pref.setSyncAutoTime("a", 60);
        assertTrue(pref.getSyncEnable("a"));
        // User "b" was never written, so it still reads the defaults false and 15.
        assertFalse(pref.getSyncEnable("b"));
        assertEquals(60, pref.getSyncAutoTime("a"));
        assertEquals(15, pref.getSyncAutoTime("b"));

        pref.setPopPage(false);
        // Turning pop page off also makes auto move on writing read false, so the second setting
        // depends on the first.
        assertFalse(pref.getAutoMovePageOnWriting());
    }
}
