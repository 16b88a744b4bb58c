/*
 * Copies or moves notes into a destination notebook on a background thread, either whole pages or
 * chosen strokes. The constructor that is used fixes the mode in copyType and supplies the inputs.
 * doInBackground dispatches on that mode and fills newPageList, which onPostExecute hands to the
 * listener on the UI thread. onPreExecute clears newPageList and calls onStartTask first, so a run
 * whose page copy fails reports null. Repository exceptions are printed and not rethrown.
 */
package kr.dravevel.neonote2022.repository.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Pages;

/**
 * 페이지의 전체 복사, 획 부분 복사에 사용되는 AsyncTask
 */
public class CopyAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Annotation type that holds the int mode tags: Page selects whole-page copy and Stroke
     * selects stroke copy.
     */
    public @interface CopyType {
        int Page = 0;
        int Stroke = 1;
    }

    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;

    private @CopyType
    int copyType;

    /**
     * Maps each source page id to the ids of the strokes chosen on it; only the stroke constructor
     * sets it.
     */
    private HashMap<Long, long[]> data;
    private long[] pageIds;

    private boolean isCopy; // true : copied, false : moved;
    private long notebookId; // dest notebook id

    /**
     * Destination page ids reported to the listener, set by copyPage or copyStroke.
     */
    private long[] newPageList;

    private CopyListener listener;

    // 페이지의 전체를 복사하는 경우
    public CopyAsyncTask(Context context, long destinationNoteId, long[] selectedPageIds, boolean isCopy, CopyListener listener) {
        this.notebookId = destinationNoteId;
        this.pageIds = selectedPageIds;
        this.isCopy = isCopy;
        this.listener = listener;

        this.copyType = CopyType.Page;

        // The page constructor builds no StrokeRepository, so strokeRepository stays null in this
        // mode; only copyStroke uses it.
        pageRepository = new PageRepository(context);
        noteBooksRepository = new NoteBooksRepository(context);
    }

    // 페이지의 획을 복사, 이동하는 경우
    public CopyAsyncTask(Context context, long destinationNoteId, HashMap<Long, long[]> data, boolean isCopy, CopyListener listener) {
        this.notebookId = destinationNoteId;
        this.isCopy = isCopy;
        this.listener = listener;

        this.data = data; // pageId - Stroke Id

        this.copyType = CopyType.Stroke;
        pageRepository = new PageRepository(context);
        strokeRepository = new StrokeRepository(context);
        noteBooksRepository = new NoteBooksRepository(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        newPageList = null;

        if (listener != null) {
            listener.onStartTask();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (copyType == CopyType.Page) {
            copyPage();
        } else if (copyType == CopyType.Stroke) {
            copyStroke();
        }
        return null;
    }

    // 페이지 선택 복사, 이동
    private void copyPage() {
        try {
            if (isCopy) { // copy
                // A copy reports the ids the repository returns for the new pages, while a move
                // reports the selected ids unchanged.
                newPageList = pageRepository.copyPage(pageIds, notebookId);
            } else { // move
                pageRepository.movePage(pageIds, notebookId);
                newPageList = pageIds;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 획 단위 복사, 이동 - page number, 노트 종류 대조로 대상 페이지를 찾거나 생성한 후 획 복사한다.
     * 획 이동의 경우 source page edit date, dest page edit date, dest book, source book edit date 갱신
     */
    private void copyStroke() {
        // data : Page Id(source), Stroke Ids(source)
        newPageList = new long[data.size()];
        // Index into newPageList. It advances only for entries with a usable destination page, so
        // the array keeps data.size() slots and any skipped entries leave trailing zeros. The
        // order follows HashMap iteration, which is unspecified.
        int i = 0;
        for (HashMap.Entry<Long, long[]> entry : data.entrySet()) {
            long pageId = entry.getKey();
            long[] strokeIds = entry.getValue();

            Pages sourcePage = null;
            Pages destPage = null;

            try {
                sourcePage = pageRepository.getPage(pageId);

                // Matches the source's notebook type and page number inside the target notebook,
                // so strokes from page 5 land on page 5 of the destination, which is created if
                // absent.
                destPage = pageRepository.getPageOrInsertPageForCopy(notebookId, sourcePage.notebook_type, sourcePage.page_number);

                // The destination page's edit date is touched for both copy and move.
                if (destPage != null && destPage.id > 0) {
                    pageRepository.updatePageEditDate(destPage.id, System.currentTimeMillis());
                }

            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (destPage != null && destPage.id > 0) {
                newPageList[i++] = destPage.id;
                if (isCopy) { // copy
                    strokeRepository.copyStrokes(strokeIds, destPage.id);
                } else { // move
                    // A move also stamps the source page and both notebooks with the current time;
                    // a copy leaves the source side and the notebook dates untouched.
                    strokeRepository.moveStrokes(strokeIds, destPage.id);
                    sourcePage.date_edit = System.currentTimeMillis();
                    try {
                        pageRepository.update(sourcePage);
                        pageRepository.updatePageEditDate(destPage.id, System.currentTimeMillis());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    // update book modified date
                    if (sourcePage != null) {
                        noteBooksRepository.updateBookModifiedDate(sourcePage.notebook_id, System.currentTimeMillis());
                    }
                    noteBooksRepository.updateBookModifiedDate(destPage.notebook_id, System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            // Runs on the UI thread after doInBackground; newPageIds is null if copyPage threw.
            listener.onFinishTask(newPageList);
        }
    }

    /**
     * onStartTask fires before the background work, and onFinishTask fires after it with the
     * destination page ids.
     */
    public interface CopyListener {
        void onFinishTask(long[] newPageIds);

        void onStartTask();
    }
}
