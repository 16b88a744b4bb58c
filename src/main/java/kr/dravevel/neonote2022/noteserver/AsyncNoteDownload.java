/*
 * Downloads a note package zip over HTTP on a background thread, extracts it into a temp folder,
 * copies the cover, nproj and background image into internal storage, then renames and reassigns
 * the matching notebook records. Progress goes out as broadcasts: the transfer reports 0 to 97,
 * the extract step 98, the copy step 99, and onPostExecute sends the end state. Any failed stage
 * instead goes through sendBrFail, which reports fail or cancel. The success flag is written in
 * doInBackground and read in onPostExecute. The NoteChecker downloadQue key for the three ids is
 * removed on either path, and the temp files are deleted after every attempt.
 */
package kr.dravevel.neonote2022.noteserver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ZipUtils;
import kr.dravevel.sdk.util.NLog;

public class AsyncNoteDownload extends AsyncTask<Void, Integer, Void> {

    /**
     * Minimum gap in milliseconds between progress broadcasts in the read loop; a broadcast goes
     * out only when more than 100 ms have passed since the last one.
     */
    private final static long BR_INTERVAL = 100;
    private static final String EXTENTION_BACK_IMAGE = ".jpg";
    private static final String EXTENTION_COVER = ".png";
    private static final String EXTENTION_NPROJ = ".nproj";
    /**
     * Set by setCancel and polled after each read in download; sendBrFail also uses it to choose
     * the cancel state over the fail state.
     */
    boolean m_bDownloadCancel = false;
    String url = "";

    Context mContext = null;
    /**
     * Becomes true only from the copyInternalStorage result and is reset by sendBrFail, so
     * onPostExecute sends the end broadcast only after all three stages passed.
     */
    boolean success = false;
    int section_id;
    int owner_id;
    int note_id;
    String zipFileName;
    String zipFolderName;
    String noteBoookName;

    public AsyncNoteDownload(Context context, String url, int section_id, int owner_id, int note_id, String notebookName) {
        NLog.d("AsyncNoteDownload");

        this.url = url;
        this.mContext = context;
        this.section_id = section_id;
        this.owner_id = owner_id;
        this.note_id = note_id;
        // Temp names derive from the note id: for example note_id 625 gives "625.zip" and the
        // extract folder "625" under the note server temp folder.
        this.zipFileName = note_id + ".zip";
        this.zipFolderName = note_id + "";
        this.noteBoookName = notebookName;
    }

    /**
     * Does not stop the task at once: the read loop sees the flag on its next chunk, deletes the
     * partial file and returns false, which leads to a cancel broadcast.
     */
    public void setCancel() {
        m_bDownloadCancel = true;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);

        // Runs on the main thread after doInBackground; failures were already reported and
        // dequeued from the background thread in sendBrFail, so only the success path is handled
        // here.
        NLog.d("AsyncNoteDownload onPostExecute=" + success);

