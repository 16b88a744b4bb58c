/*
 * Shares a chosen set of strokes from one page as a one-page PDF. getStreamUris passes the stroke
 * list to getStreamUri, which turns it into a bitmap with makeImagePartsOfStrokes and places it on
 * a PDF page of the same pixel size. writePdf saves the result in the share cache directory and
 * returns its FileProvider URI. The class also supplies the PDF MIME type and logs an analytics
 * share event after the base class's onPostExecute.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import kr.dravevel.sdk.util.NLog;

public class SharePdfStrokesAsyncTask extends AbsSharePagesAsyncTask {

    private List<Strokes> strokeList;
    /**
     * Passed to makeImagePartsOfStrokes to control how the strokes are rendered.
     */
    private int shareOption;

    /**
     * The single page id is wrapped in an array for the base class; getStreamUri reads it back as
     * the first id.
     */
    SharePdfStrokesAsyncTask(Context context, long pageIds, List<Strokes> list, String shareApplicationPackageName, int shareOption) {
        super(context, new long[]{pageIds}, shareApplicationPackageName);
        this.shareOption = shareOption;
        this.strokeList = list;
    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {
        ArrayList<Uri> uriArrayList = new ArrayList<Uri>();
        // A null or empty stroke list yields an empty result without touching the repositories.
        if (strokeList != null && strokeList.size() > 0) {
            Uri uri = null;
            // Day-resolution stamp that reaches the file name through getFilename.
            String newDateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());
            uri = getStreamUri(context, strokeList, newDateString);
            if (uri != null)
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

        // If the lookup failed, page and notebook stay null and are still passed on. A null bitmap
        // means nothing is shared.
        Bitmap bitmap = makeImagePartsOfStrokes(noteBooks, page, list, shareOption);
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        PdfDocument pdfDocument = new PdfDocument();
        // The PDF page matches the bitmap in pixels, and the bitmap is drawn unscaled at the
        // origin.
        PdfDocument.Page pdfPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(width, height,
                page.page_number).create());
        Canvas canvas = pdfPage.getCanvas();
        canvas.drawBitmap(bitmap, 0, 0, null);
        pdfDocument.finishPage(pdfPage);

        return writePdf(context, pdfDocument, ShareAsyncTaskFactory.getFilename(date) + "_" + noteBooks.name + "_" + page.page_number + ".pdf");
    }




    /**
     * The document is closed in finally on both success and failure. An IOException returns null,
     * so the caller adds no URI.
     */
    private Uri writePdf(Context context, PdfDocument pdfDocument, String filename) {
        File file = new File(ShareAsyncTaskFactory.getCacheDirectory(context), filename);
        try {
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                pdfDocument.writeTo(outputStream);
            }
            return FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", file);
        } catch (IOException e) {
            NLog.e("failed writing pdf file", e);
            return null;
        } finally {
            if (pdfDocument != null) {
                pdfDocument.close();
            }
        }
    }

    @Override
    protected String getMimeType() {
        return "application/pdf";
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uriList) {
        super.onPostExecute(uriList);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.Share.TYPE.SHARE_PDF.getContentType(false, false));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
    }

}
