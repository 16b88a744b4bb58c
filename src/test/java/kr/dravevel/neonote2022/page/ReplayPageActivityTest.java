/*
 * Tests three parts of replay. The first plays the fixture page in ReplayPageActivity on a fake
 * surface and checks the seek bar, the end index and blue pixels. The second draws one stroke with
 * StrokeDrawer.redrawStroke up to a given time and checks which side of a bitmap holds ink. The
 * third opens audio replay for a voice memo and checks the controls after a seek to the end.
 */
package kr.dravevel.neonote2022.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.ReplayPageActivity;
import kr.dravevel.neonote2022.audio.FileCtrl;
import kr.dravevel.neonote2022.renderer.ReplayView2;
import kr.dravevel.neonote2022.renderer.structure.StrokeDrawer;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplayPageActivityTest {

    @Test
    public void replaysEveryStrokeOfThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, false);
        ReplayPageActivity.startActivity(app, f.page.id, true);
        ReplayPageActivity activity = Robolectric.buildActivity(ReplayPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup frame = activity.findViewById(R.id.replayView_frame);
        // The replay view is taken as the frame's last child.
        ReplayView2 view = (ReplayView2) frame.getChildAt(frame.getChildCount() - 1);
        // What the window does for a shown SurfaceView: create its surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);
        // The surface is reported at the view's own size, so the frame drawn later fits the bitmap
        // made from getWidth and getHeight.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());

        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // The maximum of 2 matches the two fixture strokes.
        PageFixture.idleUntil(() -> seekBar.getMax() == 2);
        assertEquals(2, seekBar.getMax());
        activity.findViewById(R.id.btn_play).performClick();
        // Play runs until progress reaches the last stroke, where the view's end index must also
        // be 2.
        PageFixture.idleUntil(() -> seekBar.getProgress() == 2);
        assertEquals(2, seekBar.getProgress());
        assertEquals(2, view.getCurrentEndIndex());

        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertTrue(DetailPageActivityTest.bluePixels(shown) > 100);
    }

    @Test
    public void aRedrawUpToATimeDrawsTheStrokeOnlyThatFar() {
        // A stroke from x 10 to 60 written over 200 ms, dot by dot every 20 ms from t = 1000.
        Strokes stroke = new Strokes(10, Color.BLUE, Strokes.StrokeType.Normal);
        // Dot i is at x 10 + 5 i and time 1000 + 20 i, so i = 5 is x 35 at t = 1100.
        for (int i = 0; i <= 10; i++)
            stroke.dots.add(new Dots(i == 0 ? Dots.DotTypes.Down : i == 10 ? Dots.DotTypes.Up : Dots.DotTypes.Move, 10 + 5 * i, 20, 200, 1000 + 20L * i));
        StrokeDrawer drawer = new StrokeDrawer();
        drawer.setStroke(stroke);

        // At paper scale 2 the stroke runs over x 20..120; halfway (t = 1100) it has reached x 70.
        assertTrue(DetailPageActivityTest.bluePixels(Bitmap.createBitmap(drawnUntil(drawer, 0), 90, 0, 110, 100)) > 0);
        Bitmap half = drawnUntil(drawer, 1100);
        assertTrue(DetailPageActivityTest.bluePixels(Bitmap.createBitmap(half, 0, 0, 60, 100)) > 0);
        // At t = 1100 the stroke stops at pixel 70, so nothing lies past x 90.
        assertEquals(0, DetailPageActivityTest.bluePixels(Bitmap.createBitmap(half, 90, 0, 110, 100)));
        // A full redraw after the partial one must reach the end again, so the time limit does not
        // stay in the drawer.
        assertTrue(DetailPageActivityTest.bluePixels(Bitmap.createBitmap(drawnUntil(drawer, 0), 90, 0, 110, 100)) > 0);
    }

    private static Bitmap drawnUntil(StrokeDrawer drawer, long untilTime) {
        // Each call draws onto a new blank 200 by 100 bitmap, so each check sees only that call's
        // output.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        drawer.redrawStroke(new Canvas(bitmap), 1f, 2f, 200, 100, 0, 0, 0, 0, false, false, untilTime, null);
        return bitmap;
    }

    @Test
    public void audioReplaySeekToTheEndDisablesForward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 2 s recording: the seek bar runs 0..1000 over it.
        File audio = new File(app.getFilesDir(), "1000_memo.m4a");
        assertTrue(audio.createNewFile());
        // The created file is empty, so a 2000 ms duration is stored for its path in FileCtrl's
        // map.
        FileCtrl.AudioFileDuration.put(audio.getAbsolutePath(), 2000);
        long memoId = new VoiceMemoRepository(app).addVoiceMemo(audio.getAbsolutePath());
        ReplayPageActivity.startActivityWithAudio(app, memoId, true);
        ReplayPageActivity activity = Robolectric.buildActivity(ReplayPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Wrapping setProgress in start and stop tracking calls copies a user's drag of the thumb.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(seekBar.getMax());
        listener.onStopTrackingTouch(seekBar);
        // Idling the main looper runs the work the listener posted before the checks read the
        // views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1000, seekBar.getProgress());
        // At the end of the recording, forward is disabled.
        assertFalse(activity.findViewById(R.id.btn_forward).isEnabled());
    }
}
