/*
 * Final step of a restore. It checks that the extracted working directory still exists, deletes
 * the replaced notebook if in overwrite mode, then deletes the working directory and the .zip
 * beside it. Only the six-argument constructor turns overwrite mode on, with the id of the
 * notebook to remove. Any failure during deletion or cleanup surfaces as DbStoredException, and
 * progress goes from 0/1 to 1/1.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.neonote2022.backup.exceptions.CanceledException;
import kr.dravevel.neonote2022.backup.exceptions.DbStoredException;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.sdk.util.NLog;

public class RestoreCompleteTask extends BackupTask<Long, Void> {
    public static final boolean CLEAN_AFTER_RESTORE = true;

    private File mWorkingDir;
    private long mNewNotebookId;
    private boolean mActivate;
    /**
     * -1 means no old notebook; deletion happens only when overwrite is set and the id is
     * positive.
     */
    private long mOldNotebookId = -1;
    private boolean mOverwrite = false;

    private NoteBooksRepository noteBooksRepository;

    public RestoreCompleteTask(Context context, IBackupTaskListener listener, File workingDir, long newNotebookId, boolean doActivate) {
        super(context, listener);
        this.mWorkingDir = workingDir;
        this.mNewNotebookId = newNotebookId;
        this.mActivate = doActivate;
        this.noteBooksRepository = new NoteBooksRepository(context);
    }

    public RestoreCompleteTask(Context context, IBackupTaskListener listener, File workingDir, long newNotebookId, long oldNotebookId, boolean doActivate) {
        // Delegating first sets the shared fields, and only then is overwrite mode switched on.
        this(context, listener, workingDir, newNotebookId, doActivate);
        this.mOldNotebookId = oldNotebookId;
        this.mOverwrite = true;
    }

    public static final int TASK_ID = 10;

    @Override
    public Void execute(Long... v) throws Exception {
        NLog.d("[BackupRestore/RestoreCompleteTask] execute");

        // Failing here happens before anything is deleted, so the old notebook is kept when the
        // working files are gone.
        if(!this.mWorkingDir.exists())
            throw new FileNotFoundException();

        makeRegularNote();

        return null;
    }

    private int getNotebookType(long notebookId) {
        try {
            int type = noteBooksRepository.getNoteBook(notebookId).type;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void makeRegularNote() throws DbStoredException, CanceledException {
        notifyProgress(0, 1);

        // The old notebook is deleted before cleanup. If cleanup then throws, the old notebook is
        // already gone, and the caller only sees DbStoredException.
        try {
            // overwrite 모드일시 해당 노트북을 제거
            if(mOverwrite && this.mOldNotebookId > 0)
                this.noteBooksRepository.deleteNoteBook(this.mOldNotebookId);

            cleanUp();

        } catch(Exception e) {
            throw new DbStoredException();
        }

        notifyProgress(1, 1);
    }

    private void cleanUp() {
        // The archive is taken to sit next to the working directory: for /cache/restore the file
        // removed is /cache/restore.zip.
        String zipPath = mWorkingDir.getAbsolutePath() + ".zip";
        File zipFile = new File(zipPath);
        if(zipFile.exists()) {
            zipFile.delete();
        }

        if(mWorkingDir != null && mWorkingDir.exists())
            FileUtils.deleteDirectory(mWorkingDir);
    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }
}
