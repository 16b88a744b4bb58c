/*
 * Shows one page of handwritten strokes held by a DrawablePage on a TextureView, and turns touches
 * into panning, pinch zoom, double-tap zoom, finger drawing, erasing and lasso input. Touch
 * handling runs on the UI thread, where it records finger positions and a RendererMode. Page work
 * is wrapped as RenderEvent lambdas and handed to queueEvent, which feeds a single render thread.
 * That thread drains the queue, lets the page rebuild its frame buffers, and then blits the page
 * bitmaps to the surface with the transform for the current mode. The thread starts when the
 * surface texture becomes available, pauses itself once its queue is empty, and wakes on each
 * queueEvent; init(listener, ...) must run before size or touch events arrive, since onSizeChanged
 * and many other methods dereference m_page without a null check.
 */
package kr.dravevel.neonote2022.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.core.view.GestureDetectorCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageInfo;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.service.SymbolChecker;
import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.DotType;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

/**
 * Listens to its own surface texture, so the surface lifecycle starts and stops the render thread.
 * It also listens to the page for view-size changes, so the zoom offsets can be recomputed when
 * the page resizes.
 */
public class DrawableView extends TextureView implements TextureView.SurfaceTextureListener, DrawablePage.onViewSizeChangeListener
{
    /**
     * Chooses how drawCanvas composes the page bitmaps. ZOOM and MOVE transform the zoom bitmap
     * from the live finger positions, and REFRESH draws the page bitmap 1:1. Any other value, NONE
     * or SWIPE, falls to the last branch, which uses only the committed scale and scroll.
     */
    public enum RendererMode
    {
        NONE,
        MOVE,
        ZOOM,
        SWIPE,
        REFRESH,
    }

    /**
     * Mutable color and thickness for one finger tool. Queued dots read these fields when the
     * event runs on the render thread, so a change made between queueing and running already
     * applies to that dot.
     */
    private static class StylusBrush {
        private int color;
        private int thickness;

        StylusBrush(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }
    /**
     * One unit of work for the render thread. An empty lambda passed to queueEvent is used only to
     * wake the thread and draw a frame.
     */
    public interface RenderEvent
    {
        void run();
    }
    /**
     * Owns the render loop. Each pass waits while paused, drains the event queue, calls
     * updateScreen, locks a canvas, fills it with the background color and runs drawCanvas, then
     * posts the canvas. It then sleeps out the rest of the frame budget and pauses itself if
     * nothing new was queued.
     */
    class TextureViewThread implements Runnable
    {
        /**
         * Starts true, so a freshly started thread blocks in run until the first resume. Both
         * flags are volatile because the UI thread writes them while the render thread reads them.
         */
        private volatile boolean isPause = true;
        private volatile boolean isRunning = false;
        private Thread thread;
        private final Object lockObject = new Object();
        /**
         * Set by a queued event and read after the canvas of the same pass is posted.
         * m_page.notifyFinish therefore runs once, after the frame that reflects everything queued
         * before it.
         */
        private boolean notifyFinishFlag = false;

        /**
         * Used as a frame period in milliseconds, not as a rate. With a 50 ms budget there are at
         * most about 20 frames per second; a pass that took 12 ms sleeps for the remaining 38 ms.
         */
        private static final long FRAME_PER_SECOND = 50;
        private int backgroundColor;
        /**
         * A concurrent queue, because the UI thread adds events while the render thread polls them
         * without any further locking.
         */
        private ConcurrentLinkedQueue<RenderEvent> eventQueue = new ConcurrentLinkedQueue<>();

