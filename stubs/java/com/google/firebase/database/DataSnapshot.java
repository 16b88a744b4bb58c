// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served).
package com.google.firebase.database;

import com.google.firebase.firestore.util.StandInMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The value mapped onto the class (POJOs by setters and fields), or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        if (value instanceof Map && !Map.class.isAssignableFrom(valueType)) {
            return StandInMapper.toObject((Map<String, Object>) StandInMapper.copy(value), valueType);
        }
        return valueType.cast(StandInMapper.copy(value));
    }

    public DataSnapshot child(String path) {
        Object v = value;
        String[] parts = FirebaseDatabase.clean(path).split("/");
        for (String part : parts) v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
        return new DataSnapshot(parts[parts.length - 1], v);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** The children in key order (32-bit integer keys first by number, then the others by text). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<String> keys = new ArrayList<>();
            for (Object k : ((Map<?, ?>) value).keySet()) keys.add((String) k);
            keys.sort(FirebaseDatabase.KEY_ORDER);
            for (String k : keys) children.add(new DataSnapshot(k, ((Map<?, ?>) value).get(k)));
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
