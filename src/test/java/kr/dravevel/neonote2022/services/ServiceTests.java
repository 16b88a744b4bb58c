package kr.dravevel.neonote2022.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;

import androidx.room.Room;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.Constants;
import standin.server.WebStandIn;

/** What the service tests share: a fresh database in place of the app's, a written page, the web stand-in. */
public final class ServiceTests {
    private ServiceTests() {
    }

    /** A new empty in-memory database that the app's getDatabase hands out from now on. */
    static NeoNoteRoomDatabase freshDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NeoNoteRoomDatabase db = Room.inMemoryDatabaseBuilder(context, NeoNoteRoomDatabase.class)
                .allowMainThreadQueries().build();
        setStatic(NeoNoteRoomDatabase.class, "instance", db);
        return db;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A notebook with one page holding one stroke of {@code dots} dots; returns the page id. */
    static long writtenPage(NeoNoteRoomDatabase db, NoteBooks book, int pageNumber, int dots) {
        long notebookId = db.noteDao().insert(book);
        Pages page = new Pages();
        page.notebook_id = notebookId;
        page.notebook_type = book.type;
        page.page_number = pageNumber;
        page.date_created = page.date_edit = System.currentTimeMillis();
        long pageId = db.pageDao().insert(page);

        Strokes stroke = new Strokes();
        stroke.page_id = pageId;
        stroke.color = Color.BLACK;
        stroke.thickness = Constants.PEN_THICKNESS_LEVEL_VALUE[4];
        stroke.dots = new ArrayList<>();
        long time = page.date_created;
        for (int i = 0; i < dots; i++) {
            int type = i == 0 ? Dots.DotTypes.Down : (i == dots - 1 ? Dots.DotTypes.Up : Dots.DotTypes.Move);
            stroke.dots.add(new Dots(type, 10f + i, 20f + i, 200, time + i * 10));
        }
        stroke.start_time = time;
        stroke.end_time = time + dots * 10;
        db.strokeDao().insert(stroke);
        return pageId;
    }

    /** Runs the main looper until the condition holds (other threads do the work), for up to 30 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the web stand-in, waiting while another test JVM still holds its ports. */
    public static void startStandIn() throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                WebStandIn.start();
                return;
            } catch (IllegalStateException e) {
                if (i > 120) throw e;
                Thread.sleep(1000);
            }
        }
    }
}