        void setNotifyFinishFlag()
        {
            notifyFinishFlag = true;
        }
        void start()
        {
            // Creates a thread only when none exists, so repeated surface-available callbacks do
            // not spawn a second loop. isRunning is set before the thread starts, so the loop
            // condition already holds on its first check.
            if (thread == null)
            {
                isRunning = true;
                thread = new Thread(this, "DrawableRenderThread");
                thread.start();
            }
        }
        void pause()
        {
            // Only sets the flag. The loop notices it at the top of its next pass, so a pass
            // already in progress still finishes its frame.
            isPause = true;
        }
        void resume()
        {
            // The flag is cleared and notifyAll is called under the same lock that run waits on.
            // This keeps the render thread from missing the wakeup between testing isPause and
            // calling wait.
            synchronized (lockObject)
            {
                isPause = false;
                lockObject.notifyAll();
            }
        }
        void stop()
        {
            // Order matters: clear isRunning, interrupt any sleep, clear isPause and notify so the
            // wait loop can exit, then join. The caller blocks until the render thread has
            // finished its current pass.
            isRunning = false;
            if (thread != null)
            {
                //-- Interrupt thread
                thread.interrupt();
                if( isPause )
                {
                    isPause = false;
                    synchronized (lockObject)
                    {
                        lockObject.notifyAll();
                    }
                }
                //-- Wait thread finish
                try
                {
                    thread.join();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            // Nulled so that a later start, for example after the surface is recreated, builds a
            // new thread.
            thread = null;
        }
        void addEvent(RenderEvent event)
        {
            eventQueue.add(event);
        }

        /**
         * Runs on whatever thread calls it; run calls it on the render thread before each frame.
         * Events added while draining are run in the same pass, because emptiness is checked again
         * on every iteration.
         */
        void processEventQueue()
        {
            while (!eventQueue.isEmpty())
            {
                processEvent2(eventQueue.poll());
            }
        }

        private void setBackgroundColor(int backgroundColor)
        {
            this.backgroundColor = backgroundColor;
        }

        /**
         * Paints only the background color, with no page content, using the same canvas locking as
         * the render loop.
         */
        public void simpleRefresh()
        {
            if (mSurface != null)
            {
                Canvas c = null;
                try
                {
                    // From API 23 a hardware-accelerated canvas is locked; earlier versions lock a
                    // software canvas for the whole surface, since a null dirty rect is passed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        c = mSurface.lockHardwareCanvas();
                    }
                    else
                    {
                        c = mSurface.lockCanvas(null);
                    }

                    // Synchronizes on the thread object, the same monitor the render loop holds
                    // while drawing, so this fill and a frame never paint at the same time.
                    synchronized (this)
                    {
                        if (c != null)
                        {
                            c.drawColor(backgroundColor);
                        }
                    }
                } catch (Exception e)
                {
                } finally
                {
                    if (c != null)
                    {
                        mSurface.unlockCanvasAndPost(c);
                    }
                }
            }
        }
        @Override
        public void run()
        {
            while (isRunning)
            {
                synchronized (lockObject)
                {
                    // A loop rather than an if, so an interrupted or spurious wakeup checks the
                    // flag again. stop clears isPause, so this loop also exits on shutdown.
                    while (isPause)
                    {
                        try
                        {
                            lockObject.wait();
                        }
                        catch (final InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // The timestamp is taken before events are processed, so the frame budget covers
                // event work, buffer updates and posting.
                final long time = System.currentTimeMillis();
                processEventQueue();
                Canvas c = null;
                try
                {
                    // Offscreen buffers are refreshed before the canvas is locked, so drawCanvas
                    // reads current page bitmaps. Any exception from updating, locking or drawing
                    // skips that frame without ending the loop.
                    updateScreen();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        c = mSurface.lockHardwareCanvas();
                    }
                    else
                    {
                        c = mSurface.lockCanvas(null);
                    }

                    synchronized (this)
                    {
                        if (c != null)
                        {
                            c.drawColor(backgroundColor);
                            drawCanvas(c);
                        }
                    }
                }
                catch (final Exception e)
                {}
                finally
                {
                    if (c != null)
                    {
                        try
                        {
                            mSurface.unlockCanvasAndPost(c);
                        }
                        catch (final Exception e)
                        {

                        }
                    }
                }
                // Checked only after the canvas has been posted, so the page is notified after the
                // frame is visible.
                if(notifyFinishFlag)
                {
                    m_page.notifyFinish();
                    notifyFinishFlag = false;
                }

                final long durationInMillis = System.currentTimeMillis() - time;
                // The remaining budget can be zero or negative when a pass overruns, and then the
                // loop does not sleep at all.
                final long refreshTime = (FRAME_PER_SECOND - durationInMillis);

                if (refreshTime > 0)
                {
                    try
                    {
                        Thread.sleep(refreshTime);
                    }
                    catch (final InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                // When nothing new has arrived, the next pass blocks until queueEvent calls
                // resume. The view therefore draws frames only while work keeps being queued.
                synchronized (lockObject)
                {
                    if(eventQueue.isEmpty())
                    {
                        pause();
                    }
                }
            }
        }
    }
    /**
     * Wraps the SurfaceTexture once it is available. The render thread draws into it, and it is
     * released when the texture is destroyed.
     */
    private Surface mSurface;
    private TextureViewThread textureViewThread;
    /**
     * In Gesture mode a single finger pans and two fingers zoom. In Stylus mode a single finger
     * feeds the current stylusType to the page.
     */
    private int touchMode                     = TouchMode.Gesture;
    private int stylusType                    = BrushType.Pen;
    /**
     * The pen is opaque near-black. The highlighter uses the same RGB with alpha 0x10, so it is
     * almost transparent.
     */
    private StylusBrush penBrush              = new StylusBrush(0xFF191919, 1);
    private StylusBrush highlightBrush        = new StylusBrush(0x10191919, 1);
    /**
     * For one finger, old holds where the drag began and new holds the latest position. For a
     * pinch, the old pair holds both fingers when the second one landed and the new pair holds the
     * latest positions. drawCanvas previews the gesture from these values until a pointer-up
     * commits it into the page offsets.
     */
    public float oldX1, oldY1, oldX2, oldY2;
    public float newX1, newY1, newX2, newY2;
    /**
     * A value of -1 means no pointer is tracked in that slot.
     */
    public int fingerId1 = -1, fingerId2 = -1;
    /**
     * Reused for every frame to avoid allocating rectangles. The render thread and
     * copy1stFrameTo2ndFrame both write them.
     */
    public final RectF mRectF = new RectF();
    public final Rect mRect = new Rect();
    /**
     * Lower bound for the zoom scale. The upper bound of 5 is written inline in the zoom paths.
     */
    public final float MIN_SCALE = 1.0f;
    /**
     * drawCanvas switches a REFRESH back to m_prevMode when m_prevMode is MOVE, ZOOM or SWIPE.
     */
    public RendererMode m_Mode = RendererMode.NONE;
    public RendererMode m_prevMode = RendererMode.NONE;
    public DrawablePage m_page = null;

    /**
     * When false, onTouchEvent returns false at once and the gesture detector sees nothing;
     * setCircularMask turns it off.
     */
    public boolean isUseTouchEvent = true;
    /**
     * Recomputed after every scale or offset change as -(offset - origin * scale). drawCanvas uses
     * it to place the zoom bitmap. For example, offsetX -300, originX 20 and scale 2 give -(-300 -
     * 40) = 340.
     */
    public float mZoomOffsetX0 = 0;
    public float mZoomOffsetY0 = 0;

    public GestureDetectorCompat mDetector;

    /**
     * The platform touch slop in pixels. It is handed to the page, and a third of it filters pinch
     * jitter in ACTION_MOVE.
     */
    private float touchSlop = 0;


    /**
     * Set when a pan is committed on ACTION_UP. It is cleared when a REFRESH frame or the plain
     * branch of copy1stFrameTo2ndFrame draws.
     */
    boolean m_bWaitFor2ndBufferReady = false;

    // 패이지에 둥근 마스크를 입힌다.
    private Paint mMaskingPaint = new Paint()
    {
        {
            // A CLEAR xfermode with a 100 px stroke erases a ring to transparent instead of
            // painting it. With radius min(w, h) / 2 + 50 the ring spans from min / 2 to min / 2 +
            // 100 from the centre. For a 400 x 300 bitmap it clears 150 to 250 px out, which
            // reaches the corners exactly.
            setAntiAlias(true);
            setFilterBitmap(true);
            setStyle(Style.STROKE);
            setStrokeWidth(100f);
            setAntiAlias(true);
            setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    };
    /**
     * True while this view owns the current gesture, meaning stylus drawing, a pan while zoomed
     * in, or a pinch. onTouchSlidingView reports it to the caller.
     */
    public boolean m_bCatchTouchEvent = false;
    public boolean mCircularMaskUse = false;
    /**
     * Set when a second finger lands, so the rest of that finger stroke is ignored until the next
     * ACTION_DOWN.
     */
    private boolean isCancelDrawing = false;

    /**
     * 터치 방식을 설정한다.
     *
     * @param mode TouchMode.Gesture, TouchMode.Stylus
     */
    public void setTouchMode(int mode)
    {
        // The lasso is cleared through the render queue, so the clear takes effect on a later
        // frame, not at once.
        touchMode = mode;
        // 펜모드가 변경될 때 진행 중이던 Selection을 초기화한다.
        clearLasso();
    }

    /**
     * 현재 터치 방식을 반환한다.
     *
     * @return TouchMode.Gesture, TouchMode.Stylus
     */
    public int getTouchMode() {
        return touchMode;
    }

    /**
     * 브러시 타입을 설정한다.
     * @see BrushType
     * @param type
     */
    public void setBrushType(int type) {
        // Each check uses the old stylusType, so it must run before the field is overwritten.
        // Leaving the lasso cancels the selection through the queue. Leaving the pen or the
        // highlighter cancels that tool's unfinished stroke directly on the calling thread.
        if (stylusType == BrushType.Lasso && type != BrushType.Lasso) {
            cancelLasso();
        }
        if (stylusType == BrushType.Pen && type != BrushType.Pen) {
            m_page.cancelStylusStroke(stylusType);
        }
        if (stylusType == BrushType.Highlighter && type != BrushType.Highlighter) {
            m_page.cancelStylusStroke(stylusType);
        }

        stylusType = type;
    }

    /**
     * 브러시 색상을 설정한다.
     * @see BrushType
     * @param type
     * @param color
     */
    public void setBrushColor(int type, int color) {
        // Only Pen and Highlighter keep a brush; colors for any other type are ignored.
        switch(type) {
            case BrushType.Pen:
                penBrush.color = color;
                break;
            case BrushType.Highlighter:
                highlightBrush.color = color;
                break;
        }
    }

    /**
     * 브러시 두께를 설정한다.
     * @see BrushType
     * @param type
     * @param thickness
     */
    public void setBrushThickness(int type, int thickness) {
        // As with color, thicknesses for types other than Pen and Highlighter are dropped.
        switch(type) {
            case BrushType.Pen:
                penBrush.thickness = thickness;
                break;
            case BrushType.Highlighter:
                highlightBrush.thickness = thickness;
                break;
        }
    }

    public DrawableView(Context context)
    {
        this(context, null);
    }

    public DrawableView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public DrawableView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * Runs from every constructor. It creates the render thread object, but the page is only
     * created by the public init overloads.
     */
    private void init()
    {
        m_Mode = RendererMode.NONE;
        // getScaledTouchSlop already accounts for screen density.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // This view is its own surface listener, so surface availability starts the render thread
        // and destruction stops it.
        setSurfaceTextureListener(this);
        textureViewThread = new TextureViewThread();
        fingerId1 = -1;
        fingerId2 = -1;
    }
    public void init(DrawablePage.DrawablePageListener pageListener, DrawableViewGestureListener listener)
    {
        // Each call builds a new page and binds it to this view, replacing any earlier page
        // without clearing it.
        m_page = new DrawablePage();
        m_page.bindView(this);
        m_page.setDrawablePageListener(pageListener);
        m_page.setViewSizeChangeListener(this);
        m_page.setTouchSlop(touchSlop);
        this.listener = listener;

        // Goes to the overridden setBackgroundColor, so the color is stored for the render
        // thread's fill instead of being set as the View background.
        setBackgroundColor(getContext().getColor(R.color.com_Paper_bg));

        // The detector is fed from onTouchEvent and recognizes only double taps and confirmed
        // single taps.
        mDetector = new GestureDetectorCompat(getContext(),new MyGestureListener());
    }
    public void init(DrawablePage.DrawablePageListener pageListener, DrawableViewGestureListener listener, DrawablePage.EditActionListener editActionListener) {
        init(pageListener, listener);
        m_page.setEditActionListener(editActionListener);
    }

    /**
     * Stops and joins the render thread before clearing the page, so no queued event runs against
     * a page that is being cleared. Afterwards textureViewThread is null, which makes queueEvent,
     * pause and resume no-ops and keeps a later surface callback from restarting rendering.
     */
    public void clear()
    {
        if (m_page == null)
            return;

        if (textureViewThread != null)
        {
            textureViewThread.stop();
            textureViewThread = null;
        }

        listener = null;

        m_page.clearAllContents();
        m_page = null;
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The buffer is sized only when the texture exists, so one buffer pixel maps to one view
        // pixel. This is why drawCanvas can use the canvas size and the view size interchangeably.
        if (this.isAvailable())
        {
            // surfaceTexture 의 이미지 버퍼 사이즈를 viewSize 와 동일하게 설정.
            SurfaceTexture sf = getSurfaceTexture();
            sf.setDefaultBufferSize(w, h);
        }

        // The page may answer through onViewSizeChange, which recomputes the zoom offsets.
        m_page.onViewSizeChanged(w, h, oldw, oldh);
    }
    public LinkedList<Strokes> getArchivedStrokes() {
        return m_page.getArchivedStrokes();
    }

    /**
     * Returns the current finger spread divided by the starting spread. Fingers that start 200 px
     * apart and are now 300 px apart give 1.5. A starting spread under 10 px returns 1 to avoid
     * dividing by a tiny length, and the result is clamped to the range 0.1 to 10.
     */
    public float pinchZoomScaleFactor()
    {
        float oldPinchL = (float)Math.sqrt((oldX1-oldX2)*(oldX1-oldX2)
                + (oldY1-oldY2)*(oldY1-oldY2));
        //-- safety
        if (oldPinchL < 10f)
        {
            return 1f;
        }
        float newPinchL = (float)Math.sqrt((newX1-newX2)*(newX1-newX2)
                + (newY1-newY2)*(newY1-newY2));
        float ratio = newPinchL / oldPinchL;
        if (ratio < .1f)
            ratio = .1f;
        else if( ratio > 10f )
            ratio = 10.f;
        return ratio;
    }
    /**
     * Erases the ring described at mMaskingPaint directly in the given bitmap and returns the same
     * instance. The Canvas constructor requires a mutable bitmap.
     */
    public Bitmap getCircularBitmap(Bitmap bmp)
    {
        final int w = bmp.getWidth();
        final int h = bmp.getHeight();

        final Canvas c = new Canvas(bmp);
        float cx = w / 2.0f;
        float cy = h / 2.0f;
        float radius = Math.min(w, h) / 2.0f + 50;
        c.drawCircle(cx, cy, radius, mMaskingPaint);
        return bmp;
    }

    /**
     * The null check runs inside the event, because clear may drop the page before the event runs.
     */
    public void clearLasso() {
        queueEvent(() -> {
            if (m_page != null) {
                m_page.clearLasso();
            }
        });
    }

    public void cancelLasso() {
        queueEvent(() -> {
            if (m_page != null) {
                m_page.cancelLasso();
            }
        });
    }

    /**
     * Only sets flags. The redraw itself happens in updateScreen at the start of the next render
     * pass, so this is queued after gestures end.
     */
    public void setRedrawFrameBuffer()
    {
        m_page.needToRefresh = true;
        if( m_page.isSelectedStrokes() )
        {
            m_page.needToRefreshLassoStrokes = true;
        }
    }

    /**
     * Runs on the render thread before each frame. A pending refresh passes the zoom and size
     * flags in one RedrawFrameBuffer call and then clears all three, so one redraw absorbs every
     * change made since the last one. While strokes are selected, the lasso strokes are updated on
     * every frame.
     */
    public void updateScreen()
    {
        if (m_page != null)
        {
            if (m_page.needToRefresh)
            {
                m_page.RedrawFrameBuffer(false, m_page.needToRefreshZoom, m_page.isViewSizeChange);
                m_page.needToRefresh = false;
                m_page.needToRefreshZoom = false;
                m_page.isViewSizeChange = false;
            }
            if (m_page.isSelectedStrokes())
            {
                m_page.changeLassoStroke();
            }
        }
    }
    /**
     * Composes the frame on the locked surface canvas, over the background fill, from the page
     * bitmaps and the current RendererMode.
     */
    public void drawCanvas(Canvas _canvas)
    {
        int visibility = getVisibility();
        // A hidden view leaves only the background color on the surface.
        if (visibility != View.VISIBLE)
            return;

        // Nothing is drawn until both the page bitmap and the zoom bitmap exist with a nonzero
        // width, which is the case before the page has been sized.
        if (m_page.m_bitmap == null || m_page.m_bitmap.getWidth() == 0 || m_page.m_bitmap_zoom == null || m_page.m_bitmap_zoom.getWidth() == 0)
            return;
        if( m_Mode == RendererMode.REFRESH  && (m_prevMode == RendererMode.MOVE || m_prevMode == RendererMode.ZOOM || m_prevMode == RendererMode.SWIPE) )
        {
            m_Mode = m_prevMode;
        }
        // drawInputDot runs on every frame before composing, whatever the mode.
        m_page.drawInputDot();
        if (m_Mode == RendererMode.ZOOM)
        {
            // The zoom bitmap has the view's size and is stretched by the new scale, then shifted
            // by (sx, sy). sx = newCenter - ratio * (oldCenter + mZoomOffsetX0) keeps the page
            // point under the old finger midpoint under the new one. At scale 1 with no offset,
            // centers both 100 and ratio 2, sx is -100 and point 100 lands at -100 + 2 * 100 =
            // 100.
            float canvasW = _canvas.getWidth();
            float canvasH = _canvas.getHeight();

            // oldPos : Old x, y 를 중앙으로 모아오는 새 좌표
            float oldCenterX = (oldX1 + oldX2) / 2;
            float oldCenterY = (oldY1 + oldY2) / 2;
            // s = newPos - ratio * oldPos

            // newPos : new x, y 중앙 좌표
            float newCenterX = (newX1 + newX2) / 2;
            float newCenterY = (newY1 + newY2) / 2;
            // s = newPos - ratio * oldPos

            // ratio : user zoom delta
            float ratio   = pinchZoomScaleFactor();
            // The absolute scale is clamped to the range 1 to 5, and ratio is recomputed so the
            // preview matches the clamped scale. For m_scale 4 and ratio 1.5 the scale becomes 5
            // and ratio 1.25.
            float new_absolute_scale = m_page.m_scale * ratio;
            if (new_absolute_scale > 5) {
                new_absolute_scale = 5;
                ratio = new_absolute_scale / m_page.m_scale;
            } else if (new_absolute_scale < MIN_SCALE) {
                new_absolute_scale = MIN_SCALE;
                ratio = new_absolute_scale / m_page.m_scale;
            }


            // s : view x,y 에 대한 offset 좌표
            float sx = (oldCenterX + mZoomOffsetX0);
            float sy = (oldCenterY + mZoomOffsetY0);
            sx = -sx * ratio + newCenterX;
            sy = -sy * ratio + newCenterY;

            // drawWidth is the page width in view pixels at scale 1. margin_x is the gap beside it
            // at that scale, multiplied by the new scale; it is negative when the page is wider
            // than the view.
            float drawWidth = m_page.pageMeta.getWidth() * m_page.m_paperscale;
            float margin_x = (canvasW - drawWidth) / 2 * new_absolute_scale;
            float drawHeight = m_page.pageMeta.getHeight() * m_page.m_paperscale;
            float margin_y = (canvasH - drawHeight) / 2 * new_absolute_scale;

            // 종이가 화면보다 작을 경우
            if (drawWidth * new_absolute_scale < canvasW)
            {
                // When the scaled page is narrower than the view, both bounds reduce to -offset_x,
                // so sx is pinned and the page stays centered. With width 1000 and scale 1.5,
                // offset_x is 250 and sx is always -250.
                float offset_x = (canvasW * new_absolute_scale - canvasW) / 2;
                if (sx > -offset_x)
                    sx = -offset_x;
                else if (sx < -(canvasW * (new_absolute_scale - 1)) + offset_x)
                    sx = -(canvasW * (new_absolute_scale - 1)) + offset_x;
            }
            else
            {
                // Otherwise sx may range from -(W * (s - 1)) + margin_x up to -margin_x, limiting
                // how far the stretched bitmap can slide against the view edges.
                if (sx > -margin_x)
                    sx = -margin_x;
                else if (sx < -(canvasW * (new_absolute_scale - 1)) + margin_x)
                    sx = -(canvasW * (new_absolute_scale - 1)) + margin_x;
            }
            if (drawHeight * new_absolute_scale < canvasH)
            {
                // The vertical axis follows the same two cases as the horizontal one, using the
                // height and margin_y.
                float offset_y = (canvasH * new_absolute_scale - canvasH) / 2;
                if (sy > -offset_y)
                    sy = -offset_y;
                else if (sy < -(canvasH * (new_absolute_scale - 1)) + offset_y)
                    sy = -(canvasH * (new_absolute_scale - 1)) + offset_y;
            }
            else
            {
                if (sy > -margin_y)
                    sy = -margin_y;
                else if (sy < -(canvasH * (new_absolute_scale - 1)) + margin_y)
                    sy = -(canvasH * (new_absolute_scale - 1)) + margin_y;
            }

            // 오프셋을 적용하여 Prev 버퍼의 점들을 이동시킨다.
            mRectF.set(sx, sy, new_absolute_scale * canvasW + sx, new_absolute_scale * canvasH + sy);
            // The whole view-sized source bitmap is mapped onto the clamped destination rectangle.
            mRect.set(0, 0, _canvas.getWidth(), _canvas.getHeight());
            // Held around the blits so page code that takes the same lock cannot touch these
            // bitmaps mid-draw. The incomplete bitmap uses the same transform as the zoom bitmap.
            synchronized (m_page.mLockBackBuffer)
            {
                _canvas.drawBitmap(m_page.m_bitmap_zoom, mRect, mRectF, null);
                _canvas.drawBitmap(m_page.m_bitmap_incomplete, mRect, mRectF, null);
            }
        }
        else if (m_Mode == RendererMode.MOVE)
        {
            // One-finger pan preview at the committed scale; the finger delta shifts the zoom
            // bitmap without changing its size.
            float canvasW = _canvas.getWidth();
            float canvasH = _canvas.getHeight();

            float delta_x = newX1 - oldX1;
            float delta_y = newY1 - oldY1;

            // An x of 0 means the page cannot move further horizontally, so the parent is allowed
            // to take the gesture.
            PointF pt = getBoundFitOffset(delta_x, delta_y);
            if (pt.x == 0 )
            {
                disallowParentInterceptTouchEvent(false);
            }

            // oldPos : Old x, y 를 중앙으로 모아오는 새 좌표
            float oldCenterX = (oldX1 + oldX1) / 2;
            float oldCenterY = (oldY1 + oldY1) / 2;
            // s = newPos - ratio * oldPos

            // newPos : new x, y 중앙 좌표
            float newCenterX = (newX1 + newX1) / 2;
            float newCenterY = (newY1 + newY1) / 2;
            // s = newPos - ratio * oldPos

            // s : view x,y 에 대한 offset 좌표
            float sx = (oldCenterX + mZoomOffsetX0);
            float sy = (oldCenterY + mZoomOffsetY0);
            // With one finger each center is just that finger, so sx = (newX1 - oldX1) -
            // mZoomOffsetX0. That is the drag applied on top of the committed scroll:
            // mZoomOffsetX0 200 and a drag of +50 give -150.
            sx = -sx + newCenterX;
            sy = -sy + newCenterY;

            float drawWidth = m_page.pageMeta.getWidth() * m_page.m_paperscale;
            // Margins use the committed m_scale, because panning never changes the scale.
            float margin_x = (canvasW - drawWidth) / 2 * m_page.m_scale;
            float drawHeight = m_page.pageMeta.getHeight() * m_page.m_paperscale;
            float margin_y = (canvasH - drawHeight) / 2 * m_page.m_scale;

            // 종이가 화면보다 작을 경우
            if (drawWidth * m_page.m_scale < canvasW)
            {
                // This clamps with the same rules as the ZOOM branch, using the committed scale.
                float offset_x = (canvasW * m_page.m_scale - canvasW) / 2;
                if (sx > -offset_x)
                    sx = -offset_x;
                else if (sx < -(canvasW * (m_page.m_scale - 1)) + offset_x)
                    sx = -(canvasW * (m_page.m_scale - 1)) + offset_x;
            }
            else
            {
                if (sx > -margin_x)
                    sx = -margin_x;
                else if (sx < -(canvasW * (m_page.m_scale - 1)) + margin_x)
                    sx = -(canvasW * (m_page.m_scale - 1)) + margin_x;
            }
            if (drawHeight * m_page.m_scale < canvasH)
            {
                float offset_y = (canvasH * m_page.m_scale - canvasH) / 2;
                if (sy > -offset_y)
                    sy = -offset_y;
                else if (sy < -(canvasH * (m_page.m_scale - 1)) + offset_y)
                    sy = -(canvasH * (m_page.m_scale - 1)) + offset_y;
            }
            else
            {
                if (sy > -margin_y)
                    sy = -margin_y;
                else if (sy < -(canvasH * (m_page.m_scale - 1)) + margin_y)
                    sy = -(canvasH * (m_page.m_scale - 1)) + margin_y;
            }

            // 오프셋을 적용하여 Prev 버퍼의 점들을 이동시킨다.
            mRectF.set(sx, sy, m_page.m_scale * canvasW + sx, m_page.m_scale * canvasH + sy);
            // The view size is used as the source rect here. It equals the canvas size because
            // onSizeChanged matches the buffer to the view.
            mRect.set(0, 0, getWidth(), getHeight());
            synchronized (m_page.mLockBackBuffer)
            {
                _canvas.drawBitmap(m_page.m_bitmap_zoom, mRect, mRectF, null);
                _canvas.drawBitmap(m_page.m_bitmap_incomplete, mRect, mRectF, null);
            }
        }
        else if( m_Mode == RendererMode.REFRESH )
        {
            // The page bitmap is drawn 1:1 at the origin without any gesture transform.
            synchronized (m_page.mLockBackBuffer)
            {
                // With the circular mask, the ring is erased on the surface canvas itself after
                // the page bitmap, and the incomplete bitmap is not drawn.
                if( mCircularMaskUse )
                {
                    final int w = m_page.m_bitmap.getWidth();
                    final int h = m_page.m_bitmap.getHeight();
                    float cx = w / 2.0f;
                    float cy = h / 2.0f;
                    float radius = Math.min(w, h) / 2.0f + 50;
                    _canvas.drawBitmap(m_page.m_bitmap, 0, 0, null);
                    _canvas.drawCircle(cx, cy, radius, mMaskingPaint);
                }
                else {
                    _canvas.drawBitmap(m_page.m_bitmap, 0, 0, null);
                    _canvas.drawBitmap(m_page.m_bitmap_incomplete, 0, 0, null);
                }
            }
            // Clears the wait flag set on ACTION_UP, now that a REFRESH frame has been drawn.
            m_bWaitFor2ndBufferReady = false;
        }
        else
        {
            // For NONE, SWIPE or any other mode, old and new centers are both taken from newX1, so
            // sx reduces to -mZoomOffsetX0. The zoom bitmap is drawn at the committed scale and
            // scroll; mZoomOffsetX0 340 at scale 2 spans from -340 to 2W - 340. The incomplete
            // bitmap is drawn untransformed at 0, 0.
            float canvasW = _canvas.getWidth();
            float canvasH = _canvas.getHeight();

            // oldPos : Old x, y 를 중앙으로 모아오는 새 좌표
            float oldCenterX = (newX1 + newX1) / 2;
            float oldCenterY = (newY1 + newY1) / 2;
            // s = newPos - ratio * oldPos

            // newPos : new x, y 중앙 좌표
            float newCenterX = (newX1 + newX1) / 2;
            float newCenterY = (newY1 + newY1) / 2;
            // s = newPos - ratio * oldPos

            // s : view x,y 에 대한 offset 좌표
            float sx = (oldCenterX + mZoomOffsetX0);
            float sy = (oldCenterY + mZoomOffsetY0);
            sx = -sx + newCenterX;
            sy = -sy + newCenterY;

            // 오프셋을 적용하여 Prev 버퍼의 점들을 이동시킨다.
            mRectF.set(sx, sy, m_page.m_scale * canvasW + sx, m_page.m_scale * canvasH + sy);
            mRect.set(0, 0, getWidth(), getHeight());
            synchronized (m_page.mLockBackBuffer)
            {
                _canvas.drawBitmap(m_page.m_bitmap_zoom, mRect, mRectF, null);
                _canvas.drawBitmap(m_page.m_bitmap_incomplete, 0, 0, null);
            }
        }
    }

    /**
     * Trims a proposed offset change so that offset plus delta stays in bounds. If the scaled page
     * is narrower than the view, the only allowed offset is the centered one, (W - dw) / 2.
     * Otherwise the offset ranges from W - dw up to 0. With W 1000, dw 1600, offsetX -500 and
     * delta -200, -700 is below -600, so the delta becomes -100. Passing (0, 0) returns the
     * correction that brings the current offset back in bounds.
     */
    public PointF getBoundFitOffset(float delta_x, float delta_y)
    {
        float m_offsetX = m_page.m_offsetX;
        float m_offsetY = m_page.m_offsetY;
        int canvasW = getWidth();
        int canvasH = getHeight();

        float left = 0;
        float right = 0;
        float drawWidth = m_page.pageMeta.getWidth() * m_page.m_scale * m_page.m_paperscale;
        if (drawWidth < canvasW)
        {
            left = (canvasW - drawWidth) / 2;
            right = left;
        }
        else
        {
            right = -1.f * drawWidth + canvasW;
        }
        if (m_offsetX + delta_x > left)
            delta_x = left - m_offsetX;
        else if (m_offsetX + delta_x < right)
            delta_x = right - m_offsetX;


        float top = 0;
        float bottom = 0;
        // The vertical axis follows the same rule, with top and bottom playing the roles of left
        // and right.
        float drawHeight = m_page.pageMeta.getHeight() * m_page.m_scale * m_page.m_paperscale;
        if (drawHeight < canvasH)
        {
            top = (canvasH - drawHeight) / 2;
            bottom = top;
        }
        else
        {
            bottom = -1.f * drawHeight + canvasH;
        }
        if (m_offsetY + delta_y > top)
            delta_y = top - m_offsetY;
        else if (m_offsetY + delta_y < bottom)
            delta_y = bottom - m_offsetY;
        return new PointF(delta_x, delta_y);
    }
    /**
     * Draws m_bitmap into the page's m_canvas with the live gesture transform. Nothing is drawn
     * while the page bitmap has zero width.
     */
    protected void copy1stFrameTo2ndFrame()
    {
        if (m_page.m_bitmap.getWidth() == 0)
            return;

        Canvas c = m_page.m_canvas;
        if (m_Mode == RendererMode.ZOOM)
        {
            // The opaque gray fill covers any area the shifted or scaled bitmap no longer reaches.
            c.drawARGB(255, 224, 224, 224);
            float canvasW = c.getWidth();
            float canvasH = c.getHeight();

            float ratio = pinchZoomScaleFactor();
            // oldPos : Old x, y 를 중앙으로 모아오는 새 좌표
            float oldCenterX = (oldX1+oldX2)/2;
            float oldCenterY = (oldY1+oldY2)/2;

            // newPos : new x, y 중앙 좌표
            float newCenterX = (newX1+newX2)/2;
            float newCenterY = (newY1+newY2)/2;

            // Maps bitmap point (x, y) to newCenter + (x - oldCenter) * ratio. The old midpoint
            // lands on the new one, and no bounds clamping is applied here.
            mRectF.set((newCenterX + (-oldCenterX)*ratio), (newCenterY + (-oldCenterY)*ratio), (newCenterX + (-oldCenterX + canvasW)*ratio), (newCenterY + (-oldCenterY + canvasH)*ratio));
            mRect.set(0, 0, c.getWidth(), c.getHeight());
            synchronized (m_page.mLockBackBuffer)
            {
                c.drawBitmap(m_page.m_bitmap, mRect, mRectF, null);
            }
        }
        else if (m_Mode == RendererMode.MOVE)
        {
            c.drawARGB(255, 224, 224, 224);

            float delta_x = newX1 - oldX1;
            float delta_y = newY1 - oldY1;

            synchronized (m_page.mLockBackBuffer)
            {
                // A pan copy shifts the bitmap by the raw finger delta, with no bounds check.
                c.drawBitmap(m_page.m_bitmap, delta_x, delta_y, null);
            }
        }
        else
        {
            synchronized( m_page.mLockBackBuffer ) {
                c.drawBitmap(m_page.m_bitmap, 0, 0, null);
            }
            // With no gesture the bitmap is copied unchanged and the wait flag is cleared.
            m_bWaitFor2ndBufferReady = false;
        }
    }

    /**
     * Passing true asks the parent chain not to intercept the rest of the gesture, and false
     * releases it. A detached view has no parent and is skipped.
     */
    public void disallowParentInterceptTouchEvent(boolean allow)
    {
        ViewParent vp = getParent();
        if (vp != null)
        {
            vp.requestDisallowInterceptTouchEvent(allow);
        }
    }
    /**
     * For a container that forwards events: it runs the normal handling and reports whether this
     * view claimed the gesture, ignoring onTouchEvent's return value.
     */
    public boolean onTouchSlidingView(MotionEvent event)
    {
        onTouchEvent(event);
        return m_bCatchTouchEvent;
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        if (isUseTouchEvent == false)
            return false;
        // Events are consumed while the page is unset, so later events of the gesture still arrive
        // here.
        if (m_page == null) return true;

        // 더블태핑을 여기서 처리하여 다른 제스쳐 디텍션에 영향을 받지 않도록 한다.
        mDetector.onTouchEvent(event);

        // A gesture the page's lasso logic consumes never reaches panning, zooming or drawing.
        if (m_page.workLasso(event)) return true;

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Setting old and new together makes the drag delta start at 0. Clearing the
                // second finger and isCancelDrawing starts a fresh gesture.
                oldX1 = newX1 = event.getX();
                oldY1 = newY1 = event.getY();
                fingerId1 = event.getPointerId(0);
                fingerId2 = -1;
                isCancelDrawing = false;
                if (touchMode == TouchMode.Gesture) {
                    // In Gesture mode the view claims the drag only when zoomed in; at scale 1 the
                    // parent may take it. In Stylus mode the view always claims and starts a
                    // stroke.
                    if (m_page.m_scale > 1) {
                        m_bCatchTouchEvent = true;
                        disallowParentInterceptTouchEvent(true);
                    } else {
                        disallowParentInterceptTouchEvent(false);
                    }
                } else {
                    m_bCatchTouchEvent = true;
                    disallowParentInterceptTouchEvent(true);
                    stylusInput(event, Dots.DotTypes.Down);
                }
            }
            // Returning true keeps the rest of this pointer stream coming to the view.
            return true;
            case MotionEvent.ACTION_POINTER_UP:
            {
                // Commits a pinch. The early returns drop the event when the first finger is no
                // longer found or the lifted pointer is not tracked.
                m_bCatchTouchEvent = false;
                //-- safety
                if (fingerId1 == -1)
                    return true;
                //-- find index corresponding to 1st pid
                final int findIndex1 = event.findPointerIndex(fingerId1);
                if (findIndex1 == -1)
                    return true;

                //-- check 1st id matching
                final int upPointerId = event.getPointerId(event.getActionIndex());
                if (fingerId1 != upPointerId && fingerId2 != upPointerId)
                    return true;


                // Clamped exactly as in drawCanvas, so the committed scale matches the last
                // preview frame.
                float ratio       = pinchZoomScaleFactor();
                float new_absolute_scale = m_page.m_scale * ratio;
                if( new_absolute_scale > 5 ) {
                    new_absolute_scale = 5;
                    ratio       = new_absolute_scale / m_page.m_scale;
                } else if( new_absolute_scale < MIN_SCALE ) {
                    new_absolute_scale = MIN_SCALE;
                    ratio       = new_absolute_scale / m_page.m_scale;
                }


                float oldCenterX = (oldX1+oldX2)/2;
                float oldCenterY = (oldY1+oldY2)/2;

                float newCenterX = (newX1+newX2)/2;
                float newCenterY = (newY1+newY2)/2;
                if( new_absolute_scale >= MIN_SCALE )
                {
                    m_page.m_scale = new_absolute_scale;
                    // The new offset is ratio * (offset - oldCenter) + newCenter, which keeps the
                    // page point under the old midpoint under the new one. With offset -100, scale
                    // 1 to 2 and both centers at 300, the page point 400 maps to -500 + 800 = 300.
                    m_page.m_offsetX = m_page.m_offsetX*ratio + (-oldCenterX)*ratio + newCenterX;
                    m_page.m_offsetY = m_page.m_offsetY*ratio + (-oldCenterY)*ratio + newCenterY;
                    // After rescaling, the offset is pulled back into bounds, and then the zoom
                    // offset is rederived from it.
                    PointF pt = getBoundFitOffset(0, 0);
                    m_page.m_offsetX += pt.x;
                    m_page.m_offsetY += pt.y;
                    mZoomOffsetX0 = -(m_page.m_offsetX - m_page.m_offsetXorigin * m_page.m_scale);
                    mZoomOffsetY0 = -(m_page.m_offsetY - m_page.m_offsetYorigin * m_page.m_scale);
                } else {
                    mZoomOffsetX0 = 0;
                    mZoomOffsetY0 = 0;
                    m_page.resetScaleAndOffset();
                }
                // NONE makes drawCanvas show the committed state while the queued redraw rebuilds
                // the buffers.
                m_Mode = RendererMode.NONE;
                queueEvent(this::setRedrawFrameBuffer);

                // 포인터2 인덱스 ACTION_POINTER_DOWN 이벤트에서 얻은 것을 사용하지 않음.
                //-- 2nd finger
                fingerId2 = -1;

                disallowParentInterceptTouchEvent(false);
                // The remaining finger is not re-tracked as a pan, and false is returned.
                return false;
            }
            // Only the first extra finger starts a pinch, and it needs the first finger to still
            // be present. Any unfinished touch stroke is cancelled on the render thread, and
            // isCancelDrawing blocks further dots from that stroke.
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                //-- safety
                if (fingerId1 == -1)
                    return true;
                //-- 더 이상 두번째 핑거 추가하지 않음.
                if (fingerId2 != -1)
                    return true;
                //-- find index corresponding to 1st pid
                final int i1 = event.findPointerIndex(fingerId1);
                if (i1 == -1)
                    return true;

                m_bCatchTouchEvent = true;
                isCancelDrawing = true;
                queueEvent(() -> m_page.cancelTouchStroke());
                //-- set 2nd finger
                final int index2 = event.getActionIndex();
                newX2 = event.getX(index2);
                newY2 = event.getY(index2);
                // Old equals new for both fingers, so the zoom ratio starts at exactly 1.
                oldX2 = newX2;
                oldY2 = newY2;
                fingerId2 = event.getPointerId(index2);

                //-- set relative coorinate
                oldX1 = event.getX(i1);
                oldY1 = event.getY(i1);
                newX1 = oldX1;
                newY1 = oldY1;

                m_Mode = RendererMode.ZOOM;
                m_page.copyZoomBackBufferToZoom();

                disallowParentInterceptTouchEvent(true);

                return false;
            }
            case MotionEvent.ACTION_MOVE:
            {
                if (fingerId1 == -1)
                    return true;
                if (fingerId2 == -1)
                {
                    // In Gesture mode only a claimed drag, meaning zoomed in, updates the finger
                    // and enters MOVE. In Stylus mode move dots are sent unless a second finger
                    // cancelled the stroke.
                    if (touchMode == TouchMode.Gesture) {
                        if( m_bCatchTouchEvent )
                        {
                            final int index = event.findPointerIndex(fingerId1);
                            if(index == -1)
                                return true;
                            newX1 = event.getX(index);
                            newY1 = event.getY(index);
                            m_Mode = RendererMode.MOVE;
                        }

                    } else {
                        if( m_bCatchTouchEvent && !isCancelDrawing )
                        {
                            stylusInput(event, Dots.DotTypes.Move);
                        }
                    }
                }
                else
                {
                    //-- 1st finger index
                    final int index1 = event.findPointerIndex(fingerId1);
                    final int index2 = event.findPointerIndex(fingerId2);
                    if (index1 == -1 || index2 == -1)
                        return true;

                    //-- update
                    float x1 = event.getX(index1);
                    float y1 = event.getY(index1);
                    float x2 = event.getX(index2);
                    float y2 = event.getY(index2);
                    // Pinch jitter filter: the move is ignored when the summed travel of both
                    // fingers is below a third of the slop on both axes. A slop of 24 gives 8, so
                    // moves of 3 + 4 px in x and 1 + 1 px in y are skipped. Positions are compared
                    // with the last accepted ones, so small moves add up until they pass.
                    float threshold = touchSlop / 3;
                    if(Math.abs(newX1 - x1) + Math.abs(newX2 - x2) < threshold &&
                            Math.abs(newY1 - y1) + Math.abs(newY2 - y2) < threshold) {
                        return true;
                    }

                    newX1 = x1;
                    newY1 = y1;
                    newX2 = x2;
                    newY2 = y2;
                }
                // 렌더 스레드를 깨워 화면을 다시 그린다.
                queueEvent(() -> {});
                // Every accepted move queues a frame, even in Stylus mode where the dot was queued
                // already.
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            {
                // Both fingers are dropped and the unfinished touch stroke is discarded. REFRESH
                // makes the next frame draw the page bitmap 1:1.
                fingerId2 = -1;
                fingerId1 = -1;
                m_bCatchTouchEvent = false;
                m_Mode = RendererMode.REFRESH;
                queueEvent(() -> m_page.cancelTouchStroke());
                disallowParentInterceptTouchEvent(false);
                return true;
            }
            case MotionEvent.ACTION_UP:
            {
                if( m_bCatchTouchEvent )
                {
                    m_bCatchTouchEvent = false;
                    // An unfinished stylus stroke ends with an Up dot, and no pan is committed for
                    // it.
                    if( !isCancelDrawing && touchMode == TouchMode.Stylus ) {
                        stylusInput(event, Dots.DotTypes.Up);
                        return true;
                    }
                    // A scale below 1 snaps back to the default scale and offset and forgets both
                    // fingers.
                    if( m_page.m_scale < MIN_SCALE )
                    {
                        m_page.resetScaleAndOffset();
                        // Refresh for Zooming
                        mZoomOffsetX0 = 0;
                        mZoomOffsetY0 = 0;
                        m_Mode = RendererMode.NONE;
                        queueEvent(this::setRedrawFrameBuffer);

                        // 포인터1, 포인터2 인덱스 해제를 확인하여 재진입하지 못하도록 함.
                        fingerId2 = -1;
                        fingerId1 = -1;
                        return true;
                    }
                    //-- safety
                    if (fingerId1 == -1)
                        return true;

                    //-- find index corresponding to 1st pid
                    final int findIndex1 = event.findPointerIndex(fingerId1);
                    if (findIndex1 == -1)
                        return true;

                    //-- check current event contains 1st pid
                    final int upPointerId = event.getPointerId(0);
                    // On ACTION_UP only the last pointer remains, so index 0 must be the tracked
                    // first finger.
                    if (fingerId1 != upPointerId)
                        return true;

                    // 재진입 방지 코드 포인터 체크로 Fail 일때 스킵한다.
                    //-- 1st finger
                    if (fingerId2 != -1)
                    {
                        // If a pinch finger was never released through POINTER_UP, both fingers
                        // are dropped and no pan is committed.
                        fingerId2 = -1;
                        fingerId1 = -1;
                        return true;
                    }
                    else
                    {
                        // The total drag since ACTION_DOWN is clamped by getBoundFitOffset and
                        // added to the page offset. From offsetX -500 with width 1000 and page
                        // 1600, a -200 drag commits only -100.
                        newX1 = event.getX();
                        newY1 = event.getY();

                        // 현재좌표-처음좌표
                        final float delta_x = newX1 - oldX1;
                        final float delta_y = newY1 - oldY1;

                        PointF pt = getBoundFitOffset(delta_x, delta_y);
                        float offset_x = pt.x;
                        float offset_y = pt.y;
                        m_page.m_offsetX += offset_x;
                        m_page.m_offsetY += offset_y;
                        // The view waits for the second buffer until a REFRESH frame or
                        // copy1stFrameTo2ndFrame clears this flag.
                        m_bWaitFor2ndBufferReady = true;
                        mZoomOffsetX0 = -(m_page.m_offsetX - m_page.m_offsetXorigin * m_page.m_scale);
                        mZoomOffsetY0 = -(m_page.m_offsetY - m_page.m_offsetYorigin * m_page.m_scale);

                        m_Mode = RendererMode.NONE;
                        queueEvent(this::setRedrawFrameBuffer);

                        // 포인터1, 포인터2 인덱스 해제를 확인하여 재진입하지 못하도록 함.
                        fingerId2 = -1;
                        fingerId1 = -1;

                        disallowParentInterceptTouchEvent(false);

                        return true;
                    }
                }
                else {
                    disallowParentInterceptTouchEvent(false);
                }
            }
            // An UP that the view did not claim ends with false.
            break;
            default:
                break;
        }
        return false;
    }

    public float getClientScale()
    {
        return m_page.m_scale;
    }
    /**
     * An exact comparison with 1, so any zoom other than the default counts as changed.
     */
    public boolean isChangeScale() { return (m_page.m_scale == 1 ? false:true); }
    /**
     * Only while zoomed: the active area is the middle half of the visible region, inset by a
     * quarter of the view on each side, in scroll coordinates. With a width of 1000 and offsetX
     * -500, the visible region is 500 to 1500 and the active area 750 to 1250. A point outside it
     * re-centers the view on that point.
     */
    public void moveToActiveArea(float pageX, float pageY) {
        // 화면에서 사라졌다면 그 클라이언트 좌표로 이동한다.
        if (isChangeScale()) {
            float left = -m_page.m_offsetX, top = -m_page.m_offsetY;
            float right = left + getWidth(), bottom = top + getHeight();
            RectF activeArea = new RectF(left + getWidth() / 4,
                    top + getHeight() / 4,
                    right - getWidth() / 4,
                    bottom - getHeight() / 4);

            // 종이 닛지 offset값
            float base_x = -m_page.pageMeta.getX() * m_page.m_paperscale * m_page.m_scale;
            float base_y = -m_page.pageMeta.getY() * m_page.m_paperscale * m_page.m_scale;

            // The page point, taken relative to the page's own x and y, is converted to scaled
            // view pixels.
            float strokePosX = base_x + pageX * m_page.m_scale * m_page.m_paperscale;
            float strokePosY = base_y + pageY * m_page.m_scale * m_page.m_paperscale;
            if (!activeArea.contains(strokePosX, strokePosY)) {
                // This candidate scroll places the point at the view center.
                float newOffsetX = strokePosX - (float) getWidth() / 2;
                float newOffsetY = strokePosY - (float) getHeight() / 2;
                float canvasW = getWidth();
                float canvasH = getHeight();
                float drawW = m_page.pageMeta.getWidth() * m_page.m_paperscale;
                float drawH = m_page.pageMeta.getHeight() * m_page.m_paperscale;
                float calcX = (canvasW - m_page.m_scale * drawW) / 2;
                float calcY = (canvasH - m_page.m_scale * drawH) / 2;
                // A page narrower than the view is centered; otherwise the scroll stays between 0
                // and the scaled page size minus the view size. The vertical axis follows the same
                // rule.
                if (m_page.m_scale * drawW < canvasW)
                    newOffsetX = -calcX;
                else {
                    if (newOffsetX < 0)
                        newOffsetX = 0;
                    else if (newOffsetX + canvasW > m_page.m_scale * drawW)
                        newOffsetX = m_page.m_scale * drawW - canvasW;
                }
                if (m_page.m_scale * drawH < canvasH)
                    newOffsetY = -calcY;
                else {
                    if (newOffsetY < 0)
                        newOffsetY = 0;
                    else if (newOffsetY + canvasH > m_page.m_scale * drawH)
                        newOffsetY = m_page.m_scale * drawH - canvasH;
                }
                // The scroll is negated back into the page's offset convention, where scrolling
                // right makes the offset more negative.
                m_page.m_offsetX = -newOffsetX;
                m_page.m_offsetY = -newOffsetY;
                mZoomOffsetX0 = -(m_page.m_offsetX - m_page.m_offsetXorigin * m_page.m_scale);
                mZoomOffsetY0 = -(m_page.m_offsetY - m_page.m_offsetYorigin * m_page.m_scale);
                // The flag is picked up by updateScreen on the next render pass.
                m_page.needToRefresh = true;
            }
        }
    }

    /**
     * Same trigger and centering as moveToActiveArea, but the new scroll is only kept from going
     * below 0 on each axis.
     */
    public void moveToActiveArea2(float pageX, float pageY) {
        // 화면에서 사라졌다면 그 클라이언트 좌표로 이동한다.
        if (isChangeScale()) {
            float left = -m_page.m_offsetX, top = -m_page.m_offsetY;
            float right = left + getWidth(), bottom = top + getHeight();
            RectF activeArea = new RectF(left + getWidth() / 4,
                    top + getHeight() / 4,
                    right - getWidth() / 4,
                    bottom - getHeight() / 4);

            // 종이 닛지 offset값
            float base_x = -m_page.pageMeta.getX() * m_page.m_paperscale * m_page.m_scale;
            float base_y = -m_page.pageMeta.getY() * m_page.m_paperscale * m_page.m_scale;

            float strokePosX = base_x + pageX * m_page.m_scale * m_page.m_paperscale;
            float strokePosY = base_y + pageY * m_page.m_scale * m_page.m_paperscale;
            if (!activeArea.contains(strokePosX, strokePosY)) {
                float newOffsetX = strokePosX - (float) getWidth() / 2;
                float newOffsetY = strokePosY - (float) getHeight() / 2;

                if (newOffsetX < 0)
                    newOffsetX = 0;
                if (newOffsetY < 0)
                    newOffsetY = 0;

                m_page.m_offsetX = -newOffsetX;
                m_page.m_offsetY = -newOffsetY;
                mZoomOffsetX0 = -(m_page.m_offsetX - m_page.m_offsetXorigin * m_page.m_scale);
                mZoomOffsetY0 = -(m_page.m_offsetY - m_page.m_offsetYorigin * m_page.m_scale);
                m_page.needToRefresh = true;
            }
        }
    }

    /**
     * For dots arriving from a pen device. The dot is queued for the render thread, and when the
     * pen lifts the view scrolls so the stroke's last point stays visible.
     */
    public void inputDot(int dotType, float pageX, float pageY, int pressure, long time, int color, int thickness, String tool_type)
    {
        queueEvent(() ->
        {
            if( m_page == null ) return;
            m_page.inputDot(Strokes.StrokeType.Normal, dotType, pageX, pageY, pressure, time, color, thickness, tool_type);
            if( DotType.isPenActionUp(dotType) )
            {
                moveToActiveArea(pageX, pageY);
            }
        });
    }
    /**
     * View coordinates are converted to page coordinates on the UI thread at event time. Inside
     * each lambda, stylusType, the brush fields and System.currentTimeMillis are read when the
     * event runs on the render thread. Pressure is fixed at 255, and any brush type that has no
     * case queues nothing.
     */
    public void stylusInput(MotionEvent event, int dotType) {
        PointF point = new PointF(event.getX(), event.getY());
        point = m_page.translateFromViewPointToNeoPoint(point);
        final PointF neoPoint = point;
        switch (stylusType) {
            case BrushType.Pen:
                queueEvent(() -> m_page.inputStylusDot(stylusType, dotType, neoPoint.x, neoPoint.y, 255, System.currentTimeMillis(), penBrush.color, penBrush.thickness, Strokes.strokeTypeToString(stylusType)));
                break;
            case BrushType.Highlighter:
                queueEvent(() -> m_page.inputStylusDot(stylusType, dotType, neoPoint.x, neoPoint.y, 255, System.currentTimeMillis(), highlightBrush.color, highlightBrush.thickness, Strokes.strokeTypeToString(stylusType)));
                break;
            case BrushType.Eraser:
                queueEvent(() -> m_page.inputEraser(dotType, neoPoint.x, neoPoint.y));
                break;
            case BrushType.Lasso:
                queueEvent(() -> m_page.inputLasso(dotType, neoPoint.x, neoPoint.y));
                break;
        }
    }
    /**
     * poll cannot return null here, because the loop checks emptiness first and the render thread
     * is the only consumer.
     */
    private void processEvent2(RenderEvent event)
    {
        event.run();
    }

    /**
     * Runs on the calling thread; setPaperSizeAndOffsetInRenderThread does the same work through
     * the queue. The zoom offsets are rederived from the page's new offset and scale.
     */
    public void setPaperSizeAndOffset(NoteMeta notemeta, PageMeta pagemeta)
    {
        NLog.d("setPaperSizeAndOffset PageMeta = " + pagemeta.toString());
        m_page.setPaperSizeAndOffset(notemeta, pagemeta);
        mZoomOffsetX0 = -(m_page.m_offsetX - m_page.m_offsetXorigin * m_page.m_scale);
        mZoomOffsetY0 = -(m_page.m_offsetY - m_page.m_offsetYorigin * m_page.m_scale);
    }
    public void setPaperSizeAndOffsetInRenderThread(NoteMeta notemeta, PageMeta pagemeta)
    {
        NLog.d("setPaperSizeAndOffset PageMeta = " + pagemeta.toString());
        queueEvent(()->
        {
            m_page.setPaperSizeAndOffset(notemeta, pagemeta);
            mZoomOffsetX0 = -(m_page.m_offsetX - m_page.m_offsetXorigin * m_page.m_scale);
            mZoomOffsetY0 = -(m_page.m_offsetY - m_page.m_offsetYorigin * m_page.m_scale);
        });
    }
    /**
     * Safe to call after clear, because a null page is ignored.
     */
    public void stopBackgroundJobs()
    {
        if( m_page == null )
            return;
        m_page.stopBackgroundJobs();
    }
    public void loadPageStrokesAsync(long note_id, int section, int owner, int book, int pageOfset, boolean bForceLoad, long page_id)
    {
        m_page.loadPageStrokesAsync(note_id, section, owner, book, pageOfset, bForceLoad, page_id );
    }
    public void resetScaleAndOffset()
    {
        m_page.resetScaleAndOffset();
    }

    public void setScale(float scale) {
        setScale(scale, false);
    }

    /**
     * Sets the scale directly without keeping any pivot point, and does not clamp the value. The
     * offset is then pulled into bounds, the zoom offset is rederived, and a frame-buffer refresh
     * is queued.
     */
    public void setScale(float scale, boolean isMakeBackup)
    {
        m_page.m_scale = scale;

        PointF pt = getBoundFitOffset(0, 0);
        m_page.m_offsetX += pt.x;
        m_page.m_offsetY += pt.y;
        mZoomOffsetX0 = -(m_page.m_offsetX - m_page.m_offsetXorigin * m_page.m_scale);
        mZoomOffsetY0 = -(m_page.m_offsetY - m_page.m_offsetYorigin * m_page.m_scale);
        queueEvent(() -> m_page.refreshFrameBuffer(isMakeBackup));
    }

    public void refreshFrameBuffer(boolean isMakeBackup)
    {
        queueEvent(() -> m_page.refreshFrameBuffer(isMakeBackup));
    }

    /**
     * Returns null until the page bitmap exists.
     */
    public Bitmap getSnapShotBitmap()
    {
        if (m_page.m_bitmap == null)
        {
            return null;
        }
        return Bitmap.createBitmap(m_page.m_bitmap);
    }
    /**
     * Fits the bitmap inside the canvas keeping its aspect ratio, centered on gray, with a white
     * shadowed card behind it. The +10 lets it overshoot slightly: canvas 1000 x 800 and bitmap
     * 2000 x 1000 give scale 0.505, a 1010 x 505 image at x = -5, y = 147.5.
     */
    static public void drawBitmapToPageViewFormat(Canvas canvas, int canvasW, int canvasH, Bitmap bmp)
    {
        canvas.drawARGB(255, 224, 224, 224);
        float drawW = bmp.getWidth();
        float drawH = bmp.getHeight();

        float scale = Math.min((canvasW + 10) / drawW, (canvasH + 10) / drawH);
        float w = drawW * scale;
        float h = drawH * scale;

        float x = (canvasW - w) / 2;
        float y = (canvasH - h) / 2;

        RectF mRectF = new RectF(x, y, x + w, y + h);
        Rect mRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

        Paint p2 = new Paint();
        p2.setColor( Color.WHITE );
        p2.setAntiAlias(true);
        p2.setStyle(Paint.Style.FILL);
        p2.setShadowLayer(10.0f, 5.0f, 5.0f, 0x99000000);
        canvas.drawRect( mRectF, p2 );

        canvas.drawBitmap(bmp, mRect, mRectF, null);
    }
    /**
     * Draws into the page's m_canvas, sized from the page bitmap.
     */
    public void drawPreview(Bitmap bmp)
    {
        int canvasW = m_page.m_bitmap.getWidth();
        int canvasH = m_page.m_bitmap.getHeight();

        drawBitmapToPageViewFormat( m_page.m_canvas, canvasW, canvasH, bmp );
    }

    /**
     * Disables all touch handling and turns on the ring erase in REFRESH frames.
     */
    public void setCircularMask()
    {
        isUseTouchEvent = false;
        mCircularMaskUse = true;
    }

    public static interface DrawableViewGestureListener {
        public void onCatchSingleTab();
    }
    /**
     * Receives every event from onTouchEvent before any other touch handling.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            if( m_page == null )
                return true;
            // In Stylus mode a double tap does not zoom.
            if (touchMode == TouchMode.Stylus) {
                return super.onDoubleTap(e);
            }

            // At the maximum scale a double tap resets to the default scale and offset.
            if (m_page.m_scale >= 5)
            {
                mZoomOffsetX0 = 0;
                mZoomOffsetY0 = 0;
                m_page.resetScaleAndOffset();
                m_Mode = RendererMode.NONE;
            }
            else
            {
                float pivot_x = e.getX();
                float pivot_y = e.getY();
                // Zooms in two steps: below 2.5 it goes to 2.5, otherwise to 5.
                float change = 5;
                if (m_page.m_scale < 2.5)
                    change = 2.5f;

                float x = m_page.m_offsetX - pivot_x;
                float y = m_page.m_offsetY - pivot_y;
                // x and y are the tapped point in unscaled page pixels. The new offset puts that
                // point at the view center: offset 0, scale 1 and a tap at 200 in a 1000-wide view
                // give 500 - 200 * 2.5 = 0.
                x = -x / m_page.m_scale;
                y = -y / m_page.m_scale;
                m_page.m_scale = change;
                m_page.m_offsetX = getWidth() / 2.0f - x * change;
                m_page.m_offsetY = getHeight() / 2.0f - y * change;

                mZoomOffsetX0 = -(m_page.m_offsetX - m_page.m_offsetXorigin * m_page.m_scale);
                mZoomOffsetY0 = -(m_page.m_offsetY - m_page.m_offsetYorigin * m_page.m_scale);
            }
            // The handler is created on the calling thread's looper, here the UI thread. The
            // redraw is queued to the render thread 100 ms after the tap.
            Handler h = new Handler();
            h.postDelayed(()->{
                queueEvent(() -> m_page.RedrawFrameBuffer( true ));
            },100);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // For each symbol containing the tapped page point, a down, move and up stroke of
            // three dots is built there and passed to SymbolChecker, as if the pen had touched
            // that spot.
            if (Configuration.IS_TOUCHABLE_SYMBOLS) {
                // symbols touch
                if (m_page != null && m_page.symbolMeta != null) {
                    PointF point = new PointF(e.getX(), e.getY());
                    point = m_page.translateFromViewPointToNeoPoint(point);
                    for (SymbolMeta symbole :  m_page.symbolMeta) {
                        NLog.d("onSingleTapConfirmed. symbole = " + symbole.toString() +
                                ", isContain = " + symbole.contains(point.x, point.y));
                        if (symbole.contains(point.x, point.y)) {
                            PageInfo pageInfo = m_page.noteMeta.getPageInfo();
                            Stroke stroke = new Stroke(pageInfo.getSection(), pageInfo.getOwner(), pageInfo.getBook(), m_page.pageMeta.getPage(), Color.BLACK);
                            Dot dot = new Dot(point.x, point.y, 1,
                                    DotType.PEN_ACTION_MOVE.getValue(),
                                    System.currentTimeMillis(),
                                    pageInfo.getSection(), pageInfo.getOwner(), pageInfo.getBook(), m_page.pageMeta.getPage(),
                                    Color.BLACK, 0, 0 , 0, 0);
                            stroke.add(Dot.makeDownDot(dot));
                            stroke.add(dot);
                            stroke.add(Dot.makeUpDot(dot));

                            String page_id = "";
                            SymbolChecker.getInstance().checkStroke(page_id, m_page.notebook_id, m_page.m_page_id, stroke, true, null);
                        }
                    }
                }
            }

            // A registered listener consumes every confirmed single tap.
            if (listener != null) {
                listener.onCatchSingleTab();
                return true;
            }

            return super.onSingleTapConfirmed(e);
        }
    }
    public void setNotifyFinish()
    {
        // The flag is set inside the queue, so it is raised only after the events queued before it
        // have run.
        queueEvent(()-> textureViewThread.setNotifyFinishFlag());
    }

    public void addNewStoredStrokes(final Strokes strokes) {
        // Edits are queued so they run in order with the render thread's drawing, never in the
        // middle of a frame.
        queueEvent(() -> m_page.addNewStoredStrokes(strokes));
    }

    public void editChangeSelectedStrokeColor(final int color) {
        queueEvent(() -> m_page.editChangeSelectedStrokeColor(color));
    }

    public void editChangeSelectedStrokeThickness(final int thickness) {
        queueEvent(() -> m_page.editChangeSelectedStrokeThickness(thickness));
    }

    public void pasteStrokes() {
        queueEvent(() -> m_page.pasteStrokes());
    }

    public void changeLassoModeToResize() {
        queueEvent(() -> m_page.setResizeLassoMode());
    }

    public void copySelectedStrokes() {
        queueEvent(() -> m_page.copySelectedStrokes());
    }
    public List<Strokes> getCopiedSelectedStroke( )
    {
        // Read directly on the calling thread, not through the render queue.
        return m_page.getCopiedSelectedStroke();
    }

    public List<Strokes> getSelectedStroke( )
    {
        return m_page.getSelectedStroke();
    }
    public void cutSelectedStrokes() {
        queueEvent(() -> m_page.cutSelectedStrokes());
    }

    public void deleteSelectedStrokes() {
        queueEvent(() -> m_page.deleteSelectedStrokes());
    }

    public void undo() {
        queueEvent(() -> m_page.undo());
    }

    public void redo() {
        queueEvent(() -> m_page.redo());
    }

    public void checkHasCopyStrokes()
    {
        queueEvent(()-> m_page.checkHasCopyStrokes());
    }

    /**
     * 브러시 타입을 조회하기 위한 상수값
     * @see BrushType
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BrushType  {
        /**
         * Source-retention constants. stylusInput has no case for SmartPen, so finger input with
         * that type sends nothing.
         */
        int SmartPen    = 0x00;
        int Pen         = 0x01;
        int Highlighter = 0x02;
        int Eraser      = 0x3E8;
        int Lasso       = 0x3E9;
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface BrushTypeString  {
        String Unknown      = "Unknown";
        String Pen          = "PEN";
        String Highlight    = "Highlight";
        String Eraser       = "Eraser";
        String Lasso        = "Lasso";
    }
    /**
     * SmartPen and any unlisted value map to Unknown.
     */
    public static String strokeTypeToString(int type) {
        switch (type) {
            case BrushType.Pen:
                return BrushTypeString.Pen;
            case BrushType.Highlighter:
                return BrushTypeString.Highlight;
            case BrushType.Eraser:
                return BrushTypeString.Eraser;
            case BrushType.Lasso:
                return BrushTypeString.Lasso;
            default:
                return BrushTypeString.Unknown;
        }
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface TouchMode  {
        int Gesture = 0x00;     // 손가락 터치로 제스처 사용모드
        int Stylus  = 0x01;     // 펜 터치로 필기 사용모드
    }

    /**
     * Set by init and nulled by clear, so onSingleTapConfirmed checks it for null.
     */
    public DrawableViewGestureListener listener;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        // The render thread is started paused, so it draws its first frame on the next queueEvent.
        mSurface = new Surface(surface);
        if (textureViewThread != null)
        {
            textureViewThread.start();
        }
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        // The render thread is joined before the surface is released, so no frame is drawing into
        // a released surface. Returning true lets the framework release the texture.
        if (textureViewThread != null)
        {
            textureViewThread.stop();
        }
        if (mSurface != null) {
            // The surface is released and nulled only when it is still valid.
            if(mSurface.isValid()) {
                mSurface.release();
                mSurface = null;
            }
        }
        return true;
    }
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
    public void pauseSurfaceView()
    {
        // The loop halts at the top of its next pass, but any later queueEvent resumes it.
        if (textureViewThread != null)
            textureViewThread.pause();
    }
    public void resumeSurfaceView()
    {
        if (textureViewThread != null)
            textureViewThread.resume();
    }
    @Override
    public void setBackgroundColor(int color)
    {
        // Does not call the View implementation; the color is only used by the render thread's
        // fill.
        if (textureViewThread != null)
            textureViewThread.setBackgroundColor( color);
    }

    @Override
    public void onViewSizeChange() {
        // The page calls this after resizing, so the zoom offsets follow its new offset and
        // origin.
        mZoomOffsetX0 = -(m_page.m_offsetX - m_page.m_offsetXorigin*m_page.m_scale);
        mZoomOffsetY0 = -(m_page.m_offsetY - m_page.m_offsetYorigin*m_page.m_scale);
        NLog.d("onViewSizeChange");
    }
    public void queueEvent( RenderEvent event )
    {
        // The event is added before resuming, so a thread that has just paused itself still sees
        // it. After clear, events are dropped.
        if (textureViewThread != null)
        {
            textureViewThread.addEvent(event);
            textureViewThread.resume();
        }
    }
    /**
     * Empty; drawCanvas already checks getVisibility on every frame.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility)
    {
    }
}
