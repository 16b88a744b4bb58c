/*
 * Keeps a page's stroke lists and three bitmap layers; releaseBitmaps frees the layers and leaves
 * both stroke lists untouched.
 */
package kr.dravevel.neonote2022.renderer.structure;

import android.graphics.Bitmap;

import java.util.LinkedList;

import kr.dravevel.neonote2022.room.entity.Strokes;

public class StrokePage
{

    private Bitmap 				bitmapAchived	   = null;
    private Bitmap 				bitmapInProcess    = null;
    private Bitmap 				bitmapZoom		   = null;
    private LinkedList<Strokes> achivedStrokes	   = new LinkedList<>();
    private LinkedList<Strokes> newStrokes		   = new LinkedList<>();

    /**
     * Each bitmap is recycled only if it is not already recycled, and its field is then nulled, so
     * a second call does nothing.
     */
    public void releaseBitmaps()
    {
        if(bitmapAchived != null)
        {
            if(!bitmapAchived.isRecycled())
                bitmapAchived.recycle();
            bitmapAchived = null;
        }
        if(bitmapZoom != null)
        {
            if(!bitmapZoom.isRecycled())
                bitmapZoom.recycle();
            bitmapZoom = null;
        }
        if(bitmapInProcess != null)
        {
            if(!bitmapInProcess.isRecycled())
                bitmapInProcess.recycle();
            bitmapInProcess = null;
        }
    }


}
