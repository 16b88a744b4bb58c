/*
 * Lists the non-trashed folders directly under a given Drive parent on a background thread and
 * turns each one into a DriveNoteBookFileInfo built from its custom Drive properties.
 * doInBackground pages through the Drive files list query, then maps each result, falling back to
 * Drive's own modified date and file size where the properties give none. The collected list goes
 * to the listener's onComplete in onPostExecute on the UI thread. If the request fails, onError is
 * called instead from the background thread and onComplete is skipped, so each run reports through
 * exactly one of the two.
 */
package kr.dravevel.neonote2022.drive;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Property;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.sdk.util.NLog;

public class AsyncListDrive extends AsyncTask<Void, Integer, Void> {

    AsyncDriveListener mListener = null;
    GoogleApiClient mGClient = null;
    /**
     * Set when the list request fails; onPostExecute checks it so that onComplete never follows
     * onError.
     */
    boolean bError = false;

    Drive service = null;
    /**
     * Filled only by doInBackground and read by onPostExecute after it finishes, so it is complete
     * when the listener gets it.
     */
    private ArrayList<DriveNoteBookFileInfo> list = new ArrayList<DriveNoteBookFileInfo>();
    Bundle para;
    String rootId;

    private Drive.Files.List mRequest;
    int listenerType;

    public AsyncListDrive(int listenerType, AsyncDriveListener listener, Drive service, String rootId, Bundle para) {
        this.mListener = listener;
        this.service = service;
        this.para = para;
        this.rootId = rootId;
        this.listenerType = listenerType;
    }

