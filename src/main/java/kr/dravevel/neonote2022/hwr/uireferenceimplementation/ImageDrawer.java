/*
 * Renders strokes into an in-memory white bitmap and writes it out as PNG for the handwriting
 * engine. Calls must go prepareImage, then any number of drawStroke, then saveImage. The bitmap
 * and canvas exist only between prepareImage and a successful saveImage.
 */
package kr.dravevel.neonote2022.hwr.uireferenceimplementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.myscript.iink.IImageDrawer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws the pictures the handwriting engine puts into exported documents: black ink on white,
 * saved as PNG.
 */
public class ImageDrawer implements IImageDrawer {

    private ImageLoader imageLoader;
    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageDrawer() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void prepareImage(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
    }

    @Override
    public void drawStroke(float[] x, float[] y) {
        // An empty stroke draws nothing; otherwise y must hold at least as many points as x.
        if (x.length == 0) {
            return;
        }
        Path path = new Path();
        path.moveTo(x[0], y[0]);
        for (int i = 1; i < x.length; i++) {
            path.lineTo(x[i], y[i]);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void saveImage(OutputStream out) throws IOException {
        // The quality value 100 is ignored for lossless PNG. If encoding fails, the bitmap is kept
        // and an IOException is raised.
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
            throw new IOException("PNG encoding failed");
        }
        // After a successful save the bitmap is recycled, so the next image needs prepareImage
        // again.
        bitmap.recycle();
        bitmap = null;
        canvas = null;
    }
}
