/*
 * Renders one stored page into a Bitmap. The public overloads load the page's strokes and page row
 * from the repositories, resolve note and page metadata, and hand everything to the private
 * worker. The worker scales the page to fit the target size, paints white plus the background
 * image or an optional flat color, and draws each stroke. It can also crop the result to the ink's
 * bounding box, padded by the pen width at each edge. getArea computes the same kind of box in
 * page coordinates for an instance caller.
 */
package kr.dravevel.neonote2022.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.renderer.structure.StrokeDrawer;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.service.NeoNoteService;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.sdk.util.NLog;

/**
 * base renderer of notes.
 */
public class InstantRenderer
{
    protected static final int NN = 1024;

    /**
     * Uses the defaults: no crop, the background is drawn, and min/max time are -1, so no stroke
     * is recolored.
     */
    public static Bitmap createPageBitmap(Context context, int sectionId, int ownerId, int bookId, int pageId, long DB_page_id, int targetWidth, int targetHeight){
        return createPageBitmap( context, sectionId, ownerId, bookId, pageId, DB_page_id, targetWidth, targetHeight, false, false, -1, -1, -1);
    }

    /**
     * Strokes lying wholly inside [min_time, max_time] are drawn red and all others black, which
     * only happens when both bounds are positive.
     */
    public static Bitmap createPageBitmap(Context context, int sectionId, int ownerId, int bookId, int pageId, long DB_page_id, int targetWidth, int targetHeight, long min_time, long max_time){
        return createPageBitmap( context, sectionId, ownerId, bookId, pageId, DB_page_id, targetWidth, targetHeight, false, false, -1, min_time, max_time);
    }


    /**
     * Same as the default overload, but with optional cropping to the ink area.
     */
    public static Bitmap createPageBitmap(Context context, int sectionId, int ownerId, int bookId, int pageId, long DB_page_id, int targetWidth, int targetHeight, boolean clipping){
        return createPageBitmap( context, sectionId, ownerId, bookId, pageId, DB_page_id, targetWidth, targetHeight, clipping, false, -1, -1, -1);
    }

    /**
     * Full entry point. It reads strokes and the page row, fixes up an all-zero note address,
     * looks up metadata, then delegates to the worker. pageId is never remapped.
     */
    public static Bitmap createPageBitmap(Context context, int sectionId, int ownerId, int bookId, int pageId, long DB_page_id, int targetWidth, int targetHeight, boolean clipping, boolean do_not_draw_background, int bg_color, long min_time, long max_time){
        // make a stroke from DB
        Strokes[] data_modified = readPageStrokesInPageFromDB_SYNC(context, DB_page_id);
        Pages pages = getPage(context, DB_page_id);

        // unknown note address: find a known section/owner for this notebook type
        if(sectionId==0 && ownerId==0 && bookId==0 && pages != null){
            for(int j=0; j< NeoNoteService.sectionIds.length; j++){
                NoteMeta tmpNoteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(NeoNoteService.sectionIds[j], NeoNoteService.ownerIds[j], pages.notebook_type);
                if (!TextUtils.isEmpty(tmpNoteMeta.getTitle())) {
                    sectionId = NeoNoteService.sectionIds[j];
                    ownerId = NeoNoteService.ownerIds[j];
                    bookId = pages.notebook_type;
                    break;
                }
            }
        }

        // need (or not) a background image
        NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(sectionId, ownerId, bookId);
        PageMeta pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(sectionId, ownerId, bookId, pageId);

        return createPageBitmap(context, noteMeta, pageMeta, data_modified, targetWidth, targetHeight, clipping, do_not_draw_background, bg_color, min_time, max_time);
    }


    private static Bitmap createPageBitmap(Context context, NoteMeta noteMeta, PageMeta pageMeta, Strokes[] data_modified, int targetWidth, int targetHeight, boolean clipping, boolean do_not_draw_background, int bg_color, long min_time, long max_time){
        float page_width;
        float page_height;
        int bitmapWidth;
        int bitmapHeight;
        float page_scale;
        Bitmap background;
        float translate_x;
        float translate_y;

        // Returns null without allocating anything when either metadata object is missing.
        if (noteMeta == null || pageMeta == null) return null;

        page_width = pageMeta.getWidth();
        page_height = pageMeta.getHeight();
        // page_width is a float, so these are float divisions rather than integer truncation.
        float width_scale = targetWidth / page_width;
        float height_scale = targetHeight / page_height;

        // consider smaller one as scale value of this page
        page_scale = Math.min(width_scale, height_scale);
        // Shifts the page origin (getX, getY) to the bitmap's top-left corner. A point x maps to
        // x*scale + translate_x = (x - getX)*scale.
        translate_x = -pageMeta.getX()*page_scale;
        translate_y = -pageMeta.getY()*page_scale;

        // modified page width/height based on scaling/shrinking
        bitmapWidth = (int)(page_width * page_scale);
        bitmapHeight = (int)(page_height * page_scale);

        // memory allocation this bitmap (by size of the scaled page)
        Bitmap pageBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pageBitmap);

