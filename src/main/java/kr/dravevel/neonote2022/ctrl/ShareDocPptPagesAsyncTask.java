/*
 * Transcribes the handwriting on the selected pages into Word or PowerPoint files through HwrCtrl,
 * then shares them as FileProvider URIs. The factory sets the mime type and, for Word, a text-type
 * flag before the task runs. getStreamUris loads each page, writes one document per page into a
 * timestamped cache folder, and zips the folder when two or more documents come out. onPostExecute
 * logs a share analytics event whose content type follows the format and the text-type flag.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.myscript.iink.MimeType;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ZipUtils;
import kr.dravevel.sdk.util.NLog;

public class ShareDocPptPagesAsyncTask extends AbsSharePagesAsyncTask {
    /**
     * Defaults to the DOCX type. The factory overwrites it with the PPTX type for presentation
     * shares.
     */
    private String mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    /**
     * Passed to exportDocPpt only for DOCX output, and it also selects the DOCX analytics content
     * type.
     */
    private boolean isDocxTextType = false;
    private boolean isZipExport = false;

    public ShareDocPptPagesAsyncTask(Context context, long[] idArray, String package_name) {
        super(context, idArray, package_name);
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    protected String getMimeType() {
        return isZipExport ? "application/zip" : mimeType;
    }

    public boolean getDocxTextType() {
        return isDocxTextType;
    }

    public void setDocxTextType(boolean docxTextType) {
        isDocxTextType = docxTextType;
    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {

        long timestamp = System.currentTimeMillis();
        ArrayList<Uri> result = new ArrayList<>();
        // A per-run millisecond subfolder, so documents from separate shares never collide and the
        // zip covers only this run.
        String cacheDirPath = ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + timestamp;
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }

        Uri uri;
        String filename;
        // Reset on each run so that getMimeType returns the configured document type while the
        // loop runs, and reports zip only if this run actually zips.
        isZipExport = false;
        for (long id : getIds()) {
            PageWithStrokes pageWithStrokes = null;
            try {
                pageWithStrokes = pageRepository.getPageWithStrokes(id);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
            // Pages that fail to load are skipped. The exception is only printed.
            if (pageWithStrokes == null)
                continue;

            // Example: notebook name Math and page alias 3 give NeoStudio_<date>_Math_3, and the
            // extension is added in exportTranscribeContents.
            filename = "NeoStudio_" + date + "_" + pageWithStrokes.notebook_name + "_" + pageWithStrokes.page.alias;
            if (getMimeType() == "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                uri = exportTranscribeContents(context, pageWithStrokes.page, MimeType.DOCX, cacheDirPath, filename);
            else
                uri = exportTranscribeContents(context, pageWithStrokes.page, MimeType.PPTX, cacheDirPath, filename);

            if (uri != null)
                result.add(uri);
        }

        // Here the zip depends on how many documents were produced. One page gives a single
        // document; two or more give NeoStudio_<date>.zip, and the folder is deleted after the zip
        // succeeds.
        if (result.size() > 1) {
            isZipExport = true;
            result.clear();
            File zipFile;
            try {
                zipFile = ZipUtils.zip(cacheDirPath, ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + "NeoStudio_" + date + ".zip");
                uri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", zipFile);
                result.add(uri);

                FileUtils.deleteDir(cacheDirPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * Writes one page's transcription into path/fileName plus .docx or .pptx and returns its
     * content URI. It returns null if the notebook or strokes cannot be loaded or the export
     * throws.
     */
    private Uri exportTranscribeContents(Context context, Pages page, MimeType mime, String path, String fileName) {
        Uri packageUri  = null;
        NoteBooks noteBooks = null;
        try {
            noteBooks = noteBooksRepository.getNoteBook(page.notebook_id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        List<Strokes> strokes = null;
        try {
            strokes = strokeRepository.getStrokes(page.id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        ArrayList<Strokes> result = new ArrayList<>();
        // Both the notebook and the strokes are required, because the notebook supplies the
        // recognition language and the section, owner and type passed to the exporter.
        if (noteBooks != null && strokes != null) {
            // strokes of type 2 are left out of the export
            for(Strokes stroke : strokes) {
                if (stroke.type != 2) {
                    result.add(stroke);
                }
            }

            String ext = (mime == MimeType.DOCX) ? ".docx" : ".pptx";
            File f = new File(path, fileName + ext);
            // Any earlier file with the same name is removed first, so the exporter writes a fresh
            // file.
            if (f.exists()) {
                f.delete();
            }

            NLog.d("exportTranscribeContents f.getAbsolutePath()="+f.getAbsolutePath());
            try {
                if (mime == MimeType.DOCX) {
                    // The recognition language is the notebook's hwr_lang, or the app preference
                    // when that field is empty. Only the DOCX call passes isDocxTextType.
                    HwrCtrl.getInstance()
                            .exportDocPpt(context,
                                    HwrCore.ResourceType.toType(TextUtils.isEmpty(noteBooks.hwr_lang)
                                            ? PrefHelper.getInstance(context).getHwrUsingLang() : noteBooks.hwr_lang),
                                    result, noteBooks.section, noteBooks.owner, noteBooks.type, page.page_number, mime, isDocxTextType, f.getAbsolutePath());
                } else {
                    HwrCtrl.getInstance()
                            .exportDocPpt(context,
                                    HwrCore.ResourceType.toType(TextUtils.isEmpty(noteBooks.hwr_lang)
                                            ? PrefHelper.getInstance(context).getHwrUsingLang() : noteBooks.hwr_lang),
                                    result, noteBooks.section, noteBooks.owner, noteBooks.type, page.page_number, mime, f.getAbsolutePath());
                }

                // The URI is built only after exportDocPpt returns normally, so any exception
                // leaves packageUri null and the page is left out.
                packageUri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return packageUri;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uriList) {
        super.onPostExecute(uriList);

        // event
        String contentType = mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ? Constants.Share.TYPE.SHARE_DOCX.getContentType(isDocxTextType, false) : Constants.Share.TYPE.SHARE_PPTX.getContentType(false, false);
        Bundle bundle2 = new Bundle();
        bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        mFirebaseAnalytics.logEvent("share", bundle2);
    }

}
