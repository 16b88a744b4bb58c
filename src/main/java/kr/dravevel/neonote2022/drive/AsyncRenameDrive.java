/*
 * Renames one Drive item on a background thread by patching only its title, using the
 * folderDriveId of the given DriveNoteBookFileInfo to find it. The listener hears the outcome
 * straight from doInBackground, so onComplete or onError runs on the background thread rather than
 * the UI thread.
 */
package kr.dravevel.neonote2022.drive;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;

public class AsyncRenameDrive extends AsyncTask<Void, Integer, Void> {

    AsyncDriveListener mListener;
    GoogleApiClient mGClient = null;
    Drive service;
    DriveNoteBookFileInfo fileInfo;
    Bundle para;
    String renameTitle;
    int listenerType;

    public AsyncRenameDrive(int listenerType, AsyncDriveListener listener, Drive service, DriveNoteBookFileInfo fileinfo, String rename, Bundle para) {
        this.mListener = listener;
        this.service = service;
        this.para = para;
        this.fileInfo = fileinfo;
        this.renameTitle = rename;
        this.listenerType = listenerType;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            File body = new File();
            body.setTitle(renameTitle);
            Drive.Files.Patch request = this.service.files().patch(fileInfo.folderDriveId, body);
            // Limits the response to the title field; the returned file is not used afterwards.
            request.setFields("title");
            File file = request.execute();
            mListener.onComplete(listenerType, para, -1, null);
        } catch (IOException e) {
            e.printStackTrace();
            mListener.onError(listenerType, para, -1, e.getMessage());
        }


        return null;
    }
}
