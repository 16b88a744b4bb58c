/*
 * Runs a local notebook backup on a worker thread by handing the list to
 * BackupCtrl.createNewBackupArchives and passing its callbacks on to an AsyncDriveListener, tagged
 * with listenerType and para. Progress goes through publishProgress to onProgress. When the task
 * ends, each item's preview and cover counts are filled in, and onComplete is sent only if the
 * backup reported that it finished.
 */
package kr.dravevel.neonote2022.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.ArrayList;

import kr.dravevel.neonote2022.backup.BackupCtrl;
import kr.dravevel.sdk.util.NLog;

public class AsyncBackupDrive extends AsyncTask<Void, Integer, Void> {

    AsyncDriveListener mListener;
    Context mContext;
    Bundle para;
    ArrayList<LocalNoteBookFileInfo>  list;
    int total = 0;
    int listenerType;
    /**
     * Set only by the onFinished callback; onPostExecute reports completion only when this is
     * true.
     */
    boolean mResult = false;
    /**
     * Set by cancel() and read in onUpdateProgress.
     */
    boolean cancel = false;


    public AsyncBackupDrive(int listenerType, Context context, ArrayList<LocalNoteBookFileInfo> list, AsyncDriveListener listener, Bundle para) {
        mListener = listener;
        this.para = para;
        this.list = list;
        mContext = context;
        // total is fixed here, so later changes to the list size do not change the percent math.
        total = list.size();
        this.listenerType = listenerType;
    }

    @Override
    protected Void doInBackground(Void... params) {
        BackupCtrl.getInstance().createNewBackupArchives(mContext, list, new BackupCtrl.IBackupAsyncTaskListener() {
            @Override
            public void onStart() {
                NLog.d("[BackupRestore/ExportBackupAsyncTask] onStart");
            }

            @Override
            public boolean onUpdateProgress(int mode, int updateCnt, int max, int failCnt) {
                NLog.d("[BackupRestore/ExportBackupAsyncTask] onUpdateProgress("
                        + mode + "," + updateCnt + "," + max + "," + failCnt + ")");
                // The percent is mode scaled against the item count. For example, mode 2 with 4
                // items gives 2*100/4 = 50, and integer division drops any fraction.
                publishProgress(new Integer[]{mode * 100 / total});
                // Returns false once cancel() has been called, and that answer goes back to
                // BackupCtrl.
                return !cancel;
            }

            @Override
            public void onExceptionOccurred(Exception e) {
                NLog.e("[BackupRestore/ExportBackupAsyncTask] onExceptionOccurred", e);
                // Errors are sent with index -1 and the exception message; mResult stays false
                // unless onFinished also runs.
                mListener.onError(listenerType, para, -1, e.getMessage());
            }

            @Override
            public void onFinished() {
                mResult = true;
                NLog.d("[BackupRestore/ExportBackupAsyncTask] onFinished");

            }
        }, true);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);


        // Each item's counts are copied from its buffer lists on the UI thread before any listener
        // call, whether or not the backup succeeded.
        for (LocalNoteBookFileInfo item : list) {
            item.countPreview = item.previewBufferList.size();
            item.countCover = item.coverBufferList.size();
        }

        if (mResult) {
            mListener.onComplete(listenerType, para, -1, list);
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        mListener.onProgress(listenerType, values[0]);
    }

    /**
     * Only raises the flag and does not call AsyncTask.cancel, so the work stops only if
     * BackupCtrl acts on the false returned from onUpdateProgress.
     */
    public void cancel() {
        NLog.d("AsyncUploadDrive cancel!!!!!!!!!!!!!!!!");
        cancel = true;
    }

}
