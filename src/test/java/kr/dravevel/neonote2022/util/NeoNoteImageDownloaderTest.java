/*
 * Runs the image pipeline against an in-memory Room database that is put into
 * NeoNoteRoomDatabase's static instance field before each test and cleared after, so code reaching
 * the database through that field sees only the test's rows. One test stores a single stroke,
 * loads a neonote URI through the shared ImageLoader and checks size and ink; the other crops a
 * whole page that has no strokes through MakeImageUtil.
 */
package kr.dravevel.neonote2022.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;

import kr.dravevel.neonote2022.renderer.util.MakeImageUtil;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.PageInfo;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;

/**
 * A neonote:// URI loaded through the app's image loader renders the page's strokes from the
 * database, fitted into the URI's size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeoNoteImageDownloaderTest {

    private NeoNoteRoomDatabase db;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Main-thread queries are allowed because the tests insert rows directly on their own
        // thread.
        db = Room.inMemoryDatabaseBuilder(context, NeoNoteRoomDatabase.class)
                .allowMainThreadQueries()
                .build();
        setDatabaseInstance(db);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before closing, so nothing later can reach a closed database through the static
        // field.
        setDatabaseInstance(null);
        db.close();
    }

    private static void setDatabaseInstance(NeoNoteRoomDatabase database) throws Exception {
        Field field = NeoNoteRoomDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, database);
    }

    /** Page 1 of a new notebook in the test database; returns its id. */
    private long firstPageOfANewNotebook() {
        // Room's insert returns the new row id, which links the page to the notebook and the
        // stroke to the page.
        long notebookId = db.noteDao().insert(new NoteBooks());
        Pages page = new Pages();
        page.notebook_id = notebookId;
        page.page_number = 1;
        return db.pageDao().insert(page);
    }

    @Test
    public void pageWithStrokesRendersAtTheUriSize() {
        long pageId = firstPageOfANewNotebook();

        Strokes stroke = new Strokes();
        stroke.page_id = pageId;
        stroke.color = Color.BLACK;
        stroke.thickness = Constants.PEN_THICKNESS_LEVEL_VALUE[4];
        stroke.dots = new ArrayList<>();
        long time = 1000L;
        // 41 dots: a Down, 39 Moves and an Up, 10 ms apart from time 1000, running from (10, 10)
        // to (50, 70); the last one's time, 1400, is the stroke's end_time.
        for (int i = 0; i <= 40; i++) {
            int type = i == 0 ? Dots.DotTypes.Down : (i == 40 ? Dots.DotTypes.Up : Dots.DotTypes.Move);
            stroke.dots.add(new Dots(type, 10f + i, 10f + i * 1.5f, 200, time + i * 10));
        }
        stroke.start_time = time;
        stroke.end_time = time + 400;
        db.strokeDao().insert(stroke);

        int width = 400;
        int height = 500;
        // White background instead of the paper, so only the strokes differ from it.
        String uri = "neonote://0/0/0/1/" + pageId + "/" + width + "/" + height + "/0/false/" + Color.WHITE;
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri);

        assertNotNull(bitmap);
        // The page keeps its proportions inside the box, so one side matches the URI's.
        assertTrue(bitmap.getWidth() <= width && bitmap.getHeight() <= height);
        // One pixel of slack allows for rounding when the page is scaled into the box.
        assertTrue(Math.abs(bitmap.getWidth() - width) <= 1 || Math.abs(bitmap.getHeight() - height) <= 1);

        int inked = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) inked++;
            }
        }
        assertTrue("no stroke pixels", inked > 0);
        // Since the dots stay within x 10..50 and y 10..70, the top-right corner should show only
        // the white background.
        assertEquals(Color.WHITE, bitmap.getPixel(bitmap.getWidth() - 1, 0));
    }

    @Test
    public void cropOfTheWholePageStaysDrawable() {
        long pageId = firstPageOfANewNotebook();
        PageInfo pageInfo = PageInfo.create(0, 0, 0, 1);
        PageMeta meta = ResourceStudioService.INSTANCE.getPageDataOrDefault(pageInfo);
        // The rect spans the page from its origin (x, y) to origin plus width and height, so the
        // crop covers the whole page.
        RectF wholePage = new RectF(meta.getX(), meta.getY(), meta.getX() + meta.getWidth(), meta.getY() + meta.getHeight());

        Bitmap crop = MakeImageUtil.INSTANCE.makeCropBitmapFromPage(RuntimeEnvironment.getApplication(), pageInfo, pageId, 400, 500, wholePage, null);

        assertNotNull(crop);
        // Even with no strokes on the page, the crop must be a live bitmap, not one already
        // recycled.
        assertFalse(crop.isRecycled());
    }
}
