/*
 * Checks the page detail screen under Robolectric's native graphics mode, where views draw real
 * pixels. Each test starts the activity with its static starter, takes the recorded intent, builds
 * the screen from it, and polls with PageFixture.idleUntil until the pager, render view or drawer
 * reaches the expected state. attachSurface and bluePixels give a DrawableView a surface and count
 * inked pixels; the edit screen's test also uses attachSurface. The tests cover rendering,
 * bookmarking and adding a page; a switch clicked before the page list loads; and the floating
 * toolbar's measured sizes.
 */
package kr.dravevel.neonote2022.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.repository.PageRepository;

/**
 * Native graphics mode is what lets the snapshot bitmap hold drawn pixels for bluePixels to count.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPageActivityTest {

    /** What the window compositor does for a shown TextureView: hand it a surface. */
    public static void attachSurface(DrawableView view) {
        // Calls the view's listener directly with a SurfaceTexture named 0 and the view's current
        // size, so it must run after layout has given the view a nonzero size.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
    }

    /** Pixels inked by the fixture's blue strokes (the paper is white or clear). */
    public static int bluePixels(Bitmap bitmap) {
        // A null bitmap yields 0, so a missing snapshot fails the "> 100" check instead of
        // throwing.
        int n = 0;
        if (bitmap != null)
            for (int y = 0; y < bitmap.getHeight(); y++)
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    int p = bitmap.getPixel(x, y);
                    // A pixel counts only if it is fully opaque and its blue channel exceeds red
                    // by more than 60; pure blue gives 255 − 0 = 255 and counts, while white gives
                    // 0 and transparent fails the alpha test.
                    if (Color.alpha(p) == 255 && Color.blue(p) - Color.red(p) > 60) n++;
                }
        return n;
    }

    @Test
    public void opensRendersBookmarksAndAddsAPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, true);
        DetailPageActivity.startPageDetailActivity(app, f.notebook.id, f.page.id, false, null, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Waits for the pager to hold its one page and for render_view to be found, since that
        // view exists only once the pager has built the page.
        PageFixture.idleUntil(() -> pager.getAdapter().getCount() == 1 && activity.findViewById(R.id.render_view) != null);
        DrawableView renderView = activity.findViewById(R.id.render_view);
        // The preview is polled below only after the surface is given.
        attachSurface(renderView);
        View preview = activity.findViewById(R.id.preview);
        PageFixture.idleUntil(() -> preview.getVisibility() == View.GONE);
        assertEquals(View.GONE, preview.getVisibility());
        // More than 100 blue pixels shows the fixture's strokes were drawn onto the render view.
        assertTrue(bluePixels(renderView.getSnapShotBitmap()) > 100);

        activity.findViewById(R.id.btn_show_page_list).performClick();
        RecyclerView drawer = activity.findViewById(R.id.drawer_page_list);
        // The drawer lists one child because the notebook holds one page.
        PageFixture.idleUntil(() -> drawer.getChildCount() == 1);
        drawer.getChildAt(0).findViewById(R.id.bookmark).performClick();
        PageRepository pages = new PageRepository(app);
        // getPage may throw while storage is busy, so an exception counts as "not yet".
        PageFixture.idleUntil(() -> { try { return pages.getPage(f.page.id).is_favorite; } catch (Exception e) { return false; } });
        assertTrue(pages.getPage(f.page.id).is_favorite);

        activity.findViewById(R.id.drawer_footer_btn_add_page).performClick();
        PageFixture.idleUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals(2, pages.getAllPagesNonLiveData(f.notebook.id).size());
        // The added page becomes the current item, index 1 of 2.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void showAllBeforeThePageListHasLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, true);
        DetailPageActivity.startPageDetailActivity(app, f.notebook.id, f.page.id, false, null, true);
        // Only create() runs, so the screen has not started and the page list is not loaded when
        // the switch is clicked.
        ActivityController<DetailPageActivity> controller = Robolectric.buildActivity(DetailPageActivity.class, shadowOf(app).getNextStartedActivity()).create();
        // the page list is loaded only once the screen has started
        controller.get().findViewById(R.id.drawer_footer_switch_allpage).performClick();

        // Finishes the lifecycle; the list then loads with the switch already on, and the pager
        // must still end with exactly the one page.
        controller.start().postCreate(null).resume().visible();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        PageFixture.idleUntil(() -> pager.getAdapter().getCount() == 1);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void floatingToolbarGivenAFixedWidthMeasuresItsButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, true);
        DetailPageActivity.startPageDetailActivity(app, f.notebook.id, f.page.id, false, null, true);
        DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        View floating = activity.findViewById(R.id.floating_layout);
        ViewGroup.LayoutParams params = floating.getLayoutParams();
        // Forces a width of 300 px on the floating layout.
        params.width = 300;
        floating.setLayoutParams(params);
        // the toolbar is shown once a pen connects
        activity.findViewById(R.id.floating_toolbar_layout).setVisibility(View.VISIBLE);
        View root = floating.getRootView();
        // Measures the root at its existing size with EXACTLY and lays it out, so the new width is
        // applied without waiting for a frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());

        assertEquals(300, floating.getWidth());
        // 48 dp converted to pixels: density 1.0 gives 48, density 2.0 gives 96.
        int buttonSize = Math.round(48 * app.getResources().getDisplayMetrics().density);
        assertEquals(buttonSize, activity.findViewById(R.id.floating_toolbar_more).getWidth());
        assertEquals(buttonSize, activity.findViewById(R.id.floating_toolbar_button).getHeight());
    }
}
