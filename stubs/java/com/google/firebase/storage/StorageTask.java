// Stand-in for com.google.firebase.storage.StorageTask (firebase-storage, not served): a Task whose
// work is done at once; Task's abstract calls go to the finished task it wraps.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * The work is already done when the task is made, so there is no pause, resume, cancel or progress
 * listener, unlike Firebase, where the task runs in the background.
 */
public abstract class StorageTask<R> extends Task<R> {
    private final Task<R> done;

    StorageTask(Task<R> done) {
        this.done = done;
    }

    @Override public boolean isComplete() { return done.isComplete(); }
    @Override public boolean isSuccessful() { return done.isSuccessful(); }
    @Override public boolean isCanceled() { return done.isCanceled(); }
    @Override public R getResult() { return done.getResult(); }
    @Override public <X extends Throwable> R getResult(Class<X> type) throws X { return done.getResult(type); }
    @Override public Exception getException() { return done.getException(); }

    @Override public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> l) { done.addOnSuccessListener(l); return this; }
    @Override public StorageTask<R> addOnSuccessListener(Activity a, OnSuccessListener<? super R> l) { done.addOnSuccessListener(a, l); return this; }
    @Override public StorageTask<R> addOnSuccessListener(Executor e, OnSuccessListener<? super R> l) { done.addOnSuccessListener(e, l); return this; }
    @Override public StorageTask<R> addOnFailureListener(OnFailureListener l) { done.addOnFailureListener(l); return this; }
    @Override public StorageTask<R> addOnFailureListener(Activity a, OnFailureListener l) { done.addOnFailureListener(a, l); return this; }
    @Override public StorageTask<R> addOnFailureListener(Executor e, OnFailureListener l) { done.addOnFailureListener(e, l); return this; }
}
