/*
 * Runs a looper thread that, on request, looks up one DownloadManager entry whose id is kept in
 * PrefHelper and posts its byte count and status to a UI handler. The thread must be started, and
 * run must have created mThreadHandler, before updateDownloadStatus is called. Each request queues
 * message 0 on this thread. handleMessage then queries the manager and sends a message with what
 * 1313 that carries a new DownloadStatus.
 */
package kr.dravevel.neonote2022.ctrl;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kr.dravevel.neonote2022.util.PrefHelper;

public class DownloadFirmThread extends Thread {

    Handler mThreadHandler;
    Handler mUIHandler;
    DownloadManager mDownloadManager;
    Context mContext;

    private int downloaded_bytes = 0;
    private int downloadStatus = 0;

    public DownloadFirmThread(Context context, Handler handler, DownloadManager manager) {
        mContext = context;
        mUIHandler = handler;
        mDownloadManager = manager;
    }

    public void updateDownloadStatus() {
        // Removing a pending request first means that several calls made before it is handled lead
        // to a single query.
        mThreadHandler.removeMessages(0);
        mThreadHandler.sendEmptyMessage(0);
    }


    @Override
    public void run() {
        Looper.prepare();
        mThreadHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                long downloadId = PrefHelper.getInstance(mContext).getDownloadID_FW();
                DownloadManager.Query query = new DownloadManager.Query();

                // -1 means no firmware download id is stored, so no message is sent.
                if (downloadId != -1) {
                    Cursor cursor = null;

                    try {

                        query.setFilterById(downloadId);
                        cursor = mDownloadManager.query(query);

                        // If the id has no row, moveToFirst leaves the cursor off any row and
                        // getInt throws CursorIndexOutOfBoundsException, which is caught below, so
                        // no message is sent.
                        cursor.moveToFirst();

                        downloaded_bytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                        cursor.close();

                        Message message = mUIHandler.obtainMessage(1313);
                        message.what = 1313;
                        // A new object per message gives the receiver values that later queries
                        // will not overwrite in the thread's fields.
                        DownloadStatus downloadStatus = new DownloadStatus();
                        downloadStatus.downloadStatus = DownloadFirmThread.this.downloadStatus;
                        downloadStatus.downloaded_bytes = downloaded_bytes;
                        message.obj = downloadStatus;
                        mUIHandler.sendMessage(message);

                    } catch (CursorIndexOutOfBoundsException cursorException) {
                        // no row for this download id
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                }

                return true;
            }
        });
        Looper.loop();
    }

    /**
     * Snapshot of one query: the DownloadManager status code and the bytes downloaded so far.
     */
    public class DownloadStatus {
        public int downloadStatus;
        public int downloaded_bytes;
    }

}
