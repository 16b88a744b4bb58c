/*
 * Builds a notebook with one page and two blue strokes through the app's own repositories, so
 * tests start from stored data. The stroke at start time 1000 runs level from (10, 20) to (60,
 * 20); the one at 2000 runs down from (20, 40) to (20, 100). Each stroke has 11 evenly spaced
 * dots, 20 ms apart. idleUntil is the shared polling helper that the page tests use to wait for
 * asynchronous work.
 */
package kr.dravevel.neonote2022.page;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;

/**
 * A notebook with one page holding two written strokes, made through the app's repositories: a
 * paper notebook (the sample note 3/27/1, page 1) or a digital one.
 */
public final class PageFixture {
    public final NoteBooks notebook;
    public final Pages page;

    public PageFixture(Context context, boolean digital) throws Exception {
        NoteBooksRepository notebooks = new NoteBooksRepository(context);
        PageRepository pages = new PageRepository(context);
        notebook = digital ? notebooks.addNewDigitalNote() : notebooks.addNewNote(3, 27, 1);
        page = digital ? pages.addDigitalPage(notebook.id) : pages.getPageOrInsertPageIfNotExists(notebook.id, 1, 1, true);
        List<Strokes> strokes = new ArrayList<>();
        strokes.add(stroke(10, 20, 60, 20, 1000L));
        strokes.add(stroke(20, 40, 20, 100, 2000L));
        new StrokeRepository(context).insert(strokes);
    }

    /**
     * This reads page.id, so it may only be called after the constructor has assigned page.
     */
    private Strokes stroke(float x0, float y0, float x1, float y1, long start) {
        Strokes s = new Strokes();
        s.page_id = page.id;
        s.color = Color.BLUE;
        s.type = 100;
        s.start_time = start;
        for (int i = 0; i <= 10; i++) {
            int type = i == 0 ? Dots.DotTypes.Down : i == 10 ? Dots.DotTypes.Up : Dots.DotTypes.Move;
            // Dot i sits i/10 of the way along the segment at start + 20 i ms. For the level
            // stroke, i = 5 gives x 35 at time 1100. Every dot gets 200 as its fourth argument.
            s.dots.add(new Dots(type, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 200, start + i * 20L));
        }
        // The end time equals the last dot's time, start + 10 * 20.
        s.end_time = start + 200;
        s.updated = s.end_time;
        s.dot_count = s.dots.size();
        return s;
    }

    /** Runs the main looper (and background work it waits on) until the condition holds, for up to 20 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 50 ms give the 20 s limit. On timeout it returns quietly, so the caller's
        // following assertion reports the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
