/*
 * Deletes each Drive file id in the given list, in order, on a background thread. A failed delete
 * is reported to onError with its index in the list, and the loop moves on to the next id. Once
 * the loop ends, onComplete is called on the UI thread, even if some deletes failed.
 */
package kr.dravevel.neonote2022.drive;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.services.drive.Drive;

import java.io.IOException;
import java.util.ArrayList;

public class AsyncTrashDrive extends AsyncTask<Void, Integer, Void> {

	AsyncDriveListener mListener;
	GoogleApiClient mGClient =	null;

	Drive service ;
	ArrayList<String> mList;

	Bundle para;

	int count = 0 ;
    int listenerType;

	public AsyncTrashDrive(int listenerType, AsyncDriveListener listener, Drive service ,ArrayList<String> list, Bundle para) {
		this.mListener = listener;
		this.service	=	service;
		this.para  =	para;
        this.mList = list ;
        this.listenerType = listenerType;
	}

	@Override
	protected Void doInBackground(Void... params) {

		while(count< mList.size())
		{
			try {
				service.files().delete(mList.get(count)).execute();

			} catch (IOException e) {
				e.printStackTrace();
				// Called from the background thread, with count pointing at the id whose delete
				// failed.
				mListener.onError(listenerType, para, count, e.getMessage());
			}
			count++;
		}
		return null;
	}


	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		mListener.onComplete(listenerType, para, -1, null);
	}
}
