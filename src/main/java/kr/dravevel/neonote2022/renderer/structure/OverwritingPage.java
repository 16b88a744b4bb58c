/*
 * Renders one page into two layers: a background bitmap that holds the page image with its
 * existing strokes baked in, and a transparent view-sized stroke bitmap for strokes drawn on top.
 * onViewSizeChanged must run first to size the stroke bitmap. drawBackground then computes the
 * scale and page offset that drawStroke and translateFromViewPointToNeoPoint reuse. draw centres
 * both layers in the view. In ReplayDraw mode, before any background has been drawn, it fills the
 * view and shows a centred placeholder image instead.
 */
package kr.dravevel.neonote2022.renderer.structure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.myscript.iink.graphics.Point;

import java.util.List;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.util.CommonUtils;

public class OverwritingPage {

    private Context context;
    private Bitmap bitmapBackground			= null;
    private Bitmap bitmapStroke				= null;
    private Bitmap bitmapEmptySymbol		= null;
    /**
     * Starts true and is cleared by drawBackground; setEmptyPage sets it back so that replay shows
     * the placeholder again.
     */
    private boolean isEmptyPage             = true;
    private int drawMode;
    private float noteWidth, noteHeight;

    private int viewWidth = 0, viewHeight = 0;

    public @interface DrawMode {
        int Draw = 0;
        int ReplayDraw = 1;
    }

    private static final int BACKGROUND_COLOR		= 0xFFF2F2F2;

    private float scale, dx, dy;


    public void setEmptyPage() {
        isEmptyPage = true;
    }

