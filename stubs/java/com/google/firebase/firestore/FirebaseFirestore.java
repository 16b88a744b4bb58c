// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served):
// an in-process document store, one per running application, keyed by document path
// ("users/uid", "users/uid/notes/id"). Writes notify the path's snapshot listeners on the main thread.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.util.StandInApp;
import com.google.firebase.firestore.util.StandInMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Object owner;
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    private FirebaseFirestore(Object owner) {
        this.owner = owner;
    }

    /** The store of the running application; a new application starts with an empty store. */
    public static synchronized FirebaseFirestore getInstance() {
        Object app = StandInApp.context();
        if (instance == null || instance.owner != app) instance = new FirebaseFirestore(app);
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, clean(collectionPath));
    }

    static String clean(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> data) {
        return data == null ? null : (Map<String, Object>) StandInMapper.copy(data);
    }

    synchronized DocumentSnapshot snapshot(String path) {
        return new DocumentSnapshot(path, copy(documents.get(path)));
    }

    /** The documents directly in the collection, ordered by id. */
    synchronized List<QueryDocumentSnapshot> query(String collectionPath) {
        String prefix = collectionPath + "/";
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) break;
            if (e.getKey().indexOf('/', prefix.length()) >= 0) continue;
            out.add(new QueryDocumentSnapshot(e.getKey(), copy(e.getValue())));
        }
        return out;
    }

    interface Change {
        /** The document's new data from its current data (null: none); null deletes it. */
        Map<String, Object> apply(Map<String, Object> current) throws FirebaseFirestoreException;
    }

    synchronized Task<Void> write(String path, Change change) {
        Map<String, Object> next;
        try {
            next = change.apply(copy(documents.get(path)));
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
        if (next == null) documents.remove(path);
        else documents.put(path, next);
        // Every write here reaches the path's listeners, even one that leaves the data as it was,
        // such as deleting a document that does not exist; with default options the SDK raises no
        // snapshot when a document's data does not change.
        for (EventListener<DocumentSnapshot> l : listeners.getOrDefault(path, new ArrayList<>())) {
            deliver(path, l, snapshot(path));
        }
        // The task is already complete; the SDK's write task completes only after the server
        // acknowledges the write.
        return Tasks.forResult(null);
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        deliver(path, listener, snapshot(path));
        return () -> {
            synchronized (FirebaseFirestore.this) {
                List<EventListener<DocumentSnapshot>> ls = listeners.get(path);
                if (ls != null) ls.remove(listener);
            }
        };
    }

    private void deliver(String path, EventListener<DocumentSnapshot> listener, DocumentSnapshot snapshot) {
        StandInApp.post(() -> {
            boolean registered;
            synchronized (FirebaseFirestore.this) {
                List<EventListener<DocumentSnapshot>> ls = listeners.get(path);
                registered = ls != null && ls.contains(listener);
            }
            if (registered) listener.onEvent(snapshot, null);
        });
    }
}