        if (!do_not_draw_background) {
            // The white fill goes first so that transparent parts of the background, or a missing
            // background, show as white.
            canvas.drawARGB(255, 255, 255, 255);

            background = DrawablePage.drawBackgroundSync(context, noteMeta, pageMeta, page_scale);
            if (background != null)
                canvas.drawBitmap(background, 0, 0, null);
            else {
                // The stream is opened only to test whether the note image exists. When it is
                // absent, a metadata update is requested; when present, it is closed right away.
                InputStream imageStream = FileUtils.getNoteImageInputStream(context, noteMeta, pageMeta);
                if (imageStream == null) {
                    ResourceStudioService.INSTANCE.updateMetaData(noteMeta, true);
                } else {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // A bg_color of 0 (Color.TRANSPARENT) skips the fill and leaves the ARGB_8888 pixels
            // transparent.
            if (do_not_draw_background && bg_color != 0) canvas.drawColor(bg_color);
        }

        // With no strokes (empty page, failed read or negative id), the background alone is
        // returned and the clipping flag has no effect.
        if( data_modified == null ){
            return pageBitmap;
        } else {


            StrokeDrawer renderer = new StrokeDrawer();

            // The -1 sentinels work like this: left and top take the first dot through the < 0
            // check, while right and bottom take any coordinate of 0 or more. The thickness and
            // pressure at each extreme dot are recorded so the crop padding matches the ink width
            // there.
            float left = -1, right = -1, top = -1, bottom = -1;
            int left_pressure = 0, top_pressure = 0, right_pressure = 0, bottom_pressure = 0;
            int left_pen_thickness = 0, top_pen_thickness = 0, right_pen_thickness = 0, bottom_pen_thickness = 0;

            for ( Strokes curStrk : data_modified ) {
                int size = curStrk.getDotCount();
                for ( int i = 0; i < size; i++ ) {
                    Dots curDot = curStrk.getDot(i);
                    if ( right < curDot.x ) {
                        right = curDot.x;
                        right_pen_thickness = curStrk.thickness;
                        // Strokes that are not Normal use a fixed pressure of 255 instead of the
                        // dot's force.
                        right_pressure = curStrk.getType()!=Strokes.StrokeType.Normal?255:curDot.force;
                    }
                    if ( (left < 0.0F) || (left > curDot.x) ) {
                        left = curDot.x;
                        left_pen_thickness = curStrk.thickness;
                        left_pressure = curStrk.getType()!=Strokes.StrokeType.Normal?255:curDot.force;
                    }
                    if ( bottom < curDot.y ) {
                        bottom = curDot.y;
                        bottom_pen_thickness = curStrk.thickness;
                        bottom_pressure = curStrk.getType()!=Strokes.StrokeType.Normal?255:curDot.force;
                    }
                    if ( (top < 0.0F) || (top > curDot.y) ) {
                        top = curDot.y;
                        top_pen_thickness = curStrk.thickness;
                        top_pressure = curStrk.getType()!=Strokes.StrokeType.Normal?255:curDot.force;
                    }
                }

                // Highlighting needs both bounds to be positive. It overwrites color on the
                // Strokes objects that were read for this render.
                if(min_time > 0 && max_time > 0 ){
                    if (curStrk.start_time >= min_time && curStrk.end_time <= max_time)
                        curStrk.color = Color.RED;
                    else
                        curStrk.color = Color.BLACK;
                }

                // One StrokeDrawer is reused for every stroke. Each stroke is drawn with the page
                // scale and translation so it lines up with the background.
                renderer.setStroke( curStrk );
                renderer.redrawStroke(canvas, 1.0F, page_scale, bitmapWidth, bitmapHeight, translate_x, translate_y, 0.0F, 0.0F, false, true);
            }

            // create auto-cropped bitmap
            if(clipping){
                // Converts the page-coordinate extremes to bitmap pixels. For example, left 100
                // with getX 20 and scale 0.5 gives 50 - 10 = 40.
                int left_new = (int) ((left * page_scale) + translate_x);
                int top_new = (int) ((top * page_scale) + translate_y);
                int right_new = (int) ((right * page_scale) + translate_x);
                int bottom_new = (int) ((bottom * page_scale) + translate_y);

                int offset_pixel=0;

                // pivot point : left
                offset_pixel =(int) (StrokeDrawer.getScaledPenThickness(left_pen_thickness, page_scale) * StrokeDrawer.getPressureFactor(left_pressure) );
                if(left_new > offset_pixel )
                    left_new -= offset_pixel;
                else
                    left_new = 0;

                // pivot point : top
                offset_pixel =(int) (StrokeDrawer.getScaledPenThickness(top_pen_thickness, page_scale) * StrokeDrawer.getPressureFactor(top_pressure) );
                if(top_new > offset_pixel)
                    top_new-= offset_pixel;
                else
                    top_new = 0;

                // pivot point : right
                offset_pixel =(int) (StrokeDrawer.getScaledPenThickness(right_pen_thickness, page_scale) * StrokeDrawer.getPressureFactor(right_pressure) );
                // Right and bottom are clamped to the bitmap size so the crop region stays inside
                // pageBitmap.
                if(right_new < (bitmapWidth - offset_pixel) )
                    right_new+= offset_pixel;
                else
                    right_new = bitmapWidth;

                // pivot point : bottom
                offset_pixel =(int) (StrokeDrawer.getScaledPenThickness(bottom_pen_thickness, page_scale) * StrokeDrawer.getPressureFactor(bottom_pressure) );
                if(bottom_new < (bitmapHeight - offset_pixel) )
                    bottom_new+= offset_pixel;
                else
                    bottom_new = bitmapHeight;

                Bitmap cutBitmap = null;
                // The crop size is right_new - left_new by bottom_new - top_new. The full page
                // bitmap is recycled afterwards to free its pixels, and only cutBitmap is
                // returned.
                cutBitmap = Bitmap.createBitmap(pageBitmap, left_new, top_new, right_new-left_new, bottom_new-top_new);
                pageBitmap.recycle();
                return cutBitmap;
            } else {
                return pageBitmap;
            }
        }
    }


    /**
     * Returns the dots' bounding box in page coordinates, using the same sentinel scheme. An empty
     * array, or strokes with no dots, yields (-1, -1, -1, -1).
     */
    public RectF getArea( Strokes[] mCurrentStrkArr) {

        float left = -1, right = -1, top = -1, bottom = -1;

        int size = mCurrentStrkArr.length;
        for ( int i = 0; i < size; i++ ) {
            Strokes curStroke = mCurrentStrkArr[i];

            for (Dots curDot : curStroke.dots) {
                if ( right < curDot.x )
                    right = curDot.x;
                if ( (left < 0.0F) || (left > curDot.x) )
                    left = curDot.x;
                if ( bottom < curDot.y )
                    bottom = curDot.y;
                if ( (top < 0.0F) || (top > curDot.y) )
                    top = curDot.y;
            }
        }
        return new RectF(left, top, right, bottom);
    }

    /**
     * Returns null for a negative key, when the repository call throws, or when the page has no
     * strokes. Otherwise it returns an array holding every stroke in repository order.
     */
    protected static Strokes[] readPageStrokesInPageFromDB_SYNC(Context context, long pageFKey) {
        Strokes[] data = null;

        if(pageFKey < 0)
            return null;

        long start = System.currentTimeMillis();
        {
            NLog.i("[AsyncPageLoader] Start   p:" +pageFKey);

            NLog.i("[InstantRenderer]  p: " + pageFKey +  "   DB Elapsed Time: " + (System.currentTimeMillis() - start));
            {
                List<Strokes> rawData = null;
                StrokeRepository strokeRepository = new StrokeRepository(context);
                try {
                    rawData = strokeRepository.getStrokes(pageFKey);
                } catch (ExecutionException | InterruptedException e) {
                    // Re-sets the interrupt flag so that code further up the calling thread can
                    // still see the interruption.
                    if (e instanceof InterruptedException) Thread.currentThread().interrupt();
                    e.printStackTrace();
                }

                NLog.i("[InstantRenderer]  Add Strokes p:" + pageFKey +   "   Elapsed Time: " + (System.currentTimeMillis() - start));
                if( rawData != null && rawData.size() > 0){
                    // The passed array has length 1, so with one or more strokes the result length
                    // equals the list size. The repository's list is then cleared.
                    data = rawData.toArray(new Strokes[1]);
                    rawData.clear();
                }
            }
        }

        return data;
    }

    /**
     * Returns null when the lookup throws, and the caller then skips the address fix-up.
     */
    private static Pages getPage(Context context, long page_id){
        try {
            return new PageRepository(context).getPage(page_id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }
}
