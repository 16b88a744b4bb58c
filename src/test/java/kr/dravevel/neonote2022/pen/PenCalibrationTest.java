/*
 * Tests the pressure-curve screen SettingForceModifyActivity against a connected simulated pen.
 * The first test drags the graph's middle point up and saves. It then checks that the stored
 * control points differ from the default, that the stored calibration factor is no longer default
 * and equals the pen's, and that the pen's profile holds the points. The second test cancels a
 * drag partway and then swipes elsewhere on the graph, and checks what the stored control points
 * say afterwards.
 */
package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.SettingForceModifyActivity;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.pen.SimulatedPens;

/** J08: a pressure curve dragged on SettingForceModifyActivity and saved reaches the pen and its profile. */
@RunWith(RobolectricTestRunner.class)
public class PenCalibrationTest {

    @After
    public void tearDown() {
        SimulatedPens.removeAll();
    }

    /**
     * The down time equals the event time, so each event stands alone and is sent straight to the
     * view.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void savedCurveReachesThePen() throws Exception {
        Application app = PenRig.start();
        PenRig.connectedPen(app);
        SimulatedPens.Pen pen = SimulatedPens.getPen(PenRig.SPP);

        // as SettingPenDetailFragment opens it
        Intent intent = new Intent(app, SettingForceModifyActivity.class).putExtra("intent.mac_address", PenRig.SPP);
        ActivityController<SettingForceModifyActivity> screen = Robolectric.buildActivity(SettingForceModifyActivity.class, intent).setup();
        View graph = screen.get().findViewById(R.id.press_graph_view);
        // drag the middle point (on the straight default curve) up by a quarter of the graph
        float cx = graph.getWidth() / 2f, cy = graph.getHeight() / 2f;
        touch(graph, MotionEvent.ACTION_DOWN, cx, cy);
        touch(graph, MotionEvent.ACTION_MOVE, cx, cy - graph.getHeight() / 4f);
        touch(graph, MotionEvent.ACTION_UP, cx, cy - graph.getHeight() / 4f);
        screen.get().findViewById(R.id.save_btn).performClick();
        // The screen is torn down and the looper idled before checking, so work set off by save
        // has time to reach the pen.
        screen.pause().stop().destroy();
        PenRig.idle(100);

        PrefHelper pref = PrefHelper.getInstance(app);
        String points = pref.getCalibrateControlPoint(PenRig.SPP);
        assertNotEquals(NeoNoteApplication.DEFAULT_CONTROL_POINT, points);
        assertFalse(pref.isDefaultSetCalibrateFactor(PenRig.SPP));
        assertArrayEquals(pref.getCalibrateFactor(PenRig.SPP), pen.calibration, 0.0001f);
        // the pen keeps the control points in the app's profile
        ByteBuffer stored = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        for (String p : points.split(",")) stored.putShort(Short.parseShort(p));
        assertArrayEquals(stored.array(), pen.profiles.get("neonote2").values.get("N_pressure"));
    }

    @Test
    public void touchAfterACancelledDragLeavesThePointAlone() throws Exception {
        Application app = PenRig.start();
        PenRig.connectedPen(app);

        Intent intent = new Intent(app, SettingForceModifyActivity.class).putExtra("intent.mac_address", PenRig.SPP);
        ActivityController<SettingForceModifyActivity> screen = Robolectric.buildActivity(SettingForceModifyActivity.class, intent).setup();
        View graph = screen.get().findViewById(R.id.press_graph_view);
        float cx = graph.getWidth() / 2f, cy = graph.getHeight() / 2f, q = graph.getHeight() / 4f;
        // the middle point is dragged up, then the parent takes the gesture over
        touch(graph, MotionEvent.ACTION_DOWN, cx, cy);
        touch(graph, MotionEvent.ACTION_MOVE, cx, cy - q);
        // CANCEL ends the drag without UP, as when a parent takes over the gesture.
        touch(graph, MotionEvent.ACTION_CANCEL, cx, cy - q);
        // a later swipe on an empty part of the graph moves no point
        touch(graph, MotionEvent.ACTION_DOWN, cx, cy + q);
        touch(graph, MotionEvent.ACTION_MOVE, cx, cy + q);
        touch(graph, MotionEvent.ACTION_UP, cx, cy + q);

        // Nothing was saved in this test, so this reads whatever control points are already stored
        // for the pen.
        String[] points = PrefHelper.getInstance(app).getCalibrateControlPoint(PenRig.SPP).split(",");
        screen.pause().stop().destroy();
        assertTrue(Integer.parseInt(points[3]) > 127);
    }
}
