/*
 * Copies or moves the strokes in a time window from each given page into the matching page of a
 * target notebook. For each source page, doInBackground loads the windowed strokes and the page,
 * then finds or creates the destination page with the same notebook type and page number. It
 * copies or moves the strokes there and updates edit dates. Destination ids collect in
 * newPageList, which onPostExecute turns into a long array for the CopyAsyncTask.CopyListener it
 * shares with CopyAsyncTask. Repository exceptions are printed and not rethrown.
 */
package kr.dravevel.neonote2022.repository.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;

public class PartialCopyAsyncTask extends AsyncTask<Void, Void, Void> {

    private StrokeRepository strokeRepository;
    private PageRepository pageRepository;
    private NoteBooksRepository noteBooksRepository;

    private long targetNotebookId;
    private long[] pageIds;
    private long min_time;
    private long max_time;
    private ArrayList<Long> newPageList = new ArrayList<>();

    private boolean isCopy;

    private CopyAsyncTask.CopyListener listener;
    private int copyType;

    public PartialCopyAsyncTask(Context context, long targetNoteId, long[] pageIds, boolean isCopy, long min_time, long max_time, CopyAsyncTask.CopyListener listener) {
        this.targetNotebookId = targetNoteId;
        this.pageIds = pageIds;
        this.isCopy = isCopy;
        this.listener = listener;
        this.min_time = min_time;
        this.max_time = max_time;

        this.copyType = CopyAsyncTask.CopyType.Page;

        this.strokeRepository = new StrokeRepository(context);
        this.pageRepository = new PageRepository(context);
        this.noteBooksRepository = new NoteBooksRepository(context);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        newPageList.clear();
        if (listener != null) {
            listener.onStartTask();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {

        for (long id : this.pageIds) {
            List<Strokes> strokes = null;
            Pages page = null;

            // Latest end_time among this page's windowed strokes; strokes ending at 1000 and 2500
            // give 2500. It stays 0 for an empty list.
            long newMaxTime = 0L;

            try {
                strokes = strokeRepository.getStrokes(id, min_time, max_time);
                page = pageRepository.getPage(id);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }

            // A non-null but empty stroke list still finds or creates the destination page and
            // records its id.
            if (strokes != null) {
                for (Strokes stroke : strokes) {
                    newMaxTime = Math.max(stroke.end_time, newMaxTime);
                }

                Pages destPage = null;

                try {
                    destPage = pageRepository.getPageOrInsertPageForCopy(targetNotebookId, page.notebook_type, page.page_number);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

                if (destPage != null && destPage.id > 0) {
                    newPageList.add(destPage.id);

                    if (isCopy) {
                        copyStrokes(strokes, destPage.id);
                    } else {
                        moveStrokes(strokes, destPage.id);
                        pageRepository.updatePageEditDate(page.id, System.currentTimeMillis());
                        // On a move, the source page gets the current time. The destination keeps
                        // the later of its own edit date and the newest moved stroke: with
                        // newMaxTime 2500 and date_edit 3000, it stays 3000.
                        pageRepository.updatePageEditDate(destPage.id, Math.max(newMaxTime, destPage.date_edit));
                    }

                    // Both notebooks' modified dates change for copies as well as moves. The
                    // destination is stamped one millisecond after the source, so its time is
                    // strictly later.
                    noteBooksRepository.updateBookModifiedDate(page.notebook_id, System.currentTimeMillis());
                    noteBooksRepository.updateBookModifiedDate(destPage.notebook_id, System.currentTimeMillis() + 1L);
                }
            }
        }

        return null;
    }

    private void copyStrokes(List<Strokes> strokes, long destPageId) {
        strokeRepository.copyStrokes(strokes, destPageId);

    }

    private void moveStrokes(List<Strokes> strokes, long destPageId) {
        strokeRepository.moveStrokes(strokes, destPageId);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (listener != null) {
            // Unboxes the collected ids into the long array that CopyListener takes.
            long[] arr = new long[newPageList.size()];
            for (int i = 0; i < newPageList.size(); i++) {
                arr[i] = newPageList.get(i);
            }
            listener.onFinishTask(arr);
        }
    }
}
