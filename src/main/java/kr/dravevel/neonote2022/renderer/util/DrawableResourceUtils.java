package kr.dravevel.neonote2022.renderer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Turns drawable resources (vector drawables included) into bitmaps for drawing onto exported
 * page images.
 */
public class DrawableResourceUtils {

    /**
     * Draws the drawable resId stretched to w x h on a transparent bitmap. Returns null when the
     * resource can't be loaded or the size is empty.
     */
    public static Bitmap getBitmapFromVector(Context context, int resId, int w, int h) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        if (drawable == null || w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
