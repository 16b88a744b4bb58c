/*
 * Turns a share type code and a set of page, note, stroke or recording ids into a concrete
 * background share task, then starts it. Each public execute method calls a private create method,
 * which matches the type against Constants.Share.TYPE values and returns null when nothing
 * matches. A null task is only logged with NLog.w, and nothing runs. Page, note and stroke tasks
 * start on AsyncTask.THREAD_POOL_EXECUTOR, so several can run at once. Recording and plain-text
 * tasks use execute(), which queues them on AsyncTask's default serial executor. The web URL type
 * goes through a separate family of tasks that produce a string.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.graphics.RectF;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import java.util.List;

import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.sdk.util.NLog;

/**
 * Implements Constants only to reach its nested constants. Every member is static, and the class
 * keeps no state between calls.
 */
public class ShareAsyncTaskFactory implements Constants {

    /**
     * Only SHARE_WEBURL produces a task here. Any other type returns null, which the caller logs.
     */
    @Nullable
    private static AbsSharePagesAsyncTaskForString createShareAsyncTaskForString(Context context, int type, long[] idList) {
        if (type == Constants.Share.TYPE.SHARE_WEBURL.getValue()) {
            return new ShareWebUrlPagesAsyncTask(context, idList);
        } else {
            return null;
        }
    }

    /**
     * Short form for a page export: isExportNote is false, and there are no crop bounds or flag.
     */
    @Nullable
    private static AbsSharePagesAsyncTask createShareAsyncTask(Context context, int type, long[] idList, String package_name, int optionType) {
        return createShareAsyncTask(context, type, idList, package_name, optionType, false, null, null);
    }

    /**
     * Lets the caller mark the export as a whole note. Bounds and flag stay null, so a
     * SHARE_IMG_CROP task built through this path gets no crop area.
     */
    @Nullable
    private static AbsSharePagesAsyncTask createShareAsyncTask(Context context, int type, long[] idList, String package_name, int optionType, boolean isExportNote) {
        return createShareAsyncTask(context, type, idList, package_name, optionType, isExportNote, null, null);
    }

    /**
     * What optionType means depends on the type. Image, PDF, GIF and MP4 tasks receive it as is.
     * DOCX compares it with SHARE_DOC_TEXT. Text, SVG, PPTX and M4A ignore it. Bounds and flag
     * reach only the crop image task. SHARE_WEBURL has no branch here and falls through to null.
     */
    @Nullable
    private static AbsSharePagesAsyncTask createShareAsyncTask(Context context, int type, long[] idList, String package_name, int optionType, boolean isExportNote, RectF bounds, String flag) {
        if (type == Constants.Share.TYPE.SHARE_IMG.getValue()) {
            return new ShareImagePagesAsyncTask(context, idList, package_name, optionType, isExportNote);
        } else if (type == Constants.Share.TYPE.SHARE_IMG_CROP.getValue()) {
            return new ShareImagePagesAsyncTask(context, idList, package_name, optionType, isExportNote, bounds, flag);
        } else if (type == Constants.Share.TYPE.SHARE_TXT.getValue()) {
            return new ShareTextPagesAsyncTask(context, idList, package_name);
        } else if (type == Constants.Share.TYPE.SHARE_PDF.getValue()) {
            return new SharePdfBulkPagesAsyncTask(context, idList, package_name, optionType);
        } else if (type == Constants.Share.TYPE.SHARE_SVG.getValue()) {
            return new ShareSVGPagesAsyncTask(context, idList, package_name, isExportNote);
        } else if (type == Constants.Share.TYPE.SHARE_DOCX.getValue()) {
            // DOCX and PPTX share one task class, and the mime type set here decides which format
            // it writes. For DOCX, an optionType equal to SHARE_DOC_TEXT switches on text-type
            // output. PPTX leaves that flag at its default of false.
            ShareDocPptPagesAsyncTask asyncTask = new ShareDocPptPagesAsyncTask(context, idList, package_name);
            asyncTask.setMimeType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            asyncTask.setDocxTextType(optionType == AbsSharePagesAsyncTask.SHARE_DOC_TEXT);
            return asyncTask;
        } else if (type == Constants.Share.TYPE.SHARE_PPTX.getValue()) {
            ShareDocPptPagesAsyncTask asyncTask = new ShareDocPptPagesAsyncTask(context, idList, package_name);
            asyncTask.setMimeType("application/vnd.openxmlformats-officedocument.presentationml.presentation");
            return asyncTask;
        } else if (type == Constants.Share.TYPE.SHARE_GIF.getValue()) {
            return new ShareGifPagesAsyncTask(context, idList, package_name, optionType);
        } else if (type == Constants.Share.TYPE.SHARE_MP4.getValue()) {
            return new ShareMp4PagesAsyncTask(context, idList, package_name, optionType);
        } else if (type == Constants.Share.TYPE.SHARE_M4A.getValue()) {
            return new ShareAudioAsyncTask(context, idList, package_name);
        }
        return null;
    }

