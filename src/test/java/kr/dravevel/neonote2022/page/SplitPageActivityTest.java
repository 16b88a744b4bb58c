/*
 * Tests splitting a page at a pause in writing. A third stroke, written long after the fixture's
 * two, is stored first. SplitPageActivity then loads on a fake surface, and a tap on its range bar
 * sets the end at the pause. The split button hands the IDs of the first two strokes to
 * SelectNoteBookActivity. A faked OK result from the picker makes the split screen finish and pass
 * the copied page IDs back.
 */
package kr.dravevel.neonote2022.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.SelectNoteBookActivity;
import kr.dravevel.neonote2022.app.SplitPageActivity;
import kr.dravevel.neonote2022.renderer.ReplayView2;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;

@RunWith(RobolectricTestRunner.class)
public class SplitPageActivityTest {

    @Test
    public void picksTheStrokesBeforeAPauseAndHandsThemToTheNotebookPicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, false);
        StrokeRepository strokeRepository = new StrokeRepository(app);
        Strokes late = new Strokes();                       // written 20 minutes after the others
        late.page_id = f.page.id;
        // 20 minutes is 1,200,000 ms, far after the fixture strokes, which end by 2200. This gap
        // is the pause.
        late.start_time = 20 * 60 * 1000L;
        late.end_time = late.start_time + 100;
        late.dots.add(new Dots(Dots.DotTypes.Down, 50, 80, 200, late.start_time));
        late.dots.add(new Dots(Dots.DotTypes.Up, 70, 90, 200, late.end_time));
        strokeRepository.insert(Collections.singletonList(late));

        SplitPageActivity.startActivity(app, f.page.id, true);
        SplitPageActivity activity = Robolectric.buildActivity(SplitPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup frame = activity.findViewById(R.id.splitView_frame);
        ReplayView2 view = (ReplayView2) frame.getChildAt(frame.getChildCount() - 1);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        // The range bar is only tapped after loading ends.
        PageFixture.idleUntil(() -> !activity.getIsLoading().get());
        assertFalse(activity.getIsLoading().get());

        // Tap the range bar on the pause (checkpoints 0, 2, 3): the right thumb moves to it.
        View rangeBar = activity.findViewById(R.id.rangeSeekBar);
        long t = SystemClock.uptimeMillis();
        // Two thirds of the width is where checkpoint 2 of the 0 to 3 range falls, and half the
        // height is the bar's middle.
        float x = rangeBar.getWidth() * 2 / 3f, y = rangeBar.getHeight() / 2f;
        rangeBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rangeBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // End index 2 means the two strokes written before the pause.
        PageFixture.idleUntil(() -> view.getCurrentEndIndex() == 2);
        assertEquals(2, view.getCurrentEndIndex());

        activity.splitButton_Click(null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectNoteBookActivity.class.getName(), picker.getComponent().getClassName());
        List<Strokes> strokes = strokeRepository.getStrokesOrderbyTime(f.page.id);
        // Ordered by time, the first two stored strokes are the fixture's, at 1000 and 2000, and
        // only they are handed over.
        assertArrayEquals(new long[]{strokes.get(0).id, strokes.get(1).id}, picker.getLongArrayExtra("intent.stroke_id_list"));

        // Any ID works here; the test only checks that the same array comes back in the activity's
        // result.
        Intent moved = new Intent().putExtra("intent.copied_page_id_list", new long[]{42});
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, moved);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(new long[]{42}, shadowOf(activity).getResultIntent().getLongArrayExtra("intent.copied_page_id_list"));
    }
}
