/*
 * Shares a chosen set of strokes from one page as a single SVG file. getStreamUris calls
 * getStreamUri, which looks up the page and its notebook for the name and page data. writeSvg
 * exports the strokes with SVGUtils into the share cache directory and returns a FileProvider URI.
 * An empty stroke list, a failed notebook lookup or a failed export leaves the result empty.
 * onPostExecute logs an SVG share event after the base class has run.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.SVGUtils;
import kr.dravevel.sdk.util.NLog;

public class ShareSvgStrokesAsyncTask extends AbsSharePagesAsyncTask {

    private List<Strokes> strokeList;

    /**
     * The single page id is wrapped in an array for the base class and read back as the first id.
     */
    public ShareSvgStrokesAsyncTask(Context context, long ids, List<Strokes> list, String shareApplicationPackageName) {
        super(context, new long[]{ids}, shareApplicationPackageName);

        this.strokeList = list;
    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {
        ArrayList<Uri> uriArrayList = new ArrayList<Uri>();
        if (strokeList != null && strokeList.size() > 0) {
            // Day-resolution stamp that reaches the file name through getFilename.
            String newDateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());
            Uri uri = getStreamUri(context, strokeList, newDateString);
            if(uri != null)
                uriArrayList.add(uri);
        }
        return uriArrayList;
    }

    @Nullable
    private Uri getStreamUri(Context context, List<Strokes> list, String date) {
        NoteBooks noteBooks = null;
        Pages page = null;
        try {
            long[] pageIds = getIds();
            page = pageRepository.getPage(pageIds[0]);
            noteBooks = noteBooksRepository.getNoteBook(page.notebook_id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        // Without a notebook no file name can be built, so the share ends with no URI.
        if (noteBooks == null) {
            return null;
        }
        return writeSvg(context, noteBooks, page, list, ShareAsyncTaskFactory.getFilename(date) + "_" + noteBooks.name + "_" + page.page_number + ".svg");
    }

    /**
     * The strokes go to SVGUtils together with the notebook's section, owner and type and the page
     * number. The file is written to the cache directory root, not to a temp folder.
     */
    private Uri writeSvg(Context context, NoteBooks noteBooks, Pages page, List<Strokes> finalStrokes, String filename) {
        if (finalStrokes != null && finalStrokes.size() > 0) {
            File svgFile = SVGUtils.exportSVG(finalStrokes, ShareAsyncTaskFactory.getCacheDirectory(context), filename, noteBooks.section, noteBooks.owner, noteBooks.type, page.page_number);
            if(svgFile != null)
               return FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", svgFile);
        } else {
            NLog.d("[ShareSVGPagesAsyncTask][getStreamUri_SVG] strokes is null or empty");
        }
        return null;
    }


    @Override
    protected void onPostExecute(ArrayList<Uri> uriList) {
        super.onPostExecute(uriList);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.Share.TYPE.SHARE_SVG.getContentType(false, false));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
    }

    @Override
    protected String getMimeType() {
        return "image/svg+xml";
    }
}
