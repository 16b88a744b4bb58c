/*
 * Checks the stroke editor under Robolectric's legacy graphics mode. Each test starts
 * EditPageActivity for a page made by PageFixture and builds it from the recorded intent. The
 * drawing test gives the DrawableView a surface with DetailPageActivityTest.attachSurface and
 * waits for the fixture's two strokes to load. It then draws with swipe and polls the count of
 * live strokes stored in StrokeRepository after each pen, undo, redo and eraser step. Other tests
 * cover leaving a page id that is not stored, the pen tool dialog across recreation, and opening
 * the smart pen tool with receiver export checks on.
 */
package kr.dravevel.neonote2022.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.EditPageActivity;
import kr.dravevel.neonote2022.dialog.PenToolDialogFragment;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.util.PrefHelper;

// LEGACY: only there does a Surface made from a SurfaceTexture lock a canvas, and the render
// thread files finished strokes (for undo) only after it has drawn a frame.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class EditPageActivityTest {

    /** A one-finger line on the view between two points given in page units. */
    private static void swipe(DrawableView view, float x0, float y0, float x1, float y1) {
        DrawablePage p = view.m_page;
        // Page units times paperscale times scale, plus the view offset, give view pixels.
        float k = p.m_paperscale * p.m_scale;
        long t = SystemClock.uptimeMillis();
        // Eleven events: i = 0 is down, 1 to 9 are moves and 10 is up, each 10 ms after the last,
        // so the line spans 100 ms.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Interpolates linearly; for 40 to 80 at i = 5 the x is 60 page units, which is then
            // scaled by k and shifted by m_offsetX.
            float x = (x0 + (x1 - x0) * i / 10) * k + p.m_offsetX, y = (y0 + (y1 - y0) * i / 10) * k + p.m_offsetY;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
        }
    }

    @Test
    public void drawsUndoesRedoesAndErasesIntoTheDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, false);
        EditPageActivity.start(app, f.page.id, true);
        EditPageActivity activity = Robolectric.buildActivity(EditPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        DrawableView view = activity.findViewById(R.id.edit_drawable_view);
        DetailPageActivityTest.attachSurface(view);
        // Drawing starts only after the fixture's two strokes are archived, so the swipe becomes
        // the third stroke.
        PageFixture.idleUntil(() -> view.getArchivedStrokes().size() == 2);
        StrokeRepository strokes = new StrokeRepository(app);

        swipe(view, 40, 60, 80, 60);                        // the pen is the starting tool
        // Two fixture strokes plus the new one give 3 live strokes in storage.
        PageFixture.idleUntil(() -> alive(strokes, f) == 3);
        assertEquals(3, alive(strokes, f));
        activity.findViewById(R.id.edit_btn_undo).performClick();
        // Undo takes the stored live count back to 2.
        PageFixture.idleUntil(() -> alive(strokes, f) == 2);
        assertEquals(2, alive(strokes, f));
        activity.findViewById(R.id.edit_btn_redo).performClick();
        PageFixture.idleUntil(() -> alive(strokes, f) == 3);
        assertEquals(3, alive(strokes, f));

        activity.getWindow().getDecorView().findViewWithTag(1000).performClick();   // eraser
        // The line crosses a fixture stroke, and erasing it takes the live count from 3 to 2.
        swipe(view, 10, 70, 30, 70);                        // across the fixture's upright stroke
        PageFixture.idleUntil(() -> alive(strokes, f) == 2);
        assertEquals(2, alive(strokes, f));
        // The view's archived list still holds 3 strokes even though only 2 are stored as live.
        assertEquals(3, view.getArchivedStrokes().size());
    }

    @Test
    public void leavesAPageThatIsNoLongerStored() {
        Application app = RuntimeEnvironment.getApplication();
        // No page with this id is created in this test.
        EditPageActivity.start(app, 4242L, true);
        // e.g. a widget's page deleted since; leaving the screen must not throw
        Robolectric.buildActivity(EditPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().pause();
    }

    @Test
    public void thePenToolKeepsItsBrushWhenTheScreenRotates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditPageActivity.start(app, new PageFixture(app, false).page.id, true);
        ActivityController<EditPageActivity> controller = Robolectric.buildActivity(EditPageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PenToolDialogFragment.startDialogFragment(controller.get().getSupportFragmentManager(), 2, null);   // the highlighter's
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity as a rotation does; the dialog is then
        // looked up on the new fragment manager by its simple class name.
        EditPageActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tool = (DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag(PenToolDialogFragment.class.getSimpleName());
        RecyclerView colors = tool.getView().findViewById(R.id.color_list);
        // Clicking colour 3 in the restored dialog must set the highlighter's colour index,
        // showing the dialog still targets that tool.
        colors.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, PrefHelper.getInstance(app).getEditHighlightColorIndex());
    }

    @Test
    public void theSmartPenToolOpensOnAndroid14() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditPageActivity.start(app, new PageFixture(app, false).page.id, true);
        EditPageActivity edit = Robolectric.buildActivity(EditPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // as Android 14 checks it for apps that target it: a receiver of the app's own broadcasts says so
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // The finally clears the property even if showing the dialog throws, so later tests run
        // without the check.
        try {
            PenToolDialogFragment.startDialogFragment(edit.getSupportFragmentManager(), 0, null);   // the smart pen's
            // The test passes when showing the dialog and running pending work throw nothing.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    private static int alive(StrokeRepository strokes, PageFixture f) {
        try {
            // Counts the page's strokes stored as live; -1 on an exception keeps a poll waiting
            // instead of failing it.
            return strokes.getStrokesIsAlive(f.page.id).size();
        } catch (Exception e) {
            return -1;
        }
    }
}
