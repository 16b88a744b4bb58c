package kr.dravevel.neonote2022.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;

/**
 * Preview of a notebook on the Google Drive screen, local or on Drive: its cover, name, page and
 * recording counts, creation and change times, and its preview pages side by side.
 */
public class GooglePreviewDialog extends Dialog {

    /**
     * Each page and the cover are a Bitmap (downloaded from Drive), an image uri, or null when the
     * download failed.
     */
    public GooglePreviewDialog(Context context, List<Object> pages, DriveNoteBookFileInfo info, Object cover) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gd_preview);

        showImage(findViewById(R.id.gd_preview_cover), cover);

        ((TextView) findViewById(R.id.gd_preview_title)).setText(info.getTitle());
        ((TextView) findViewById(R.id.gd_preview_page_count)).setText(String.valueOf(info.getPageCount()));
        ((TextView) findViewById(R.id.gd_preview_audio_count)).setText(String.valueOf(info.getAudioCount()));

        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy.MM.dd hh:mm"));
        ((TextView) findViewById(R.id.gd_preview_created)).setText(dateFormat.format(new Date(info.getCreateTime())));
        ((TextView) findViewById(R.id.gd_preview_modified)).setText(dateFormat.format(new Date(info.getLastModifiedTime())));

        // One equal-width image per preview page, in the given order.
        LinearLayout pagesLayout = findViewById(R.id.gd_preview_pages);
        for (Object page : pages) {
            ImageView pageView = new ImageView(context);
            pageView.setAdjustViewBounds(true);
            pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pagesLayout.addView(pageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            showImage(pageView, page);
        }

        findViewById(R.id.gd_preview_close).setOnClickListener(v -> dismiss());
    }

    static void showImage(ImageView view, Object image) {
        if (image instanceof Bitmap) {
            view.setImageBitmap((Bitmap) image);
        } else if (image instanceof String) {
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), (String) image, view);
        }
    }
}
