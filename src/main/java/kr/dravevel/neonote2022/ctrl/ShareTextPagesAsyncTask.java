/*
 * Exports the selected pages' transcribed handwriting as plain-text files and returns content URIs
 * for them to the share flow of the base task. getStreamUris first brings the stored
 * transcriptions up to date through updateTranscribe, which runs handwriting recognition on pages
 * with no transcription or one marked as needing an update. It then writes one text file per
 * transcribed page into a fresh cache folder. When more than one file results, the folder is
 * zipped and the single zip URI replaces them. getMimeType reads the isZipExport flag that
 * getStreamUris sets, so it is only accurate after getStreamUris has run.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrResult;
import kr.dravevel.neonote2022.room.data.PageContentsWithPage;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.MakeJsonHelper;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ZipUtils;

public class ShareTextPagesAsyncTask extends AbsSharePagesAsyncTask {

    /**
     * Set by getStreamUris; until that runs it is false, so the MIME type reads as plain text.
     */
    private boolean isZipExport = false;

    public ShareTextPagesAsyncTask(final Context context, final long[] pageIds, final String appPackageName) {
        super(context, pageIds, appPackageName);
    }

    @Override
    protected String getMimeType() {
        // A single page shares as one text file; two or more are bundled into one zip.
        return isZipExport ? "application/zip" : "text/plain";
    }

    @Override
    protected ArrayList<Uri> getStreamUris(final Context context) {
        // Recognition runs before the transcriptions are read back below, so those reads see the
        // new text.
        updateTranscribe(context);

        long id = System.currentTimeMillis();
        ArrayList<Uri> uris = new ArrayList<>();
        // The millisecond timestamp gives each export its own cache subfolder, so the zip step
        // below packs only this run's files.
        String cacheDirectoryPath = ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + id;
        String dateTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        File dir = new File(cacheDirectoryPath);
        if (!dir.exists()) dir.mkdirs();
        // Reset on every call, so a flag left from an earlier export cannot change the MIME type
        // of this one.
        isZipExport = false;
        try {
            List<PageContentsWithPage> pages = pageContentsRepository.getTranscribePages(getIdList());
            for (PageContentsWithPage page : pages) {
                Pages p = pageRepository.getPage(page.pageContents.page_id);
                // For a notebook named Work and a page alias 3, this gives the fixed prefix, then
                // the date-time stamp, then _Work_3.txt.
                String name = "NeoStudio_" + dateTimeStamp + "_" + page.notebook_name + "_" + p.alias + ".txt";
                Uri uri = getStreamUri(context, page, cacheDirectoryPath, name);
                if (uri != null) uris.add(uri);
            }
            // With exactly one file, its URI is shared directly and the cache folder is kept.
            if (uris.size() > 1) {
                isZipExport = true;
                // The per-page URIs are dropped so that only the zip is shared; if zipping throws,
                // the returned list stays empty.
                uris.clear();
                try {
                    String zipFileName = ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + "NeoStudio_" + dateTimeStamp + ".zip";
                    File zipFile = ZipUtils.zip(cacheDirectoryPath, zipFileName);
                    uris.add(FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", zipFile));
                    // The loose text files are removed once they are inside the zip, which sits
                    // one level above the folder.
                    FileUtils.deleteDir(cacheDirectoryPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return uris;
    }

    /**
     * Writes the page's text to fileName inside filePath and returns a FileProvider URI for it, or
     * null when writing or URI creation throws, which the caller skips.
     */
    private Uri getStreamUri(Context context, PageContentsWithPage page, String filePath, String fileName) {
        Uri txtFileUri = null;
        String text = page.pageContents.contents;
        File txtFile = new File(filePath, fileName);
        OutputStreamWriter txtOutputStreamWriter = null;
        try {
            // Pages with no text still get a file, holding a fixed placeholder.
            if (text == null || TextUtils.isEmpty(text)) {
                text = "[EMPTY]";
            }
            // No charset is given, so the text is written in the platform default encoding.
            txtOutputStreamWriter = new OutputStreamWriter(new FileOutputStream(txtFile));
            txtOutputStreamWriter.write(text);
            txtFileUri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", txtFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != txtOutputStreamWriter) txtOutputStreamWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return txtFileUri;
    }

    /**
     * Runs recognition on every requested page that has no transcription yet, then on each page
     * the repository reports as needing a new one.
     */
    private void updateTranscribe(Context context) {
        Queue<Long> idsToUpdate = new ConcurrentLinkedQueue<>();
        for (long pageId : getIds()) {
            idsToUpdate.add(pageId);
        }
        try {
            List<PageContentsWithPage> myPages = pageContentsRepository.getTranscribePages(getIdList());
            // Removing ids that already have a transcription leaves only new pages; for ids 1, 2
            // and 3 with page 2 already done, pages 1 and 3 are recognised.
            for (PageContentsWithPage page : myPages) {
                idsToUpdate.remove(page.pageContents.page_id);
            }
            while (!idsToUpdate.isEmpty()) {
                long pageId = idsToUpdate.poll();
                updateTranscribeContents(context, pageId);
            }
            // The lookup runs again after the first pass, so it also sees the rows that pass just
            // wrote.
            List<PageContentsWithPage> needToTranscribePages = pageContentsRepository.getNeedToTranscribePages(getIdList());
            for (PageContentsWithPage page : needToTranscribePages) {
                long pageId = page.pageContents.page_id;
                updateTranscribeContents(context, pageId);
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the page, its strokes and its notebook, runs recognition synchronously and stores the
     * result together with the language that was used.
     */
    private void updateTranscribeContents(Context context, long pageId) {
        Pages page = null;
        try {
            page = pageRepository.getPage(pageId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        List<Strokes> strokes = null;
        try {
            strokes = strokeRepository.getStrokes(pageId);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        NoteBooks book = null;
        try {
            if (page != null) book = noteBooksRepository.getNoteBook(page.notebook_id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        ArrayList<Strokes> hand = new ArrayList<>();
        ArrayList<Strokes> shape = new ArrayList<>();

        // A failed lookup leaves its value null and the page is skipped without writing anything.
        if (strokes == null || page == null || book == null) return;

        // strokes of type 2 are shapes and are kept out of handwriting recognition
        for (Strokes stroke : strokes) {
            if (stroke.type != 2) {
                hand.add(stroke);
            } else {
                shape.add(stroke);
            }
        }

        try {
            String lang = book.hwr_lang;
            // A notebook with no language of its own falls back to the language chosen in the app
            // preferences.
            if (TextUtils.isEmpty(lang)) {
                lang = PrefHelper.getInstance(context).getHwrUsingLang();
            }
            HwrResult hwrResult = HwrCtrl.getInstance().analyzeSync(
                    context, lang, hand, book.section, book.owner, book.type, page.page_number, true);
            if (hwrResult != null) {
                // Shape strokes are added to the result's own shape list only when that list
                // exists.
                if (hwrResult.shapeStrokes != null) {
                    hwrResult.shapeStrokes.addAll(shape);
                }
                makeSharePageData(book, page, hwrResult);
            }

            // This runs even when recognition returned null, so the stored contents are updated in
            // that case as well.
            pageContentsRepository.updateTranscribeContents(page.id, hwrResult, lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the share JSON for one recognised page and saves it under a name keyed by the
     * notebook's section, owner and type and by the page number.
     */
    private void makeSharePageData(NoteBooks book, Pages page, HwrResult hwrResult) {
        final JsonObject sharePageJsonData = MakeJsonHelper.INSTANCE.makeSharePageData(book, page, hwrResult);
        final String sharePageJsonFileName = MakeJsonHelper.INSTANCE.makeSharePageFileName(
                book.section, book.owner, book.type, page.page_number);
        FileUtils.writeSharePageData(getContext(), sharePageJsonFileName, sharePageJsonData);
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        super.onPostExecute(uris);

        // Firebase Analytics
        Bundle bundle = new Bundle();
        // The event is logged after the base class has handled the result URIs.
        bundle.putString("content_type", Constants.Share.TYPE.SHARE_TXT.getContentType(false, false));
        mFirebaseAnalytics.logEvent("share", bundle);
    }

}
