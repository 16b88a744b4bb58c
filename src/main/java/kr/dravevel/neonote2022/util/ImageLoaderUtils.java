package kr.dravevel.neonote2022.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;

import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;

public class ImageLoaderUtils {
    public static String makeNotePageRenderingPath(Context context, int section, int owner, int noteId, int pageId_number, long pageId) {
        return makeNotePageRenderingPath(context, section, owner, noteId, pageId_number, pageId, false);
    }

    public static String makeNotePageRenderingPath(Context context, int section, int owner, int noteId, int pageId_number, long pageId, boolean forceDraw) {
        // With forceDraw, the current time in seconds makes the final segment change each second.
        // With false, 0 is passed, and the download time later replaces it whenever it is larger.
        return makeNotePageRenderingPath(context, section, owner, noteId, pageId_number, pageId, forceDraw ? System.currentTimeMillis() / 1000 : 0);
    }

    public static String makeNotePageRenderingPath(Context context, int section, int owner, int noteId, int pageId_number, long pageId, long updateTime) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses half the screen size. Example: a 1080x1920 display gives width 540 and height 960.
        return makeNotePageRenderingPath(context, section, owner, noteId, pageId_number, pageId, dm.widthPixels / 2, dm.heightPixels / 2, updateTime);
    }

    public static String makeNotePageRenderingPath(Context context, int section, int owner, int noteId, int pageId_number, long pageId, long updateTime, int viewMode) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Divides the screen by viewMode+2, so 0 gives a half and 1 gives a third. viewMode must
        // not be -2, which would divide by zero and throw ArithmeticException.
        return makeNotePageRenderingPath(context, section, owner, noteId, pageId_number, pageId, dm.widthPixels / (viewMode+2), dm.heightPixels / (viewMode+2), updateTime, viewMode);
    }

    public static String makeNotePageRenderingPath(Context context, int section, int owner, int noteId, int pageId_number, long pageId, int width, int height, long updateTime) {

        PrefHelper prefHelper = PrefHelper.getInstance(context);
        long downloadTime = prefHelper.getDownloadNoteTime(section, owner, noteId);

        if(updateTime < downloadTime) {
            updateTime = downloadTime;
        }

        return "neonote://" + section + "/" + owner + "/" + noteId + "/" + pageId_number + "/" + pageId + "/" + width + "/" + height + "/" + updateTime;
    }

    /**
     * Same as the overload above, with viewMode appended as a ninth segment.
     */
    public static String makeNotePageRenderingPath(Context context, int section, int owner, int noteId, int pageId_number, long pageId, int width, int height, long updateTime, int viewMode) {

        PrefHelper prefHelper = PrefHelper.getInstance(context);
        long downloadTime = prefHelper.getDownloadNoteTime(section, owner, noteId);

        if(updateTime < downloadTime) {
            updateTime = downloadTime;
        }

        return "neonote://" + section + "/" + owner + "/" + noteId + "/" + pageId_number + "/" + pageId + "/" + width + "/" + height + "/" + updateTime + "/" + viewMode;
    }

    /**
     * Ignores the context and the download time and always stamps the current seconds. clipping is
     * appended as "true" or "false".
     */
    public static String makeNotePageRenderingPath(Context context, int section, int owner, int noteId, int pageId_number, long pageId, int width, int height, boolean clipping) {
        return "neonote://" + section + "/" + owner + "/" + noteId + "/" + pageId_number + "/" + pageId + "/" + width + "/" + height + "/" + System.currentTimeMillis() / 1000 + "/" + clipping;
    }

    public static String makeNotePageRenderingPath(Context context, int section, int owner, int noteId, int pageId_number, long pageId, int width, int height, boolean clipping, int replaceColor) {
        // replaceColor is appended as a signed decimal int, so colors with the alpha high bit set
        // appear as negative numbers.
        return "neonote://" + section + "/" + owner + "/" + noteId + "/" + pageId_number + "/" + pageId + "/" + width + "/" + height + "/" + System.currentTimeMillis() / 1000 + "/" + clipping + "/" + replaceColor;
    }

    public static void displayImage(ImageLoader imageLoader, String imageUri, ImageView imageView) {
        if (isNeedReloadImage(imageUri, imageView)) {
            imageLoader.displayImage(imageUri, imageView);
            // The tag is set right after the request is made, so a repeat call with the same URI
            // on this view is skipped.
            imageView.setTag(imageUri);
        }
    }

    public static void displayImage(ImageLoader imageLoader, String imageUri, ImageView imageView, DisplayImageOptions options) {
        if (isNeedReloadImage(imageUri, imageView)) {
            imageLoader.displayImage(imageUri, imageView, options);
            imageView.setTag(imageUri);
        }
    }

    public static void displayImage(ImageLoader imageLoader, String imageUri, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        if (isNeedReloadImage(imageUri, imageView)) {
            imageLoader.displayImage(imageUri, imageView, imageLoadingListener);
            imageView.setTag(imageUri);
        }
    }

    public static void displayImage(ImageLoader imageLoader, String imageUri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener imageLoadingListener) {
        if (isNeedReloadImage(imageUri, imageView)) {
            imageLoader.displayImage(imageUri, imageView, options, imageLoadingListener);
            imageView.setTag(imageUri);
        }
    }

    /**
     * The view's tag must be null or a String, or the cast throws ClassCastException. Example: tag
     * null or "" returns true; a tag equal to imageUri returns false. A null imageUri with a
     * non-empty tag throws in equals.
     */
    private static boolean isNeedReloadImage(String imageUri, ImageView imageView) {
        String lastImageUri = (String) imageView.getTag();
        return TextUtils.isEmpty(lastImageUri) || !imageUri.equals(lastImageUri);
    }

    public static Bitmap createBlurBitmap(Context context, Bitmap input, float radius) {
        if (input == null)
            throw new NullPointerException("createBlurBitmap need source bitmap");
        if (radius < 0 || radius > 25)
            throw new IllegalArgumentException("createBlurBitmap available radius range is 0 ~ 25");

        RenderScript rs = null;
        Allocation tmpIn = null;
        Allocation tmpOut = null;
        // The output is created before the try block, so if any RenderScript step throws, the
        // exception is printed and this freshly created, unblurred bitmap is returned.
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), input.getConfig());
        ScriptIntrinsicBlur theIntrinsic = null;

        try {
            rs = RenderScript.create(context);
            // Element.U8_4 means four 8-bit channels per pixel, so input and output bitmaps must
            // use a matching 4-byte pixel layout.
            theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            tmpIn = Allocation.createFromBitmap(rs, input, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT | Allocation.USAGE_GRAPHICS_TEXTURE);
            tmpOut = Allocation.createFromBitmap(rs, output, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);

            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(output);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Every RenderScript object is destroyed on both paths, with the context last, after
            // the objects created from it.
            if (tmpIn != null) tmpIn.destroy();
            if (tmpOut != null) tmpOut.destroy();
            if (theIntrinsic != null) theIntrinsic.destroy();
            if (rs != null) rs.destroy();
        }
        return output;

    }

    /**
     * Scales each axis independently and so can distort. Example: 200x100 to 100x100 uses scale
     * 0.5 horizontally and 1.0 vertically. Passing false means no bilinear filtering.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    // convert from bitmap to byte array
    public static byte[] getBitmapAsByteArray(Bitmap bitmap, boolean type) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        if( type == true){
            // PNG ignores the quality argument, while JPEG at quality 0 gets the strongest
            // compression and lowest quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, stream);
        }
        return stream.toByteArray();
    }

    public static Bitmap getBitmap(byte[] imgByte) {
        // BitmapFactory returns null when the bytes cannot be decoded, and a null array throws on
        // length.
        return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
    }

    public static Bitmap getBitmapFromView(View view) {
        return getBitmapFromView(view, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap getBitmapFromView(View view, Bitmap.Config bitmapConfig) {
        // The view must already have a non-zero size, since createBitmap rejects a zero width or
        // height.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), bitmapConfig);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is drawn first and the view is drawn on top. White fills the canvas when
        // there is no background, so the result is not transparent there.
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * A non-empty coverPath takes priority. Without one, a positive note_id asks the resource
     * service for the cover file, and anything else falls back to a fixed drawable URI.
     */
    public static String getNoteCoverPath(Context context, int section, int owner, int note_id, String coverPath) {

        if(!TextUtils.isEmpty(coverPath)) {
            return getNoteCoverPath(context, coverPath);
        }

        if(note_id > 0) {
            return ResourceStudioService.INSTANCE.getCoverFileUri(section, owner, note_id);
        } else {
            return "drawable://2131231058";
        }
    }

    public static String getNoteCoverPath(Context context, String coverId) {

        // IDs shorter than three characters are treated as an index into the built-in cover list,
        // wrapped with modulo. Example: "7" with a list of 5 picks index 2, and a non-numeric ID
        // falls back to index 0. A negative ID such as "-1" gives a negative remainder and an
        // out-of-bounds index. Longer IDs are taken as a file path.
        if(coverId.length() < 3) {
            int coverIndex = 0;
            try {
                coverIndex = Integer.parseInt(coverId);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            return "drawable://" + Constants.NoteInfo.DIGITAL_NOTE_COVER_LIST[coverIndex % Constants.NoteInfo.DIGITAL_NOTE_COVER_LIST.length];
        } else {
            return "file://"+coverId;
        }
    }


}
