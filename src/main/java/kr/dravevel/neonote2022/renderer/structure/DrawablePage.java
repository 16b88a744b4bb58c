/*
 * Renders one notebook page into a set of screen-sized bitmaps for a DrawableView and edits its
 * handwriting. Stored strokes are loaded in the background into mArchivedStrokes. They are redrawn
 * synchronously or through AsyncPageRenderer into a back buffer that is then copied to the front
 * buffer, and a zoom buffer at user scale 1 and a transparent overlay for in-progress ink are kept
 * alongside. Pen and stylus dots become Strokes that are drained into the archive and the
 * repositories, while eraser, lasso move/rotate/scale, copy/cut/paste and colour or thickness
 * edits are recorded as EditActions on an undo/redo stack. bindView must come before loading or
 * editing, and onViewSizeChanged must set the screen size before any buffer exists; the public
 * needToRefresh flags are how redraw requests reach the view.
 */
package kr.dravevel.neonote2022.renderer.structure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.renderer.async.AsyncPageLoader;
import kr.dravevel.neonote2022.renderer.async.AsyncPageRenderer;
import kr.dravevel.neonote2022.renderer.global.GlobalValue;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.UndoRedoStack;
import kr.dravevel.sdk.metadata.structure.Symbol;
import kr.dravevel.sdk.util.NLog;

/**
 * Receives load results from AsyncPageLoader and redraw results from AsyncPageRenderer, and hands
 * itself to both through onGetDrawablePage.
 */
public class DrawablePage implements AsyncPageLoader.AsyncPageLoaderListener, AsyncPageRenderer.AsyncPageRendererListener {
    /**
     * Guards replacing the front bitmap and canvas in createBitmapsIfNull and drawing into the
     * buffers in copy2ndBufferTo1stBuffer and cancelTouchStroke.
     */
    public final Object                         mLockBackBuffer        = new Object();
    /**
     * Guards every add, clear and full iteration of mArchivedStrokes that happens during loading,
     * redrawing and draining of new strokes.
     */
    private final Object                        mLockArchivedStrokes   = new Object();

    /**
     * Posts to the main thread, so onFinish always reaches the listener on the UI thread whatever
     * thread calls notifyFinish.
     */
    private       Handler                       uiHandler              = new Handler(Looper.getMainLooper());
    /**
     * Bound to the looper of the thread that constructs the page; it runs the long-press timer for
     * lasso dragging.
     */
    private       Handler                       handler                = new Handler();
    private       DrawablePageListener          listener;
    /**
     * Database ids of the shown notebook and page; -1 means none, and updatePageEditDate skips the
     * write in that case.
     */
    public        long                          notebook_id            = -1;
    public        long                          m_page_id              = -1;
    /**
     * Factor that fits the page's paper units into the screen, set by calcPaperScale; the
     * m_offset*origin pair centres the fitted page.
     */
    public        float                         m_paperscale           = 1.0f;
    public        float                         m_offsetXorigin        = 0;
    public        float                         m_offsetYorigin        = 0;
    public        NoteMeta                      noteMeta               = new NoteMeta();
    public        PageMeta                      pageMeta               = PageMeta.createDefaultPage();
    NoteMeta                                    prevNoteMeta           = null;
    PageMeta                                    prevPageMeta           = null;
    /**
     * Stay at -1 until onViewSizeChanged runs; createBitmapsIfNull and calcPaperScale depend on
     * them.
     */
    private       int                           m_screen_width         = -1;
    private       int                           m_screen_height        = -1;
    /**
     * User zoom and pan on top of the fitted page; calcPaperScale resets them to 1 and the
     * centring offsets whenever the paper scale changes.
     */
    public        float                         m_scale                = 1.0f;
    public        float                         m_offsetX              = 0.0f;
    public        float                         m_offsetY              = 0.0f;
    private       boolean                       m_bDebugMode           = false;
    /**
     * Front buffer holding what the view shows; it is composed from m_bitmap_2nd and from strokes
     * drawn straight into it.
     */
    public        Bitmap                        m_bitmap               = null;
    public        Canvas                        m_canvas               = null;
    /**
     * Back buffer where full redraws happen before copy2ndBufferTo1stBuffer puts them on the front
     * buffer.
     */
    private       Bitmap                        m_bitmap_2nd           = null;
    private       Canvas                        m_canvas_2nd           = null;
    /**
     * Whole-page buffer drawn at user scale 1 with the centring offsets, kept in step by
     * drawNewStrokeZoomBuffer.
     */
    public        Bitmap                        m_bitmap_zoom          = null;
    private       Canvas                        m_canvas_zoom          = null;
    /**
     * Transparent overlay for in-progress strokes, the lasso outline and the eraser circle; it is
     * wiped before each redraw of its content.
     */
    public        Bitmap                        m_bitmap_incomplete    = null;
    private       Canvas                        m_canvas_incomplete    = null;
    /**
     * Page background image scaled to paper size; the bitmap size does not depend on user zoom.
     */
    private       Bitmap                        m_bitmap_original      = null;
    /**
     * True while m_bitmap_original is missing or is the plain white placeholder, so the next
     * synchronous redraw retries loading the real image.
     */
    private       boolean                       isTempBackground       = true;
    /**
     * Set once clearAllContents has run; after that drawWithStraightLine no longer starts a path
     * from a stroke's single first dot.
     */
    private boolean       isCleared          = false;
    /**
     * Reads the listener field into a local inside the posted task, so the null check and the call
     * see the same reference even if clearAllContents nulls the field meanwhile.
     */
    public    void notifyFinish() {
        uiHandler.post(() -> {
            DrawablePageListener listener = this.listener;
            if (listener != null) {
                listener.onFinish();
            }
        });
    }
    private    DrawableView                     m_pageView           = null;
    private    AsyncPageRenderer                m_asyncDrawer        = null;
    private    AsyncPageLoader                  m_asyncPageLoader    = null;
    /**
     * Strokes hit during one eraser gesture; they are flagged deleted at once and committed as a
     * single DELETE action on Up.
     */
    @NonNull private List<Strokes>              eraseStrokes         = new ArrayList<>();
    /**
     * Lasso dots in paper units with a path in view pixels; a null path means no lasso is active,
     * which workLasso and processLasso* check first.
     */
    @NonNull private Strokes                    lassoStroke          = new Strokes();
    /**
     * Transform accumulated in view pixels since the last readyToTransform; cancelLasso inverts it
     * to roll back an uncommitted move.
     */
    @NonNull private NMatrix                    transformMatrix      = new NMatrix();
    /**
     * Companion transform in paper-scaled units without user zoom, which is the form stored per
     * stroke for the database and undo.
     */
    @NonNull private NMatrix                    transformDbMatrix    = new NMatrix();
    /**
     * Selection bounds in view pixels; its centre is the pivot for rotate and scale in resize
     * mode.
     */
    private          RectF                      selectedStrokeBoundingBox;
    private          boolean                    isPickingLasso       = false;
    private          boolean                    isPickingResize      = false;
    private          PointF                     prevPosition;
    private          float                      preTheta;
    private          float                      preDistance;
    private          Bitmap                     resizeIcon;
    /**
     * Pointer id that began the current lasso gesture; events from other pointers are consumed
     * without effect, and -1 means no gesture.
     */
    private          int                        fingerId             = -1;
    private          LongPressCheckRunnable     longPressCheckRunnable;
    /**
     * State of the lasso long-press check: Down while the timer is pending, LongPressed after it
     * fires, Cancel once the finger moved past slop, lifted or was cancelled.
     */
    private          int longPressState = LongPressState.NONE;
    @Retention(RetentionPolicy.SOURCE)
    private @interface LongPressState {
        int NONE              = 0;
        int Down = 1;
        int LongPressed        = 2;
        int Cancel = 3;
    }
    private          long                       downPressTime;
    /**
     * Index of the last lasso dot already added to the lasso path, so drawLassoStroke appends only
     * dots that arrived since.
     */
    private          int                        lassoDrawnIndex      = 0;
    private final    int                        FreeLassoMode        = 1;
    private final    int                        ResizeLassoMode      = 2;
    /**
     * Free mode outlines the hand-drawn lasso with dashes; resize mode replaces it with the
     * selection rectangle and a rotate/scale handle.
     */
    private          int                        lassoMode            = FreeLassoMode;
    private          NoteBooksRepository        noteBooksRepository;
    private          StrokeRepository           strokeRepository;
    private          PageRepository             pageRepository;
    private static final int NN = 1024;
    /**
     * Static, so a copy survives switching to another page instance; it holds clones, not the
     * page's own strokes.
     */
    @NonNull private static List<Strokes>       copiedStrokes        = new ArrayList<>();
    private static   NoteMeta                   copiedNoteMeta;
    /**
     * Set by cutSelectedStrokes so that pasteStrokes empties the clipboard after one paste.
     */
    private static   boolean                    isCopiedStrokesOneTime = false;
    /**
     * Eraser radius and paste step in view pixels, replaced from dimension resources by initIcons.
     */
    private          float                      eraserRadius         = 40.0f;
    private          float                      pasteOffset          = 16.0f;
    /**
     * Multiplies pasteOffset so repeated pastes cascade; with a step of 16, the third paste is
     * shifted by 48 pixels in each axis.
     */
    private          int                        copyCount            = 0;
    /**
     * Page edit history; loadPageStrokesAsync clears it whenever a different page is loaded.
     */
    private          UndoRedoStack<EditAction>  undoRedoStack        = new UndoRedoStack<>();
    private          EditActionListener         editActionListener;
    /**
     * Modification dates as of the last recorded edit; each EditAction stores the previous pair so
     * undo and redo can swap them back.
     */
    private          long                       lastModifiedDateForPage;
    private          long                       lastModifiedDateForNotebook;

    // For resize
    private float resizeRectMargin;
    /**
     * Size of the rotate/scale handle and how far outside its box a touch still counts as hitting
     * it.
     */
    private float resizeIconSize;
    private RectF resizeIconBox;
    private float resizeIconTouchMargin;

    /**
     * Movement past this distance during a lasso press cancels the long-press timer; at the
     * default 0 any movement does.
     */
    private float touchSlop                           = 0;
    /**
     * Taken from ViewConfiguration in the constructor: how long a press lasts before counting as
     * long, and the longest press that still counts as a tap inside the lasso.
     */
    private int   longPressTimeout;
    private int singleTapTimeout;
    private boolean hasDrawedSymbol               = false;

    /**
     * Each paint is configured once in initPaints; incompletePaint gets its colour and width again
     * for every stroke it draws.
     */
    private final Paint mFountainPaint = new Paint();
    private final Paint incompletePaint= new Paint();
    private final Paint lassoPaint = new Paint();
    private final DashPathEffect dashPathEffect = new DashPathEffect(new float[] {15, 10}, 0);
    private       Paint   mDebugLinePaint = null;
    private       Paint   mDebugCirclePaint = null;
    private final Paint eraserPaint = new Paint();


    /**
     * Public redraw requests read by the view; changeLassoStroke clears needToRefreshLassoStrokes
     * after redrawing the lasso.
     */
    public boolean needToRefreshLassoStrokes = false;
    public boolean needToRefresh             = false;
    public boolean needToRefreshZoom         = false;
    public boolean isViewSizeChange          = false;

    /**
     * Open strokes keyed by pen address, or by the stroke type string for stylus strokes, as
     * cancelStylusStroke shows; closeStrokes removes the entry.
     */
    public HashMap<String, Strokes> strokeList;
    /**
     * For each pen address, the index of the last dot already added to that stroke's preview path
     * in drawWithStraightLine.
     */
    private HashMap<String, Integer> drawnPoints;
    private Strokes             currentStroke;
    /**
     * Normal strokes closed by closeStrokes but not yet drawn into the front buffer.
     */
    @NonNull
    private List<Strokes>       incompleteStrokes;
    /**
     * Pen and highlight strokes already inserted into the repository by closeStrokes and waiting
     * for drainIncompleteStylusStrokes.
     */
    @NonNull
    private List<Strokes>       incompleteStylusStrokes;
    /**
     * Strokes handed in through addNewStoredStrokes; drainIncompleteStrokes draws them and drops
     * the incomplete stroke with the same pen address.
     */
    private List<Strokes>       newStoredStrokes   = new ArrayList<>();
    private       int mCurrentStrokeType = 0;

    /**
     * Every stroke of the page in load and draw order, deleted ones included with isDelete set;
     * the maxTimeStamp cut-off in the redraw relies on this order.
     */
    @NonNull
    private LinkedList<Strokes> mArchivedStrokes   = new LinkedList<>();
    private List<Strokes> selectedStrokes;

    private int                 mPenThickness;
    private int                        mPenColor;

    // Symbols
    public  List<SymbolMeta> symbolMeta           = null;

    /**
     * Set from outside; stays 0 until called, so without it any finger movement cancels the
     * long-press check.
     */
    public void setTouchSlop(float touchSlop) {
        this.touchSlop = touchSlop;
    }

    /**
     * Must be called before loading or editing: the icons and all three repositories are built
     * from the view's context, and getCurrentContext returns null before this.
     */
    public void bindView(DrawableView m_pageView) {
        this.m_pageView = m_pageView;
        initIcons();

        this.strokeRepository = new StrokeRepository(getCurrentContext());
        this.pageRepository = new PageRepository(getCurrentContext());
        this.noteBooksRepository = new NoteBooksRepository(getCurrentContext());
    }