    @Override
    protected Void doInBackground(Void... params) {
        List<File> result = new ArrayList<File>();
        try {
            mRequest = service.files().list();
            // Keeps only folders whose parent is rootId and that are not in the trash; rootId is
            // placed inside single quotes as is, so it must not contain a quote.
            mRequest.setQ("'" + this.rootId + "' in parents and trashed=false and (mimeType='application/vnd.google-apps.folder')");
            // Fetches page after page into result until Drive returns no next page token; a first
            // page with a null token ends the loop after one request.
            do {
                FileList fileList = mRequest.execute();
                result.addAll(fileList.getItems());
                String pageToken = fileList.getNextPageToken();
                mRequest.setPageToken(pageToken);
                if (pageToken == null)
                    break;
            } while (true);

        } catch (IOException e) {
            e.printStackTrace();
            bError = true;
            // Runs on the background thread; returning here leaves list empty, and bError stops
            // onComplete.
            mListener.onError(listenerType, para, -1, e.getMessage());
            return null;
        } catch (IllegalArgumentException ile) {
            ile.printStackTrace();
            bError = true;
            mListener.onError(listenerType, para, -1, ile.getMessage());
            return null;

        }
        for (com.google.api.services.drive.model.File file : result) {
            DriveNoteBookFileInfo driveNoteBookFileInfo = new DriveNoteBookFileInfo();
            driveNoteBookFileInfo.title = file.getTitle();
            NLog.d("AsyncListDrive file.getTitle()=" + file.getTitle());
            List<Property> properties = file.getProperties();

            NLog.d("AsyncListDrive file.getTitle()=" + file.getTitle() + "properties == null");
            // With super user mode on and no properties at all, the folder gets fixed placeholder
            // values. notebookFileSize 1 keeps the size fallback below from replacing it, and this
            // branch skips the modified-date fallback.
            if(Configuration.GoogleDriveSuperUserMode && properties == null){
                //예외처리
                driveNoteBookFileInfo.pageCount = 0;
                driveNoteBookFileInfo.audioCount = 0;
                driveNoteBookFileInfo.lastModifiedTime = 0;
                driveNoteBookFileInfo.createTime = 0;
                driveNoteBookFileInfo.noteType = 0;
                driveNoteBookFileInfo.rawData = "0";
                driveNoteBookFileInfo.notebookFileSize = 1;

            }else {
                // Each known key is parsed into its field. A value that fails to parse keeps the
                // local default (0, or -1 for noteType and archiveFileSize) instead of throwing,
                // and unknown keys are only logged.
                if (properties != null) {
                    for (Property property : properties) {
                        if (property.getKey().equals("numberOfpages")) {
                            int pages = 0;
                            try {
                                pages = Integer.parseInt(property.getValue());
                            } catch (Exception e) {
                            }
                            driveNoteBookFileInfo.pageCount = pages;

                        } else if (property.getKey().equals("numberOfvms")) {
                            int audios = 0;
                            try {
                                audios = Integer.parseInt(property.getValue());
                            } catch (Exception e) {
                            }
                            driveNoteBookFileInfo.audioCount = audios;
                        } else if (property.getKey().equals("dateCreated")) {
                            long createTime = 0;
                            try {
                                createTime = Long.parseLong(property.getValue());
                            } catch (Exception e) {

                            }
                            driveNoteBookFileInfo.createTime = createTime;
                        } else if (property.getKey().equals("dateModified")) {
                            long lastModifiedTime = 0;
                            try {
                                lastModifiedTime = Long.parseLong(property.getValue());
                            } catch (Exception e) {

                            }
                            driveNoteBookFileInfo.lastModifiedTime = lastModifiedTime;
                        } else if (property.getKey().equals("noteType")) {
                            int noteType = -1;
                            try {
                                noteType = Integer.parseInt(property.getValue());
                            } catch (Exception e) {

                            }
                            // Values of 90000 and up carry a raw data number: noteType becomes 0
                            // and rawData the remainder, so 90003 gives rawData "3". A parse
                            // failure leaves -1, stored as noteType 0 with rawData "-1"; any other
                            // value is kept as noteType with an empty rawData.
                            if (noteType >= 90000) {//Rawdata page Note
                                driveNoteBookFileInfo.noteType = 0;
                                driveNoteBookFileInfo.rawData = (noteType-90000) + "";
                            }else if (noteType == -1){
                                driveNoteBookFileInfo.noteType = 0;
                                driveNoteBookFileInfo.rawData = noteType + "";
                            }else {
                                driveNoteBookFileInfo.noteType = noteType;
                                driveNoteBookFileInfo.rawData = "";
                            }
                            NLog.d("AsyncListDrive : driveNoteBookFileInfo.noteType=" + driveNoteBookFileInfo.noteType + "driveNoteBookFileInfo.rawData" + driveNoteBookFileInfo.rawData);

                        } else if (property.getKey().equals("archiveFileSize")) {
                            long notebookFileSize = -1;

                            try {
                                notebookFileSize = Long.parseLong(property.getValue());
                            } catch (Exception e) {

                            }
                            driveNoteBookFileInfo.notebookFileSize = notebookFileSize;
                        }
                        NLog.d("AsyncListDrive : property.getKey()=" + property.getKey() + "property.getValue()" + property.getValue());
                    }
                }
                // A missing or unparsable dateModified leaves 0, so Drive's own modified date in
                // epoch milliseconds is used instead, or 0 if Drive gives none.
                if (driveNoteBookFileInfo.getLastModifiedTime() == 0) {
                    driveNoteBookFileInfo.lastModifiedTime = (file.getModifiedDate() == null) ? 0 : file.getModifiedDate().getValue();
                }
            }
            // A missing archiveFileSize, a parse failure (-1) or a stored 0 is replaced by Drive's
            // reported size, or by 0 when Drive reports none.
            if(driveNoteBookFileInfo.notebookFileSize <= 0) {
                driveNoteBookFileInfo.notebookFileSize = file.getFileSize() == null ? 0 : file.getFileSize();

            }
            NLog.d("AsyncListDrive : driveNoteBookFileInfo.notebookFileSize=" + driveNoteBookFileInfo.notebookFileSize);

            // AsyncRenameDrive patches the folder through this id.
            driveNoteBookFileInfo.folderDriveId = file.getId();

            list.add(driveNoteBookFileInfo);
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Skipped after a failure, because onError was already reported from doInBackground.
        if (!bError) {
            mListener.onComplete(listenerType, para, -1, list);
        }
    }
}
