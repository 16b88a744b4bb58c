/*
 * Copies the selected voice memo audio files into a fresh folder under the external cache, names
 * them by date and memo name, and shares them as content URIs from the app FileProvider. When more
 * than one id was requested, the copies are zipped into one archive, the folder is deleted, and
 * the mime type switches to zip. After sharing, onPostExecute logs a share analytics event for the
 * M4A type.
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.entity.VoiceMemo;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.ZipUtils;

public class ShareAudioAsyncTask extends AbsSharePagesAsyncTask {
    private VoiceMemoRepository voiceMemoRepository;
    /**
     * Appended to the zip name so recording archives differ from other exports made at the same
     * moment.
     */
    private static final String RECORDING_SUFFIX = "_Recording";
    /**
     * Written in getStreamUris on the background thread and read by getMimeType. It is only
     * meaningful after getStreamUris has run.
     */
    private boolean isZipExport = false;

    public ShareAudioAsyncTask(Context context, long[] idList, String package_name) {
        super(context, idList, package_name);
        voiceMemoRepository = new VoiceMemoRepository(context);
    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {
        ArrayList<Uri> uriList = new ArrayList<>();
        // The millisecond subfolder keeps the copies of separate shares apart. Zipping later packs
        // this whole folder.
        String cacheDirPath = ShareAsyncTaskFactory.getCacheDirectory(getContext()) + File.separator + System.currentTimeMillis();
        File cacheDir = new File(cacheDirPath);
        if (cacheDir.exists() || cacheDir.mkdir()) {
            List<VoiceMemo> voiceMemoList;
            String filename;
            Uri uri;
            // One date string is taken per share, so every copied file and the zip carry the same
            // stamp.
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
            try {
                // The zip decision depends on how many ids were requested, not how many files were
                // copied. Two ids where only one file copies still produce a zip holding that
                // single file.
                isZipExport = getIdList().size() > 1;
                voiceMemoList = voiceMemoRepository.getVoiceMemos(getIdList());
                HashMap<String, Integer> duplicateCntMap = new HashMap<>();
                for (VoiceMemo voiceMemo : voiceMemoList) {
                    filename = makeFileName(duplicateCntMap, voiceMemo.name, date);
                    uri = getStreamUri(voiceMemo, cacheDirPath, filename);
                    if (uri != null)
                        uriList.add(uri);
                }
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }

            // Zip
            if (isZipExport && uriList.size() > 0) {
                uriList.clear();
                File zipFile = null;
                try {
                    zipFile = ZipUtils.zip(cacheDirPath, ShareAsyncTaskFactory.getCacheDirectory(getContext()) + File.separator + "NeoStudio_" + date + RECORDING_SUFFIX + ".zip");
                    uri = FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", zipFile);
                    uriList.add(uri);
                    FileUtils.deleteDir(cacheDirPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return uriList;
    }

    /**
     * Gives repeated memo names numbered suffixes. Example: three memos named memo become memo,
     * memo_001 and memo_002, each prefixed with NeoStudio_, the date and an underscore, and ending
     * in .m4a. The loop runs again on the new name, so a later memo literally named memo_001 would
     * become memo_001_001.
     */
    private String makeFileName(HashMap<String, Integer> duplicateCntMap, String fileName, String data) {
        String nameWithoutExt = "NeoStudio_" + data + "_";

        Integer cnt;
        while ((cnt = duplicateCntMap.get(fileName)) != null) {
            duplicateCntMap.put(fileName, cnt + 1);
            fileName = String.format(Locale.getDefault(), "%s_%03d", fileName, cnt);
        }
        duplicateCntMap.put(fileName, 1);
        return nameWithoutExt + fileName + ".m4a";
    }

    @Nullable
    private Uri getStreamUri(VoiceMemo voiceMemo, String cacheDirectory, String fileName) {
        Uri uri = null;
        File file = copyAudioFile(voiceMemo, cacheDirectory, fileName);
        if (file != null) {
            uri = FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", file);
        }
        return uri;
    }

    /**
     * Returns null when the source file is missing, when an old copy at the target cannot be
     * deleted, or when the copy fails. The caller then skips that memo.
     */
    @Nullable
    private File copyAudioFile(VoiceMemo voiceMemo, String cacheDirectory, String fileName) {
        File file = new File(voiceMemo.path);
        if (!file.exists())
            return null;

        String path = cacheDirectory + File.separator + fileName;

        File dstFile = new File(path);
        if (dstFile.exists() && !dstFile.delete()) {
            return null;
        }


        if (FileUtils.copyFile(file, dstFile)) {
            return dstFile;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uriList) {
        super.onPostExecute(uriList);
        // event
        Bundle bundle2 = new Bundle();
        bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.Share.TYPE.SHARE_M4A.getContentType(false, false));
        mFirebaseAnalytics.logEvent("share", bundle2);
    }

    @Override
    protected String getMimeType() {
        // Whether this gives zip depends on isZipExport, so the answer follows the last
        // getStreamUris run.
        return isZipExport ? "application/zip" : "audio/m4a";
    }
}
