/*
 * Exports pages as SVG files and shares them, either as separate SVGs or as one zip. With isNote
 * set, the ids are notebook ids: every page the repository returns for each notebook is exported,
 * and the result is always zipped. Otherwise the ids are passed to getPagesWithStrokes, and a zip
 * is made only for more than one id. getStreamUri loads a page's strokes and writes them with
 * SVGUtils. getMimeType reads isZipExport, so it gives the right type only after getStreamUris has
 * run.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.SVGUtils;
import kr.dravevel.neonote2022.util.ZipUtils;
import kr.dravevel.sdk.util.NLog;

public class ShareSVGPagesAsyncTask extends AbsSharePagesAsyncTask {


    /**
     * Reset to false at the start of every getStreamUris run, then set when the run ends in a zip.
     */
    private boolean isZipExport = false;
    private boolean isNote = false;
    public ShareSVGPagesAsyncTask(Context context, long[] ids, String shareApplicationPackageName, boolean isNote) {
        super(context, ids, shareApplicationPackageName);
        this.isNote = isNote;

    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {
        // Millisecond-named folder in the cache that holds this run's SVGs until they are zipped.
        long tempDirectoryName = System.currentTimeMillis();
        String filename = null;
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        String path = ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + tempDirectoryName;
        String newDateString = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        isZipExport = false;
        try {
            long id;
            String NoteBookName = "";
            if(isNote){
                isZipExport = true;
                // The notebook count decides both the folder layout and the zip name.
                int noteCount = getIdList().size();
                String fileDir;
                for (Long fileId : getIdList()) {
                    id = fileId;
                    NoteBooks noteBooks= noteBooksRepository.getNoteBook(id);
                    NoteBookName = noteBooks.name;

                    List<PageWithStrokes> pageList = pageRepository.getAllPagesExceptEmptyPageNonLiveData(id);
                    for (PageWithStrokes page : pageList) {
                        filename = "NeoStudio_" + newDateString + "_" + NoteBookName;
                        // File name pattern: NeoStudio_<stamp>_<notebook name>_<page alias>.svg.
                        String svgName = filename + "_" + page.page.alias + ".svg";

                        // With several notebooks each one gets its own subfolder; with one
                        // notebook its SVGs go directly into the temp folder.
                        if(noteCount > 1)
                            fileDir = path + File.separator + filename;
                        else
                            fileDir = path;

                        File noteDir = new File(fileDir);

                        if (!noteDir.exists())
                            noteDir.mkdirs();

                        Uri uri = getStreamUri(context, noteBooks.section, noteBooks.owner, noteBooks.type, page.page, fileDir, svgName);
                        uriList.add(uri);

                    }

                }

                // A single notebook names the zip after itself; several notebooks share a
                // stamp-only name.
                if(noteCount > 1)
                    filename = ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + "NeoStudio_" + newDateString + ".zip";
                else
                    filename = ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + "NeoStudio_" + newDateString + "_" + NoteBookName + ".zip";


            }else {
                // Zipping depends on the id count: one id shares its SVGs directly, even if it
                // yields several pages.
                if(getIdList().size() > 1)
                    isZipExport = true;
                List<PageWithStrokes> list = pageRepository.getPagesWithStrokes(getIdList());
                String fileDir;
                File dir;
                for(PageWithStrokes ps : list){
                    filename = "NeoStudio_" + newDateString + "_" + ps.notebook_name;
                    String svgName = filename + "_" + ps.page.alias + ".svg";
                    // All SVGs share the flat temp folder here, so their names differ only by
                    // notebook name and page alias.
                    fileDir = path;
                    dir = new File(fileDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Uri uri = getStreamUri(context, ps.section, ps.owner, ps.book, ps.page, fileDir, svgName);
                    // Pages without strokes give a null URI and are skipped.
                    if (uri != null) {
                        uriList.add(uri);
                    }
                }

                filename = ShareAsyncTaskFactory.getCacheDirectory(context) + File.separator + "NeoStudio_" + newDateString + ".zip";
            }


            if(isZipExport) {
                // The SVG URIs are replaced by one zip URI; if zipping fails, the list stays
                // empty.
                uriList.clear();
                try {
                    File zipFile = ZipUtils.zip(path, filename);
                    final Uri contentUri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", zipFile);
                    uriList.add(contentUri);
                    // The temp folder is deleted only after the zip URI exists.
                    FileUtils.deleteDir(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            // A repository failure stops the run and returns the list as it stands.
            e.printStackTrace();
        }
        return uriList;
    }

    /**
     * Returns null when the page has no strokes or SVGUtils returns no file.
     */
    @Nullable
    private Uri getStreamUri(Context context, int section, int owner, int book, Pages page, String fileDir, String fileName) {

        List<Strokes> list = getStrokesForPage(page.id);
        if (list != null && list.size() > 0) {
            File svgFile = SVGUtils.exportSVG(list, fileDir, fileName, section, owner, book, page.page_number);
            if (svgFile != null)
                return FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", svgFile);
        } else {
            NLog.d("[ShareSVGPagesAsyncTask][getStreamUri_SVG] strokes is null or empty");
        }
        return null;
    }

    /**
     * Returns an empty list when the stroke query fails, so callers treat the failure like a page
     * without strokes.
     */
    private List<Strokes> getStrokesForPage (long id) {
        List<Strokes> list = new ArrayList<>();
        try {
            list = strokeRepository.getStrokes(id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected String getMimeType() {
        // SVGs shared one by one go out as image/svg+xml; only a zipped run uses application/zip.
        return isZipExport ? "application/zip" : "image/svg+xml";
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uriList) {
        super.onPostExecute(uriList);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.Share.TYPE.SHARE_SVG.getContentType(false, false));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
    }

}
