// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served).
package com.google.firebase.firestore;

import com.google.firebase.firestore.util.StandInMapper;

import java.util.Map;

public class DocumentSnapshot {
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The fields (numbers as Long / Double, maps as HashMap, lists as ArrayList), or null if there is no document. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return data == null ? null : (Map<String, Object>) StandInMapper.copy(data);
    }

    /** A field's value; "a.b" names a nested field. */
    public Object get(String field) {
        Object value = data;
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(part);
        }
        return StandInMapper.copy(value);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Long getLong(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.longValue();
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : StandInMapper.toObject(getData(), valueType);
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + path + ", data=" + data + "}";
    }
}
