/*
 * Checks that a background image deleted after a normal metadata download is fetched again by a
 * forced update. Backgrounds are first uploaded through MakeBackgroundZip, then note 3_27_603 is
 * updated until PrefHelper records a download time. Page 2's image is then removed and
 * updateMetaData is called again with the stored NoteMeta and true. Each wait goes through
 * waitFor, which idles the main looper between checks and fails after about 30 s.
 */
package kr.dravevel.neonote2022.services;

import static kr.dravevel.neonote2022.services.ServiceTests.waitFor;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import kotlinx.coroutines.Job;
import kr.dravevel.neonote2022.resourcestudio.MakeBackgroundZip;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.util.PrefHelper;
import standin.server.WebStandIn;

/** A page drawn without its background asks for a forced metadata update, which brings the background back. */
@RunWith(RobolectricTestRunner.class)
public class PaperBackgroundForcedUpdateTest {

    @Before
    public void setUp() throws Exception {
        // startStandIn retries once a second for about two minutes while the ports are held, so
        // setUp can block that long.
        ServiceTests.startStandIn();
    }

    @After
    public void tearDown() throws Exception {
        WebStandIn.stop();
        // Clears the static field so this test's in-memory database does not outlive it.
        ServiceTests.setStatic(NeoNoteRoomDatabase.class, "instance", null);
    }

    @Test
    public void forcedUpdateBringsBackAMissingPageBackground() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NeoNoteRoomDatabase db = ServiceTests.freshDatabase();
        Job upload = MakeBackgroundZip.INSTANCE.uploadBackgroundImage();
        waitFor(upload::isCompleted);

        ResourceStudioService.INSTANCE.updateMetaData(3, 27, 603);
        waitFor(() -> PrefHelper.getInstance(context).getDownloadNoteTime(3, 27, 603) > 0);
        Thread.sleep(500);   // the download queue lets go of the note

        File page2 = new File(context.getFilesDir(), "3_27_603_2.jpg");
        // Only the image file is removed; the NoteMeta row stays, so the forced update below has
        // something to start from.
        page2.delete();
        ResourceStudioService.INSTANCE.updateMetaData(db.noteMetaDao().getNoteMeta("3_27_603"), true);
        waitFor(page2::isFile);
    }
}
