package kr.dravevel.neonote2022.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kr.dravevel.neonote2022.renderer.InstantRenderer;

/**
 * Image downloader that answers the page URIs ImageLoaderUtils builds,
 * neonote://section/owner/note/page/pageId/width/height/time[/clipping[/colour]] (or .../time/viewMode),
 * by rendering the page's strokes from the database as a PNG. The page is fitted into width x
 * height; without a colour it is drawn on its paper, with one on that colour (0 is transparent).
 * Other schemes are loaded as BaseImageDownloader does.
 */
public class NeoNoteImageDownloader extends BaseImageDownloader {

    public static final String SCHEME = "neonote://";

    public NeoNoteImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        if (imageUri == null || !imageUri.startsWith(SCHEME)) {
            return super.getStreamFromOtherSource(imageUri, extra);
        }

        Bitmap bitmap = renderPage(context, imageUri);
        if (bitmap == null) {
            throw new IOException("Can't render " + imageUri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Returns null when the URI is malformed or the page can't be rendered.
     */
    static Bitmap renderPage(Context context, String imageUri) {
        String[] segments = imageUri.substring(SCHEME.length()).split("/");
        if (segments.length < 8) {
            return null;
        }
        try {
            int section = Integer.parseInt(segments[0]);
            int owner = Integer.parseInt(segments[1]);
            int note = Integer.parseInt(segments[2]);
            int page = Integer.parseInt(segments[3]);
            long pageId = Long.parseLong(segments[4]);
            int width = Integer.parseInt(segments[5]);
            int height = Integer.parseInt(segments[6]);
            // segments[7] is the update time, which only keeps the URI apart from older ones.

            // The ninth segment is a clipping flag, or a view mode that only changed the size.
            boolean clipping = segments.length > 8 && Boolean.parseBoolean(segments[8]);

            if (segments.length > 9) {
                int color = Integer.parseInt(segments[9]);
                return InstantRenderer.createPageBitmap(context, section, owner, note, page, pageId, width, height,
                        clipping, true, color, -1, -1);
            }
            return InstantRenderer.createPageBitmap(context, section, owner, note, page, pageId, width, height, clipping);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }
}
