// Stand-in for com.google.firebase.storage.FileDownloadTask (firebase-storage, not served).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/**
 * Wraps a task that is already finished, unlike Firebase, where the download runs in the
 * background.
 */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(Task<TaskSnapshot> done) {
        super(done);
    }

    public static class TaskSnapshot {
    }
}