    /**
     * Page share without a crop area; bounds and flag are passed as null.
     */
    public static void executePageShareTask(Context context, int type, long[] idList, String package_name, int optionType) {
        executePageShareTask(context, type, idList, package_name, optionType, null, null);
    }

    /**
     * SHARE_WEBURL is checked first because createShareAsyncTask has no branch for it and would
     * return null. Every other type uses the page task path, with isExportNote false.
     */
    public static void executePageShareTask(Context context, int type, long[] idList, String package_name, int optionType, RectF bounds, String flag) {
        if (type == Constants.Share.TYPE.SHARE_WEBURL.getValue()) {
            AbsSharePagesAsyncTaskForString asyncTask = createShareAsyncTaskForString(context, type, idList);

            if (asyncTask == null) {
                NLog.w("Can't create Share Asynctask: to " + package_name);
                return;
            }

            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            AbsSharePagesAsyncTask asyncTask = createShareAsyncTask(context, type, idList, package_name, optionType, false, bounds, flag);

            if (asyncTask == null) {
                NLog.w("Can't create Share Asynctask: to " + package_name);
                return;
            }

            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Works like a page share but passes isExportNote as true. There is no web URL branch, so a
     * SHARE_WEBURL type only logs a warning.
     */
    public static void executeNoteShareTask(Context context, int type, long[] idList, String package_name, int optionType) {
        AbsSharePagesAsyncTask asyncTask = createShareAsyncTask(context, type, idList, package_name, optionType, true);

        if (asyncTask == null) {
            NLog.w("Can't create Share Asynctask: to " + package_name);
            return;
        }

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stroke tasks cover a single page id and use the stroke list the caller supplies. Only image,
     * PDF, SVG, GIF and MP4 are handled; text, DOCX, PPTX, crop and M4A return null.
     */
    @Nullable
    private static AbsSharePagesAsyncTask createStrokeShareAsyncTask(Context context, int type, long pageId, List<Strokes> strokes, String package_name, int optionType) {
        if (type == Constants.Share.TYPE.SHARE_IMG.getValue()) {
            return new ShareImageStrokesAsyncTask(context, pageId, strokes, package_name, optionType);
        } else if (type == Constants.Share.TYPE.SHARE_PDF.getValue()) {
            return new SharePdfStrokesAsyncTask(context, pageId, strokes, package_name, optionType);
        } else if (type == Constants.Share.TYPE.SHARE_SVG.getValue()) {
            return new ShareSvgStrokesAsyncTask(context, pageId, strokes, package_name);
        } else if (type == Constants.Share.TYPE.SHARE_GIF.getValue()) {
            return new ShareGifStrokesAsyncTask(context, pageId, strokes, package_name, optionType);
        } else if (type == Constants.Share.TYPE.SHARE_MP4.getValue()) {
            return new ShareMp4StokesAsyncTask(context, pageId, strokes, package_name, optionType);
        }
        return null;
    }

    public static void executeStrokeShareTask(Context context, int type, long pageId, List<Strokes> strokes, String package_name, int optionType) {
        AbsSharePagesAsyncTask asyncTask = createStrokeShareAsyncTask(context, type, pageId, strokes, package_name, optionType);

        if (asyncTask == null) {
            NLog.w("Can't create Share stroke Asynctask: to " + package_name);
            return;
        }

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The warning prints the type because this path takes no package name. The task runs through
     * execute(), so it waits behind any other serially queued AsyncTask.
     */
    public static void executeRecordShareAsyncTask(Context context, int type, long[] idList, int optionType) {
        AbsSharePagesAsyncTask asyncTask = createRecordShareAsyncTask(context, type, idList, optionType);

        if (asyncTask == null) {
            NLog.w("Can't create Share Record Asynctask: to " + type);
            return;
        }

        asyncTask.execute();
    }

    /**
     * Only SHARE_RECORD_MP4 is recognised.
     */
    @Nullable
    private static AbsSharePagesAsyncTask createRecordShareAsyncTask(Context context, int type, long[] idList, int optionType) {
        if (type == Constants.Share.TYPE.SHARE_RECORD_MP4.getValue()) {
            return new ShareMp4RecordAsyncTask(context, idList, optionType);
        }
        return null;
    }

    /**
     * There is no type check and the task is always created, so there is no null case to log.
     */
    public static void executeTextShareAsyncTask(Context context, String s) {
        ShareStringAsyncTask asyncTask = new ShareStringAsyncTask(context, s);

        asyncTask.execute();
    }

    /**
     * Concatenating with the empty string returns the date text unchanged, and a null date becomes
     * the text "null".
     */
    public static String getFilename(String date) {
        return "" + date;
    }

    /**
     * Absolute path of the app-specific external cache directory. Share tasks create timestamped
     * subfolders and zip archives under it.
     */
    public static String getCacheDirectory(Context context) {
        return context.getExternalCacheDir().getAbsolutePath();
    }
}
