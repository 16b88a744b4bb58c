/*
 * Renders one page onto canvases the caller owns, on a background thread. The order is: the detail
 * background, then the page image scaled into the view, then the stored strokes through
 * DrawablePage.RedrawWithArchivedStrokes_SYNC, then an optional zoom buffer drawn at scale 1 with
 * origin offsets, and finally the symbol button overlays. The Bitmap result is always null; the
 * output is what gets painted onto the canvases, and the listener is only told that drawing
 * finished or was cancelled. A callback goes out only while the weakly held listener is the same
 * object as mListener, which clearReferences nulls. Cancellation is checked between stages, and an
 * interrupted thread aborts the symbol loops.
 */
package kr.dravevel.neonote2022.renderer.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.sdk.metadata.structure.Symbol;
import kr.dravevel.sdk.util.NLog;

public class AsyncPageRenderer extends AsyncTask<Integer, Integer, Bitmap> {


    /**
     * Weak copy of the listener, paired with mListener, so a callback needs the listener to be
     * both still reachable and not yet released by clearReferences.
     */
    private WeakReference<AsyncPageRendererListener> lsnReference;

    /**
     * Main target, drawn with m_scale applied; m_canvas_zoom gets the page at scale 1 only when
     * bZoomBufferForce is set, but it always gets the symbol buttons.
     */
    private Canvas m_canvas_2nd;
    private Canvas m_canvas_zoom;

    /**
     * Page image; if it is null at the start, doInBackground builds it with
     * DrawablePage.drawBackgroundSync at m_paperscale.
     */
    private Bitmap bitmap_original;
    private LinkedList<Strokes> mArchivedStrokes;

    /**
     * m_scale multiplies only the main-canvas geometry, while m_paperscale converts page units to
     * pixels for both canvases; m_offsetX/Y place the page on the main canvas and the origin
     * offsets place it on the zoom canvas.
     */
    private float m_scale ;
    private float m_paperscale ;
    private float m_offsetX ;
    private float m_offsetY ;
    private float m_offsetXorigin ;
    private float m_offsetYorigin ;

    private boolean m_bDebugMode;
    /**
     * Public and reset to false by clearReferences; when true, a temporary ARGB_8888 bitmap the
     * size of m_canvas_zoom is filled and then composited onto that canvas.
     */
    public  boolean bZoomBufferForce;
        //For Drawing
    private Bitmap m_bitmap_zoom_temp;
    private Canvas m_canvas_zoom_temp;

    private AsyncPageRendererListener mListener;

    private PageMeta pageMeta;
    private NoteMeta noteMeta;

    private boolean isViewSizeChanged = false;

    /**
     * canvas is the main target, pCanvas1 the zoom target, img the optional page image and list
     * the strokes to draw; all are stored as given.
     */
    public AsyncPageRenderer(AsyncPageRendererListener lsn, Canvas canvas, Canvas pCanvas1, Bitmap img, LinkedList<Strokes> list, NoteMeta noteMeta, PageMeta pageMeta, float scale, float paperscale, float x, float y, float originX, float originY, boolean debug,
                             boolean bZoomBufferForce
                             )
    {
        lsnReference = new WeakReference<AsyncPageRendererListener>(lsn);
        mListener = lsn;

        m_canvas_2nd		= canvas;
        bitmap_original = img;
        m_canvas_zoom		= pCanvas1;
        mArchivedStrokes	= list;

        this.noteMeta     = noteMeta;
        this.pageMeta     = pageMeta;

        m_scale				= scale;
        m_paperscale        = paperscale;
        m_offsetX			= x;
        m_offsetY			= y;
        m_offsetXorigin     = originX;
        m_offsetYorigin     = originY;

        m_bDebugMode		= debug;

        this.bZoomBufferForce    = bZoomBufferForce;


    }

    public void setViewSizeChanged(boolean viewSizeChanged) {
        isViewSizeChanged = viewSizeChanged;
    }

