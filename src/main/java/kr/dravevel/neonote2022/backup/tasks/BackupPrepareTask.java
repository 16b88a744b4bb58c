/*
 * Creates the backup working directory, a folder named by the constructor's workDirName under
 * defaultExportRootDir, making it only if it does not yet exist, and returns it. Progress goes 0/1
 * then 1/1; the Long parameters are ignored.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.Context;

import java.io.File;

import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.sdk.util.NLog;

public class BackupPrepareTask extends BackupTask<Long, File> {

    public static final int TASK_ID = 1;

    private String mWorkDirName;

    public BackupPrepareTask(Context context, IBackupTaskListener callback, String workDirName){
        super(context, callback);

        mWorkDirName = workDirName;
    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }

    @Override
    public File execute(Long... params) throws Exception {
        NLog.d("[BackupRestore/BackupPrepareTask] execute");

        notifyProgress(0, 1);
        File defalutRootDir = defaultExportRootDir(mContext);
        File workingDir = new File(defalutRootDir, mWorkDirName);
        if(!workingDir.exists()){
            workingDir.mkdirs();
        }

        notifyProgress(1, 1);

        return workingDir;
    }
}
