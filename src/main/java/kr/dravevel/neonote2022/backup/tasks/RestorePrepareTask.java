/*
 * Unpacks the backup zip into a directory named after the archive path with ".zip" removed, and
 * returns the directory that ZipUtils reports. Progress is reported as 0 of 1 before the work and
 * 1 of 1 after it.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.neonote2022.backup.exceptions.CanceledException;
import kr.dravevel.neonote2022.util.ZipUtils;
import kr.dravevel.sdk.util.NLog;

public class RestorePrepareTask extends BackupTask<Long, File> {

    public static final int TASK_ID = 6;
    private File mArchiveFile;

    public RestorePrepareTask(Context context, IBackupTaskListener listener, File archiveFile) {
        super(context, listener);
        this.mArchiveFile = archiveFile;
    }

    @Override
    public File execute(Long... params) throws Exception {
        NLog.d("[BackupRestore/RestorePrepareTask] execute");
        return decompress();
    }

    protected File decompress() throws FileNotFoundException, IOException, CanceledException {
        notifyProgress(0, 1);

        if (mArchiveFile == null || !mArchiveFile.exists()) {
            throw new FileNotFoundException();
        }

        String zipPath = mArchiveFile.getAbsolutePath();
        // Every ".zip" anywhere in the absolute path is removed, not just the extension, so
        // "/a.zip.d/b.zip" unpacks to "/a.d/b". A name without ".zip" yields the archive's own
        // path.
        String unzipPath = zipPath.replace(".zip", "");
        File unzipFile = ZipUtils.unzip(mArchiveFile.getAbsolutePath(), unzipPath);

        notifyProgress(1, 1);

        return unzipFile;
    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }
}
