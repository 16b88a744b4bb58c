package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.services.ServiceTests;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.pen.SimulatedPens;
import standin.server.WebStandIn;

/**
 * J11: a stroke on a page's bookmark symbol makes SymbolChecker mark that page as a favourite; one
 * on its crop-area e-mail symbol mails that area of the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PenSymbolTest {

    @After
    public void tearDown() {
        SimulatedPens.removeAll();
        WebStandIn.stop();
    }

    @Test
    public void strokeOnBookmarkSymbolMakesThePageAFavourite() throws Exception {
        ServiceTests.startStandIn();
        Application app = PenRig.start();
        // the note's page backgrounds, as the cloud storage holds them (png/<note>.zip)
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("3_27_603_1.jpg"));
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        Task<?> upload = NeoNoteApplication.getStorageReferenceOfPng().child("3_27_603.zip")
                .putStream(new ByteArrayInputStream(zip.toByteArray()));
        PenRig.await(upload::isComplete);
        Robolectric.buildActivity(MainActivity.class).setup();
        PenRig.connectedPen(app);

        // first writing on the note (page 2, no symbol there) makes its notebook, whose metadata
        // (pages, symbols) the app then fetches
        long t = System.currentTimeMillis();
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 603, 2, t, 40f, 60f, 45f, 62f);
        PenRig.await(() -> "Sample Planner".equals(ResourceStudioService.INSTANCE.getNotebookName(3, 27, 603)));
        assertEquals("Sample Planner", ResourceStudioService.INSTANCE.getNotebookName(3, 27, 603));

        // page 1 has a bookmark symbol at 5,5 (10 x 8)
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 603, 1, t + 2000, 8f, 8f, 10f, 9f, 12f, 10f);
        PenRig.await(() -> PenRig.page(app, 3, 27, 603, 1).is_favorite);
        assertTrue(PenRig.page(app, 3, 27, 603, 1).is_favorite);
        assertFalse(PenRig.page(app, 3, 27, 603, 2).is_favorite);

        // page 1's crop-area e-mail symbol at 40,5 mails that area of the page to the chosen mail app
        ComponentName mailer = new ComponentName("com.example.mailer", "com.example.mailer.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_VIEW);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailer, mailto);
        PrefHelper.getInstance(app).setEmailPackageName(mailer.getPackageName());
        SimulatedPens.writeStroke(PenRig.SPP, 3, 27, 603, 1, t + 4000, 42f, 8f, 44f, 9f, 46f, 10f);
        Intent[] mail = new Intent[1];
        PenRig.await(() -> {
            PenRig.idle(100);   // the symbol is queued for the mailing thread 500 ms later
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (mailer.equals(i.getComponent())) mail[0] = i;
            }
            return mail[0] != null;
        });
        assertNotNull(mail[0].getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
