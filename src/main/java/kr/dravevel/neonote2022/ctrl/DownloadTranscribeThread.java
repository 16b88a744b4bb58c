/*
 * Runs a looper thread that, on request, reports the progress of the DownloadManager downloads
 * stored in PrefHelper for each HwrCore.ResourceType. updateDownloadStatus queues message 0, and
 * handleMessage gathers the stored ids. It then queries each id and posts one
 * DOWNLOAD_STATUS_UPDATED message per id to the UI handler, or a single DOWNLOAD_STATUS_EMPTY
 * message when no id is stored. The thread must be started, and run must have created
 * mThreadHandler, before updateDownloadStatus is called. The byte and status fields are reused
 * across ids, and each message gets its own DownloadStatus copy.
 */
package kr.dravevel.neonote2022.ctrl;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.util.PrefHelper;

public class DownloadTranscribeThread extends Thread {

    /**
     * what codes for messages to the UI handler: UPDATED is sent once per queried id, and EMPTY
     * once when no resource type has a stored id.
     */
    public final static int DOWNLOAD_STATUS_UPDATED = 1212;
    public final static int DOWNLOAD_STATUS_EMPTY = 1213;

    Handler mThreadHandler;
    Handler mUIHandler;
    DownloadManager mDownloadManager;
    Context mContext;

    private int downloaded_bytes = 0;
    private int total_bytes = 100;
    private int downloadStatus = 0;

    public DownloadTranscribeThread(Context context, Handler handler, DownloadManager manager) {
        mContext = context;
        mUIHandler = handler;
        mDownloadManager = manager;
    }

    public void updateDownloadStatus() {

        // Dropping a pending request merges repeated calls into one pass over all ids.
        mThreadHandler.removeMessages(0);
        mThreadHandler.sendEmptyMessage(0);
    }


    @Override
    public void run() {
        Looper.prepare();
        mThreadHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                List<Long> downloadIdList = new ArrayList<Long>();
                HwrCore.ResourceType[] rsIdArray = HwrCore.ResourceType.values();
                for(int i = 0 ; i < rsIdArray.length; i++ ){
                    long downloadId = PrefHelper.getInstance(mContext).getResourceDownloadID(rsIdArray[i]);
                    // Only positive ids count. For example, if two resource types store ids 12 and
                    // 15 and the rest store 0 or -1, the list is [12, 15] and two UPDATED messages
                    // follow.
                    if(downloadId > 0){
                        downloadIdList.add(downloadId);
                    }
                }//for

                int size =downloadIdList.size();
                if(size == 0){// no download item
                    sendMessageNoDownloadItems();
                    return true;
                }


                for(int i = 0 ; i < size; i++){
                    DownloadManager.Query query = new DownloadManager.Query();
                    long downloadId = downloadIdList.get(i);

                    if (downloadId != -1) {
                        Cursor cursor = null;

                        try {

                            query.setFilterById(downloadId);
                            cursor = mDownloadManager.query(query);

                            // When the manager has no row for the id, the else branch reports
                            // STATUS_FAILED with 0 of 100 bytes, so a missing row still yields a
                            // message.
                            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() ) {
                                downloaded_bytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                total_bytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            } else {
                                downloaded_bytes = 0;
                                total_bytes = 100;
                                downloadStatus = DownloadManager.STATUS_FAILED;
                            }

                            Message message = mUIHandler.obtainMessage(DOWNLOAD_STATUS_UPDATED);
                            message.what = DOWNLOAD_STATUS_UPDATED;
                            DownloadStatus downloadStatus = new DownloadStatus();
                            // Messages for all ids share one what code, so the receiver uses
                            // downloadId to tell which download a message describes.
                            downloadStatus.downloadId = downloadIdList.get(i);
                            downloadStatus.downloadStatus = DownloadTranscribeThread.this.downloadStatus;
                            downloadStatus.downloaded_bytes = downloaded_bytes;
                            downloadStatus.total_bytes = total_bytes;
                            message.obj = downloadStatus;

                            mUIHandler.sendMessage(message);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                    }
                }//for

                return true;

            }
        });
        Looper.loop();
    }

    private void sendMessageNoDownloadItems(){
        Message message = mUIHandler.obtainMessage(DOWNLOAD_STATUS_EMPTY);
        message.what = DOWNLOAD_STATUS_EMPTY;

        mUIHandler.sendMessage(message);
    }



    /**
     * Snapshot of one query: the id, the DownloadManager status code, the bytes downloaded and the
     * total size in bytes.
     */
    public class DownloadStatus {
        public long downloadId;
        public int downloadStatus;
        public int downloaded_bytes;
        public int total_bytes;
    }


}