    public float getScale() {

        return scale;
    }
    public OverwritingPage(Context context) {
        this(context, DrawMode.Draw);
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    private int emptySymbolWidth, emptySymbolHeight;

    private OverwritingPage(Context context, int drawMode) {
        this.context = context;
        this.drawMode = drawMode;
        // The placeholder is loaded only when the drawable is a bitmap. It is drawn as a square 84
        // dp high, whatever the image's own size.
        BitmapDrawable bitmapDrawable = (BitmapDrawable)context.getDrawable(R.drawable.img_recording);
        if (bitmapDrawable != null) {
            bitmapEmptySymbol = bitmapDrawable.getBitmap();
            emptySymbolHeight = CommonUtils.convertDpToPx(context, 84.0f);
            emptySymbolWidth = emptySymbolHeight;
        }

    }

    /**
     * Both layers are freed, but only the stroke layer is recreated here. The background stays
     * null until the next drawBackground, and draw allows for that.
     */
    private void	initBitmap(int width, int height)
    {
        if(bitmapStroke != null)
        {
            bitmapStroke.recycle();
            bitmapStroke = null;
        }

        if(bitmapBackground != null)
        {
            bitmapBackground.recycle();
            bitmapBackground = null;
        }
        bitmapStroke = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }


    public void	onViewSizeChanged(int currentWidth, int currentHeight)
    {
        // Repeated calls with the same size keep the bitmaps and their contents. A new size drops
        // the cached placeholder rectangle and both layers.
        if(viewWidth != currentWidth || viewHeight != currentHeight)
        {
            viewWidth	= currentWidth;
            viewHeight	= currentHeight;
            rectEmptySymbol = null;
            initBitmap(currentWidth, currentHeight);
        }
    }

    public Point translateFromViewPointToNeoPoint(Point viewPoint)
    {
        Point	targetPoint		= new Point();
        // Half the gap between the scaled page and the view, the same offset draw uses for
        // centring; a page 800 wide in a view 1000 wide gives 100.
        float offsetX = Math.abs(noteWidth - viewWidth)/2;
        float offsetY = Math.abs(noteHeight - viewHeight)/2;

        // Reverses the drawing transform: it undoes the centring, adds back the page origin shift
        // dx, then divides by scale to get page coordinates. It needs drawBackground to have set
        // scale first.
        targetPoint.x			= (viewPoint.x + dx - offsetX) / scale;
        targetPoint.y			= (viewPoint.y + dy - offsetY) / scale;
        return targetPoint;
    }

    public void	drawBackground(int section, int owner, int book, int pageId, List<Strokes> strokes) {
        drawBackground(ResourceStudioService.INSTANCE
                .getNoteDataOrDefault(section, owner, book),
                ResourceStudioService.INSTANCE
                        .getPageDataOrDefault(section, owner, book, pageId), strokes);

    }

    public void	drawBackground(NoteMeta note, PageMeta page, List<Strokes> drawStrokes)
    {
        if(viewWidth == 0 || viewHeight == 0) return;

        // Taking the smaller ratio makes the whole page fit both view dimensions; dx and dy are
        // the page origin in view pixels.
        scale			= Math.min(viewWidth / page.getWidth(), viewHeight / page.getHeight());
        dx				= page.getX()*scale;
        dy				= page.getY()*scale;

        noteWidth = page.getWidth() * scale;
        noteHeight = page.getHeight() * scale;
        // Clears strokes left on the overlay from the previous page.
        refresh();

        // When no background comes back, a white bitmap of the scaled page size takes its place so
        // strokes still have a surface.
        if ((bitmapBackground = DrawablePage.drawBackgroundSync(context, note, page, scale)) == null) {
            bitmapBackground = Bitmap.createBitmap((int)noteWidth, (int)noteHeight, Bitmap.Config.ARGB_8888);
            bitmapBackground.eraseColor(Color.WHITE);
        }

        if (drawMode == DrawMode.Draw) {
            // Strokes are shifted by -dx and -dy so the page origin lands at the bitmap's top-left
            // corner.
            drawStrokes(bitmapBackground, drawStrokes, scale, noteWidth, noteHeight, -dx, -dy, -1, Color.GRAY);

        } else if (drawMode == DrawMode.ReplayDraw) {
            // Replay mode renders the existing strokes faded in their own colours instead of in
            // one fixed colour.
            drawStrokesBgWithoutHighlight(bitmapBackground, drawStrokes, scale, noteWidth, noteHeight, -dx, -dy);
        }
        isEmptyPage = false;
    }

    public void drawStroke(List<Strokes> strokes) {
          // Uses the transform from the last drawBackground, and each mode passes one fixed colour
          // for all strokes. Any other mode value draws nothing.
          if (drawMode == DrawMode.Draw) {
              drawStrokes(bitmapStroke, strokes, scale, noteWidth, noteHeight, -dx, -dy, -1, Color.RED);
          } else if (drawMode == DrawMode.ReplayDraw) {
              drawStrokes(bitmapStroke, strokes, scale, noteWidth, noteHeight, -dx, -dy, -1, Color.WHITE);
          }
    }

    public void 	refresh()
    {
        if(bitmapStroke != null)
            bitmapStroke.eraseColor(Color.TRANSPARENT);
    }

    public void refreshBackground() {
    if(bitmapBackground != null)
        bitmapBackground.eraseColor(BACKGROUND_COLOR);
    }


    public void	draw(Canvas canvas)
    {
        float offsetX = Math.abs(noteWidth - viewWidth)/2;
        float offsetY = Math.abs(noteHeight - viewHeight)/2;

        // Only replay mode shows the placeholder; in Draw mode the layers are drawn even for a
        // page that was never given a background.
        if (drawMode == DrawMode.ReplayDraw && isEmptyPage) {
            canvas.drawColor(0xFFDDDDDE);

            if (viewHeight == 0 || viewWidth == 0)
                return;

            // Computed on first use and kept until the view size changes.
            if (rectEmptySymbol == null) {
                // Centres the symbol: a 200 px symbol in a view 1080 px wide gets left =
                // (1080-200)/2 = 440.
                int left = (viewWidth-emptySymbolWidth)/2;
                int top  = (viewHeight-emptySymbolHeight)/2;
                int right = left+emptySymbolWidth;
                int bottom = top+emptySymbolHeight;
                rectEmptySymbol = new Rect(left, top, right, bottom);
            }
            canvas.drawBitmap(bitmapEmptySymbol, null, rectEmptySymbol, null);
            return;
        }

        if (bitmapBackground != null)
            canvas.drawBitmap(bitmapBackground, offsetX, offsetY, null);
        // This bitmap is not null-checked, so onViewSizeChanged must have run before the first
        // draw.
        canvas.drawBitmap(bitmapStroke, offsetX, offsetY, null);
    }




    private Rect rectEmptySymbol = null;

    public void drawStrokes(Bitmap bitmap, List<Strokes> strokes, float scale, float width, float height, float dx, float dy, int thickness, int color)
    {
        // A null or empty list leaves the bitmap unchanged and creates no Canvas.
        if(strokes == null || strokes.size() == 0)
            return;

        Canvas canvas = new Canvas(bitmap);
        StrokeDrawer strokeDrawer = new StrokeDrawer();
        for(Strokes stroke : strokes)
        {
            strokeDrawer.setStroke(stroke, color, thickness);
            strokeDrawer.redrawStroke(canvas,
                    1.0f,
                    scale,
                    width,
                    height,
                    dx,
                    dy,
                    0.0f,
                    0.0f,
                    Configuration.DEBUG_DRAW,
                    true);
        }
    }

    public void drawStrokesBgWithoutHighlight(Bitmap bitmap, List<Strokes> strokes, float scale, float width, float height, float dx, float dy)
    {
        if(strokes == null || strokes.size() == 0)
            return;

        Canvas canvas 					= new Canvas(bitmap);

        StrokeDrawer strokeDrawer = new StrokeDrawer();

        for(Strokes stroke : strokes)
        {
            // strokes of type 2 are left out of the replay background
            if(stroke.getType() == Strokes.StrokeType.Highlight)
                continue;
            // Keeps the stroke's RGB and sets the alpha to 0x4D, so background strokes appear
            // faded.
            int color = 0x4D000000 | (stroke.color & 0x00FFFFFF);
            strokeDrawer.setStroke(stroke, color, -1);
            strokeDrawer.redrawStroke(canvas,
                    1.0f,
                    scale,
                    width,
                    height,
                    dx,
                    dy,
                    0.0f,
                    0.0f,
                    Configuration.DEBUG_DRAW,
                    true);
        }
    }
}