    //For Cancel, Release refrences.
    private void clearReferences()
    {
        // Runs after both onPostExecute and onCancelled; once mListener is null the identity
        // checks fail, so no later callback reaches the listener.
        mListener = null;
        mArchivedStrokes = null;
        bZoomBufferForce = false;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        NLog.i("[NeoPage] DrawAsync completed isCancelled()=" +isCancelled() + ", paperscale : "+ m_paperscale);
        NLog.d("[Async Check] DrawAsync completed isCancelled()=" +isCancelled() + "isViewSizeChanged=" + isViewSizeChanged);
        // The result argument is always null; only the redraw notification carries meaning.
        if(!isCancelled()){
            AsyncPageRendererListener lsnReferenceTemp = this.lsnReference.get();
            if(lsnReferenceTemp != null && lsnReferenceTemp == this.mListener) {
                lsnReferenceTemp.onNotifyRedrawCompleted(isViewSizeChanged);
            }
        }


        clearReferences();
    }

    @Override
    protected void onCancelled() {
        NLog.i("[NeoPage] DrawAsync cancelled : "+ m_paperscale);
        super.onCancelled();
        AsyncPageRendererListener lsnReferenceTemp = this.lsnReference.get();
        if(lsnReferenceTemp != null && lsnReferenceTemp == this.mListener) {
            lsnReferenceTemp.onNotifyRedrawCancelled();
        }
        clearReferences();
    }


    @Override
    protected void onProgressUpdate(Integer... values) {

        // Forwards progress as a PDF-redraw notification, under the same cancellation and identity
        // checks as the other callbacks.
        if(!isCancelled()) {
            AsyncPageRendererListener lsnReferenceTemp = this.lsnReference.get();
            if(lsnReferenceTemp != null && lsnReferenceTemp == this.mListener) {
                lsnReferenceTemp.onNotifyRedrawPDFCompleted();
            }
        }
    }

