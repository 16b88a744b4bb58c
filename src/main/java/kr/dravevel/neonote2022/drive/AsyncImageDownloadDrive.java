/*
 * Downloads images from Google Drive on a worker thread and decodes each one into a Bitmap. The
 * para entry "downloadType" decides what list holds: for "preview" the first entry is a folder id,
 * which is replaced by the sorted preview image ids plus the cover id; for "cover" each entry is a
 * folder that is searched for its cover file; otherwise each entry is a file id. Each item sends
 * onComplete or onError with its index from the worker thread. retList, holding a bitmap or null
 * for each item in order, is delivered through onCompleteAll at the end.
 */
package kr.dravevel.neonote2022.drive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.dravevel.sdk.util.NLog;

public class AsyncImageDownloadDrive extends AsyncTask<Void, Integer, Void> {

    Drive service;
    AsyncDriveListener mListener = null;
    Bundle para;
    Drive.Files.List mRequest;
    GoogleApiClient mGClient = null;
    /**
     * The caller's own list object; preview mode clears it and fills it again.
     */
    ArrayList<String> list;
    int listenerType;
    boolean isTypeAll = false;
    /**
     * One entry per processed item, null where that item failed, so positions match list indexes.
     */
    ArrayList<Bitmap> retList = new ArrayList<Bitmap>();
    /**
     * Index of the next item, passed as index to the per-item callbacks.
     */
    int count = 0;


    public AsyncImageDownloadDrive(int listenerType, AsyncDriveListener listener, Drive service, ArrayList<String> idList, Bundle para, boolean isAll) {
        mListener = listener;
        this.service = service;
        this.para = para;
        this.list = idList;
        this.isTypeAll = isAll;
        this.listenerType = listenerType;
    }

    protected void onPostExecute(Void result) {

        super.onPostExecute(result);
        // Runs on the UI thread after every item has been tried; retList is empty if the preview
        // listing failed.
        mListener.onCompleteAll(listenerType, para, retList);
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Only the first list entry is used as the folder, and the query matches titles containing
        // preview0 or cover_.
        if ("preview".equals(this.para.getString("downloadType"))) {
            if (this.list.size() > 0) {
                String folderId = this.list.get(0);
                this.list.clear();

                String query = "'" + folderId + "' in parents" + " and " + "trashed=false"
                        + " and ("+"title contains '"+"preview0"+"'" + "or title contains '" + "cover_"+"'"+")";
                String coverFileId = null;

                try {
                    mRequest = service.files().list();
                    mRequest.setQ(query);
                    do {
                        FileList fileList = mRequest.execute();
                        List<File> items = fileList.getItems();
                        // Each page is sorted with FileTitleAscCompare before its files are
                        // collected.
                        Collections.sort(items, new FileTitleAscCompare());
                        for(File file : items) {
                            // Titles containing .images are added as previews, and a title
                            // containing .cover replaces any earlier cover match, so the last one
                            // in sort order is used.
                            if (file.getTitle().contains(".images")) {
                                this.list.add(file.getId());
                                NLog.d("preview = " + file.getId());
                            } else if (file.getTitle().contains(".cover")) {
                                coverFileId = file.getId();
                                NLog.d("cover = " + coverFileId);
                            }
                        }
                        // This listing follows nextPageToken through every page until the token is
                        // null or empty.
                        mRequest.setPageToken(fileList.getNextPageToken());
                    } while ((mRequest.getPageToken() != null) && (mRequest.getPageToken().length() > 0));
                    mRequest.setPageToken(null);

                    // The cover goes last and its position is stored as coverIndex, so three
                    // previews put it at index 3; -1 means no cover was found.
                    if (coverFileId != null) {
                        this.list.add(coverFileId);
                        this.para.putInt("coverIndex", this.list.size()-1);
                    } else {
                        this.para.putInt("coverIndex", -1);
                    }
                } catch (IOException e) {
                    // A listing failure empties the list, so the loop below does nothing and
                    // onCompleteAll receives an empty list.
                    this.list.clear();
                    this.mListener.onError(listenerType, this.para, -1, e.getMessage());
                }
            }
        }

        while (this.count < this.list.size()) {
            String downloadId = null;
            try {
                if ("cover".equals(this.para.getString("downloadType"))) {
                    String folderId = this.list.get(this.count);
                    // Looks for non-trashed children of this folder whose title contains .cover.
                    String query = "'" + folderId + "' in parents"
                            + " and " + "trashed=false"
                            + " and (title contains '" + ".cover" + "'" + ")";
                    mRequest = service.files().list();
                    mRequest.setQ(query);
                    boolean isFind = false;
                    do {
                        FileList fileList = mRequest.execute();
                        List<File> items = fileList.getItems();
                        Collections.sort(items, new FileTitleAscCompare());
                        for (File file : items) {
                            if (file.getTitle().contains(".cover")) {
                                downloadId = file.getId();
                                NLog.d("cover = " + downloadId);
                                isFind = true;
                                break;
                            }
                        }

                        // Stops paging at the first cover in sort order.
                        if (isFind) {
                            break;
                        }
                        mRequest.setPageToken(fileList.getNextPageToken());
                    } while ((mRequest.getPageToken() != null) && (mRequest.getPageToken().length() > 0));
                    mRequest.setPageToken(null);
                } else {
                    downloadId = this.list.get(this.count);
                }

                // A folder with no cover gets a null slot and an onError with an empty message.
                if (downloadId == null) {
                    this.retList.add(null);
                    this.mListener.onError(listenerType, this.para, count, "");
                    this.count++;
                    continue;
                }

                // The metadata fetch supplies the download URL that downloadFile uses.
                File file = this.service.files().get(downloadId).execute();
                NLog.d("AsyncImageDownloadDrive Title: " + file.getTitle());
                InputStream is = downloadFile(file);

                if (is == null) {
                    this.retList.add(null);
                    this.mListener.onError(listenerType, this.para, count, "");
                    this.count++;
                    continue;
                }

                ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);

                Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // stored and sent through onComplete.
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (Exception e) {
                    this.retList.add(null);
                    this.mListener.onError(listenerType, this.para, count, e.getMessage());
                    this.count++;
                    continue;
                } finally {
                    // The stream is closed on both the success and the failure path.
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }

                this.retList.add(bitmap);
                this.mListener.onComplete(listenerType, this.para, count, bitmap);
                this.count++;
            } catch (IOException e) {
                e.printStackTrace();
                this.retList.add(null);
                this.mListener.onError(listenerType, this.para, count, "");
                this.count++;
            }
        }
        return null;
    }

    /**
     * Opens the file's content through its download URL. It returns null if the URL is missing or
     * empty or the request fails, and the caller must close the stream.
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
