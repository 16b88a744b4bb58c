/*
 * Builds one backup archive per notebook by running five tasks in order for each entry. The
 * prepare task makes a working folder, the note, tag and audio tasks fill it while sharing one id
 * map, and the complete task zips it. The process-wide instance relays each task's progress to the
 * caller's listener, tagged with the 1-based position of the notebook being processed. A task
 * failure or a cancel from the listener stops the whole run, wipes the export root and reports the
 * exception instead of calling onFinished.
 */
package kr.dravevel.neonote2022.backup;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kr.dravevel.neonote2022.backup.exceptions.InvalidRequestException;
import kr.dravevel.neonote2022.backup.tasks.BackupAudioTask;
import kr.dravevel.neonote2022.backup.tasks.BackupCompleteTask;
import kr.dravevel.neonote2022.backup.tasks.BackupNoteTask;
import kr.dravevel.neonote2022.backup.tasks.BackupPrepareTask;
import kr.dravevel.neonote2022.backup.tasks.BackupTagTask;
import kr.dravevel.neonote2022.drive.LocalNoteBookFileInfo;
import kr.dravevel.sdk.util.NLog;

/**
 * Backup 프로세스를 총괄하는 관리 클래스
 *
 */
public class BackupCtrl {

    /**
     * Created lazily by getInstance and dropped by releaseInstance, so the next call after a
     * release starts with fresh listener and counter state.
     */
    private static BackupCtrl _instance = null;

    private BackupCtrl() {
    }

    public static BackupCtrl getInstance() {
        if (_instance == null) {
            _instance = new BackupCtrl();
        }
        return _instance;
    }

    public static void releaseInstance() {
        _instance = null;
    }

    //---------------------------------------------------
    //
    // backup process manager
    //
    //---------------------------------------------------
    /**
     * 현재 처리 중인 노트의 순번 (1부터 시작)
     */
    private int mNoteCount = 1;

    private IBackupAsyncTaskListener mListener;
    /**
     * Adapter handed to every task: it adds mNoteCount to the task's stage and position, and its
     * boolean answer decides whether the task goes on, since BackupTask.notifyProgress throws
     * CanceledException on false.
     */
    private IBackupTaskListener backupTaskListener = new IBackupTaskListener() {

        @Override
        public boolean onUpdate(int stagedIdx, int procPos, int procSize) {
            return mListener.onUpdateProgress(mNoteCount, stagedIdx, procPos, procSize);
        }
    };

    /**
     * 노트북 백업파일을 작성한다.
     *
     * @param context
     * @param nInfos           노트정보 리스트
     * @param listener         프로세스 진행 상태를 보고할 리스너
     * @param isRemoveOriginal 기존 컨텐츠 백업파일을 삭제할 것인지에 대한 여부
     */
    public synchronized void createNewBackupArchives(Context context, ArrayList<LocalNoteBookFileInfo> nInfos, IBackupAsyncTaskListener listener,
                                                     boolean isRemoveOriginal) {
        NLog.d("[BackupRestore/BackupCtrl] createNewBackupArchives start");
        // The listener is stored and started before the input check, so a null or empty list still
        // gets onStart, then onExceptionOccurred, and never onFinished.
        this.mListener = listener;
        this.mListener.onStart();

        if (nInfos == null || nInfos.size() <= 0) {
            this.mListener.onExceptionOccurred(new InvalidRequestException());
            return;
        }

        if (isRemoveOriginal) // 로컬 백업 경로 원본 정리...
            BackupTask.cleanUpRootDir(context);

        mNoteCount = 1;
        long ellapsed = System.currentTimeMillis();
        for (LocalNoteBookFileInfo ninfo : nInfos) {
            final long noteId = ninfo.noteId;
            String prefix = BackupTask.makeWorkingDirName(noteId);

            // A fresh map per notebook, passed only to that notebook's note, tag and audio tasks.
            HashMap<Long, String> mapper = new HashMap<Long, String>();
            try {

                // doc knf, meta information, cover images
                File workDir = (new BackupPrepareTask(context, backupTaskListener, prefix)).execute();
                (new BackupNoteTask(context, backupTaskListener, ninfo, workDir, mapper)).execute();

                // tag info
                (new BackupTagTask(context, backupTaskListener, noteId, workDir, mapper)).execute();

                // audio info
                ninfo.audioCount =
                        (new BackupAudioTask(context, backupTaskListener, noteId, workDir, mapper)).execute();

                // zip finally
                ninfo.dataBuffer =
                        (new BackupCompleteTask(context, backupTaskListener, workDir)).execute();

            } catch (Exception e) {
                e.printStackTrace();

                // Deletes the whole export root, including archives already zipped earlier in this
                // run. For example, with three notes and a failure on the second, the listener
                // sees onStart, progress for note 1 and then note 2, then onExceptionOccurred.
                BackupTask.cleanUpRootDir(context);

                // after-all, reports exception.
                mListener.onExceptionOccurred(e);
                return;
            }
            mNoteCount += 1;
        }
        this.mListener.onFinished();

        ellapsed = System.currentTimeMillis() - ellapsed;
        NLog.d("[BackupRestore/BackupCtrl] createNewBackupArchives COMPLETE (ellapsed " + ellapsed + " ms)");
    }

    public interface IBackupAsyncTaskListener {
        public boolean onUpdateProgress(int notify, int stagedIndex, int procPos, int procSize);

        public void onStart();

        public void onFinished();

        public void onExceptionOccurred(Exception e);
    }
}
