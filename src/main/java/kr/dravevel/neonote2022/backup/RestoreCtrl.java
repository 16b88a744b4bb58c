/*
 * Restores one notebook from a .zip archive by running four tasks in order. The prepare task
 * extracts the archive into a working folder, the note task returns the id of the restored
 * notebook, and the tag and audio tasks follow, with one map shared by the last three. The
 * process-wide instance forwards task progress to the caller's listener, lists the archives in the
 * export root, and clears leftover working folders. On any failure it deletes the partly restored
 * notebook, the working folder and the archive file before reporting the exception.
 */
package kr.dravevel.neonote2022.backup;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Locale;

import kr.dravevel.neonote2022.backup.tasks.RestoreAudioTask;
import kr.dravevel.neonote2022.backup.tasks.RestoreNoteTask;
import kr.dravevel.neonote2022.backup.tasks.RestorePrepareTask;
import kr.dravevel.neonote2022.backup.tasks.RestoreTagTask;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.sdk.util.NLog;

/**
 * Restore 프로세스를 총괄하는 관리 클래스
 *
 */
public class RestoreCtrl {

    private static RestoreCtrl _instance = null;

    private RestoreCtrl() { }

    public static RestoreCtrl getInstance() {
        if (_instance == null) {
            _instance = new RestoreCtrl();
        }

        return _instance;
    }

    public static void releaseInstance() {
        _instance = null;
    }

    //-------------------------------------------------------------------------------------
    //
    // NLNotebook folder structure restore
    //
    //-------------------------------------------------------------------------------------
    private IRestoreAsyncTaskListener mListener;

    /**
     * Unlike the backup side, progress carries only the task's stage and position, with no
     * notebook count.
     */
    private IBackupTaskListener backupTaskListener = new IBackupTaskListener() {

        @Override
        public boolean onUpdate(int stagedIdx, int procPos, int procSize) {
            return mListener.onUpdateProgress(stagedIdx, procPos, procSize);
        }
    };

    /**
     * Created on first need in clean, then reused.
     */
    private NoteBooksRepository noteBooksRepository;

	/* Default 로컬 백업 루트 경로의 파일 리스트를 가져온다.
	 *
	 */
    public File[] getArchiveFiles(Context context) {
        File rootDir = BackupTask.defaultExportRootDir(context);
        File[] afiles = rootDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                // Matches .zip case-insensitively, so BACKUP.ZIP is listed too; listFiles returns
                // null when the root cannot be listed.
                return filename.toLowerCase(Locale.getDefault()).endsWith(BackupTask.ARCHIVE_FILE_POSTFIX);
            }
        });
        return afiles;
    }

	/* 작업 디렉토리를 정리한다.
	 *
	 */
    public void cleanWorkingDir(Context context) {
        File rootDir = BackupTask.defaultExportRootDir(context);
        File[] subdirFiles = rootDir.listFiles();
        // Only subfolders are removed; archives and other plain files in the root stay.
        for(File f : subdirFiles) {
            if(f.isDirectory())
                FileUtils.deleteDir(f.getAbsolutePath());
        }
    }

    /**
     * 주어진 백업 파일로부터 노트북 정보를 복원한다.
     *
     * @param context
     * @param archiveFile 노트북 백업 파일
     * @param listener 프로세스 진행 상태를 보고할 리스너
     */
    public synchronized void restore(Context context, File archiveFile, String customNoteName, IRestoreAsyncTaskListener listener,
                                     boolean isOpenNotebook) {
        restore(context, archiveFile, customNoteName, -1, listener, isOpenNotebook);
    }

    /**
     * 주어진 백업 파일로부터 노트북 정보를 복원한다.
     *
     * @param context
     * @param archiveFile 노트북 백업 파일
     * @param listener 프로세스 진행 상태를 보고할 리스너
     */
    public synchronized void restore(Context context, File archiveFile, String customNoteName, long targetNoteId,IRestoreAsyncTaskListener listener,
                                     boolean isOpenNotebook) {
        NLog.d("[BackupRestore/RestoreCtrl] restore start");
        this.mListener = listener;
        this.mListener.onStart();

        long notebookId;
        long ellapsed = System.currentTimeMillis();
        // One map per run, passed to the note, tag and audio tasks.
        HashMap<String, Long> mapper = new HashMap<String, Long>();

        File workDir = null;
        // Stays at -1 until the note task returns, so a failure in the prepare or note step
        // deletes no notebook in clean, which acts only on ids above 0.
        notebookId = -1;

        try {
            // extract source file..
            workDir = (new RestorePrepareTask(context, backupTaskListener, archiveFile)).execute();

            // doc + knf
            notebookId = (new RestoreNoteTask(context, backupTaskListener, workDir, mapper, customNoteName, targetNoteId)).execute();

            // tag info
            (new RestoreTagTask(context, backupTaskListener, workDir, mapper)).execute();

            // audio info
            (new RestoreAudioTask(context, backupTaskListener, workDir, mapper)).execute();

            // after-all, reports completion.
            this.mListener.onFinished(notebookId);
        } catch (Exception e) {
            e.printStackTrace();

            // Cleanup runs before the listener hears of the error, and it deletes the source
            // archive as well.
            clean(context, workDir, archiveFile, notebookId);

            this.mListener.onExceptionOccurred(e);
            return;
        }

        // Timing is logged only after success.
        ellapsed = System.currentTimeMillis() - ellapsed;
        NLog.d("[BackupRestore/RestoreCtrl] restore COMPLETE (ellapsed "+ellapsed+" ms)");
    }

    /**
     * Any exception here is swallowed, so the caller still receives the original failure; steps
     * after the one that throws are skipped.
     */
    private void clean(Context context, File workDir, File archiveFile, long notebookId) {
        try {
            if (notebookId > 0) {
                if (noteBooksRepository == null) {
                    noteBooksRepository = new NoteBooksRepository(context);
                }

                noteBooksRepository.deleteNoteBook(notebookId);
            }

            if (workDir != null && workDir.exists()) {
                FileUtils.deleteDir(workDir.getAbsolutePath());
            }

            if (archiveFile != null && archiveFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                archiveFile.delete();
            }
        } catch (Exception e) { }
    }

    public interface IRestoreAsyncTaskListener {
        boolean onUpdateProgress(int stagedIdx, int procPos, int procSize);
        void onStart();
        void onFinished(long notebookId);
        void onExceptionOccurred(Exception e);
    }
}
