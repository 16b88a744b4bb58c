// Stand-in for com.google.firebase.database.Query (firebase-database, not served): reads of the
// stand-in's tree, delivered on the main thread.
package com.google.firebase.database;

import com.google.firebase.firestore.util.StandInApp;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final Set<ValueEventListener> active = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Children come in key order. */
    public Query orderByKey() {
        return new Query(database, path);
    }

    /** Gets the current value, and again on each change until removed (the stand-in's tree does not change). */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        active.add(listener);
        StandInApp.post(() -> {
            if (active.contains(listener)) deliver(listener);
        });
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        StandInApp.post(() -> deliver(listener));
    }

    public void removeEventListener(ValueEventListener listener) {
        active.remove(listener);
    }

    private void deliver(ValueEventListener listener) {
        if (database.loadError != null) {
            listener.onCancelled(new DatabaseError(database.loadError));
        } else {
            listener.onDataChange(database.snapshot(path));
        }
    }
}
