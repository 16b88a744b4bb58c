// Stand-in for com.google.firebase.storage.UploadTask (firebase-storage, not served).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/**
 * Its snapshot holds only the reference, without the byte counts or metadata that Firebase's
 * snapshot gives.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(Task<TaskSnapshot> done) {
        super(done);
    }

    public static class TaskSnapshot {
        private final StorageReference reference;

        TaskSnapshot(StorageReference reference) {
            this.reference = reference;
        }

        public StorageReference getStorage() {
            return reference;
        }
    }
}