    /**
     * Reads sizes and the handle bitmap from resources; resizeRectMargin is 0, so the selection
     * box only gets the 1 pixel padding added per stroke in makeSelectedBoundBox.
     */
    private void initIcons() {
        Context context = getCurrentContext();
        resizeRectMargin = 0f;
        resizeIconSize = context.getResources().getDimension(R.dimen.editResizeIconSize);
        eraserRadius = context.getResources().getDimension(R.dimen.editEraserRadius);
        resizeIconTouchMargin = context.getResources().getDimension(R.dimen.editResizeIconTouch);
        pasteOffset = context.getResources().getDimension(R.dimen.editPasteOffset);
        resizeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_edit_rotation_tool);
        resizeIconBox = new RectF(0, 0, resizeIconSize, resizeIconSize);
    }

    public Context getCurrentContext() {
        if (m_pageView == null) return null;
        return m_pageView.getContext();
    }

    /**
     * Told through notifyFinish on the main thread.
     */
    public interface DrawablePageListener {
        void onFinish();
    }

    public void setDrawablePageListener(DrawablePageListener listener) {
        this.listener = listener;
    }

    /**
     * Called from onViewSizeChanged with no null check, so a listener must be set before the view
     * reports a size.
     */
    public interface onViewSizeChangeListener {
        void onViewSizeChange();
    }
    private onViewSizeChangeListener viewSizeChangeListener;
    public void setViewSizeChangeListener(onViewSizeChangeListener listener) {
        this.viewSizeChangeListener = listener;
    }

    /**
     * Lets the async loader and renderer reach this page.
     */
    @Override
    public DrawablePage onGetDrawablePage() {
        return DrawablePage.this;
    }

    /**
     * Returns the page to its unbound state. The front buffer is wiped while its canvas still
     * exists, the bitmaps are recycled, and both tasks are cancelled before their inputs are
     * reset. Nulling the listener and the view makes later completion callbacks return early, and
     * bindView is needed again before reuse.
     */
    public void clearAllContents() {
        NLog.d("clearAllContents");
        recyclePreview();
        initBitmaps();
        if (m_asyncDrawer != null) m_asyncDrawer.cancel(true);
        m_asyncDrawer = null;
        if (m_asyncPageLoader != null) m_asyncPageLoader.cancel(true);
        m_asyncPageLoader = null;

        currentStroke = null;
        mCurrentStrokeType = 0;

        drawnPoints.clear();

        isCleared = true;

        synchronized (mLockArchivedStrokes) {
            mArchivedStrokes.clear();
            // A fresh list means any list reference taken earlier, such as one from
            // getArchivedStrokes, no longer aliases this page's strokes.
            mArchivedStrokes = new LinkedList<>();
        }
        // Blocks synchronous redraws and the reuse shortcut in loadPageStrokesAsync until a new
        // load completes.
        mRealPageLoaded = false;

        notebook_id = -1;
        m_page_id = -1;
        noteMeta = new NoteMeta();
        pageMeta = PageMeta.createDefaultPage();
        listener = null;
        m_pageView = null;
        m_canvas = null;
        m_canvas_zoom = null;
        m_canvas_2nd = null;
    }

    /**
     * Recycles every buffer but leaves the canvases in place; createBitmapsIfNull builds new
     * bitmaps and canvases together. Dropping the background also marks it as a placeholder again
     * so it is reloaded.
     */
    private void initBitmaps() {
        if (m_bitmap != null) {
            if (!m_bitmap.isRecycled()) {
                m_bitmap.recycle();
            }
            m_bitmap = null;
        }

        if (m_bitmap_2nd != null) {
            if (!m_bitmap_2nd.isRecycled()) {
                m_bitmap_2nd.recycle();
            }
            m_bitmap_2nd = null;
        }

        if (m_bitmap_zoom != null) {
            if (!m_bitmap_zoom.isRecycled()) {
                m_bitmap_zoom.recycle();
            }
            m_bitmap_zoom = null;
        }

        if (m_bitmap_incomplete != null) {
            if (!m_bitmap_incomplete.isRecycled()) {
                m_bitmap_incomplete.recycle();
            }
            m_bitmap_incomplete = null;
        }

        if (m_bitmap_original != null) {
            if (!m_bitmap_original.isRecycled()) {
                m_bitmap_original.recycle();
            }
            m_bitmap_original = null;
            isTempBackground = true;
        }

    }

    /**
     * Returns the live list, not a copy; this class changes it under mLockArchivedStrokes.
     */
    public LinkedList<Strokes> getArchivedStrokes() {
        return mArchivedStrokes;
    }

    private void Clear1stFrameBuffer() {
        drawDetailViewBackground(m_canvas);
    }

    /**
     * Empties the page and marks it loaded, so a blank page can be redrawn without waiting on a
     * database load.
     */
    public void initStroke() {
        synchronized (mLockArchivedStrokes) {
            mArchivedStrokes.clear();
        }
        mRealPageLoaded = true;
    }

    /**
     * Resolves note, page and symbol metadata from the resource service by section, owner, book
     * and page number.
     */
    private void initMetadata(int section, int owner, int book, int pageNumber) {
        ResourceStudioService instance = ResourceStudioService.INSTANCE;
        this.noteMeta = instance.getNoteDataOrDefault(section, owner, book);
        this.pageMeta = instance.getPageDataOrDefault(section, owner, book, pageNumber);

        this.symbolMeta = instance.findApplicableSymbols(section, owner, book, pageNumber);
    }

    /**
     * Resolves the metadata from the resource service, then delegates with neither a view-size
     * change nor a temporary save.
     */
    public void loadPageStrokesAsync(long noteId, int section, int owner, int book, int pageNum, boolean bForceLoad, long page_id) {
        NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(section, owner, book);
        PageMeta pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(section, owner, book, pageNum);

        loadPageStrokesAsync(noteId, noteMeta, pageMeta, bForceLoad, page_id, false, false);
    }

    /**
     * True once mArchivedStrokes reflects the current page; it gates synchronous redraws and the
     * reuse shortcut below.
     */
    private boolean mRealPageLoaded = false;

    /**
     * Switches the page and starts a background load. When the note id and page number match a
     * page already loaded and no reload is forced, it only queues a refresh. Otherwise it swaps
     * the metadata, empties the archive, starts the loader on the shared thread pool, reads both
     * last-modified dates by blocking on the repositories, and drops the undo history of the
     * previous page.
     */
    public void loadPageStrokesAsync(long noteId, NoteMeta note, PageMeta page, boolean bForceLoad, long pageDBId, boolean isViewSizeChanged, boolean isTempSave) {
        if (m_asyncPageLoader != null) m_asyncPageLoader.cancel(true);

        if (noteMeta.getId().equals(note.getId()) && pageMeta.getPage() == page.getPage() && mRealPageLoaded && !bForceLoad) {
            NLog.d("[Time Check] RedrawFrameBuffer REUSE Page page : " + m_page_id + "time : " + System.currentTimeMillis());
            m_pageView.queueEvent(this::refreshFrameBuffer);
            NLog.d("[DrawablePage] load Page page:" + m_page_id + "REUSE this page");
            return;
        } else {
            NLog.d("[Time Check] Page Load start page : " + m_page_id + "time : " + System.currentTimeMillis());
        }

        // Cleared before the metadata swap, so a redraw requested while loading draws nothing
        // instead of mixing old strokes with the new page.
        mRealPageLoaded = false;

        noteMeta = note;
        pageMeta = page;
        m_page_id = pageDBId;
        notebook_id = noteId;
        symbolMeta = ResourceStudioService.INSTANCE.findApplicableSymbols(page);

        // When the clipboard came from this page by copy rather than cut, the next paste starts
        // one paste step away from the originals instead of on top of them.
        if(copiedStrokes.size() > 0 && !isCopiedStrokesOneTime && copiedStrokes.get(0).page_id == m_page_id){
            copyCount = 1;
        }

        // Emptied before the loader starts; results are appended in onNotifyPageLoadingComplete.
        synchronized (mLockArchivedStrokes) {
            mArchivedStrokes.clear();
        }
        m_asyncPageLoader = new AsyncPageLoader(this, this);
        m_asyncPageLoader.setViewSizeChanged(isViewSizeChanged);
        m_asyncPageLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pageDBId);

        try {
            lastModifiedDateForPage = pageRepository.getLastModifiedDate(m_page_id);
            lastModifiedDateForNotebook = noteBooksRepository.getLastModifiedDate(notebook_id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        clearUndoRedoStack();
    }

    @Override
    public void onNotifyPageLoadingComplete(long pageDBId, List<kr.dravevel.neonote2022.room.entity.Strokes> tStrokes, boolean isViewSizeChanged) {
        if (tStrokes == null)
            return;

        createBitmapsIfNull();

        synchronized (mLockArchivedStrokes) {
            long loadStartTime = System.currentTimeMillis();
            mArchivedStrokes.addAll(tStrokes);
            mRealPageLoaded = true;
            NLog.d("[Time Check] onNotifyPageLoadingComplete page : " + m_page_id + ", mArchivedStrokes:" + mArchivedStrokes.size() + ", time : "
                    + (System.currentTimeMillis() - loadStartTime)
                    + ", isViewSizeChanged=" + isViewSizeChanged);

            m_pageView.queueEvent(() -> refreshFrameBuffer(true, isViewSizeChanged));
        }
        NLog.i("[DrawablePage] Load Page p:" + pageDBId + " LOADED");
    }

    @Override
    public void onNotifyPageLoadingCancelled(long pageDBId) {
        mRealPageLoaded = false;
        NLog.i("[DrawablePage] Load Page p:" + pageDBId + " CANCELLED");
    }

    /**
     * When the paper width or height changes, each stroke's cached path is dropped, because paths
     * are built for one paper scale; then the scale and centring offsets are recomputed for the
     * new page.
     */
    public void setPaperSizeAndOffset(NoteMeta notemeta, PageMeta pagemeta) {
        if (pageMeta != null && pagemeta != null && (pageMeta.getWidth() != pagemeta.getWidth() || pageMeta.getHeight() != pagemeta.getHeight())) {
            resetArchivedStrokes();
        }
        this.noteMeta = notemeta;
        pageMeta = pagemeta;

        symbolMeta = ResourceStudioService.INSTANCE.findApplicableSymbols(pageMeta);

        calcPaperScale();
    }


    @Override
    public void onNotifyRedrawCompleted(boolean isViewSizeChange) {
        if (m_pageView == null)
            return;

        copy2ndBufferTo1stBuffer();
        NLog.d("[Time Check] onNotifyRedrawCompleted load Page page : " + m_page_id + "time : " + System.currentTimeMillis() + ",isViewSizeChanged" + isViewSizeChange);
        m_pageView.setNotifyFinish();
    }

    /**
     * Public form that draws with no time limit, using a maxTimeStamp of 0.
     */
    public void RedrawWithArchivedStrokes_SYNC(final Canvas t_canvas_2nd, LinkedList<Strokes> tArchivedStrokes,
                                               float t_scale, float t_paperscale,
                                               float paperWidth, float paperHeight,
                                               float note_offsetX, float note_offsetY,
                                               float move_offsetX, float move_offsetY,
                                               boolean t_bDebugMode, boolean bDrawArchivedStrokes, boolean isTemporary)
            throws InterruptedException {
        RedrawWithArchivedStrokes_SYNC(t_canvas_2nd, tArchivedStrokes, t_scale, t_paperscale, paperWidth, paperHeight, note_offsetX, note_offsetY,
                move_offsetX, move_offsetY, t_bDebugMode, bDrawArchivedStrokes, isTemporary, 0);
    }


    /**
     * Draws archived strokes in list order under the archive lock. The interrupt check per stroke
     * lets cancel(true) on a renderer stop the loop. When maxTimeStamp is non-zero the loop stops
     * at the first stroke starting at or after it: with 1000 and strokes starting at 200, 800 and
     * 1000, only the first two are drawn. Deleted strokes are skipped.
     */
    private void RedrawWithArchivedStrokes_SYNC(final Canvas t_canvas_2nd, LinkedList<Strokes> tArchivedStrokes,
                                                float t_scale, float t_paperscale,
                                                float paperWidth, float paperHeight,
                                                float note_offsetX, float note_offsetY,
                                                float move_offsetX, float move_offsetY,
                                                boolean t_bDebugMode, boolean bDrawArchivedStrokes, boolean isTemporary, long maxTimeStamp)
            throws InterruptedException {
        NLog.d("[Time Check] RedrawWithArchivedStrokes_SYNC Start: " + m_page_id + "time : " + System.currentTimeMillis());
        StrokeDrawer drawer = new StrokeDrawer();
        if (bDrawArchivedStrokes) {
            synchronized (mLockArchivedStrokes) {
                for (Strokes cs : tArchivedStrokes) {
                    if (Thread.interrupted())
                        throw new InterruptedException();

                    if (cs.isDelete)
                        continue;
                    else if(cs.getTsDotStart() >= maxTimeStamp && maxTimeStamp != 0){
                        break;
                    }

                    drawer.setStroke(cs, noteMeta);
                    drawer.redrawStroke(t_canvas_2nd, t_scale, t_paperscale, paperWidth, paperHeight, note_offsetX, note_offsetY, move_offsetX, move_offsetY, Configuration.DEBUG_DRAW, isTemporary, maxTimeStamp, m_bitmap_original);
                }
            }
        }
        NLog.d("[Time Check] RedrawWithArchivedStrokes_SYNC End: " + m_page_id + "time : " + System.currentTimeMillis());
    }

    /**
     * Composites the back buffer over a wiped front buffer under the buffer lock, then puts the
     * view in REFRESH mode and keeps its previous mode. The second view check covers
     * clearAllContents nulling the view while this runs.
     */
    private void copy2ndBufferTo1stBuffer() {
        if (m_pageView == null)
            return;
        synchronized (mLockBackBuffer) {
            if (m_bitmap_2nd != null && !m_bitmap_2nd.isRecycled()) {
                drawDetailViewBackground(m_canvas);
                m_canvas.drawBitmap(m_bitmap_2nd, 0, 0, null);
            }

            if (m_pageView == null) return;
            m_pageView.m_prevMode = m_pageView.m_Mode;
            m_pageView.m_Mode = DrawableView.RendererMode.REFRESH;
        }
    }

    /**
     * Adds one new stroke to the zoom buffer at user scale 1 with the centring offsets, so the
     * zoom buffer stays current without a full redraw.
     */
    private void drawNewStrokeZoomBuffer(Strokes newStrokes) {
        float note_offsetX = -pageMeta.getX() * m_paperscale;
        float note_offsetY = -pageMeta.getY() * m_paperscale;

        StrokeDrawer drawer = new StrokeDrawer();
        drawer.setStroke(newStrokes, this.noteMeta);
        drawer.redrawStroke(m_canvas_zoom, 1, m_paperscale, pageMeta.getWidth() * m_paperscale, pageMeta.getHeight() * m_paperscale, note_offsetX, note_offsetY,
                m_offsetXorigin, m_offsetYorigin, Configuration.DEBUG_DRAW, true, 0, m_bitmap_original);
    }

    /**
     * Only raises flags; the drawing happens later when the view acts on needToRefresh.
     */
    private void refreshFrameBuffer() {
        refreshFrameBuffer(false);
    }

    public void refreshFrameBuffer(boolean bZoomBufferForce) {
        refreshFrameBuffer(bZoomBufferForce, false);
    }

    /**
     * The zoom and size-change flags can only be raised here: refreshFrameBuffer(true) followed by
     * refreshFrameBuffer(false) still leaves needToRefreshZoom true.
     */
    private void refreshFrameBuffer(boolean bZoomBufferForce, boolean isViewSizeChanged) {
        needToRefresh = true;
        if (!needToRefreshZoom) {
            needToRefreshZoom = bZoomBufferForce;
        }
        if (!this.isViewSizeChange) {
            this.isViewSizeChange = isViewSizeChanged;
        }
    }

    /**
     * Synchronous redraw that stops at strokes starting at or after the given time.
     */
    public void RedrawFrameBuffer(long maxTimeStamp) {
        RedrawFrameBuffer(false, false, false, maxTimeStamp);
    }

    public void RedrawFrameBuffer(boolean bAsync) {
        RedrawFrameBuffer(bAsync, false, false, 0);
    }

    public void RedrawFrameBuffer(boolean bAsync, boolean bZoomBufferForce) {
        RedrawFrameBuffer(bAsync, bZoomBufferForce, false, 0);
    }

    public void RedrawFrameBuffer(boolean bAsync, boolean bZoomBufferForce, boolean isViewSizeChanged) {
        RedrawFrameBuffer(bAsync, bZoomBufferForce, isViewSizeChanged, 0);
    }

    /**
     * Redraws the whole page once buffers exist, the view is bound and the page is loaded. The
     * async branch hands the work to a renderer. The sync branch wipes the back buffer, and the
     * zoom buffer if forced, makes sure a background exists, draws background, strokes and symbol
     * buttons, then copies to the front buffer and notifies the view.
     */
    private void RedrawFrameBuffer(boolean bAsync, boolean bZoomBufferForce, boolean isViewSizeChanged, long maxTimeStamp) {
        NLog.d("[Time Check] RedrawFrameBuffer page : " + m_page_id + "m_note_type=" + noteMeta.getId() + " bAsync: " + bAsync + "bZoomBufferForce : " + bZoomBufferForce + "time : " + System.currentTimeMillis());
        NLog.d("[Async Check] RedrawFrameBuffer bAsync: " + bAsync + "bZoomBufferForce : " + bZoomBufferForce + "isViewSizeChanged="+isViewSizeChanged);

        if (m_canvas_2nd == null || m_canvas_zoom == null)
            return;
        if (m_pageView == null)
            return;

        if (mRealPageLoaded) {
            NLog.i("[DrawablePage] Redraw Framebuffer realview");
            if (bAsync) {
                NLog.i("[DrawablePage] Redraw Framebuffer realview: async");
                RedrawWithArchivedStrokes_ASYNC(bZoomBufferForce, isViewSizeChanged);

            } else {
                drawDetailViewBackground(m_canvas_2nd);
                if (bZoomBufferForce) {
                    drawDetailViewBackground(m_canvas_zoom);
                }

                // Falls back to a default page only for the size and offset maths below.
                PageMeta pageMeta = this.pageMeta != null ? this.pageMeta : PageMeta.createDefaultPage();

                if (noteMeta != null) {
                    // Reloads the background when it is missing or still the placeholder; a real
                    // image, once loaded, is kept for later redraws.
                    if (m_bitmap_original == null || isTempBackground == true) {
                        if (m_bitmap_original != null) {
                            m_bitmap_original.recycle();
                        }

                        m_bitmap_original = drawBackgroundSync(this.getCurrentContext(), noteMeta, this.pageMeta, m_paperscale);
                    }

                    // No image could be loaded. A missing image stream triggers a metadata update
                    // from the resource service, and a white paper-sized placeholder is used with
                    // isTempBackground left true so the next redraw tries again.
                    if (m_bitmap_original == null) {
                        InputStream stream = FileUtils.getNoteImageInputStream(getCurrentContext(), noteMeta, this.pageMeta);
                        if (stream == null) {
                            ResourceStudioService.INSTANCE.updateMetaData(noteMeta, true);
                        } else {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        m_bitmap_original = Bitmap.createBitmap((int) (pageMeta.getWidth() * m_paperscale), (int) (pageMeta.getHeight() * m_paperscale), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(m_bitmap_original);
                        canvas.drawColor(Color.WHITE);
                    } else {
                        isTempBackground = false;
                    }

                    // Background size on screen: a 600 by 800 page with paper scale 1.5 and user
                    // zoom 2 covers 1800 by 2400 pixels, drawn at the pan offset.
                    int screenWidth = (int) (pageMeta.getWidth() * m_scale * m_paperscale);
                    int screenHeight = (int) (pageMeta.getHeight() * m_scale * m_paperscale);

                    NLog.d("m_bitmap_original="+m_bitmap_original.getWidth() + "h="+m_bitmap_original.getHeight());
                    Rect backgroundSrc = new Rect(0, 0, m_bitmap_original.getWidth(), m_bitmap_original.getHeight());
                    RectF backgroundDst = new RectF(m_offsetX, m_offsetY, m_offsetX + screenWidth, m_offsetY + screenHeight);
                    m_canvas_2nd.drawBitmap(m_bitmap_original, backgroundSrc, backgroundDst, null);

                    if (bZoomBufferForce) {
                        // Same centring formula as calcPaperScale, so the zoom buffer shows the
                        // whole page unscaled in the middle of the screen.
                        float zoomOffsetX = (m_screen_width - pageMeta.getWidth() * m_paperscale) / 2;
                        float zoomOffsetY = (m_screen_height - pageMeta.getHeight() * m_paperscale) / 2;

                        m_canvas_zoom.drawBitmap(m_bitmap_original, zoomOffsetX, zoomOffsetY, null);
                    }
                }

                // Paper-space offsets and size; the user zoom and pan are passed to the drawer
                // separately.
                float note_offsetX = -pageMeta.getX() * m_paperscale;
                float note_offsetY = -pageMeta.getY() * m_paperscale;
                float paperWidth = pageMeta.getWidth() * m_paperscale;
                float paperHeight = pageMeta.getHeight() * m_paperscale;

                try {
                    RedrawWithArchivedStrokes_SYNC(m_canvas_2nd, mArchivedStrokes, m_scale, m_paperscale, paperWidth, paperHeight, note_offsetX, note_offsetY, m_offsetX, m_offsetY, m_bDebugMode,
                            true, false, maxTimeStamp);
                    // Zoom pass at user scale 1 with the centring offsets, drawn as temporary like
                    // drawNewStrokeZoomBuffer.
                    if (bZoomBufferForce) {
                        float zoom_noteoffsetX = -pageMeta.getX() * m_paperscale;
                        float zoom_noteoffsetY = (-pageMeta.getY()) * m_paperscale;
                        RedrawWithArchivedStrokes_SYNC(m_canvas_zoom, mArchivedStrokes, 1, m_paperscale, paperWidth, paperHeight, zoom_noteoffsetX, zoom_noteoffsetY, m_offsetXorigin, m_offsetYorigin,
                                m_bDebugMode, true, true, maxTimeStamp);
                    }

                    // The symbol icon is rasterised from its drawable on every redraw. Button
                    // offsets include the user zoom for the back buffer but not for the zoom
                    // buffer, and the zoom copy depends on needToRefreshZoom, not on
                    // bZoomBufferForce.
                    if (Configuration.IS_TOUCHABLE_SYMBOLS && symbolMeta != null) {
                        Drawable d = ContextCompat.getDrawable(getCurrentContext(), R.drawable.btn_symbol);
                        Bitmap symbolIcon = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(symbolIcon);
                        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        d.draw(canvas);
                        float symbol_offsetX = -pageMeta.getX() * m_paperscale * m_scale;
                        float symbol_offset_1st = (-pageMeta.getY() * m_paperscale * m_scale);
                        drawSymbolButton_SYNC(m_canvas_2nd, m_scale, m_paperscale, symbol_offsetX, symbol_offset_1st, m_offsetX, m_offsetY, symbolMeta, symbolIcon);

                        if (needToRefreshZoom) {
                            float symbol_offsetX_zoom = -pageMeta.getX() * m_paperscale;
                            float symbol_offset_1st_zoom = (-pageMeta.getY()) * m_paperscale;
                            drawSymbolButton_SYNC(m_canvas_zoom, 1, m_paperscale, symbol_offsetX_zoom, symbol_offset_1st_zoom, m_offsetXorigin, m_offsetYorigin, symbolMeta, symbolIcon);
                        }
                    }

                    copy2ndBufferTo1stBuffer();
                    m_pageView.setNotifyFinish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A running renderer is cancelled first; if it was rebuilding the zoom buffer, the zoom flag
     * carries over so cancelling it does not lose that rebuild.
     */
    private void RedrawWithArchivedStrokes_ASYNC(boolean bZoomBufferForce, boolean isViewSizeChanged) {
        if (m_asyncDrawer != null) {
            NLog.d("[Async Check] RedrawWithArchivedStrokes_ASYNC cancel !! m_asyncDrawer.bZoomBufferForce="+m_asyncDrawer.bZoomBufferForce + "isViewSizeChanged=" + isViewSizeChanged);
            if(m_asyncDrawer.bZoomBufferForce){
                bZoomBufferForce = true;
            }
            m_asyncDrawer.cancel(true);
        }
        // m_canvas_2nd를 깨끗하게 정리하기
        drawDetailViewBackground(m_canvas_2nd);
        // The renderer gets the live archive and canvases and reports back through
        // onNotifyRedrawCompleted, which copies to the front buffer.
        m_asyncDrawer = new AsyncPageRenderer(this, m_canvas_2nd, m_canvas_zoom, m_bitmap_original, mArchivedStrokes, noteMeta, pageMeta, m_scale, m_paperscale,
                m_offsetX, m_offsetY, m_offsetXorigin, m_offsetYorigin, m_bDebugMode, bZoomBufferForce);

        m_asyncDrawer.setViewSizeChanged(isViewSizeChanged);
        m_asyncDrawer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    @Override
    public void onNotifyRedrawCancelled() {

    }

    @Override
    public void onNotifyRedrawPDFCompleted() {

    }

    public void stopBackgroundJobs() {

    }

    /**
     * Returns a new bitmap 40 pixels wider and taller with the image at (20, 20) and
     * gray-to-transparent gradients along the right edge, the bottom edge and the corner. A 100 by
     * 50 image gives 140 by 90, with the right band spanning x 120 to 140. The input bitmap is not
     * recycled.
     */
    public static Bitmap addShadowToBitmap(Bitmap origBitmap) {
        int origWidth = origBitmap.getWidth();
        int origHeight = origBitmap.getHeight();

        int biggerWidth = origWidth + 40;
        int biggerHeight = origHeight + 40;


        Bitmap noShadbitmap = Bitmap.createBitmap(biggerWidth, biggerHeight, Bitmap.Config.ARGB_8888);
        Bitmap smallBitmap = Bitmap.createScaledBitmap(origBitmap, origWidth, origHeight, false);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Right
        Canvas rightCanvas = new Canvas(noShadbitmap);
        // Gradient runs from the image's right edge to the new right edge; only the last 20 pixels
        // are filled, so they start part-way into the fade.
        Shader rightShader = new LinearGradient(origWidth, 0, biggerWidth, 0, Color.GRAY, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        paint.setShader(rightShader);
        rightCanvas.drawRect(biggerWidth - 20, 20, biggerWidth, biggerHeight - 20, paint);

        // Bottom
        Shader bottomShader = new LinearGradient(0, origHeight, 0, biggerHeight, Color.GRAY, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        paint.setShader(bottomShader);
        rightCanvas.drawRect(20, biggerHeight - 20, biggerWidth - 20, biggerHeight, paint);

        // Bottom Right
        Shader bottomRightShader = new LinearGradient(origWidth, origHeight, biggerWidth, biggerHeight, Color.GRAY, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        paint.setShader(bottomRightShader);
        rightCanvas.drawRect(20 + origWidth, 20 + origHeight, biggerWidth, biggerHeight, paint);

        rightCanvas.drawBitmap(smallBitmap, 20, 20, null);


        return noShadbitmap;
    }


    // Set bitmap drop shadow
    private static Bitmap getDropShadow(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        int cWidth = bitmap.getWidth();
        int cHeight = bitmap.getHeight();
        int oWidth = cWidth - 10;
        int oHeight = cHeight - 10;
        Bitmap output = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
        Bitmap Mask = Bitmap.createScaledBitmap(bitmap, oWidth, oHeight, false);
        Paint ptA = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(output);

        //right
        Shader shader1 = new LinearGradient(oWidth, 0, cWidth, 0, Color.GRAY, Color.LTGRAY, Shader.TileMode.CLAMP);
        ptA.setShader(shader1);
        canvas.drawRect(oWidth, 10, cWidth, oHeight, ptA);

        //down
        Shader shader2 = new LinearGradient(0, oHeight, 0, cHeight, Color.GRAY, Color.LTGRAY, Shader.TileMode.CLAMP);
        ptA.setShader(shader2);
        canvas.drawRect(10, oHeight, oWidth, cHeight, ptA);

        //right/bottom
        Shader shader3 = new LinearGradient(0, oHeight, 0, cHeight, Color.LTGRAY, Color.LTGRAY, Shader.TileMode.CLAMP);
        ptA.setShader(shader3);
        canvas.drawRect(oWidth, oHeight, cWidth, cHeight, ptA);
        canvas.drawBitmap(Mask, 0, 0, null);
        return output;
    }


    public void setDebugMode(boolean bDebugMode) {
        this.m_bDebugMode = bDebugMode;
    }

    /**
     * The old width and height are not used.
     */
    public void onViewSizeChanged(int w, int h, int oldw, int oldh) {
        onViewSizeChanged(w, h);
    }

    /**
     * The size always ends up as the new w and h. Buffers are recycled only when the size really
     * changed, then the scale is recomputed and missing buffers are rebuilt. Once metadata exists,
     * the listener is told, cached stroke paths are dropped on a real size change, and a refresh
     * of the back and zoom buffers is queued, flagged as a view-size change.
     */
    private void onViewSizeChanged(int w, int h) {
        int curW, curH;
        if (m_bitmap == null) {
            curW = 0;
            curH = 0;
        } else {
            curW = m_bitmap.getWidth();
            curH = m_bitmap.getHeight();
        }

        // Setting Current Size For zoom
        if (curW != w)
            curW = w;
        if (curH != h)
            curH = h;

        NLog.d("onViewSizeChanged page id : " + pageMeta.getPage() + " curW="+curW + ";curH="+curH+";w="+w + ";h="+h);

        int prevScreenWidth = m_screen_width;
        int prevScreenHeight = m_screen_height;
        m_screen_width = curW;
        m_screen_height = curH;
        if (prevScreenWidth != curW || prevScreenHeight != curH) {
            initBitmaps();
        }

        calcPaperScale();

        createBitmapsIfNull();

        if (noteMeta == null || pageMeta == null) {
            return;
        }

        viewSizeChangeListener.onViewSizeChange();

        if (prevScreenWidth != curW || prevScreenHeight != curH) {
            m_pageView.queueEvent(this::resetArchivedStrokes);
        }

        m_pageView.queueEvent(() -> refreshFrameBuffer(true, true));
    }

    /**
     * Drops each stroke's cached path so the next redraw rebuilds it for the current scale, then
     * tells the view a frame is ready.
     */
    private void resetArchivedStrokes() {
        synchronized (mLockArchivedStrokes) {
            if (mArchivedStrokes != null) {
                for (Strokes cs : mArchivedStrokes) {
                    cs.clearPath();
                }
                m_pageView.setNotifyFinish();
            }
        }
    }

    /**
     * Rebuilds all buffers when the front, back or zoom bitmap is missing, and skips when either
     * side is 0. The front pair is swapped under the buffer lock because the view draws from it.
     * The background is dropped because its size follows the paper scale, and the overlay starts
     * fully transparent. Creation failures are logged, not thrown.
     */
    private void createBitmapsIfNull() {
        NLog.d("createBitmapsIfNull m_screen_width="+m_screen_width+ ";m_screen_height="+m_screen_height);
        if(m_screen_width == 0 || m_screen_height == 0){
            return;
        }
        if (m_bitmap == null || m_bitmap_2nd == null || m_bitmap_zoom == null) {
            try {
                Bitmap bitmap1 = Bitmap.createBitmap(m_screen_width, m_screen_height, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas();
                canvas1.setBitmap(bitmap1);
                synchronized (mLockBackBuffer) {
                    m_bitmap = bitmap1;
                    m_canvas = canvas1;
                }
                m_bitmap_2nd = Bitmap.createBitmap(m_screen_width, m_screen_height, Bitmap.Config.ARGB_8888);
                m_canvas_2nd = new Canvas();
                m_canvas_2nd.setBitmap(m_bitmap_2nd);

                if (m_bitmap_original != null) {
                    if (!m_bitmap_original.isRecycled()) {
                        m_bitmap_original.recycle();
                    }
                    m_bitmap_original = null;
                    isTempBackground = true;
                }

                m_bitmap_zoom = Bitmap.createBitmap(m_screen_width, m_screen_height, Bitmap.Config.ARGB_8888);
                m_canvas_zoom = new Canvas();
                m_canvas_zoom.setBitmap(m_bitmap_zoom);

                if (m_bitmap_incomplete != null) {
                    if (!m_bitmap_incomplete.isRecycled()) {
                        m_bitmap_incomplete.recycle();
                    }
                    m_bitmap_incomplete = null;
                }
                m_bitmap_incomplete = Bitmap.createBitmap(m_screen_width, m_screen_height, Bitmap.Config.ARGB_8888);
                m_bitmap_incomplete.eraseColor(Color.TRANSPARENT);
                m_canvas_incomplete = new Canvas();
                m_canvas_incomplete.setBitmap(m_bitmap_incomplete);
            } catch (Exception e) {
                NLog.e("[DrawablePage] onViewSizeChanged bitmap assign error", e);
            }
        }
    }

    /**
     * Fits the page inside the screen. A 1080 by 1920 screen and a 600 by 800 page give min(1.8,
     * 2.4) = 1.8, a horizontal offset of 0 and a vertical offset of (1920 - 1440) / 2 = 240. Zoom
     * and pan go back to the fitted view only when the scale actually changes.
     */
    private void calcPaperScale() {
        if (m_screen_width > 0 && pageMeta != null) {
            float t_paperscale = Math.min((float) m_screen_width / pageMeta.getWidth(), (float) m_screen_height
                    / pageMeta.getHeight());

            m_offsetXorigin = (m_screen_width - pageMeta.getWidth() * t_paperscale) / 2;
            m_offsetYorigin = (m_screen_height - pageMeta.getHeight() * t_paperscale) / 2;
            if (m_paperscale != t_paperscale) {
                m_offsetX = m_offsetXorigin;
                m_offsetY = m_offsetYorigin;
                m_scale = 1.0f;
            }
            m_paperscale = t_paperscale;
        }
    }

    /**
     * CLEAR mode wipes pixels to full transparency whatever colour is passed.
     */
    public static void drawDetailViewBackground(final Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }


    /**
     * Decodes the page's note image, scales it with filtering to paper size at the given paper
     * scale, and recycles the full-size decode. It returns null when there is no image stream or
     * any step throws, for example a failed decode; the stream is closed by try-with-resources.
     */
    public static Bitmap drawBackgroundSync(Context m_context, NoteMeta noteMeta, PageMeta pageMeta, float t_paperscale) {
        try (InputStream noteImageInputStream = FileUtils.getNoteImageInputStream(m_context, noteMeta, pageMeta)) {
            if (noteImageInputStream == null) return null;

            Bitmap noteImageBitmap = BitmapFactory.decodeStream(noteImageInputStream);

            int screenWidth = (int) (pageMeta.getWidth() * t_paperscale);
            int screenHeight = (int) (pageMeta.getHeight() * t_paperscale);

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(noteImageBitmap, screenWidth, screenHeight, true);
            noteImageBitmap.recycle();
            return scaledBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            System.gc();
        }
        return null;
    }

    /**
     * Returns to the fitted view without recomputing the fit.
     */
    public void resetScaleAndOffset() {
        m_scale = 1.0f;
        m_offsetX = m_offsetXorigin;
        m_offsetY = m_offsetYorigin;
    }

    /**
     * Wipes the front buffer if one exists.
     */
    private void recyclePreview() {
        prevNoteMeta = null;
        prevPageMeta = null;
        if (m_canvas!=null ){
            Clear1stFrameBuffer();
        }
        currentStroke = null;
        mCurrentStrokeType = 0;
    }

    /**
     * Needs no context; the view, repositories and icons arrive later through bindView.
     */
    public DrawablePage() {
        mPenThickness = 1;
        mPenColor = NColor.BLACK.getPaintColor();
        initPaints();

        strokeList = new HashMap<>();
        drawnPoints = new HashMap<>();

        incompleteStrokes = new ArrayList<>();
        incompleteStylusStrokes = new ArrayList<>();

        selectedStrokes = new ArrayList<>();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();

        singleTapTimeout = ViewConfiguration.getTapTimeout();
    }

    /**
     * The debug paints are shared from GlobalValue. The lasso paint has no path effect here
     * because redrawLassoStroke picks dashed or solid per mode.
     */
    private void initPaints() {
        GlobalValue globalValue = GlobalValue.getInstance();
        mDebugLinePaint = globalValue.mDebugLinePaint;
        mDebugCirclePaint = globalValue.mDebugCirclePaint;

        mFountainPaint.setStrokeWidth(0.01f);
        mFountainPaint.setColor(mPenColor);
        mFountainPaint.setStrokeCap(Paint.Cap.ROUND);
        mFountainPaint.setStyle(Paint.Style.FILL);
        mFountainPaint.setAntiAlias(true);

        incompletePaint.setStrokeWidth(0.01f);
        incompletePaint.setColor(mPenColor);
        incompletePaint.setStrokeCap(Paint.Cap.ROUND);
        incompletePaint.setStyle(Paint.Style.STROKE);
        incompletePaint.setAntiAlias(true);

        lassoPaint.setStrokeWidth(4.f);
        lassoPaint.setColor(0xFF00838F);
        lassoPaint.setStrokeCap(Paint.Cap.ROUND);
        lassoPaint.setStyle(Paint.Style.STROKE);

        eraserPaint.setStrokeWidth(3.f);
        eraserPaint.setColor(0xFF00FF00);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setAntiAlias(true);
    }

    /**
     * Draws the icon over every symbol except the two crop-area kinds, stretched over the symbol
     * box grown by 0.7 paper units up and left and by 1.3 down and right. For x 10 and width 5 at
     * scale 1 and paper scale 2, left is offset + 20 - 1.4 = 18.6 and right is 18.6 + 10 + 4 =
     * 32.6.
     */
    private void drawSymbolOverlayImage_SYNC(final Canvas t_canvas_2nd, float t_scale, float t_paperscale, float screen_offset_x, float screen_offset_y, float offset_x, float offset_y,
                                             Symbol[] s, Bitmap symbolIcon)
            throws InterruptedException {
        for (Symbol cs : s) {
            if (Thread.interrupted())
                throw new InterruptedException();
            if (!cs.getParam().equals("crop_area_common") && !cs.getParam().equals("crop_area")) {
                NLog.d("Test Symbol symbol.getParam()=" + cs.getParam() + ",symbol.getX()" + cs.getX() + ",symbol.getY()" + cs.getY());
                Rect backgroundSrc = new Rect(0, 0, symbolIcon.getWidth(), symbolIcon.getHeight());
                float left = screen_offset_x + offset_x + ((cs.getX()) * t_scale * t_paperscale) - (0.7f * t_scale * t_paperscale);
                float top = screen_offset_y + offset_y + ((cs.getY()) * t_scale * t_paperscale) - (0.7f * t_scale * t_paperscale);
                float right = left + (cs.getWidth() * t_scale * t_paperscale) + ((2.f * t_scale * t_paperscale));
                float bottom = top + (cs.getHeight() * t_scale * t_paperscale) + ((2.f * t_scale * t_paperscale));
                RectF backgroundDst = new RectF(left, top, right, bottom);
                t_canvas_2nd.drawBitmap(symbolIcon, backgroundSrc, backgroundDst, null);
            }

        }
    }

    /**
     * Same geometry as the overlay version, applied only to symbols marked as buttons; the
     * interrupt check lets a cancelled redraw stop.
     */
    private void drawSymbolButton_SYNC(final Canvas t_canvas_2nd, float t_scale, float t_paperscale, float screen_offset_x, float screen_offset_y, float offset_x, float offset_y,
                                       List<SymbolMeta> s, Bitmap symbolIcon)
            throws InterruptedException {
        for (SymbolMeta cs : s) {
            if (Thread.interrupted())
                throw new InterruptedException();
            if (cs.isButton()) {
                NLog.d("Test Symbol symbol.getParam()=" + cs.toString());
                Rect backgroundSrc = new Rect(0, 0, symbolIcon.getWidth(), symbolIcon.getHeight());
                float left = screen_offset_x + offset_x + ((cs.getX()) * t_scale * t_paperscale) - (0.7f * t_scale * t_paperscale);
                float top = screen_offset_y + offset_y + ((cs.getY()) * t_scale * t_paperscale) - (0.7f * t_scale * t_paperscale);
                float right = left + (cs.getWidth() * t_scale * t_paperscale) + ((2.f * t_scale * t_paperscale));
                float bottom = top + (cs.getHeight() * t_scale * t_paperscale) + ((2.f * t_scale * t_paperscale));
                RectF backgroundDst = new RectF(left, top, right, bottom);
                t_canvas_2nd.drawBitmap(symbolIcon, backgroundSrc, backgroundDst, null);
            }

        }
    }

    /**
     * Drops the open stylus strokes stored under the "PEN" and "Highlight" keys, clears the lasso
     * and commits any pending erase. The remaining open strokes are then repainted on a wiped back
     * buffer under the buffer lock.
     */
    public void cancelTouchStroke() {
        strokeList.remove("PEN");
        strokeList.remove("Highlight");
        clearLasso();
        finishEraser();
        synchronized (mLockBackBuffer) {
            drawDetailViewBackground(m_canvas_2nd);
            for (Map.Entry<String, Strokes> entry : strokeList.entrySet()) {
                drawInterimStroke(m_canvas_2nd, entry.getValue(), this.m_bDebugMode);
            }
        }
    }

    public void inputEraser(int dotType, float x, float y) {
        // dot types: 17 down, 18 move, 20 up
        switch (dotType) {
            case Dots.DotTypes.Down:
                eraseStrokes.clear();

            // Also reached from Down by fall-through, so the first touch point erases too; x and y
            // are in paper units.
            case Dots.DotTypes.Move:
                checkErasedStrokes(x, y, eraserRadius);
                break;
            case Dots.DotTypes.Up:
                finishEraser();
                break;
        }
    }

    /**
     * Records one DELETE for the whole gesture; the strokes already had isDelete set while the
     * eraser moved.
     */
    private void finishEraser() {
        if (eraseStrokes.size() > 0) {
            needToRefreshZoom = true;
            needToRefresh = true;
            doAdd(eraseStrokes, EditAction.Action.DELETE);
            eraseStrokes.clear();
            updatePageEditDate();
        }
    }

    private void updatePageEditDate() {
        updatePageEditDate(System.currentTimeMillis());
    }

    /**
     * Skipped while no page is loaded, which is when m_page_id is -1.
     */
    private void updatePageEditDate(long timestamp) {
        if (m_page_id != -1) {
            pageRepository.updatePageEditDate(m_page_id, timestamp);
        }
    }

    /**
     * Hit-tests the eraser circle, converted to view pixels, against each live stroke's cached
     * path. RectF.intersect overwrites circleBounds, which is why both bounds are computed again
     * before the regions are built. A stroke whose path region is empty, such as a straight line
     * with no enclosed area, is tested with its rounded bounds grown by 1 pixel instead. Strokes
     * without a cached path are never hit.
     */
    private void checkErasedStrokes(float ix, float iy, float radius) {
        PointF point = translateFromNeoPointToViewPoint(new PointF(ix, iy));

        Path circle = new Path();
        circle.addCircle(point.x, point.y, radius, Path.Direction.CCW);

        RectF circleBounds = new RectF();
        RectF strokeBounds = new RectF();
        Region circleRegion = new Region();
        Region strokeRegion = new Region();

        Iterator<Strokes> iter = mArchivedStrokes.iterator();
        while (iter.hasNext()) {
            Strokes stroke = iter.next();
            if(stroke.isDelete || stroke.path == null)
                continue;

            stroke.path.computeBounds(strokeBounds, true);
            circle.computeBounds(circleBounds, true);
            if (circleBounds.intersect(strokeBounds)) { // 터치 영역이 스트로크를 포함하는지 여
                stroke.path.computeBounds(strokeBounds, true);
                circle.computeBounds(circleBounds, true);
                strokeRegion.setPath(stroke.path, new Region((int)strokeBounds.left-1, (int)strokeBounds.top-1, (int)strokeBounds.right+1, (int)strokeBounds.bottom+1));
                circleRegion.setPath(circle, new Region((int)circleBounds.left, (int)circleBounds.top, (int)circleBounds.right, (int)circleBounds.bottom));

                if (strokeRegion.isEmpty()) {
                    Rect rect = new Rect();
                    strokeBounds.round(rect);
                    --rect.left;
                    --rect.top;
                    ++rect.right;
                    ++rect.bottom;
                    if (circleRegion.op(rect, Region.Op.INTERSECT)) {
                        stroke.isDelete = true;
                        eraseStrokes.add(stroke);
                        needToRefresh = true;
                    }
                } else if (circleRegion.op(strokeRegion, Region.Op.INTERSECT)) {
                    stroke.isDelete = true;
                    eraseStrokes.add(stroke);
                    needToRefresh = true;
                }
            }
        }
    }

    /**
     * Wipes the overlay and draws only the eraser outline at the given view position.
     */
    private void drawEraser(float x, float y, float radius) {
        drawDetailViewBackground(m_canvas_incomplete);
        m_canvas_incomplete.drawCircle(x, y, radius, eraserPaint);
    }

    /**
     * Builds the lasso from paper-unit dots with a fixed force and a zero timestamp. Down clears
     * the previous selection and then falls through into the Move case. On Up the path closes and
     * the strokes inside it are selected.
     */
    public void inputLasso(int dotType, float x, float y) {
        switch (dotType) {
            case Dots.DotTypes.Down:
                clearLasso();
                lassoStroke.addDot(new Dots(dotType, x, y, 255, 0));
                drawLassoStroke(lassoStroke);

            case Dots.DotTypes.Move:
                lassoStroke.addDot(new Dots(dotType, x, y, 255, 0));
                drawLassoStroke(lassoStroke);
                break;

            case Dots.DotTypes.Up:
                lassoStroke.addDot(new Dots(dotType, x, y, 255, 0));
                drawLassoStroke(lassoStroke);
                checkSelectedStroke();
                break;
        }
    }

    /**
     * Returns false when nothing is selected, so the caller can treat the event as ordinary input.
     * Down either grabs the resize handle or starts a drag inside the lasso with a long-press
     * timer. Moves are queued to the render thread as deltas from the last applied position. Up
     * commits the move with undo or reports a single tap, and the gesture state is reset on Up and
     * Cancel.
     */
    public boolean workLasso(MotionEvent event) {
        if (selectedStrokes.size() == 0 || lassoStroke.path == null)
            return false;

        int action = event.getActionMasked();
        PointF position = new PointF(event.getX(), event.getY());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                fingerId = event.getPointerId(0);
                if (lassoMode == ResizeLassoMode && checkContainResizeIconBox((int) position.x, (int) position.y)) {
                    isPickingResize = true;
                    // Records the angle and distance from the selection centre to the handle
                    // centre, the starting point for the incremental rotate and scale steps.
                    preTheta = getTheta(selectedStrokeBoundingBox.centerX(), selectedStrokeBoundingBox.centerY(), resizeIconBox.centerX(), resizeIconBox.centerY());
                    preDistance = getDistance(selectedStrokeBoundingBox.centerX(), selectedStrokeBoundingBox.centerY(), resizeIconBox.centerX(), resizeIconBox.centerY());

                    prevPosition = position;
                    readyToTransform();

                    return true;
                }

                RectF strokeBounds = new RectF();
                Region strokeRegion = new Region();
                lassoStroke.path.computeBounds(strokeBounds, true);
                strokeRegion.setPath(lassoStroke.path, new Region((int)strokeBounds.left, (int)strokeBounds.top, (int)strokeBounds.right, (int)strokeBounds.bottom));

                // The lasso region is clipped to its own bounds, so only points inside the closed
                // outline start a drag.
                isPickingLasso = strokeRegion.contains((int)event.getX(), (int)event.getY());
                if (isPickingLasso) {
                    prevPosition = position;
                    readyToTransform();
                    postCheckLongPress();
                }
                return isPickingLasso;
            case MotionEvent.ACTION_MOVE:
                // Events from any pointer other than the one that started the gesture are consumed
                // without effect.
                if (fingerId != event.getPointerId(event.getActionIndex())) {

                    return true;
                }

                if (prevPosition == null) {
                    prevPosition = position;
                } else {
                    if (isPickingResize) {
                        float diffX = position.x - prevPosition.x;
                        float diffY = position.y - prevPosition.y;
                        m_pageView.queueEvent(() -> processLassoTransform(diffX, diffY, false));
                        prevPosition = position;
                    } else if (isPickingLasso) {
                        float diffX = position.x - prevPosition.x;
                        float diffY = position.y - prevPosition.y;
                        // A move past slop while the timer is pending cancels it: with a slop of
                        // 8, a step from (100,100) to (112,95) moves 12 in x and cancels. Strokes
                        // only follow the finger in the Cancel state, so after a fired long press
                        // they stay put.
                        if (longPressState == LongPressState.Down && ((Math.abs(diffX) > touchSlop) || (Math.abs(diffY) > touchSlop))) {
                            removeCheckLongPress();
                        }
                        if (longPressState == LongPressState.Cancel) {
                            m_pageView.queueEvent(() -> processLassoMove(diffX, diffY, false));
                            prevPosition = position;
                        }
                    }
                }

                return true;
            case MotionEvent.ACTION_UP:
                // The last delta is applied with forceDistribute true, which records the whole
                // move or resize as one undo step.
                if (fingerId == event.getPointerId(event.getActionIndex())) {
                    if (isPickingResize) {
                        float diffX = position.x - prevPosition.x;
                        float diffY = position.y - prevPosition.y;
                        m_pageView.queueEvent(() -> processLassoTransform(diffX, diffY, true));
                        prevPosition = position;
                    } else if (isPickingLasso) {
                        if (longPressState == LongPressState.Down) {
                            // A press that never moved and was released within the tap timeout
                            // counts as a tap inside the lasso.
                            if (event.getEventTime() - event.getDownTime() <= singleTapTimeout) {
                                if (editActionListener != null) {
                                    editActionListener.onSingleTapInLasso();
                                }
                            }
                        } else if (longPressState == LongPressState.Cancel) {
                            float diffX = position.x - prevPosition.x;
                            float diffY = position.y - prevPosition.y;
                            m_pageView.queueEvent(() -> processLassoMove(diffX, diffY, true));
                        }
                        removeCheckLongPress();
                    }
                }
                initWorkLasso();
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCheckLongPress();
                initWorkLasso();
                return true;
            default:
        }
        return true ;
    }

    /**
     * Tests the handle box grown by the touch margin on all sides, half-open on the right and
     * bottom: a box from 100 to 148 with a margin of 20 accepts x from 80 up to, but not
     * including, 168. A collapsed box never matches.
     */
    private boolean checkContainResizeIconBox(int x, int y) {
        if (resizeIconBox.left >= resizeIconBox.right || resizeIconBox.top >= resizeIconBox.bottom)
            return false;
        if (x < resizeIconBox.left - resizeIconTouchMargin || x >= resizeIconBox.right + resizeIconTouchMargin)
            return false;
        if (y < resizeIconBox.top - resizeIconTouchMargin || y >= resizeIconBox.bottom + resizeIconTouchMargin)
            return false;

        return true;
    }

    /**
     * Resets only the gesture fields; the selection and the accumulated matrices are kept.
     */
    private void initWorkLasso() {
        isPickingLasso = false;
        isPickingResize = false;
        fingerId = -1;
    }
    
    /**
     * Marks the selection deleted, records and persists it as one DELETE, asks for all three
     * redraws and drops the lasso.
     */
    public void deleteSelectedStrokes() {
        if(selectedStrokes.size() == 0)
            return;
        for (Strokes stroke : selectedStrokes) {
            stroke.isDelete = true;
        }
        doAdd(selectedStrokes, EditAction.Action.DELETE);
        needToRefresh = true;
        needToRefreshZoom = true;
        needToRefreshLassoStrokes = true;

        clearLasso();
    }

    private float getDistance(float originX, float originY, float x2, float y2) {
        return (float)Math.sqrt(Math.pow(originX - x2, 2) + Math.pow(originY - y2, 2));
    }

    /**
     * Angle of the vector from the point to the origin; callers only use differences, so the
     * direction convention cancels out.
     */
    private float getTheta(float originX, float originY, float x2, float y2) {
        return (float)Math.atan2(originY - y2, originX - x2);
    }

    /**
     * Reuses a single runnable and schedules it on the handler; state Down means the timer is
     * pending.
     */
    private void postCheckLongPress() {
        longPressState = LongPressState.Down;
        if (longPressCheckRunnable == null) {
            longPressCheckRunnable = new LongPressCheckRunnable();
        }
        handler.postDelayed(longPressCheckRunnable, longPressTimeout);
    }

    /**
     * Sets Cancel even when the timer already fired, so later moves apply again.
     */
    private void removeCheckLongPress() {
        longPressState = LongPressState.Cancel;
        if (longPressCheckRunnable != null) {
            handler.removeCallbacks(longPressCheckRunnable);
        }
    }

    private void readyToTransform() {
        // 아직 이동을 하지 않았다.
        transformMatrix.reset();
        // Identity matrices mean there is no uncommitted move; cancelLasso checks this before
        // rolling back.
        transformDbMatrix.reset();
    }

    /**
     * Applies one drag step. The view matrix translates by the finger delta, and the stored matrix
     * by the delta divided by the user zoom: a 30 pixel drag at zoom 2 moves stored coordinates by
     * 15. Both steps are chained into the accumulated matrices, and the lasso path, selection box,
     * handle and each selected stroke move. On the final step doAdd records the accumulated move
     * as one undo entry and resets it.
     */
    private void processLassoMove(float diffX, float diffY, boolean forceDistribute) {
        if (lassoStroke.path == null)
            return;

        NMatrix transformMatrix = new NMatrix();
        transformMatrix.setTranslate(diffX, diffY);
        NMatrix transformDbMatrix = new NMatrix();
        transformDbMatrix.setTranslate(diffX / m_scale, diffY / m_scale);
        this.transformMatrix.postConcat(transformMatrix);
        this.transformDbMatrix.postConcat(transformDbMatrix);

        if (selectedStrokeBoundingBox != null) {
            selectedStrokeBoundingBox.offset(diffX, diffY);
            resizeIconBox.offset(diffX, diffY);
        }
        lassoStroke.path.transform(transformMatrix);

        for (Strokes stroke : selectedStrokes) {
            stroke.setTransformMatrix3x2(transformMatrix, transformDbMatrix, m_paperscale, m_paperscale);
        }

        if (forceDistribute) {
            doAdd(selectedStrokes, EditAction.Action.TRANSFORM);
            needToRefreshZoom = true;
        }
        needToRefresh = true;
        needToRefreshLassoStrokes = true;
    }

    /**
     * Treats the handle centre plus the finger delta as the new handle position. Rotation is the
     * change in angle around the selection centre, and scale is the ratio to the previous
     * distance, so each step is relative: 100 to 120 scales by 1.2. The stored-units matrix uses
     * the same angle and ratio around the centre converted to paper-scaled units. Storing the new
     * angle and distance makes the next step relative to this one.
     */
    private void processLassoTransform(float diffX, float diffY, boolean forceDistribute) {
        if (lassoStroke.path == null)
            return;

        float eventPosX = resizeIconBox.centerX() + diffX;
        float eventPosY = resizeIconBox.centerY() + diffY;
        float originX = selectedStrokeBoundingBox.centerX();
        float originY = selectedStrokeBoundingBox.centerY();
        float theta = getTheta(originX, originY, eventPosX, eventPosY);
        float distance = getDistance(originX, originY, eventPosX, eventPosY);
        float deltaTheta = theta - preTheta;
        float scaleRatio = distance / preDistance;

        NMatrix transformMatrix = makeTransformMatrix(deltaTheta, scaleRatio, originX, originY);
        PointF neoOrigin = translateFromViewPointToNeoPoint(new PointF(originX, originY));
        NMatrix transformDbMatrix = makeTransformMatrix(deltaTheta, scaleRatio, neoOrigin.x * m_paperscale, neoOrigin.y * m_paperscale);
        this.transformMatrix.postConcat(transformMatrix);
        this.transformDbMatrix.postConcat(transformDbMatrix);

        lassoStroke.path.transform(transformMatrix);
        for (Strokes stroke : selectedStrokes) {
            stroke.setTransformMatrix3x2(transformMatrix, transformDbMatrix, m_paperscale, m_paperscale);
        }

        if (forceDistribute) {
            doAdd(selectedStrokes, EditAction.Action.TRANSFORM);
            needToRefreshZoom = true;
        }

        // The handle is re-centred by running its centre through this step's matrix; the selection
        // box is not moved, so the pivot stays put for the whole gesture.
        if (lassoMode == ResizeLassoMode) {
            PointF transformResizeIconCenter = transformMatrix.transform(resizeIconBox.centerX(), resizeIconBox.centerY());
            resizeIconBox.offsetTo(transformResizeIconCenter.x - (resizeIconSize / 2f), transformResizeIconCenter.y - (resizeIconSize / 2f));
        }

        preDistance = distance;
        preTheta = theta;
        needToRefresh = true;
        needToRefreshLassoStrokes = true;
    }

    /**
     * Rotates about the origin and then scales about the same origin; theta arrives in radians and
     * the matrix takes degrees.
     */
    private NMatrix makeTransformMatrix(float theta, float scale, float originX, float originY) {
        NMatrix transformMatrix = new NMatrix();
        transformMatrix.setRotate((float) Math.toDegrees(theta), originX, originY);
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scale, scale, originX, originY);
        transformMatrix.postConcat(scaleMatrix);

        return transformMatrix;
    }

    /**
     * Adds a dot to the open stroke for this pen address. A Down while a stroke is still open
     * closes that stroke first. A new stroke takes the page id and the incoming style, and later
     * dots overwrite colour and thickness so the last value applies to the whole stroke. Down
     * resets the drawn-dot index and reports the input type, and Up closes the stroke.
     */
    public void inputDot(int stroke_type, int type, float x, float y, int force, long ts, int originColor, int thickness, String address){
        Strokes s = strokeList.get(address);
        if (s != null && type == Dots.DotTypes.Down) {
            closeStrokes(stroke_type, s, address);
            s = null;
        }

        if(s == null){
            s = new Strokes();
            s.pen_address = address;
            s.thickness = thickness;
            s.start_time = ts;
            s.color = originColor;
            s.type = stroke_type;
            s.isSoftwareCalibration = true;
            s.page_id = m_page_id;
            strokeList.put(address, s);
        }else{
            s.color = originColor;
            s.thickness = thickness;
        }

        Dots dot;
        dot = new Dots(type, x, y, force, ts);
        s.addDot(dot);
        switch (type) {
            case Dots.DotTypes.Down:
                drawnPoints.put(s.pen_address, 0);
                if(editActionListener != null) editActionListener.onInput(stroke_type);
                break;
            case Dots.DotTypes.Move:
                break;
            case Dots.DotTypes.Up:
                closeStrokes(stroke_type, s, address);
                break;
        }
    }

    /**
     * Down always starts a new stroke, closing any open one first, and falls through into Move so
     * the down dot is added. Move and Up do nothing when no stroke is open, and the Up dot itself
     * is not added.
     */
    public void inputStylusDot(int stroke_type, int type, float x, float y, int force, long ts, int originColor, int thickness, String address) {
        Strokes s = strokeList.get(address);
        switch (type) {
            case Dots.DotTypes.Down:
                if (s != null) closeStrokes(stroke_type, s, address);

                s = new Strokes();
                s.pen_address = address;
                s.thickness = thickness;
                s.start_time = ts;
                s.color = originColor;
                s.type = stroke_type;
                s.isSoftwareCalibration = true;
                s.page_id = m_page_id;
                strokeList.put(address, s);
                drawnPoints.put(s.pen_address, 0);
                if(editActionListener != null) editActionListener.onInput(stroke_type);

            case Dots.DotTypes.Move:
                if (s != null)
                    s.addDot(new Dots(type, x, y, force, ts));
                break;

            case Dots.DotTypes.Up:
                if (s != null) closeStrokes(stroke_type, s, address);
                break;
        }
    }

    /**
     * Pads the stroke to at least three dots. One dot is cloned twice. With two dots, the second
     * becomes a Move at the midpoint and its copy is appended: (0,0, force 100, t 0) and (10,20,
     * force 200, t 30) become a middle dot (5,10, 150, 15) and an end dot (10,20, 200, 30). The
     * end time is the last dot's timestamp.
     */
    private void closeStrokes(int stroke_type, Strokes s, String address) {
        int num_dots = s.dots.size();
        if (num_dots == 1) {
            Dots last_dots = s.dots.get(0);
            s.addDot(last_dots.clone());
            s.addDot(last_dots.clone());
        } else if (num_dots == 2) {
            Dots p = s.dots.get(0);
            Dots p1 = s.dots.get(1);
            Dots dot = p1.clone();
            p1.dotType = Dots.DotTypes.Move;
            p1.x = Math.min(dot.x, p.x) + Math.abs(dot.x - p.x) / 2.f;
            p1.y = Math.min(dot.y, p.y) + Math.abs(dot.y - p.y) / 2.f;
            p1.force = Math.min(dot.force, p.force) + Math.abs(dot.force - p.force) / 2;
            p1.timestamp = Math.min(dot.timestamp, p.timestamp) + Math.abs(dot.timestamp - p.timestamp) / 2;

            s.addDot(dot);
        }

        s.updated = s.end_time = s.dots.get(s.dots.size() - 1).timestamp;

        // Normal strokes wait in incompleteStrokes, while pen and highlight strokes are inserted
        // into the repository now and queued for drawing; other types go to neither list.
        switch (stroke_type) {
            case Strokes.StrokeType.Normal:
                incompleteStrokes.add(s);
                break;
            case Strokes.StrokeType.Pen:
            case Strokes.StrokeType.Highlight:
                _insertStroke(s);
                incompleteStylusStrokes.add(s);
                break;
        }
        strokeList.remove(address);
    }

    /**
     * Closes the open stylus stroke, which is keyed by the stroke type's name rather than a pen
     * address.
     */
    public void cancelStylusStroke(int stroke_type) {
        String addr = Strokes.strokeTypeToString(stroke_type);
        Strokes s = strokeList.get(addr);
        if (s != null) closeStrokes(stroke_type, s, addr);
    }

    public void addNewStoredStrokes(Strokes strokes) {
        newStoredStrokes.add(strokes);
    }

    /**
     * Gesture touch mode draws new ink straight to the front buffer; the other modes go through
     * the edit path, which also handles the lasso.
     */
    public void drawInputDot() {
        if (m_pageView.getTouchMode() == DrawableView.TouchMode.Gesture) {
            drawInputDotInViewMode();
        } else {
            drawInputDotInEditMode();
        }
    }

    /**
     * Closed normal strokes are drawn into the front and zoom buffers and archived without an undo
     * record. Each cached preview path is dropped first so the stroke is rebuilt at the current
     * scale and offsets. Then the stylus strokes are drained and the open strokes are redrawn on a
     * wiped overlay.
     */
    private void drawInputDotInViewMode() {
        // 현재까지 완성된 스트로크 들을 백버퍼에 모두 추가한다
        drawDetailViewBackground(m_canvas_incomplete);

        if (incompleteStrokes.size() > 0) {
            for (Strokes s : incompleteStrokes) {
                s.clearPath();
                drawAchivedStroke(m_canvas, s);
                drawNewStrokeZoomBuffer(s);
            }

            synchronized (mLockArchivedStrokes) {
                mArchivedStrokes.addAll(incompleteStrokes);
            }
        }

        incompleteStrokes.clear();

        drainIncompleteStylusStrokes();
        drawingStrokeInProgress();
    }

    /**
     * While a lasso exists only the lasso overlay is refreshed, and new ink stays queued.
     * Otherwise stored strokes and stylus strokes are drained into the front buffer, and the
     * overlay shows the remaining normal strokes plus the open ones.
     */
    private void drawInputDotInEditMode() {
        if (lassoStroke.path != null) {
            changeLassoStroke();
        } else {
            drainIncompleteStrokes();
            drainIncompleteStylusStrokes();

            // 펜으로 입력된 것 이외는 모두 클리어해야 한다.
            drawDetailViewBackground(m_canvas_incomplete);

            for(Strokes s: incompleteStrokes) {
                s.clearPath();
                drawAchivedStroke(m_canvas_incomplete, s);
            }
            drawingStrokeInProgress();


        }
    }

    /**
     * For each stored stroke, the first incomplete stroke with the same pen address is dropped,
     * since it was the on-screen preview of that stroke. The stored stroke is then drawn into the
     * front and zoom buffers and recorded as an ADD, and all stored strokes are archived under the
     * lock.
     */
    private void drainIncompleteStrokes() {
        for (Strokes newStroke : newStoredStrokes) {
            int n = incompleteStrokes.size();
            String addr = newStroke.pen_address;
            for (int i = 0; i < n; i++) {
                Strokes s = incompleteStrokes.get(i);
                if (addr != null && addr.equals(s.pen_address)) {
                    incompleteStrokes.remove(s);
                    break;
                }
            }

            drawAchivedStroke(m_canvas, newStroke);
            drawNewStrokeZoomBuffer(newStroke);

            doInsert(newStroke);
        }

        synchronized (mLockArchivedStrokes) {
            mArchivedStrokes.addAll(newStoredStrokes);
        }
        newStoredStrokes.clear();
    }

    /**
     * The strokes are already in the repository from closeStrokes. Here they are drawn into the
     * front and zoom buffers, recorded as ADD and archived, and the queue is emptied even when it
     * was already empty.
     */
    private void drainIncompleteStylusStrokes() {
        if (incompleteStylusStrokes.size() > 0) {
            for (Strokes s : incompleteStylusStrokes) {
                s.clearPath();
                drawAchivedStroke(m_canvas, s);
                drawNewStrokeZoomBuffer(s);
                doInsert(s);
            }

            synchronized (mLockArchivedStrokes) {
                mArchivedStrokes.addAll(incompleteStylusStrokes);
            }
        }
        incompleteStylusStrokes.clear();
    }

    /**
     * Each open stroke's path is dropped and rebuilt in full, because the overlay was just wiped.
     */
    private void drawingStrokeInProgress() {
        for (Map.Entry<String, Strokes> entry : strokeList.entrySet()) {
            Strokes s = entry.getValue();
            s.clearPath();
            drawAchivedStroke(m_canvas_incomplete, s);
        }
    }

    /**
     * Combines the page-origin and pan offsets in view pixels for the polyline preview.
     */
    private void drawInterimStroke(Canvas canvas, Strokes sis, boolean bDebug) {
        float note_offsetX = -pageMeta.getX() * m_paperscale * m_scale;
        float note_offsetY = -pageMeta.getY() * m_paperscale * m_scale;
        drawWithStraightLine(canvas, sis, m_scale, m_paperscale, note_offsetX + m_offsetX, note_offsetY + m_offsetY);

    }

    /**
     * Draws with paper-space offsets, the user zoom and the pan, the same parameters used for
     * front-buffer stroke drawing elsewhere here.
     */
    private void drawAchivedStroke(final Canvas canvas, Strokes strokes){
        StrokeDrawer drawer = new StrokeDrawer();
        float note_offsetX = -pageMeta.getX() * m_paperscale;
        float note_offsetY = -pageMeta.getY() * m_paperscale;
        float paperWidth    = pageMeta.getWidth() * m_paperscale;
        float paperHeight   = pageMeta.getHeight() * m_paperscale;
        drawer.setStroke(strokes, noteMeta);
        drawer.redrawStroke(canvas, m_scale, m_paperscale, paperWidth, paperHeight, note_offsetX, note_offsetY,
                m_offsetX, m_offsetY, Configuration.DEBUG_DRAW, false);
    }

    /**
     * Extends the stroke's preview path with straight segments only for dots added since the last
     * call, with drawnPoints holding the last added index. With a stored index of 3 and 6 dots,
     * dots 4 and 5 are added and 5 is stored. A stroke with a single dot starts its path there
     * unless the page was cleared, and a stroke with no dots stores 0 and draws nothing. The line
     * width is the thickness times the user zoom.
     */
    private void drawWithStraightLine(final Canvas canvas, Strokes strokes, float scr_scale, float paper_scale, float offset_x, float offset_y) {
        if (strokes == null) {
            return;
        }

        float combinedScale = scr_scale * paper_scale;
        int nDot = strokes.getDotCount();
        StrokeDrawer.getScaledPenThickness(strokes.thickness, combinedScale);

        incompletePaint.setColor(strokes.color);
        incompletePaint.setStrokeWidth(1.f * strokes.thickness * scr_scale);

        int prevDot;
        prevDot = drawnPoints.containsKey(strokes.pen_address) ? drawnPoints.get(strokes.pen_address) : 0;

        // 2개 이상의 점이 있어야 선분을 그릴 수 있음
        if (nDot > 1) {
            if (strokes.path == null) {
                strokes.path = new Path();
                Dots dotA = strokes.dots.get(prevDot);
                strokes.path.moveTo(dotA.x * combinedScale + offset_x, dotA.y * combinedScale + offset_y);
            }
            for (;++prevDot < nDot;) {
                Dots dotA = strokes.dots.get(prevDot);
                strokes.path.lineTo(dotA.x * combinedScale + offset_x, dotA.y * combinedScale + offset_y);
            }
            prevDot = nDot-1;
        } else {
            if (isCleared) {
                // 초기화된 후임。
            } else {
                if (nDot == 0) {
                    drawnPoints.put(strokes.pen_address, 0);
                    return;
                }
                Dots curDot = strokes.dots.get(0);
                strokes.path = new Path();
                strokes.path.moveTo(curDot.x * combinedScale + offset_x, curDot.y * combinedScale + offset_y);
                prevDot = 0;
            }
        }

        drawnPoints.put(strokes.pen_address, prevDot);
        canvas.drawPath(strokes.path, incompletePaint);
    }

    /**
     * Inverse of the view mapping. With page origin 0, pan 40, zoom 2 and paper scale 1.5, view x
     * 100 maps to (100 - 40) / 3 = 20.0. The result is cut to two decimals toward zero, so 12.345
     * becomes 12.34.
     */
    public PointF translateFromViewPointToNeoPoint(PointF point) {
        float note_offsetX = -pageMeta.getX() * m_paperscale * m_scale;
        float note_offsetY = -pageMeta.getY() * m_paperscale * m_scale;

        PointF start = new PointF();
        start.x = (point.x - (note_offsetX + m_offsetX)) / (m_scale * m_paperscale);
        start.y = (point.y - (note_offsetY + m_offsetY)) / (m_scale * m_paperscale);

        // 소수점 둘째 자리까지 절삭
        start.x = (int) (start.x * 100) / 100.0f;
        start.y = (int) (start.y * 100) / 100.0f;

        return start;
    }

    /**
     * Forward mapping from paper units to view pixels; the scaled coordinate is truncated to a
     * whole pixel before the offsets are added.
     */
    private PointF translateFromNeoPointToViewPoint(PointF point) {
        float note_offsetX = -pageMeta.getX() * m_paperscale * m_scale;
        float note_offsetY = -pageMeta.getY() * m_paperscale * m_scale;

        PointF start = new PointF();
        start.x = (int) (point.x * m_scale * m_paperscale) + (note_offsetX + m_offsetX);
        start.y = (int) (point.y * m_scale * m_paperscale) + (note_offsetY + m_offsetY);

        return start;
    }

    private void setFreeLassoMode() {
        lassoMode = FreeLassoMode;
    }

    /**
     * After a zoom or pan, a free lasso is rebuilt from its first dot with the current scale, and
     * a resize lasso is rebuilt from the selected strokes' paths.
     */
    public void remakeLassoStroke() {
        if (lassoMode == FreeLassoMode) {
            lassoDrawnIndex =0;
            drawLassoStroke(lassoStroke);
        } else {
            setResizeLassoMode();
        }
    }

    /**
     * Appends dots past lassoDrawnIndex with quadTo, using the previous dot as control point. The
     * path already ends at that dot, so each segment is straight. Index 0 restarts the path at the
     * first dot, an Up dot closes it, and fewer than two undrawn dots leave it unchanged.
     */
    private void drawLassoStroke(Strokes strokes) {
        if (strokes == null) {
            return;
        }

        int nDot = strokes.getDotCount();

        if (nDot <= lassoDrawnIndex + 1)  // 그릴게 없음.
            return;

        final float combinedScale = m_scale * m_paperscale;
        final float note_offsetX = -pageMeta.getX() * m_paperscale * m_scale + m_offsetX;
        final float note_offsetY = -pageMeta.getY() * m_paperscale * m_scale + m_offsetY;

        Dots dotA;
        dotA = strokes.dots.get(lassoDrawnIndex);
        if (lassoDrawnIndex == 0) {
            if (lassoStroke.path == null) {
                lassoStroke.path = new Path();
            }
            lassoStroke.path.reset();
            lassoStroke.path.moveTo(dotA.x * combinedScale + note_offsetX, dotA.y * combinedScale + note_offsetY);
        }

        if (lassoStroke.path == null)
            return;

        for (int i = lassoDrawnIndex + 1;i < nDot;i++) {
            Dots dotB = strokes.dots.get(i);
            lassoStroke.path.quadTo(dotA.x * combinedScale + note_offsetX, dotA.y * combinedScale + note_offsetY,
                    dotB.x * combinedScale + note_offsetX, dotB.y * combinedScale + note_offsetY);
            dotA = dotB;
        }
        if (dotA.dotType == Dots.DotTypes.Up) {
            lassoStroke.path.close();
        }
        lassoDrawnIndex = nDot - 1;

        redrawLassoStroke();
    }

    /**
     * Wipes the overlay, then draws the lasso dashed in free mode, or solid with the handle in
     * resize mode.
     */
    private void redrawLassoStroke() {
        // 펜으로 입력된 것 이외는 모두 클리어해야 한다.
        drawDetailViewBackground(m_canvas_incomplete);
        if (lassoStroke.path == null) {
            return;
        }
        if (lassoMode == ResizeLassoMode) {
            lassoPaint.setPathEffect(null);
        } else {
            lassoPaint.setPathEffect(dashPathEffect);
        }
        m_canvas_incomplete.drawPath(lassoStroke.path, lassoPaint);
        if (lassoMode == ResizeLassoMode) {
            m_canvas_incomplete.drawBitmap(resizeIcon, null, resizeIconBox, null);
        }
    }

    /**
     * Needs a selection with cached paths. It replaces the lasso with the selection's bounding
     * rectangle and centres the handle on the rectangle's bottom-right corner, with the corner
     * coordinates truncated to whole pixels.
     */
    public void setResizeLassoMode() {
        if (selectedStrokes.size() == 0)
            return;
        selectedStrokeBoundingBox = makeSelectedBoundBox(selectedStrokes, resizeRectMargin);
        if (selectedStrokeBoundingBox == null)
            return;

        Path path = new Path();
        path.moveTo(selectedStrokeBoundingBox.left, selectedStrokeBoundingBox.top);
        path.lineTo(selectedStrokeBoundingBox.right, selectedStrokeBoundingBox.top);
        path.lineTo(selectedStrokeBoundingBox.right, selectedStrokeBoundingBox.bottom);
        path.lineTo(selectedStrokeBoundingBox.left, selectedStrokeBoundingBox.bottom);
        path.close();
        lassoStroke.path = path;
        lassoMode = ResizeLassoMode;
        resizeIconBox.offsetTo((int) selectedStrokeBoundingBox.right - resizeIconSize / 2f, (int) selectedStrokeBoundingBox.bottom - resizeIconSize / 2f);

        needToRefreshLassoStrokes = true;
    }

    /**
     * Unions each stroke's path bounds grown by 1 pixel, then adds the margin on all sides. It
     * returns null for an empty or null list and expects every stroke to have a cached path.
     */
    private RectF makeSelectedBoundBox(List<Strokes> strokeList, float rectMargin) {
        if (strokeList == null || strokeList.size() == 0) {
            return null;
        }

        RectF result = null;
        RectF strokeBound = new RectF();
        for (Strokes stroke : strokeList) {
            stroke.path.computeBounds(strokeBound, true);
            strokeBound.left -= 1.f;
            strokeBound.right += 1.f;
            strokeBound.top -= 1.f;
            strokeBound.bottom += 1.f;
            if (result == null) {
                result = new RectF(strokeBound);
            } else {
                result.union(strokeBound);
            }
        }

        if (result != null) {
            result.left -= rectMargin;
            result.right += rectMargin;
            result.top -= rectMargin;
            result.bottom += rectMargin;
        }

        return result;
    }

    /**
     * Redraws the lasso only when a move, resize, delete or cancel asked for it, then clears the
     * request.
     */
    public void changeLassoStroke() {
        if (needToRefreshLassoStrokes) {
            redrawLassoStroke();
            needToRefreshLassoStrokes = false;
        }
    }

    public boolean isSelectedStrokes() {
        return selectedStrokes.size() == 0 ? false : true;
    }


    /**
     * Clones the selection into the static clipboard and remembers the source note, so paste can
     * tell whether it is pasting into the same note. The listener is told, and the one-time flag
     * and paste cascade are reset, only when a listener exists and something was copied.
     */
    public void copySelectedStrokes() {
        copiedStrokes.clear();
        for(Strokes stroke : selectedStrokes) {
            copiedStrokes.add(stroke.clone());
        }
        copiedNoteMeta = noteMeta;
        if (editActionListener != null && copiedStrokes.size() > 0) {
            editActionListener.onCopiedStrokes(true);
            isCopiedStrokesOneTime = false;
            copyCount = 1;
        }
    }

    /**
     * Returns new clones each time, and an empty list when nothing is selected.
     */
    public List<Strokes> getCopiedSelectedStroke() {
        List<Strokes> strokesList = new ArrayList<>();
        if (selectedStrokes == null || selectedStrokes.size() == 0)
            return strokesList;
        for (Strokes stroke : selectedStrokes) {
            strokesList.add(stroke.clone());
        }
        return strokesList;
    }

    public List<Strokes> getSelectedStroke() {
        return selectedStrokes;
    }


    /**
     * The one-time flag is set after copying because copySelectedStrokes resets it to false.
     */
    public void cutSelectedStrokes() {
        copySelectedStrokes();
        deleteSelectedStrokes();
        isCopiedStrokesOneTime = true;
    }

    /**
     * Selects each live stroke whose path region meets the closed lasso region, using the same
     * bounds-then-region test as the eraser. Highlight colours are forced to full alpha before
     * comparing, so 0x40FF0000 compares as 0xFFFF0000. Differences from the first selected stroke
     * set SelectedType bits: equal colours with thicknesses 2 and 4 give DIFF_THICK_ATTR. No hit
     * clears the lasso; otherwise the listener gets the bits and the first stroke's style.
     */
    private void checkSelectedStroke() {
        RectF circleBounds = new RectF();
        RectF strokeBounds = new RectF();
        Region circleRegion = new Region();
        Region strokeRegion = new Region();
        int  selectedColor = 0, selectedThickness = 0;
        int diffCount = 0;
        for (Strokes stroke : mArchivedStrokes) {
            if(stroke.isDelete || stroke.path == null)
                continue;

            stroke.path.computeBounds(strokeBounds, true);
            lassoStroke.path.computeBounds(circleBounds, true);
            if (circleBounds.intersect(strokeBounds)) { // 터치 영역이 스트로크를 포함하는지 여
                stroke.path.computeBounds(strokeBounds, true);
                lassoStroke.path.computeBounds(circleBounds, true);
                strokeRegion.setPath(stroke.path, new Region((int)strokeBounds.left-1, (int)strokeBounds.top-1, (int)strokeBounds.right+1, (int)strokeBounds.bottom+1));
                circleRegion.setPath(lassoStroke.path, new Region((int)circleBounds.left, (int)circleBounds.top, (int)circleBounds.right, (int)circleBounds.bottom));
                if (strokeRegion.isEmpty()) {
                    Rect rect = new Rect();
                    strokeBounds.round(rect);
                    --rect.left;
                    --rect.top;
                    ++rect.right;
                    ++rect.bottom;
                    if (circleRegion.op(rect, Region.Op.INTERSECT)) {
                        int styleColor;
                        if (stroke.getType() == Strokes.StrokeType.Highlight) {
                            styleColor = 0xFF000000 | (0xFFFFFF & stroke.color);
                        } else {
                            styleColor = stroke.color;
                        }
                        if (selectedStrokes.size() == 0) {
                            selectedColor = styleColor;
                            selectedThickness = stroke.thickness;
                        } else {
                            if (selectedColor != styleColor) {
                                diffCount |= SelectedType.DIFF_COLOR_ATTR;
                            }
                            if (selectedThickness != stroke.thickness) {
                                diffCount |= SelectedType.DIFF_THICK_ATTR;
                            }
                        }
                        selectedStrokes.add(stroke);
                    }
                } else if (circleRegion.op(strokeRegion, Region.Op.INTERSECT)) {
                        int styleColor;
                        if (stroke.getType() == Strokes.StrokeType.Highlight) {
                            styleColor = 0xFF000000 | (0xFFFFFF & stroke.color);
                        } else {
                            styleColor = stroke.color;
                        }
                        if (selectedStrokes.size() == 0) {
                            selectedColor = styleColor;
                            selectedThickness = stroke.thickness;
                        } else {
                            if (selectedColor != styleColor) {
                                diffCount |= SelectedType.DIFF_COLOR_ATTR;
                            }
                            if (selectedThickness != stroke.thickness) {
                                diffCount |= SelectedType.DIFF_THICK_ATTR;
                            }
                        }
                        selectedStrokes.add(stroke);
                    }
            }
        }

        if (selectedStrokes.size() == 0) {
            clearLasso();
        } else if(editActionListener != null) {
            editActionListener.onSelected(diffCount, selectedColor, selectedThickness);
        }
    }

    /**
     * Notifies SelectedType.NONE, so listeners treat this as nothing selected.
     */
    public void clearLasso() {
        if (selectedStrokes != null) {
            selectedStrokes.clear();
            lassoStroke.dots.clear();
        }
        lassoDrawnIndex = 0;
        lassoStroke.path = null;
        selectedStrokeBoundingBox = null;
        setFreeLassoMode();

        if(editActionListener != null) editActionListener.onSelected(SelectedType.NONE, 0, 0);
    }

    /**
     * Rolls back an uncommitted move by applying the inverse of both accumulated matrices to each
     * selected stroke, then resets them. After that the timer is stopped, the selection and
     * gesture state are dropped, and a redraw is requested.
     */
    public void cancelLasso() {
        if (selectedStrokes != null && !transformMatrix.isIdentity()) {
            NMatrix transformMatrix = new NMatrix();
            this.transformMatrix.invert(transformMatrix);
            NMatrix transformDbMatrix = new NMatrix();
            this.transformDbMatrix.invert(transformDbMatrix);
            for (Strokes stroke : selectedStrokes) {
                stroke.setTransformMatrix3x2(transformMatrix, transformDbMatrix, m_paperscale, m_paperscale);
            }
            readyToTransform();
        }
        removeCheckLongPress();
        clearLasso();
        initWorkLasso();
        needToRefresh = true;
        needToRefreshLassoStrokes = true;
    }

    /**
     * Pastes clipboard clones with fresh timestamps and id 0 into this page. A clone without a
     * path gets one built, positioned for the current pan and zoom, and clones whose path cannot
     * be built are dropped. The pasted strokes become a resize-mode selection, are inserted into
     * the repository and recorded as one ADD. A one-time clipboard is emptied afterwards.
     */
    public void pasteStrokes() {
        if(copiedStrokes.size() > 0){
            StrokeDrawer drawer = new StrokeDrawer();
            float note_offsetX = -pageMeta.getX() * m_paperscale;
            float note_offsetY = -pageMeta.getY() * m_paperscale;
            float paperWidth    = pageMeta.getWidth() * m_paperscale;
            float paperHeight   = pageMeta.getHeight() * m_paperscale;
            // Counts as the same note when either metadata is missing or both ids match; the flag
            // is passed to the clone.
            boolean isSameNote = copiedNoteMeta == null || noteMeta == null || copiedNoteMeta.getId().equals(noteMeta.getId());

            List<Strokes> copiedStrokesForPaste = new ArrayList<>();
            for(Strokes strokes : copiedStrokes){
                Strokes newStrokes = strokes.clone(System.currentTimeMillis(), isSameNote);
                newStrokes.id = 0;
                newStrokes.page_id = m_page_id;
                if(newStrokes.path == null){
                    newStrokes.path = drawer.makePathSimplePaperStrokeWithNDK(newStrokes, m_paperscale, paperWidth, paperHeight,
                            note_offsetX, note_offsetY, 0, false);
                    if(newStrokes.path != null)
                        newStrokes.setTransform(m_offsetX, m_offsetY, this.m_scale);
                }
                if(newStrokes.path != null)
                    copiedStrokesForPaste.add(newStrokes);
            }

            if(copiedStrokesForPaste.size() == 0)
                return;

            float offsetX = pasteOffset * copyCount;
            float offsetY = pasteOffset * copyCount;

            RectF selectedRect = DrawablePage.this.makeSelectedBoundBox(copiedStrokesForPaste, resizeRectMargin);
            // An offset that would push the selection past the screen edge wraps back. With a 1000
            // pixel screen, left 700, width 200 and offset 160: (700 + 160) % (1000 - 200) - 700 =
            // -640, which puts the left edge at 60.
            if(selectedRect.right + offsetX > m_screen_width)
                offsetX = (selectedRect.left + offsetX) % (m_screen_width - selectedRect.width()) - selectedRect.left;
            if(selectedRect.bottom + offsetY > m_screen_height)
                offsetY = (selectedRect.top + offsetY) % (m_screen_height - selectedRect.height()) - selectedRect.top;

            NMatrix matrix = NMatrix.createTranslation(offsetX, offsetY);
            // The stored-units shift is the view shift divided by the user zoom, as in
            // processLassoMove.
            NMatrix matrixDB = NMatrix.createTranslation(offsetX/m_scale, offsetY/m_scale);
            selectedStrokes.clear();
            Strokes firstStrokes = copiedStrokes.get(0);

            // The first clipboard stroke is the reference style for the difference bits, with the
            // same full-alpha rule for highlights as checkSelectedStroke.
            int selectedColor = firstStrokes.getType() == Strokes.StrokeType.Highlight ? 0xFF000000 | (0xFFFFFF & firstStrokes.color) : firstStrokes.color;
            int selectedThickness = firstStrokes.thickness;
            int diffCount = 0;
            for(Strokes copyStrokes : copiedStrokesForPaste) {
                if(copyStrokes.path == null)
                    continue;

                copyStrokes.setTransformMatrix3x2(matrix, matrixDB, m_paperscale, m_paperscale);
                selectedStrokes.add(copyStrokes);

                drawer.setStroke(copyStrokes, this.noteMeta);
                drawer.redrawStroke(m_canvas, m_scale, m_paperscale, paperWidth, paperHeight, note_offsetX, note_offsetY,
                        m_offsetX, m_offsetY, Configuration.DEBUG_DRAW, false);

                drawNewStrokeZoomBuffer(copyStrokes);

                synchronized (mLockArchivedStrokes) {
                    mArchivedStrokes.add(copyStrokes);
                }

                int newColor = copyStrokes.getType() == Strokes.StrokeType.Highlight ? 0xFF000000 | (0xFFFFFF & copyStrokes.color) : copyStrokes.color;
                if(selectedColor != newColor) diffCount |= SelectedType.DIFF_COLOR_ATTR;
                if(selectedThickness != copyStrokes.thickness) diffCount |= SelectedType.DIFF_THICK_ATTR;
            }

            copyCount++;
            setResizeLassoMode();
            _insertStrokes(selectedStrokes);
            doAdd(selectedStrokes, EditAction.Action.ADD);

            if(editActionListener != null) editActionListener.onSelected(diffCount, selectedColor, selectedThickness);
        }

        if (isCopiedStrokesOneTime) {
            copiedStrokes.clear();
            if (editActionListener != null) {
                editActionListener.onCopiedStrokes(false);
            }
        }
    }

    /**
     * Reports whether the shared clipboard holds strokes, which a new page instance also sees.
     */
    public void checkHasCopyStrokes() {
        if(editActionListener != null){
            editActionListener.onCopiedStrokes(copiedStrokes.size() > 0);
        }
    }


    /**
     * doAdd applies the new colour to each selected stroke, persists it and records the old
     * colours for undo.
     */
    public void editChangeSelectedStrokeColor(int color) {
        if(selectedStrokes == null || selectedStrokes.size() == 0)
            return;

        doAdd(selectedStrokes, EditAction.Action.CHANGE_STROKE_ATTRIBUTE_COLOR, color);
        needToRefresh = true;
        needToRefreshZoom = true;
    }

    /**
     * Like the colour edit, but goes through setThickness and records the old thickness.
     */
    public void editChangeSelectedStrokeThickness(int thick) {
        if(selectedStrokes == null || selectedStrokes.size() == 0)
            return;

        doAdd(selectedStrokes, EditAction.Action.CHANGE_STROKE_ATTRIBUTE_THICKNESS, thick);
        needToRefresh = true;
        needToRefreshZoom = true;
    }

    public void setEditActionListener(EditActionListener listener) {
        this.editActionListener = listener;
    }

    public interface EditActionListener {
        void onSelected(int diffCount, int color, int thickness);
        void onCopiedStrokes(boolean hasStrokes);
        void onActivateUndo(boolean visible);
        void onActivateRedo(boolean visible);
        void onInput(int deviceType);
        void onRequestProgress(boolean isProgress);
        void onLongPressInLasso();
        void onSingleTapInLasso();
    }

    /**
     * Records nothing while the view is in gesture mode, so edits there get no history and no
     * persistence through this path.
     */
    private void doAdd(List<Strokes> strokeList, final int action) {
        doAdd(strokeList, action, 0);
    }

    /**
     * Snapshots the list because callers may clear the selection later. The action keeps the
     * previous modification dates and both are stamped with now. Each stroke yields a property
     * holding its state before the change.
     */
    private void doAdd(List<Strokes> strokeList, final int action, final int value) {
        if(m_pageView.getTouchMode() == DrawableView.TouchMode.Gesture) {
            return;
        }

        List<Strokes> copyStrokeList = new ArrayList<>(strokeList);
        EditAction editAction = new EditAction();
        editAction.action = action;
        editAction.lastModifiedDateForPage = this.lastModifiedDateForPage;
        editAction.lastModifiedDateForNotebook = this.lastModifiedDateForNotebook;
        long timestamp = System.currentTimeMillis();
        this.lastModifiedDateForNotebook = timestamp;
        this.lastModifiedDateForPage = timestamp;
        for (Strokes stroke : copyStrokeList) {
            editAction.actionProperties.add(doAddAction(action, stroke, timestamp, value));
        }

        _doAddPost(copyStrokeList, action, editAction);
    }

    /**
     * Saves the stroke's previous update time and stamps the new one. A transform stores the
     * inverse of the accumulated matrices, which is the step that undoes the move. A highlight
     * gets its new colour converted by NeoColor first. ADD and DELETE store nothing extra.
     */
    private ActionProperty doAddAction(int action, Strokes stroke, long timestamp, int value) {
        ActionProperty property = new ActionProperty();
        property.updatedTime = stroke.updated;
        stroke.updated = timestamp;
        property.setKey(stroke);

        // actions: 0 insert, 1 delete, 2 color, 3 thickness, 4 move
        switch (action) {
            case EditAction.Action.TRANSFORM:
                transformMatrix.invert(property.matrix);
                transformDbMatrix.invert(property.dbMatrix);
                break;
            case EditAction.Action.DELETE:
                break;
            case EditAction.Action.CHANGE_STROKE_ATTRIBUTE_COLOR:
                property.color = stroke.color;
                stroke.color = stroke.getType() == Strokes.StrokeType.Highlight ? NeoColor.convertHightlightColor(value) : value;
                break;
            case EditAction.Action.CHANGE_STROKE_ATTRIBUTE_THICKNESS:
                property.thickness = stroke.thickness;
                stroke.setThickness(value);
                break;
        }
        return property;
    }

    /**
     * ADD writes no stroke rows here, only the page and notebook dates; other actions update the
     * strokes. The undo button is enabled on the first entry and redo is disabled if redo steps
     * exist, both checked before the new entry is pushed.
     */
    private void _doAddPost(List<Strokes> strokeList, final int action, EditAction editAction) {
        if(action != EditAction.Action.ADD) {
            strokeRepository.updates(strokeList);
        }

        pageRepository.updatePageEditDate(m_page_id, lastModifiedDateForPage);
        noteBooksRepository.updateBookModifiedDate(notebook_id, lastModifiedDateForNotebook);

        readyToTransform();

        if (editActionListener != null) {
            if (!undoRedoStack.canUndo()) {
                editActionListener.onActivateUndo(true);
            }
            if (undoRedoStack.canRedo()) {
                editActionListener.onActivateRedo(false);
            }
        }
        undoRedoStack.doAction(editAction);
    }

    /**
     * Wraps one stroke as a single ADD, skipped in gesture mode.
     */
    private void doInsert(Strokes stroke) {
        if(m_pageView.getTouchMode() == DrawableView.TouchMode.Gesture) {
            return;
        }

        List<Strokes> strokeList = new ArrayList<>();
        strokeList.add(stroke);
        doAdd(strokeList, EditAction.Action.ADD);
    }

    /**
     * Blocks on the repository insert and stores the returned id; on failure the id stays as it
     * was.
     */
    private void _insertStroke(Strokes stroke) {
        try {
            stroke.id = strokeRepository.insert(stroke);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids are matched to strokes by position in the list.
     */
    private void _insertStrokes(List<Strokes> strokes) {
        try {
            long[] ids = strokeRepository.insert(strokes);
            int size = ids.length;
            for (int i = 0; i < size; i++) {
                strokes.get(i).id = ids[i];
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the modification dates so the page and notebook go back to their previous dates while
     * the action keeps the current ones for redo. Each property's stroke is the first archived
     * stroke with an equal key. API 23 and below use an iterator because java.util.stream needs
     * API 24. Matched strokes are persisted and redrawn.
     */
    public void undo() {
        if (!undoRedoStack.canUndo()) {
            return;
        }
        EditAction undoAction = undoRedoStack.undo();
        List<ActionProperty> actionProperties = undoAction.actionProperties;
        List<Strokes> updatedStrokes = new ArrayList<>();

        swapModifiedDate(undoAction);

        if (Build.VERSION.SDK_INT <= 23) {
            for (ActionProperty property : actionProperties) {
                Iterator<Strokes> iterator = mArchivedStrokes.iterator();
                while (iterator.hasNext()) {
                    Strokes stroke = iterator.next();
                    if (property.isEqualKey(stroke)) {
                        undoActions(undoAction.action, property, stroke);
                        updatedStrokes.add(stroke);
                        break;
                    }
                }
            }
        } else {
            for (ActionProperty property : actionProperties) {
                Optional<Strokes> s = mArchivedStrokes.stream().filter(property::isEqualKey).findFirst();
                if (s.isPresent()) {
                    Strokes stroke = s.get();
                    undoActions(undoAction.action, property, stroke);
                    updatedStrokes.add(stroke);
                }
            }
        }

        _undoRedoPost(updatedStrokes, lastModifiedDateForPage, lastModifiedDateForNotebook);
    }

    /**
     * Swaps the update time so the next redo restores it. A transform applies the stored inverse,
     * then inverts it in place, so the property holds the forward step for redo. Colour and
     * thickness are swapped the same way, and ADD and DELETE just flip the deleted flag.
     */
    private void undoActions(int action, ActionProperty property, Strokes stroke) {
        final long timestamp = stroke.updated;
        stroke.updated = property.updatedTime;
        property.updatedTime = timestamp;
        switch (action) {
            case EditAction.Action.ADD:
                stroke.isDelete = true;
                break;
            case EditAction.Action.TRANSFORM:
                NMatrix tempMatrix = property.matrix;
                NMatrix tempDbMatrix = property.dbMatrix;
                stroke.setTransformMatrix3x2(tempMatrix, tempDbMatrix, m_paperscale, m_paperscale);
                property.matrix.invert(property.matrix);
                property.dbMatrix.invert(property.dbMatrix);
                break;
            case EditAction.Action.DELETE:
                stroke.isDelete = false;
                break;
            case EditAction.Action.CHANGE_STROKE_ATTRIBUTE_COLOR:
                int undoColor = stroke.color;
                stroke.color = property.color;
                property.color = undoColor;
                break;
            case EditAction.Action.CHANGE_STROKE_ATTRIBUTE_THICKNESS:
                int undoThickness = stroke.thickness;
                stroke.setThickness(property.thickness);
                property.thickness = undoThickness;
        }
    }

    /**
     * Mirror of undo, taking the next entry from the redo side.
     */
    public void redo() {
        if (!undoRedoStack.canRedo()) {
            return;
        }

        EditAction redoAction = undoRedoStack.redo();
        List<ActionProperty> actionProperties = redoAction.actionProperties;
        List<Strokes> updatedStrokes = new ArrayList<>();

        swapModifiedDate(redoAction);

        if (Build.VERSION.SDK_INT <= 23) {
            for (ActionProperty property : actionProperties) {
                Iterator<Strokes> iterator = mArchivedStrokes.iterator();
                while (iterator.hasNext()) {
                    Strokes stroke = iterator.next();
                    if (property.isEqualKey(stroke)) {
                        redoActions(redoAction.action, property, stroke);
                        updatedStrokes.add(stroke);
                        break;
                    }
                }
            }
        } else {
            for (ActionProperty property : actionProperties) {
                Optional<Strokes> s = mArchivedStrokes.stream().filter(property::isEqualKey).findFirst();
                if (s.isPresent()) {
                    Strokes stroke = s.get();
                    redoActions(redoAction.action, property, stroke);
                    updatedStrokes.add(stroke);
                }
            }
        }
        _undoRedoPost(updatedStrokes, lastModifiedDateForPage, lastModifiedDateForNotebook);
    }

    /**
     * Persists only when some stroke matched, then refreshes both buffers. The undo and redo
     * buttons are disabled when their side is empty and enabled when it holds exactly one entry,
     * which is when it just became available. The lasso is dropped because the selection may refer
     * to strokes that just changed.
     */
    private void _undoRedoPost(List<Strokes> strokeList, long pageModifiedTimestamp, long notebookModifiedTimestamp) {
        if(strokeList.size() > 0) {
            strokeRepository.updates(strokeList);
            pageRepository.updatePageEditDate(m_page_id, pageModifiedTimestamp);
            noteBooksRepository.updateBookModifiedDate(notebook_id, notebookModifiedTimestamp);
        }

        refreshFrameBuffer(true);

        if (editActionListener != null) {
            if (!undoRedoStack.canRedo()) {
                editActionListener.onActivateRedo(false);
            }else if (undoRedoStack.getRedoCount() == 1) {
                editActionListener.onActivateRedo(true);
            }

            if (!undoRedoStack.canUndo()) {
                editActionListener.onActivateUndo(false);
            } else if (undoRedoStack.getUndoCount() == 1) {
                editActionListener.onActivateUndo(true);
            }
        }
        clearLasso();
    }

    /**
     * Same swaps as undoActions, with the deleted flag set the other way for ADD and DELETE.
     */
    private void redoActions(int action, ActionProperty property, Strokes stroke) {
        final long timestamp = stroke.updated;
        stroke.updated = property.updatedTime;
        property.updatedTime = timestamp;
        switch (action) {
            case EditAction.Action.ADD:
                stroke.isDelete = false;
                break;
            case EditAction.Action.TRANSFORM:
                NMatrix tempMatrix = property.matrix;
                NMatrix tempDbMatrix = property.dbMatrix;
                stroke.setTransformMatrix3x2(tempMatrix, tempDbMatrix, m_paperscale, m_paperscale);
                property.matrix.invert(property.matrix);
                property.dbMatrix.invert(property.dbMatrix);
                break;
            case EditAction.Action.DELETE:
                stroke.isDelete = true;
                break;
            case EditAction.Action.CHANGE_STROKE_ATTRIBUTE_COLOR:
                int undoColor = stroke.color;
                stroke.color = property.color;
                property.color = undoColor;
                break;
            case EditAction.Action.CHANGE_STROKE_ATTRIBUTE_THICKNESS:
                int undoThickness = stroke.thickness;
                stroke.setThickness(property.thickness);
                property.thickness = undoThickness;
        }
    }

    /**
     * With a current page date of 500 and 300 in the action, the current date becomes 300 and the
     * action keeps 500, so a second call swaps back.
     */
    private void swapModifiedDate(EditAction editAction) {
        long timestamp = editAction.lastModifiedDateForPage;
        editAction.lastModifiedDateForPage = this.lastModifiedDateForPage;
        this.lastModifiedDateForPage = timestamp;

        timestamp = editAction.lastModifiedDateForNotebook;
        editAction.lastModifiedDateForNotebook = this.lastModifiedDateForNotebook;
        this.lastModifiedDateForNotebook = timestamp;
    }

    private void clearUndoRedoStack() {
        undoRedoStack.clear();
    }

    public void copyZoomBackBufferToZoom() {
    }

    /**
     * Bit flags for how a selection's strokes differ; DIFF_ATTR is both bits (3), and NONE (-1)
     * reports an empty selection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedType {
        int NONE = -1;
        int EQUAL_ALL_ATTR = 0x0000;
        int DIFF_COLOR_ATTR = 0x0001;
        int DIFF_THICK_ATTR = 0x0002;
        int DIFF_ATTR = DIFF_COLOR_ATTR | DIFF_THICK_ATTR;
    }

    /**
     * Runs on the handler's looper when the press lasted the long-press timeout. It sets
     * LongPressed so drag moves stay off, then notifies the listener.
     */
    private class LongPressCheckRunnable implements Runnable {

        @Override
        public void run() {
            longPressState = LongPressState.LongPressed;

            if (editActionListener != null) {
                editActionListener.onLongPressInLasso();
            }
        }
    }
}
