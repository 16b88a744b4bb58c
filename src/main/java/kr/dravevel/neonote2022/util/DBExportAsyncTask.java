/*
 * Runs off the main thread to copy the current user's internal database file into a fixed export
 * file, then shows a success or failure toast on the main thread.
 */
package kr.dravevel.neonote2022.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;

import kr.dravevel.sdk.util.NLog;

/**
 * Copies the signed-in user's database file to Downloads/dravevel/neonote2022_database_1.db and
 * reports the result with a toast.
 */
public class DBExportAsyncTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Used in the background step to find the app's files directory, and afterwards to show the
     * toast.
     */
    private Context mContext;

    public DBExportAsyncTask(Context context) {
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File dravevelDownloadDir = new File(downloadDir.getAbsolutePath()  + File.separator + "dravevel");
        if(!dravevelDownloadDir.exists()) {
            dravevelDownloadDir.mkdirs();
        }
        File neonoteExportDBFile = new File(dravevelDownloadDir, "neonote2022_database_1.db");
        // Any older export is removed first, so the copy always writes a fresh file.
        if(neonoteExportDBFile.exists()) {
            neonoteExportDBFile.delete();
        }

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        String databaseUserId;
        // A signed-out user maps to the Guest database, for example
        // databases/neonote2022_database_Guest.db; otherwise the Firebase uid fills in the name.
        databaseUserId = (firebaseUser == null) ? "Guest" : firebaseUser.getUid();
        // The parent of getFilesDir() is the app's data directory, and its databases subfolder
        // holds the per-user files.
        String internalDBDir = mContext.getFilesDir().getParent() + File.separator + "databases";
        File internalDBFile = new File(internalDBDir + File.separator + "neonote2022_database_" + databaseUserId + ".db");
        if(!internalDBFile.exists()) {
            NLog.e("[DBExport] " + internalDBFile.getAbsolutePath() + " is not exists");
            return false;
        } else {
            NLog.d("[DBExport] " + internalDBFile.getAbsolutePath() + " copy to " + neonoteExportDBFile.getAbsolutePath());
            // The result of FileUtils.copyFile becomes the value onPostExecute reports.
            return FileUtils.copyFile(internalDBFile, neonoteExportDBFile);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if(aBoolean) {
            CommonUtils.showToast(mContext, "database export success");
        } else {
            CommonUtils.showToast(mContext, "database export failure");
        }
    }
}
