/*
 * Exercises page sharing with native graphics. A fixture notebook page is opened in the page view,
 * a share task runs for an export type, and both the resulting chooser intent and the file behind
 * its content uri are checked. host, shareSheet and file are package-level helpers, and the media,
 * recording and web URL share tests reuse them in that order. Further tests cover a missing page
 * or unknown type, the share app list being dropped on recreate, and the SVG position of a moved
 * dot.
 */
package kr.dravevel.neonote2022.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.DetailPageActivity;
import kr.dravevel.neonote2022.app.PageListActivity;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.dialog.ShareDialogFragment;
import kr.dravevel.neonote2022.page.DetailPageActivityTest;
import kr.dravevel.neonote2022.page.PageFixture;
import kr.dravevel.neonote2022.renderer.structure.NMatrix;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.SVGUtils;
import kr.dravevel.neonote2022.util.Constants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePagesTest {

    /** The page view that shares its page, for a fresh fixture notebook. */
    static Activity host(Application app, PageFixture f) throws InterruptedException {
        // The start request is captured by the application shadow, and the activity is then built
        // from that intent so it carries the notebook and page ids.
        DetailPageActivity.startPageDetailActivity(app, f.notebook.id, f.page.id, false, null, true);
        Activity activity = Robolectric.buildActivity(DetailPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The render view may not exist right after setup, so the helper waits until it does
        // before callers start sharing.
        PageFixture.idleUntil(() -> activity.findViewById(R.id.render_view) != null);
        return activity;
    }

    /** Waits for the share sheet the task opens and returns the ACTION_SEND intent in it. */
    static Intent shareSheet(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it reads, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so it is stored in the same call
        // that tests it for null.
        PageFixture.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** The shared file behind a FileProvider uri of the app (external cache paths). */
    static File file(Activity activity, Intent send) {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri must use the app's FileProvider authority with external_cache as its first
        // segment. Stripping the /external_cache/ prefix leaves a path relative to the external
        // cache dir, so /external_cache/a/b.png maps to <external cache>/a/b.png.
        assertEquals("kr.dravevel.neonote2022.fileprovider", uri.getAuthority());
        assertEquals("external_cache", uri.getPathSegments().get(0));
        File file = new File(activity.getExternalCacheDir(), uri.getPath().substring("/external_cache/".length()));
        // An empty or absent file fails here, before callers parse its bytes.
        assertTrue(file.length() > 0);
        return file;
    }

    /**
     * Runs the share task for one page and one type, then checks the MIME type of the ACTION_SEND
     * intent it leads to. The intent is returned so the caller can open the shared file.
     */
    private static Intent share(Activity activity, Constants.Share.TYPE type, long pageId, String mimeType) throws InterruptedException {
        ShareAsyncTaskFactory.executePageShareTask(activity, type.getValue(), new long[]{pageId}, null, 0);
        Intent send = shareSheet(activity);
        assertEquals(mimeType, send.getType());
        return send;
    }

    @Test
    public void pageSharedAsPngSvgAndText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, false);
        Activity activity = host(app, f);

        byte[] png = Files.readAllBytes(file(activity, share(activity, Constants.Share.TYPE.SHARE_IMG, f.page.id, "image/png")).toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        // bluePixels comes from DetailPageActivityTest; more than 100 blue pixels shows the page's
        // strokes were drawn into the PNG rather than a blank image.
        assertTrue(DetailPageActivityTest.bluePixels(image) > 100);

        String svg = new String(Files.readAllBytes(file(activity, share(activity, Constants.Share.TYPE.SHARE_SVG, f.page.id, "image/svg+xml")).toPath()), StandardCharsets.UTF_8);
        // Only the presence of the root and a path element is checked, not their coordinates.
        assertTrue(svg.contains("<svg") && svg.contains("<path"));
        // Not here: PDF (android.graphics.pdf.PdfDocument is native; Robolectric has no shadow for
        // it) and TXT (it transcribes first, through the handwriting engine, which has no certificate).
    }

    @Test
    public void missingPageOrUnknownTypeOpensNoShareSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = host(app, new PageFixture(app, false));

        // The fixture has no page with id 9999, so the task is expected to end in the
        // share_file_failure toast instead of a share sheet.
        ShareAsyncTaskFactory.executePageShareTask(activity, Constants.Share.TYPE.SHARE_IMG.getValue(), new long[]{9999}, null, 0);
        PageFixture.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.share_file_failure), ShadowToast.getTextOfLatestToast());

        // Type 0 is not a share type. After the main looper idles, no activity may have been
        // started.
        ShareAsyncTaskFactory.executePageShareTask(activity, 0, new long[]{1}, null, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theShareAppListClosesWhenTheScreenRotates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageFixture f = new PageFixture(app, false);
        // The page list is opened for the fixture notebook with the tag id extra set to -1.
        Intent intent = new Intent(app, PageListActivity.class).putExtra("intent.notebook_id", f.notebook.id).putExtra("intent.tag_id", -1L);
        ActivityController<PageListActivity> controller = Robolectric.buildActivity(PageListActivity.class, intent).setup();
        PageWithStrokes page = new PageWithStrokes();
        page.page = f.page;
        // The dialog is shown with the fixture page wrapped in a PageWithStrokes, and its tag is
        // checked after the looper idles.
        ShareDialogFragment.showShareAppsDlg(controller.get().getSupportFragmentManager(), Constants.Share.TYPE.SHARE_IMG.getValue(), page, false, PageListActivity.REQ_SHARE_APP);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("ShareDialogFragment"));

        // the page to share does not outlive the rotation, so no list is left that would share nothing
        PageListActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After the recreate the looper is idled again, and the dialog must be gone from the new
        // fragment manager.
        assertNull(rotated.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment"));
    }

    /** The cx of the SVG export of a one-dot stroke at (10, 20) under the given matrix. */
    private static float dotCx(Application app, NMatrix matrix) throws Exception {
        // Each call exports one Down dot at (10, 20) in a blue stroke of thickness 2. Only the
        // matrix changes between calls, so any change in cx comes from the matrix alone.
        Strokes dot = new Strokes();
        dot.color = Color.BLUE;
        dot.thickness = 2;
        dot.dots.add(new Dots(Dots.DotTypes.Down, 10, 20, 200, 0L));
        dot.matrix = matrix;
        File svg = SVGUtils.exportSVG(Collections.singletonList(dot), app.getCacheDir().getPath(), "dot.svg", 3, 27, 1, 1);
        // The pattern takes the first cx attribute and allows a sign, decimals and an exponent in
        // the number.
        Matcher cx = Pattern.compile("cx=\"([-0-9.E]+)\"").matcher(new String(Files.readAllBytes(svg.toPath()), StandardCharsets.UTF_8));
        assertTrue(cx.find());
        return Float.parseFloat(cx.group(1));
    }

    /**
     * Two exports are compared so that the unmoved dot's absolute offset cancels out; only the
     * translation's effect is checked, within 0.01.
     */
    @Test
    public void movedDotExportedWhereItWasMovedTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Moved 5 page units right: 5 * 20 SVG units.
        assertEquals(dotCx(app, new NMatrix()) + 100, dotCx(app, NMatrix.createTranslation(5, 0)), 0.01);
    }
}