        if (success) {
            // Removal happens while holding the queue object's lock, the same lock sendBrFail
            // takes for the same key.
            synchronized (NoteChecker.getInstance(mContext).downloadQue) {
                String key = NoteChecker.getInstance(mContext).makeKey(section_id, owner_id, note_id);
                NoteChecker.getInstance(mContext).downloadQue.remove(key);
            }
            sendBrProcessPercent(100);
        }
    }


    @Override
    protected Void doInBackground(Void... voids) {
        // Each stage runs only if the previous one returned true; the first false goes to
        // sendBrFail, so exactly one failure broadcast is sent.
        boolean result = download(url);

        if (result) {
            sendBrProcessPercent(98);
            result = unzip();
            if (result) {
                sendBrProcessPercent(99);
                result = copyInternalStorage();
                success = result;
                if (result) {
                    // The download time for these ids is recorded only after the files were
                    // copied.
                    PrefHelper.getInstance(mContext).setDownloadNoteTime(section_id, owner_id, note_id, System.currentTimeMillis());

                    NoteBooksRepository noteBooksRepository = new NoteBooksRepository(mContext);
                    new PageRepository(mContext);
                    List<NoteBooks> noteBooks = null;
                    try {
                        // If the lookup throws, the list stays null and all notebook renaming
                        // below is skipped, but the download still counts as a success.
                        noteBooks = noteBooksRepository.getNoteBookByNoteType(section_id, owner_id, note_id);
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (noteBooks != null && noteBooks.size() > 0) {
                        for (NoteBooks noteBook : noteBooks) {
                            // Notebooks whose name starts with "Unknown" take the name from
                            // ResourceStudioService, numbered if that name already exists; others
                            // keep their name via updateSameBookNameByDownloadNote. Every matched
                            // notebook then gets the section and owner ids.
                            if (noteBook.name.startsWith("Unknown")) {
                                String newNoteBook = ResourceStudioService.INSTANCE.getNotebookName(section_id, owner_id, note_id);
                                try {
                                    boolean isExists = noteBooksRepository.isNotebookNameExists(newNoteBook);
                                    if (isExists) {
                                        newNoteBook = noteBooksRepository.createNotebookNameWithNumbering(newNoteBook);
                                    }
                                    noteBooksRepository.updateBookName(noteBook.id, newNoteBook);
                                } catch (ExecutionException | InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                noteBooksRepository.updateSameBookNameByDownloadNote(noteBook.id, noteBook.name);
                            }
                            noteBooksRepository.updateSectionAndOwner(noteBook.id, section_id, owner_id);
                        }
                    }
                } else {
                    sendBrFail();
                }
            } else {
                sendBrFail();
            }
        } else {
            sendBrFail();
        }

        // Runs on both success and failure, after copyInternalStorage has already copied what it
        // needs, so the temp zip and extracted folder never outlive the task.
        removeZipFolder();
        return null;
    }


    /**
     * Percent 100 sends the end state with no percent extra; any other value, for example 98,
     * sends the downloading state with that percent.
     */
    private void sendBrProcessPercent(int percent) {
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.note_download_state");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section_id);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner_id);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", note_id);
        NLog.d("AsyncNoteDownload sendBrProcessPercent" + percent);

        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_notename", noteBoookName);

        if (percent == 100) {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", NoteChecker.DOWNLOAD_STATE_END);
        } else {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", NoteChecker.DOWNLOAD_STATE_DOWNLOADING);
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_percent", percent);
        }
        mContext.sendBroadcast(intent);
    }

    /**
     * Clearing success here keeps onPostExecute from sending the end broadcast or touching the
     * queue again after a failure.
     */
    private void sendBrFail() {
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.note_download_state");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section_id);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner_id);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", note_id);
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_notename", noteBoookName);

        if (m_bDownloadCancel)
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", NoteChecker.DOWNLOAD_STATE_CANCEL);
        else
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", NoteChecker.DOWNLOAD_STATE_FAIL);

        mContext.sendBroadcast(intent);

        success = false;

        synchronized (NoteChecker.getInstance(mContext).downloadQue) {
            String key = NoteChecker.getInstance(mContext).makeKey(section_id, owner_id, note_id);
            NoteChecker.getInstance(mContext).downloadQue.remove(key);
        }
    }

    /**
     * Returns true only when the server answered 200, the whole body was written, no cancel was
     * seen and no exception was thrown.
     */
    private boolean download(String Url) {
        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        HttpURLConnection conn = null;
        File destFile = null;

        byte[] buffer = new byte[1024];
        int len;
        long filesize = 0;
        int download_percent = 0;
        URL url = null;
        String strurl = Url;
        try {
            strurl = strurl.replace(" ", "%20");

            // Uri.encode leaves every character in the allow string unencoded; because '%' is in
            // it, the "%20" made on the previous line and any existing escapes are not encoded
            // again.
            url = new URL(Uri.encode(strurl, "@#&=*+-_.,:!?()/~'%"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = null;
        }


        NLog.d("AsyncNoteDownload url=" + strurl.toString());

        try {
            // A malformed URL leaves url null, so this call throws; the general catch below turns
            // that into a false result.
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.connect();

            // A non-200 reply returns before any file is created; the finally block still
            // disconnects.
            int response = conn.getResponseCode();
            if (response != HttpURLConnection.HTTP_OK) {
                return false;
            }

            File local = new File(Constants.getTempFolderNoteServer(mContext));
            if (!local.exists()) {
                local.mkdirs();
            }

            destFile = new File(local, zipFileName);

            // A zip left by an earlier attempt for the same note is removed so the new body is not
            // mixed with it.
            if (destFile.exists()) {
                destFile.delete();
            }

            is = conn.getInputStream();
            bis = new BufferedInputStream(is);

            fos = new FileOutputStream(destFile);
            bos = new BufferedOutputStream(fos);

            // getContentLength returns -1 when the length is unknown, in which case progress stays
            // at 0 until the transfer ends.
            long contentLength = conn.getContentLength();

            NLog.d("download Start contentLength=" + contentLength + "filesize=" + filesize);

            // Toasts must be shown on the main thread, so the message is posted to a handler on
            // the main looper.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, mContext.getString(R.string.noteserver_download_start, noteBoookName), Toast.LENGTH_SHORT).show();
                }
            });
            // Starting at 0 makes the first chunk always trigger a broadcast.
            long lastSampling = 0;
            long thisTime;

            while ((len = bis.read(buffer)) != -1) {

                if (m_bDownloadCancel)
                    break;

                bos.write(buffer, 0, len);
                filesize += len;

                thisTime = System.currentTimeMillis();
                if (thisTime - lastSampling > BR_INTERVAL) {
                    Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.note_download_state");
                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section_id);
                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner_id);
                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", note_id);
                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_notename", noteBoookName);
                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", NoteChecker.DOWNLOAD_STATE_DOWNLOADING);

                    // Download covers 0-97%; unzip and copy report 98 and 99
                    if (contentLength <= 0)
                        download_percent = 0;
                    else
                        download_percent = (int) ((filesize * 97) / contentLength);

                    // Capped at 97 so that a body longer than the declared length can never report
                    // past the range reserved for the download.
                    if (download_percent >= 97) {
                        download_percent = 97;
                    }
                    NLog.d("download percent=" + download_percent + "contentLength=" + contentLength + "filesize=" + filesize);
                    intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_percent", download_percent);
                    mContext.sendBroadcast(intent);

                    lastSampling = thisTime;
                }
            }
            bos.flush();

            NLog.d("download filesize=" + filesize + "contentLength=" + contentLength + "destFile" + destFile.length());

            // A cancel leaves a partial file, which is deleted so unzip is never reached with it.
            if (m_bDownloadCancel) {
                if (destFile.exists())
                    destFile.delete();

                return false;
            }

        } catch (Exception e) {
            // Any exception during the transfer deletes whatever was written and reports failure.
            if (destFile != null) {
                if (destFile.exists()) {
                    destFile.delete();
                }
            }
            return false;
        } finally {
            // Each stream is closed on its own with errors ignored, so one failed close does not
            // stop the rest or the disconnect.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }

            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }

            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }

        return true;
    }

    private boolean unzip() {
        // Paths here are joined by plain concatenation, so they point at the file download wrote
        // only when the temp folder path ends with a separator.
        File zipFile = new File(Constants.getTempFolderNoteServer(mContext) + zipFileName);
        File zipFolder = new File(Constants.getTempFolderNoteServer(mContext) + zipFolderName);

        if (zipFolder.exists()) {
            // An existing folder has its direct children deleted so files from an earlier extract
            // are not copied again; a plain file with the folder's name is replaced by a
            // directory.
            if (zipFolder.isDirectory()) {
                File[] subFiles = zipFolder.listFiles();
                for (File f : subFiles) {
                    f.delete();
                }
            } else {
                zipFolder.delete();
                zipFolder.mkdirs();
            }
        } else {
            zipFolder.mkdirs();
        }

        File unzipFolder = null;
        try {
            // Both a thrown IOException and a null return from ZipUtils.unzip count as failure.
            unzipFolder = ZipUtils.unzip(zipFile.getAbsolutePath(), zipFolder.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return unzipFolder != null;
    }

    private void removeZipFolder() {
        File zipFolder = new File(Constants.getTempFolderNoteServer(mContext) + zipFolderName);
        if (zipFolder.exists()) {
            // Extracted files are deleted first because the folder itself can only be deleted once
            // empty.
            File[] subFiles = zipFolder.listFiles();
            for (File f : subFiles) {
                f.delete();
            }
            zipFolder.delete();
        }

        File zipFile = new File(Constants.getTempFolderNoteServer(mContext) + zipFileName);
        if (zipFile.exists())
            zipFile.delete();
    }


    private boolean copyInternalStorage() {
        File zipFolder = new File(Constants.getTempFolderNoteServer(mContext) + zipFolderName);
        // An empty folder returns false at once, which makes the whole download a failure.
        File[] subFiles = zipFolder.listFiles();

        if (subFiles.length == 0)
            return false;

        boolean nprojResult, pngResult, jpgResult;

        nprojResult = pngResult = jpgResult = false;
        for (File file : subFiles) {

            // Extensions are matched on the lowercased name, so "COVER.PNG" matches; the .png goes
            // to the cover name and the .nproj to the nproj name from NoteChecker, while .jpg
            // files keep their own names.
            if (file.getName().toLowerCase().endsWith(EXTENTION_COVER)) {
                pngResult = FileUtils.copyFileInternalStorage(mContext, file, NoteChecker.getInstance(mContext).getFileName(NoteChecker.FILE_TYPE_COVER, note_id));
            } else if (file.getName().toLowerCase().endsWith(EXTENTION_NPROJ)) {
                nprojResult = FileUtils.copyFileInternalStorage(mContext, file, NoteChecker.getInstance(mContext).getFileName(NoteChecker.FILE_TYPE_NPROJ, note_id));
            } else if (file.getName().toLowerCase().endsWith(EXTENTION_BACK_IMAGE)) {
                jpgResult = FileUtils.copyFileInternalStorage(mContext, file, file.getName());
            }
        }

        // True only when each of the three types was present and its last copy succeeded; for
        // example a zip holding only a .nproj and a .png returns false.
        return nprojResult & pngResult & jpgResult;
    }

}