    @Override
    protected Bitmap doInBackground(Integer... param) {
        Thread.currentThread().setName(getClass().getSimpleName());
        AsyncPageRendererListener lsnReferenceTemp = this.lsnReference.get();
        // A collected listener means nothing will show the canvases, so nothing is drawn.
        if(lsnReferenceTemp == null){
            return null;
        }
        // Without both metadata objects nothing is drawn and the task returns null.
        if(pageMeta != null && noteMeta != null){
            try {

                Context mContext = null;
                if(lsnReferenceTemp.onGetDrawablePage() != null){
                    mContext = lsnReferenceTemp.onGetDrawablePage().getCurrentContext();
                }

                if(mContext == null){
                    return null;
                }

                // Cancellation is polled before each costly stage, so a cancel stops drawing at
                // the next stage boundary.
                if (isCancelled()) return null;
                DrawablePage.drawDetailViewBackground(m_canvas_2nd);
                if (isCancelled()) return null;
                if(bitmap_original == null){
                    bitmap_original = DrawablePage.drawBackgroundSync(mContext, noteMeta, pageMeta, m_paperscale);
                }
                if(bitmap_original != null && !bitmap_original.isRecycled()) {
                    // Target size on the main canvas: for a page 100 wide with m_scale 2 and
                    // m_paperscale 1.5, width is 300 px, and the whole image is stretched to fill
                    // that size from (m_offsetX, m_offsetY), whatever its own pixel size.
                    int width =  (int)(pageMeta.getWidth() * m_scale * m_paperscale);
                    int height =  (int)(pageMeta.getHeight() * m_scale * m_paperscale);
                    NLog.d("m_bitmap_original="+ bitmap_original.getWidth() +"h="+ bitmap_original.getHeight());
                    Rect src = new Rect(0, 0, bitmap_original.getWidth(), bitmap_original.getHeight());

                    RectF dest = new RectF(m_offsetX, m_offsetY, m_offsetX + (float) width, m_offsetY + (float) height);

                    m_canvas_2nd.drawBitmap(bitmap_original, src, dest, null);

                    // The zoom copy ignores m_scale: the same 100-wide page at m_paperscale 1.5
                    // becomes 150 px wide, placed at the origin offsets.
                    if(bZoomBufferForce ) {
                        m_canvas_zoom_temp    = new Canvas();
                        m_bitmap_zoom_temp = null;

                        m_bitmap_zoom_temp = Bitmap.createBitmap(m_canvas_zoom.getWidth(), m_canvas_zoom.getHeight(), Bitmap.Config.ARGB_8888);
                        m_canvas_zoom_temp.setBitmap(m_bitmap_zoom_temp);
                        RectF dest_zoom = new RectF(m_offsetXorigin, m_offsetYorigin, m_offsetXorigin + (float) (int) (pageMeta.getWidth() * m_paperscale), m_offsetYorigin + (float) (int) (pageMeta.getHeight() * m_paperscale));
                        m_canvas_zoom_temp.drawBitmap(bitmap_original, src, dest_zoom, null);
                    }
                }
                else{
                    // With no usable image, the stream is opened only to test whether the note
                    // image exists; a null stream makes ResourceStudioService update the note
                    // metadata, otherwise the stream is closed at once.
                    InputStream input = FileUtils.getNoteImageInputStream(mContext, noteMeta, pageMeta);
                    if(input == null) {
                        ResourceStudioService.INSTANCE.updateMetaData(noteMeta, true);
                    } else {
                        try {
                            input.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                if (isCancelled()) return null;

                // Shifts strokes by the page's own origin, scaled by m_paperscale only; m_scale is
                // passed to the redraw separately.
                float offset_x = -pageMeta.getX() * m_paperscale;
                float offset_y = -pageMeta.getY() * m_paperscale;

                float scaled_width = pageMeta.getWidth() * m_paperscale;
                float scaled_height = pageMeta.getHeight() * m_paperscale;

                float original_width = pageMeta.getWidth();
                float original_height = pageMeta.getHeight();

                lsnReferenceTemp.onGetDrawablePage().RedrawWithArchivedStrokes_SYNC(
                        m_canvas_2nd,
                        mArchivedStrokes,
                        m_scale,
                        m_paperscale,
                        scaled_width,
                        scaled_height,
                        offset_x,
                        offset_y,
                        m_offsetX,
                        m_offsetY,
                        m_bDebugMode,
                        true,
                        false);


                if (isCancelled()) return null;

                if(bZoomBufferForce)
                {
                    // The zoom canvas is reset with the detail background, the strokes go into the
                    // temporary bitmap, and that bitmap is then copied at (0,0) and recycled. If
                    // the image stage did not create the bitmap because there was no page image, a
                    // blank one is made here, so the zoom buffer shows strokes without the page
                    // image.
                    DrawablePage.drawDetailViewBackground(m_canvas_zoom);
                    if(m_bitmap_zoom_temp == null) {
                        m_bitmap_zoom_temp = Bitmap.createBitmap(m_canvas_zoom.getWidth(), m_canvas_zoom.getHeight(), Bitmap.Config.ARGB_8888);
                        m_canvas_zoom_temp = new Canvas(m_bitmap_zoom_temp);
                    }

                    offset_x = -pageMeta.getX() * m_paperscale;
                    offset_y = -pageMeta.getY() * m_paperscale;

                    lsnReferenceTemp.onGetDrawablePage().RedrawWithArchivedStrokes_SYNC(
                            m_canvas_zoom_temp,
                            mArchivedStrokes,
                            1f,
                            m_paperscale,
                            scaled_width,
                            scaled_height,
                            offset_x,
                            offset_y,
                            m_offsetXorigin,
                            m_offsetYorigin,
                            m_bDebugMode,
                            true,
                            true);
                    m_canvas_zoom.drawBitmap(m_bitmap_zoom_temp, 0, 0, null);
                    m_bitmap_zoom_temp.recycle();
                }

                // The button image is rendered once from the drawable at its intrinsic size and
                // reused for every symbol on both canvases.
                if (Configuration.IS_TOUCHABLE_SYMBOLS) {
                    final List<SymbolMeta> symbols1 = ResourceStudioService.INSTANCE.findApplicableSymbols(pageMeta);
                    if (symbols1.size() > 0) {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.btn_symbol);
                        Bitmap mOverlayImageBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas mOverlayImageCanvas = new Canvas(mOverlayImageBitmap);
                        drawable.setBounds(0, 0, mOverlayImageCanvas.getWidth(), mOverlayImageCanvas.getHeight());
                        drawable.draw(mOverlayImageCanvas);
                        // The main canvas call uses m_scale, with screen offsets multiplied by it;
                        // the zoom call uses scale 1 and the origin offsets.
                        drawSymbolButtonImage_SYNC (m_canvas_2nd, m_scale, m_paperscale, -pageMeta.getX() * m_paperscale * m_scale, -pageMeta.getY() * m_paperscale * m_scale, m_offsetX, m_offsetY, symbols1, mOverlayImageBitmap);
                        drawSymbolButtonImage_SYNC (m_canvas_zoom, 1.f, m_paperscale, -pageMeta.getX() * m_paperscale, -pageMeta.getY() * m_paperscale, m_offsetXorigin, m_offsetYorigin, symbols1, mOverlayImageBitmap);
                    }
                }

            } catch (InterruptedException e) {
                NLog.w("[AsyncPageRenderer] - THREAD INTERRUPTED");
            }
        }

        return null;
    }

    /**
     * Draws image over each symbol except those whose param is crop_area_common or crop_area,
     * using the same padded rectangle as drawSymbolButtonImage_SYNC.
     */
    private void drawSymbolOverlayImage_SYNC(Canvas cvs, float scale, float paperscale, float scr_offsetX, float scr_offsetY, float offsetX, float offsetY, Symbol[] symbols, Bitmap image) throws InterruptedException {
        for(Symbol item : symbols)
        {
            // Thread.interrupted clears the interrupt flag while testing it, so the thrown
            // exception is the only remaining trace of the interruption.
            if(Thread.interrupted()) throw new InterruptedException();
            if(item.getParam().equals("crop_area_common")==false && item.getParam().equals("crop_area")==false)
            {

                NLog.d("Test Symbol symbol.getParam()="+item.getParam()+",symbol.getX()"+item.getX() + ",symbol.getY()"+ item.getY());
                Rect src = new Rect(0, 0, image.getWidth(), image.getHeight());
                RectF dest = new RectF(scr_offsetX + offsetX + (item.getX() * scale * paperscale)- (0.7f*scale*paperscale), scr_offsetY + offsetY + (item.getY() * scale * paperscale)-(0.7f*scale*paperscale),
                        scr_offsetX + offsetX + (item.getX() * scale * paperscale)- (0.7f*scale*paperscale) + ((item.getWidth() * scale * paperscale))+2*scale*paperscale, scr_offsetY + offsetY + (item.getY() * scale * paperscale)-(0.7f*scale*paperscale) +((item.getHeight() * scale * paperscale))+2*scale*paperscale);

                cvs.drawBitmap(image, src, dest, null);

            }
        }
    }

    /**
     * Draws the button image over every symbol whose isButton is true, stopping with
     * InterruptedException if the thread is interrupted.
     */
    private void drawSymbolButtonImage_SYNC(Canvas cvs, float scale, float paperscale, float scr_offsetX, float scr_offsetY, float offsetX, float offsetY, List<SymbolMeta> symbols, Bitmap image) throws InterruptedException {
        for(SymbolMeta item : symbols)
        {
            if(Thread.interrupted()) throw new InterruptedException();
            if(item.isButton())
            {

                NLog.d("Test Symbol symbol : "+item.toString());
                Rect src = new Rect(0, 0, image.getWidth(), image.getHeight());
                // Worked case: with scale 1, paperscale 2, zero offsets, x 10 and width 5, left is
                // 20 - 1.4 = 18.6 and right is 18.6 + 10 + 4 = 32.6. In page units the image
                // therefore starts 0.7 before the symbol and ends 1.3 past its far edge, and the
                // vertical axis works the same way.
                RectF dest = new RectF(scr_offsetX + offsetX + (item.getX() * scale * paperscale)- (0.7f*scale*paperscale), scr_offsetY + offsetY + (item.getY() * scale * paperscale)-(0.7f*scale*paperscale),
                        scr_offsetX + offsetX + (item.getX() * scale * paperscale)- (0.7f*scale*paperscale) + ((item.getWidth() * scale * paperscale))+2*scale*paperscale, scr_offsetY + offsetY + (item.getY() * scale * paperscale)-(0.7f*scale*paperscale) +((item.getHeight() * scale * paperscale))+2*scale*paperscale);
                cvs.drawBitmap(image, src, dest, null);
            }
        }
    }


    /**
     * onGetDrawablePage is called on the background thread, both for the Context and for drawing
     * strokes; the notify methods run on the main thread.
     */
    public interface AsyncPageRendererListener
    {
        /**
         * changeSize carries the isViewSizeChanged value set through setViewSizeChanged.
         */
        void onNotifyRedrawCompleted(boolean changeSize);
        void onNotifyRedrawCancelled();
        void onNotifyRedrawPDFCompleted();
        DrawablePage onGetDrawablePage();
    }


}
