/*
 * Drives the edit screen's lasso tool end to end under Robolectric. A fixture page with two
 * strokes opens in EditPageActivity, and its drawable view is given a surface. Gestures written in
 * page units are turned into view pixels and sent to the view. A loop drawn round the horizontal
 * stroke selects it, the lasso's bottom-sheet menu copies and then deletes it, and the paste
 * button brings a copy back. Every wait goes through PageFixture.idleUntil, because drawing and
 * repository writes finish later than the calls that start them.
 */
package kr.dravevel.neonote2022.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.EditPageActivity;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Strokes;

// LEGACY graphics for the edit view's render thread, as in EditPageActivityTest.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class EditPageLassoTest {

    /** A one-finger gesture on the view through points (x, y pairs) given in page units. */
    private static void touch(DrawableView view, float... xy) {
        DrawablePage p = view.m_page;
        // Page units become pixels by scaling with the paper scale times the view scale and then
        // adding the page offset, so page x 35 lands at 35 * k + m_offsetX.
        float k = p.m_paperscale * p.m_scale;
        long t = SystemClock.uptimeMillis();
        int last = xy.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            // The first point is DOWN, the last is UP and any between are MOVE, so two points make
            // a tap. All events share one down time and are spaced 10 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xy[2 * i] * k + p.m_offsetX, xy[2 * i + 1] * k + p.m_offsetY, 0));
        }
    }

    /** Taps inside the lasso, which opens its menu, and picks the menu row with the given title. */
    private static void lassoMenu(EditPageActivity activity, DrawableView view, int title) throws Exception {
        // Page point (35, 20) lies on the fixture's level stroke from (10, 20) to (60, 20), so it
        // falls inside the loop drawn round that stroke.
        touch(view, 35, 20, 35, 20);
        PageFixture.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MenuRoundedBottomSheetDialogFragment") != null);
        ArrayList<View> rows = new ArrayList<>();
        activity.getSupportFragmentManager().findFragmentByTag("MenuRoundedBottomSheetDialogFragment").getView()
                .findViewsWithText(rows, activity.getString(title), View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        // Waiting for the sheet to close keeps the next call's wait for a sheet from passing on
        // this one.
        PageFixture.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MenuRoundedBottomSheetDialogFragment") == null);
    }

    @Test
    public void lassoSelectsCopiesDeletesAndPastesAStroke() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, false);
        EditPageActivity.start(app, f.page.id, true);
        EditPageActivity activity = Robolectric.buildActivity(EditPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        DrawableView view = activity.findViewById(R.id.edit_drawable_view);
        DetailPageActivityTest.attachSurface(view);
        // The lasso selects only strokes that have been drawn (have a path), so wait for the first frame.
        PageFixture.idleUntil(() -> view.getArchivedStrokes().size() == 2 && view.getArchivedStrokes().stream().allMatch(s -> s.path != null));
        StrokeRepository repo = new StrokeRepository(app);

        activity.getWindow().getDecorView().findViewWithTag(1001).performClick();   // lasso
        // The loop spans x 0 to 72 and y 8 to 32. It encloses the stroke at y 20 but not the
        // vertical stroke, which runs from y 40 to 100.
        touch(view, 0, 10, 35, 8, 70, 10, 72, 30, 35, 32, 0, 30, 0, 10);      // loop round the level stroke
        PageFixture.idleUntil(() -> view.getSelectedStroke().size() == 1);
        Strokes level = view.getSelectedStroke().get(0);
        // 1000 is the start time PageFixture gives its horizontal stroke, so this is the intended
        // stroke.
        assertEquals(1000L, level.start_time);

        lassoMenu(activity, view, R.string.detail_lasso_menu_copy);
        lassoMenu(activity, view, R.string.detail_lasso_menu_delete);
        PageFixture.idleUntil(() -> alive(repo, f).size() == 1);
        // The only stroke left is the vertical one, which the fixture started at 2000.
        assertEquals(2000L, alive(repo, f).get(0).start_time);

        ArrayList<View> paste = new ArrayList<>();
        // The paste button is found by its content description, not by visible text.
        activity.getWindow().getDecorView().findViewsWithText(paste, activity.getString(R.string.la_paste), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        paste.get(0).performClick();
        PageFixture.idleUntil(() -> alive(repo, f).size() == 2);
        // The list order is not relied on: whichever stroke does not start at 2000 is the pasted
        // one.
        Strokes pasted = alive(repo, f).get(alive(repo, f).get(0).start_time == 2000L ? 1 : 0);
        // 11 matches the dot count of every fixture stroke.
        assertEquals(11, pasted.dot_count);                                 // a copy of the deleted one,
        assertFalse(pasted.id == level.id);                                 // in a new row
    }

    /**
     * A failed query yields an empty list, so idleUntil keeps polling instead of the test
     * aborting.
     */
    private static List<Strokes> alive(StrokeRepository repo, PageFixture f) {
        try {
            return repo.getStrokesIsAlive(f.page.id);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
