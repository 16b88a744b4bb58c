/*
 * Zips the finished backup work directory into a .zip file beside it, named after the directory,
 * and returns that file. Progress is reported in two steps. If the directory is missing or is not
 * a directory, progress is set to complete and null is returned.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.Context;

import java.io.File;

import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.neonote2022.util.ZipUtils;
import kr.dravevel.sdk.util.NLog;

public class BackupCompleteTask extends BackupTask<Long, File> {
    public final static int TASK_ID = 5;

    private File mTargetDir;

    public BackupCompleteTask(Context context, IBackupTaskListener listener, File targetDir) {
        super(context, listener);
        mTargetDir = targetDir;
    }

    @Override
    public File execute(Long... longs) throws Exception {
        NLog.d("[BackupRestore/BackupCompleteTask] execute");
        notifyProgress(0, 2);
        if (mTargetDir.exists() && mTargetDir.isDirectory()) {
            String baseName = mTargetDir.getName();
            // For example, /x/work produces /x/work.zip.
            String zipName = mTargetDir.getParent() + File.separator + baseName + ".zip";

            File zipFile = ZipUtils.zip(mTargetDir.getAbsolutePath(), zipName);
            notifyProgress(1, 2);
            // The work directory is cleaned up only after the zip call returns and before the
            // final progress step.
            cleanUpWorkDir(mContext);

            notifyProgress(2, 2);
            return zipFile;
        } else {
            // 100% 완료로 설정
            notifyProgress(2, 2);
            return null;
        }
    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }
}
