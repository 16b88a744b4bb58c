// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage, not served): objects
// are files under firebase-storage-standin in the running application's files folder (else in
// java.io.tmpdir).
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.firestore.util.StandInApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final Context context;
    final File root;

    private FirebaseStorage(Context context) {
        this.context = context;
        if (context != null) root = new File(context.getFilesDir(), "firebase-storage-standin");
        else root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage-standin");
    }

    /** The storage of the running application. */
    public static synchronized FirebaseStorage getInstance() {
        Context app = StandInApp.context();
        if (instance == null || instance.context != app) instance = new FirebaseStorage(app);
        return instance;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(this, "").child(location);
    }
}
