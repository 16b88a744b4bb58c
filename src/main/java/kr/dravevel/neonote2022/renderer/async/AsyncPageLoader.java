/*
 * Loads the stroke list of one stored page on a background thread and hands it to a listener on
 * the main thread. The page database ID is the single execute argument. doInBackground gets a
 * Context through the listener's current DrawablePage and queries StrokeRepository synchronously.
 * onPostExecute delivers the list only while the listener still reports the same DrawablePage that
 * was passed to the constructor, so strokes for a page that has since been replaced are dropped.
 * Both completion and cancellation end in clearReferences, which releases the listener and the
 * page.
 */
package kr.dravevel.neonote2022.renderer.async;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.sdk.util.NLog;

public class AsyncPageLoader extends AsyncTask<Long, Void, List<Strokes>> {
    private long                            loading_page_DBId = -1;
    /**
     * Held weakly so a pending load does not keep the page alive; onPostExecute compares it by
     * identity with the listener's current page.
     */
    private WeakReference<DrawablePage>     pageReference = null;
    private AsyncPageLoaderListener         listener = null;


    Cursor mPageCursor = null;

    private boolean isCancelled = false;

    /**
     * Passed through unchanged to onNotifyPageLoadingComplete, so the listener can tell that this
     * load followed a view resize.
     */
    private boolean isViewSizeChanged = false;

    public AsyncPageLoader(DrawablePage pageView, AsyncPageLoaderListener lsn)
    {
        pageReference = new WeakReference<DrawablePage>(pageView);
        listener = lsn;
    }

    public void setViewSizeChanged(boolean viewSizeChanged) {
        isViewSizeChanged = viewSizeChanged;
    }

    @Override
    protected List<Strokes> doInBackground(Long... params) {

        // Only the first argument is read, so callers execute with exactly one page ID; a negative
        // ID throws instead of loading.
        loading_page_DBId = params[0];

        if(loading_page_DBId < 0){
            throw new IllegalArgumentException("AsyncPageLoader need valid page ID");
        }
        Thread.currentThread().setName(getClass().getSimpleName() + "PageID: " + loading_page_DBId);
        Context mContext = null;
        // onGetDrawablePage runs here on the background thread; with no page or Context the task
        // returns an empty list rather than null.
        if(listener != null && listener.onGetDrawablePage() != null) {
            mContext = listener.onGetDrawablePage().getCurrentContext();
        }
        NLog.d("[AsyncPageLoader] AsyncTask load Page page:" + loading_page_DBId + "begin");
        if(mContext == null) {
            return new ArrayList<>();
        }
        return readPageStrokesInPageFromDB_SYNC(mContext, loading_page_DBId);
    }

    @Override
    protected void onPostExecute(List<Strokes> result) {
        super.onPostExecute(result);
        if(result == null)
        {
            NLog.d("[AsyncPageLoader] result= null");
        }

        NLog.i("[AsyncPageLoader]  onPostExecute p:" + loading_page_DBId + "isViewSizeChanged=" + isViewSizeChanged);

        // If the listener now shows a different DrawablePage than the one captured at
        // construction, the strokes are discarded without any callback; result may be null when
        // the repository query failed.
        if(!isCancelled() && pageReference.get() == listener.onGetDrawablePage()) {
            listener.onNotifyPageLoadingComplete(loading_page_DBId, result, isViewSizeChanged);
        }
        clearReferences();

    }

    @Override
    protected void onCancelled() {
        NLog.d("[AsyncPageLoader]  On cancelled p:" + loading_page_DBId + "  Cancelled");
        if(mPageCursor != null)
        {
            mPageCursor.close();
            mPageCursor = null;
        }

        // Skipped when the references were already released.
        if(pageReference != null && listener != null)
        {
            listener.onNotifyPageLoadingCancelled(loading_page_DBId);
        }

        isCancelled = true;
        clearReferences();
    }

    private List<Strokes> readPageStrokesInPageFromDB_SYNC(Context context, long pageDBId)
    {
        if(pageDBId < 0) {
            return null;
        }

        long start_time = System.currentTimeMillis();

        NLog.i("[AsyncPageLoader] Start   p:" + pageDBId);

        StrokeRepository strokeRepository = new StrokeRepository(context);

        List<Strokes> tArchivedStrokes = null;

        // Both exceptions are only logged and leave the list null, so a failed query reaches the
        // listener as null rather than as an empty list.
        try {
            tArchivedStrokes = strokeRepository.getStrokes(pageDBId);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        long end_time = System.currentTimeMillis();
        NLog.i("[AsyncPageLoader]  p: "+ pageDBId + "   DB Elapsed Time: " + (end_time - start_time));


        // When cancelled mid-load, the fetched list is emptied before it is returned.
        if(!isCancelled())
        {
            end_time = System.currentTimeMillis();
            NLog.i("[AsyncPageLoader]  Add Strokes p:" + pageDBId + "   Elapsed Time: " + (end_time - start_time));
        }
        else
        {
            NLog.i("[AsyncPageLoader]  Add Strokes p:" + pageDBId + "  Cancelled at phase 2");
            if(tArchivedStrokes != null)
            {
                tArchivedStrokes.clear();
            }
        }

        return tArchivedStrokes;
    }


    /**
     * onGetDrawablePage is called from the background thread as well as from the main-thread
     * callbacks.
     */
    public interface AsyncPageLoaderListener
    {
        void onNotifyPageLoadingComplete(long page_db_id, List<Strokes> tArchivedStrokes, boolean isViewSizeChanged);
        void onNotifyPageLoadingCancelled(long page_db_id);
        DrawablePage onGetDrawablePage();

    }


    public void clearReferences()
    {
        pageReference = null;
        listener = null;
    }
}
