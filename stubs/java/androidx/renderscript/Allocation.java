// Stand-in for androidx.renderscript.Allocation (RenderScript support library, not served): the
// pixels of a Bitmap, read and written by ScriptIntrinsicBlur.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    public static final int USAGE_SCRIPT = 0x0001;
    public static final int USAGE_GRAPHICS_TEXTURE = 0x0002;

    public enum MipmapControl {
        MIPMAP_NONE
    }

    final int width;
    final int height;
    final int[] pixels;

    private Allocation(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        return new Allocation(bitmap);
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** Frees nothing: the stand-in holds no native memory. */
    public void destroy() {
    }
}
