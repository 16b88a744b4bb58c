/*
 * Restores notebooks from Google Drive one after another on a worker thread. For each
 * DriveNoteBookFileInfo it lists the item's Drive folder, picks the first file ending in
 * .neonotes, downloads it into a timestamped zip in the restore temp folder, passes that zip to
 * RestoreCtrl.restore, then deletes it. A FailReport per item, found by count, records what went
 * wrong, and count also drives progress: each item's share is split into a download half and a
 * restore half. A listing or download exception sends onError and ends the task, and onComplete
 * with the reports is sent only when no such error occurred.
 */
package kr.dravevel.neonote2022.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.backup.RestoreCtrl;
import kr.dravevel.neonote2022.hwr.BackgroundHwrCtrl;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.sdk.util.NLog;

public class AsyncDownloadDrive extends AsyncTask<Void, Integer, Void> {

    Drive service;
    AsyncDriveListener mListener;
    Context mContext;
    Bundle para;
    Drive.Files.List mRequest;
    /**
     * Holds one report per list entry in list order, so failReportList.get(count) always points at
     * the item being processed.
     */
    ArrayList<FailReport> failReportList = new ArrayList<FailReport>();
    ArrayList<DriveNoteBookFileInfo> list;
    /**
     * Target notebook for the restore; null or negative values are changed to -1 before restoring.
     */
    Long targetId;
    GoogleApiClient mGClient = null;
    int listenerType;
    int count = 0;
    int total = 0;
    /**
     * Set by cancel(). Once true, the remaining items are marked failed without touching Drive,
     * and a running download is stopped from its progress listener.
     */
    boolean cancel = false;
    /**
     * True after a listing or download exception; it blocks onComplete in onPostExecute.
     */
    boolean error = false;
    /**
     * Reset before each restore and set by the restore's exception callback, so it describes only
     * the current item.
     */
    boolean restoreFail = false;
    boolean isActivate = false;


    public AsyncDownloadDrive(int listenerType, AsyncDriveListener listener, Drive service, ArrayList<DriveNoteBookFileInfo> list, Long targetId, Context context, Bundle para, boolean isActivate) {
        mListener = listener;
        this.service = service;
        this.para = para;
        this.list = list;
        this.targetId = targetId;
        mContext = context;
        this.listenerType = listenerType;
        this.isActivate = isActivate;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        mListener.onProgress(listenerType, values[0]);
    }

