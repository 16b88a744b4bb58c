// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore, not served).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.util.StandInMapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + FirebaseFirestore.clean(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        // The task is complete as soon as it is returned, read from the in-process store; the
        // SDK's task completes later, once cache or server has answered.
        return Tasks.forResult(firestore.snapshot(path));
    }

    /** Replaces the document with the map's or POJO's fields. */
    public Task<Void> set(Object data) {
        Map<String, Object> fields = StandInMapper.toMap(data);
        return firestore.write(path, current -> merge(new HashMap<>(), fields));
    }

    public Task<Void> set(Object data, SetOptions options) {
        if (!options.merge) return set(data);
        Map<String, Object> fields = StandInMapper.toMap(data);
        return firestore.write(path, current -> merge(current == null ? new HashMap<>() : current, fields));
    }

    /** Changes the given fields ("a.b" names a nested field) of an existing document. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put(field, value);
        // An odd trailing argument is dropped without notice; the SDK throws
        // IllegalArgumentException when a field name has no value after it.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            changes.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return firestore.write(path, current -> {
            if (current == null) throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
            for (Map.Entry<String, Object> e : changes.entrySet()) {
                String[] parts = e.getKey().split("\\.");
                Map<String, Object> target = current;
                for (int i = 0; i < parts.length - 1; i++) target = child(target, parts[i]);
                // A map value is merged into the nested map that is already there, keeping its
                // other keys; the SDK's update() replaces the whole field with the given map.
                put(target, parts[parts.length - 1], StandInMapper.normalize(e.getValue()));
            }
            return current;
        });
    }

    public Task<Void> delete() {
        return firestore.write(path, current -> null);
    }

    /** Gets the current snapshot, then one after each change of this document. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> child(Map<String, Object> map, String key) {
        Object child = map.get(key);
        if (!(child instanceof Map)) {
            child = new HashMap<String, Object>();
            map.put(key, child);
        }
        return (Map<String, Object>) child;
    }

    private static Map<String, Object> merge(Map<String, Object> target, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) put(target, e.getKey(), e.getValue());
        return target;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> target, String key, Object value) {
        if (value instanceof FieldValue.Increment) {
            target.put(key, ((FieldValue.Increment) value).applyTo(target.get(key)));
        } else if (value instanceof Map) {
            merge(child(target, key), (Map<String, Object>) value);
        } else {
            target.put(key, StandInMapper.copy(value));
        }
    }

    @Override
    public String toString() {
        return "DocumentReference{" + path + "}";
    }
}
