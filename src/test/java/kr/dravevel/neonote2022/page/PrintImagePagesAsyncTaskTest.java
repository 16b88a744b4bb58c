/*
 * Checks printing from the detail page. Choosing the print item makes the page render to a PNG in
 * the external cache. The test polls the cache until exactly one PNG decodes, then checks the
 * image's size and that the blue strokes show. Last it waits for the latest dialog to close.
 * NATIVE graphics mode gives decoded bitmaps real pixels to count.
 */
package kr.dravevel.neonote2022.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kr.dravevel.neonote2022.app.DetailPageActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintImagePagesAsyncTaskTest {

    /** The PNG images written under the folder, once each is complete. */
    static List<Bitmap> pngs(File dir) {
        try (Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
            // An unreadable file becomes an empty array, which decodes to null instead of
            // throwing.
            List<byte[]> data = files.filter(f -> f.toString().endsWith(".png")).map(f -> {
                try { return Files.readAllBytes(f); } catch (Exception e) { return new byte[0]; }
            }).collect(Collectors.toList());
            // decodeByteArray gives null for partial data, so a PNG still being written shows up
            // as a null entry.
            return data.stream().map(b -> BitmapFactory.decodeByteArray(b, 0, b.length)).collect(Collectors.toList());
        } catch (Exception e) {
            // Any failure while walking the folder counts as no images yet, so polling goes on.
            return java.util.Collections.emptyList();
        }
    }

    @Test
    public void printRendersThePageToAnImageForThePrintFramework() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, false);
        DetailPageActivity.startPageDetailActivity(app, f.notebook.id, f.page.id, false, null, true);
        DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PageFixture.idleUntil(() -> activity.findViewById(kr.dravevel.neonote2022.R.id.render_view) != null);

        activity.onSelectRoundedBottomSheetMenu(9, null);   // the more sheet's "print" item
        File cache = app.getExternalCacheDir();
        // Both conditions are needed: one file must exist and it must decode completely.
        PageFixture.idleUntil(() -> pngs(cache).size() == 1 && pngs(cache).get(0) != null);
        List<Bitmap> images = pngs(cache);
        assertEquals(1, images.size());
        Bitmap image = images.get(0);
        // The longer side of the rendered image may be at most 2048 px.
        assertTrue(Math.max(image.getWidth(), image.getHeight()) <= 2048);
        // The fixture strokes are Color.BLUE, so more than 100 blue pixels show that the ink was
        // drawn.
        assertTrue(DetailPageActivityTest.bluePixels(image) > 100);
        // The task ends by handing the file to PrintHelper; Robolectric's print service answers
        // nothing, so no system print dialog can be seen here.
        PageFixture.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