    @Override
    protected Void doInBackground(Void... params) {


        // total is the divisor for every progress value below.
        this.total = list.size();

        for (DriveNoteBookFileInfo item : list) {
            // Each report starts with the item's folder id and title; the failure fields are set
            // as items are processed.
            FailReport report = new FailReport("", item.folderDriveId, item.title, 0, 0);
            failReportList.add(report);
        }

        FileOutputStream fos = null;
        // count goes up on every path that continues, and the exception paths return, so each item
        // is handled at most once.
        while (this.count < this.list.size()) {
            // After cancel, each remaining item is marked failed and skipped without any progress
            // update.
            if (cancel == true) {
                this.failReportList.get(this.count).dataFail = true;
                this.count++;
                continue;
            }
            String fileId = null;

            String folderId = this.list.get(this.count).folderDriveId;
            NLog.d("AsyncImageDownloadDrive folderId: " + folderId);

            // Drive query for the non-trashed children of the item's folder.
            String query = "'" + folderId + "' in parents" + " and " + "trashed=false";

            String fileName;
            long fileSize = 0;

            try {

                mRequest = service.files().list();
                mRequest.setQ(query);
                // only the first page of results is searched
                do {
                    FileList fileList = mRequest.execute();
                    List<File> items = fileList.getItems();
                    for(File file : items) {
                        fileName = file.getTitle();
                        // The first .neonotes file in the returned page is used, and its size
                        // later sets the chunk size.
                        if (fileName.endsWith(".neonotes")) {
                            fileId = file.getId();
                            fileSize = file.getFileSize();
                            break;
                        }
                    }
                    mRequest.setPageToken(null);
                } while ((mRequest.getPageToken() != null) && (mRequest.getPageToken().length() > 0));
            } catch (IOException e) {
                // A listing failure ends the whole task, not just this item; the reports for the
                // remaining items stay as they were.
                this.error = true;
                mListener.onError(listenerType, para, -1, e.getMessage());
                return null;
            }


            // No backup file was found in the folder, so the item is marked failed and not found,
            // and progress moves to the end of its slice. For example, the 2nd of 4 items gives
            // 2*100/4 = 50.
            if (fileId == null) {
                this.failReportList.get(this.count).dataFail = true;
                this.failReportList.get(this.count).dataFileNotFound = true;
                this.count++;
                publishProgress(new Integer[] {this.count*100/this.total});
                continue;
            }

            java.io.File dir = new java.io.File(Constants.getTempFolderRestore(this.mContext));
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The current time only names the temp zip, so each download writes its own file.
            long serverTime = System.currentTimeMillis();
            java.io.File file = new java.io.File(dir, serverTime + ".zip");

            try {

                fos = new FileOutputStream(file);
                Drive.Files.Get retrieve = service.files().get(fileId);

                NLog.d("AsyncImageDownloadDrive Download is Start!");


                // Files over 100000 bytes are fetched in chunks of a tenth of their size, capped
                // at 32 MiB. For example, 5,000,000 bytes gives 500,000-byte chunks, while
                // 500,000,000 bytes would give 50,000,000 and is capped to 33,554,432. Smaller
                // files keep the downloader's default chunk size.
                if (fileSize>100000) {
                    long chunkSize = fileSize / 10;

                    if (chunkSize > 1024 * 32 * 1024) {
                        chunkSize = 1024 * 32 * 1024;
                    }

                    retrieve.getMediaHttpDownloader().setChunkSize((int)chunkSize);
                }

                retrieve.getMediaHttpDownloader()
                        .setProgressListener(new MediaHttpDownloaderProgressListener() {
                            @Override
                            public void progressChanged(MediaHttpDownloader downloader) throws IOException {
                                NLog.d("AsyncDownloadDrive Download State=" + downloader.getDownloadState());

                                switch (downloader.getDownloadState()) {
                                    case MEDIA_IN_PROGRESS:
                                        // The download fills the first half of the item's share.
                                        // With 4 items, count 1 and progress 0.5, this is 25 +
                                        // ((int)(50/4))/2 = 25 + 6 = 31.
                                        publishProgress(new Integer[] {
                                                (AsyncDownloadDrive.this.count * 100
                                                        / AsyncDownloadDrive.this.total)
                                                        + ((int)(downloader.getProgress()*100/AsyncDownloadDrive.this.total))/2
                                        });
                                        // Throwing here stops executeMediaAndDownloadTo; the catch
                                        // below then marks the item failed, sends onError and ends
                                        // the task.
                                        if (cancel == true) {
                                            throw new IOException();
                                        }
                                        NLog.d("AsyncDownloadDrive Download PROGRESS"
                                                + downloader.getProgress());
                                        break;
                                    // MEDIA_COMPLETE falls through to the NOT_STARTED break, and
                                    // neither state publishes progress.
                                    case MEDIA_COMPLETE:
                                        NLog.d("AsyncDownloadDrive Download is complete!");
                                    case NOT_STARTED:
                                        break;
                                }
                            }
                        });


                retrieve.executeMediaAndDownloadTo(fos);

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    fos.close();
                } catch (Exception ee) {
                }
                this.failReportList.get(this.count).dataFail = true;
                this.count++;
                this.error = true;
                this.mListener.onError(this.listenerType, this.para, -1, e.getMessage());
                return null;
            }
            try {
                fos.close();
            } catch (Exception e) {
            }

            // Catches a cancel that arrives after the last progress callback: the downloaded zip
            // is deleted and the item is marked failed instead of restored.
            if (cancel == true) {
                if (file != null) {
                    if (file.exists()) { file.delete(); }
                }

                this.failReportList.get(this.count).dataFail = true;
                this.count++;
                continue;
            }

            AsyncDownloadDrive.this.restoreFail = false;
            NLog.d("[Restore/AsyncDownloadDrive] getArchiveFiles : " + file.getName());


            // Null or negative target ids become -1 before the restore call.
            if (this.targetId == null || 0 > this.targetId) {
                this.targetId = -1L;
            }
            RestoreCtrl.getInstance().restore(mContext, file, null, this.targetId,
                    new RestoreCtrl.IRestoreAsyncTaskListener() {
                        @Override
                        public void onStart() {
                            NLog.d("[BackupRestore/RestoreBackupAsyncTask] onStart");
                        }

                        @Override
                        public boolean onUpdateProgress(int mode, int updateCnt, int max) {
                            NLog.d("[BackupRestore/RestoreBackupAsyncTask] onUpdateProgress("
                                    + mode + "," + updateCnt + "," + max + ")");
                            // The restore fills the second half of the item's share. With 2 items,
                            // count 0, mode 6 and updateCnt 5 of max 10, this is 0 + 25 + ((0 +
                            // 10)/2/2) = 0 + 25 + 2 = 27.
                            publishProgress(new Integer[]{
                                    (AsyncDownloadDrive.this.count * 100 / AsyncDownloadDrive.this.total) + 100 / total / 2
                                            + (((mode - 6) * 100 / 5 + (updateCnt * 100 / max / 5)) / total / 2)
                            });
                            // Always returns true, so this callback never asks the restore to
                            // stop.
                            return true;
                        }

                        @Override
                        public void onExceptionOccurred(Exception e) {
                            NLog.e("[BackupRestore/RestoreBackupAsyncTask] onExceptionOccurred()", e);
                            // Only flags the failure; the loop checks the flag after restore
                            // returns.
                            AsyncDownloadDrive.this.restoreFail = true;
                        }

                        @Override
                        public void onFinished(long notebookId) {
                            // Stores the restored notebook id as a string on the current report
                            // and passes the id to BackgroundHwrCtrl.addBookTranscribe.
                            AsyncDownloadDrive.this.failReportList.get(AsyncDownloadDrive.this.count).notebookId = notebookId + "";
                            BackgroundHwrCtrl.getInstance(AsyncDownloadDrive.this.mContext).addBookTranscribe(notebookId);
                            NLog.d("[BackupRestore/RestoreBackupAsyncTask] onFinished() notebookId=" + notebookId);
                        }
                    }
                    , this.isActivate);

            // The temp zip is deleted whether the restore succeeded or not.
            if (file != null) {
                if (file.exists()) { file.delete(); }
            }

            // A failed restore moves count on without publishing progress; a successful one
            // publishes the end of the item's slice.
            if (this.restoreFail) {
                this.failReportList.get(this.count).dataFail = true;
                this.count++;
            } else {
                this.count++;
                publishProgress(new Integer[] {AsyncDownloadDrive.this.count*100/total});
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // onComplete carries the FailReport list; after an error only onError has been sent.
        if (error == false)
            mListener.onComplete(listenerType, para, -1, failReportList);

    }

    public void cancel() {
        cancel = true;
    }

    /**
     * Lets callers see whether cancel() was requested.
     */
    public boolean isCancel() {
        return cancel;
    }

    /**
     * Reads a file's content through its download URL, returning null when the URL is missing or
     * empty or the request throws.
     */
    private InputStream downloadFile(com.google.api.services.drive.model.File file) {
        if (file.getDownloadUrl() != null && file.getDownloadUrl().length() > 0) {
            try {
                HttpResponse resp = service.getRequestFactory().buildGetRequest(new GenericUrl(file.getDownloadUrl()))
                        .execute();
                return resp.getContent();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // The file doesn't have any content stored on Drive.
            return null;
        }
    }
}
