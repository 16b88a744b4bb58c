package kr.dravevel.neonote2022.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
import kr.dravevel.sdk.pen.SimulatedPens;
import standin.server.WebStandIn;

/** J11: a stroke on a page's bookmark symbol makes SymbolChecker mark that page as a favourite. */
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
    }
}
