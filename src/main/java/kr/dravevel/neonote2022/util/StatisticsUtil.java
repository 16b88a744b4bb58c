/*
 * Recomputes writing statistics for pages edited since their last count, reading pages, notebooks
 * and strokes through repositories and writing one Statistics row per page. run goes through the
 * pages the page repository returns and skips those already counted or without a notebook. For
 * each remaining page it sums the live strokes' dots, replaces the page's row and stamps the page
 * with the edit time it counted. run is synchronized, so two calls on the shared instance never
 * count pages at the same time.
 */
package kr.dravevel.neonote2022.util;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StatisticsRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Statistics;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.sdk.util.NLog;

/**
 * Writing statistics per page: for every page edited since its last count, the live strokes
 * are summed up (length in pen units, writing time in ms, speed in units per second, mean
 * pressure) and stored under the page's edit time, replacing the page's earlier row.
 */
public class StatisticsUtil {

    private static volatile StatisticsUtil instance;

    private final PageRepository pageRepository;
    private final StrokeRepository strokeRepository;
    private final NoteBooksRepository noteBooksRepository;
    private final StatisticsRepository statisticsRepository;

    public static StatisticsUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsUtil.class) {
                if (instance == null) {
                    instance = new StatisticsUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private StatisticsUtil(Context context) {
        pageRepository = new PageRepository(context);
        strokeRepository = new StrokeRepository(context);
        noteBooksRepository = new NoteBooksRepository(context);
        statisticsRepository = new StatisticsRepository(context);
    }

    public synchronized void run() throws ExecutionException, InterruptedException {
        List<Pages> pages = pageRepository.getNeedStatisticsPages();
        for (Pages page : pages) {
            // Checks the timestamps again, so a page already counted at its current edit time is
            // skipped even if the query returns it.
            if (page.date_edit <= page.date_last_statistics) {
                continue;
            }
            NoteBooks noteBook = noteBooksRepository.getNoteBook(page.notebook_id);
            if (noteBook == null) {
                continue;
            }

            float length = 0f;
            float time = 0f;
            long pressureSum = 0;
            int dotCount = 0;
            List<Strokes> strokes = strokeRepository.getStrokesIsAlive(page.id);
            int strokeCount = strokes == null ? 0 : strokes.size();
            if (strokes != null) {
                for (Strokes stroke : strokes) {
                    // Time comes from each stroke's start and end and is clamped at 0 when the end
                    // precedes the start. A stroke with no dots still adds its time but no length
                    // or pressure.
                    time += Math.max(0, stroke.end_time - stroke.start_time);
                    if (stroke.dots == null) continue;
                    Dots prev = null;
                    for (Dots dot : stroke.dots) {
                        if (prev != null) {
                            // Length sums the straight distances between consecutive dots of one
                            // stroke, never across strokes, since prev starts at null for each
                            // stroke. For example, dots (0,0),(3,4),(3,10) add 5 + 6 = 11.
                            length += (float) Math.hypot(dot.x - prev.x, dot.y - prev.y);
                        }
                        pressureSum += dot.force;
                        dotCount++;
                        prev = dot;
                    }
                }
            }

            // The old row is deleted first, so a page whose strokes are all gone ends up with no
            // row.
            statisticsRepository.deleteForPage(page.id);
            if (strokeCount > 0) {
                // time is in ms, so 11 units over 500 ms gives 11 / 0.5 = 22 units per second.
                // Zero time gives a speed of 0 instead of dividing by zero.
                float speed = time > 0 ? length / (time / 1000f) : 0f;
                float pressure = dotCount > 0 ? (float) pressureSum / dotCount : 0f;
                statisticsRepository.replace(new Statistics(noteBook.id, page.id, page.date_edit,
                        noteBook.section, noteBook.owner, noteBook.type, page.page_number,
                        length, time, speed, pressure, strokeCount));
            }

            // The page is read again so the update writes the current row, not the copy taken at
            // the start of the loop. It stamps the edit time that was counted, so an edit made in
            // the meantime stays newer and is counted on the next run.
            Pages current = pageRepository.getPage(page.id);
            if (current != null) {
                current.date_last_statistics = page.date_edit;
                pageRepository.update(current);
            }
            NLog.d("[StatisticsUtil] page " + page.id + " strokes " + strokeCount);
        }
    }
}
