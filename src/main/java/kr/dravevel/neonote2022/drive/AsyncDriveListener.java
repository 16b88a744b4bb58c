/*
 * Callback contract shared by the Drive tasks. type holds one of the TYPE_ constants to name the
 * operation, para is the caller's Bundle passed back, and index is -1 for whole-task results or
 * otherwise an item position.
 */
package kr.dravevel.neonote2022.drive;

import android.os.Bundle;

public interface AsyncDriveListener {
	public static final int TYPE_LIST = 0;
	public static final int TYPE_DOWNLOAD = 1;
	public static final int TYPE_UPLOAD = 2;
	public static final int TYPE_BACKUP = 3;
	public static final int TYPE_IMAGE_DOWNLOAD = 4;
	public static final int TYPE_RENAME = 5;
	public static final int TYPE_TRASH = 6;
	
	public void onError(int type, Bundle para,int index, String msg);
	public void onComplete(int type, Bundle para,int index,Object data);
	public void onProgress(int type,int percent);

	public void onCompleteAll(int type, Bundle para, Object data);
}
