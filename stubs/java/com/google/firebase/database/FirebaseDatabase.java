// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served): a
// read-only tree loaded from a JSON data file, the file named by the system property
// standin.database.file, else the class-path resource
// com/google/firebase/database/realtime-database.json.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseDatabase {
    public static final String DATA_FILE_PROPERTY = "standin.database.file";
    static final String RESOURCE = "realtime-database.json";

    /** Firebase key order: keys that are 32-bit integers first, by number, then the others by text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private static FirebaseDatabase instance;

    private final Object root;
    final String loadError;

    /**
     * A missing or malformed data file does not throw here; its message is kept in loadError and
     * every later read gets it through onCancelled.
     */
    private FirebaseDatabase() {
        Object tree = null;
        String error = null;
        try {
            tree = toValue(new JSONTokener(readData()).nextValue());
        } catch (IOException | JSONException e) {
            error = "Could not load the database data: " + e.getMessage();
        }
        root = tree;
        loadError = error;
    }

    /**
     * There is one instance for the whole process, and it reads the data only once; the SDK keeps
     * one instance per FirebaseApp and also has getInstance(FirebaseApp) and database-URL
     * overloads.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // The path is not validated; the SDK throws DatabaseException for '.', '#', '$', '[' or
        // ']' in it.
        return new DatabaseReference(this, clean(path));
    }

    static String clean(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    DataSnapshot snapshot(String path) {
        if (path.isEmpty()) return new DataSnapshot(null, root);
        return new DataSnapshot(null, root).child(path);
    }

    private static Integer asInt(String key) {
        try {
            return key.matches("-?[0-9]+") ? Integer.parseInt(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String readData() throws IOException {
        String file = System.getProperty(DATA_FILE_PROPERTY);
        try (InputStream in = file != null && !file.isEmpty() ? new FileInputStream(file) : FirebaseDatabase.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException("resource " + RESOURCE + " not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** JSON as stored values: objects -> Map, arrays -> Map keyed "0", "1", ..., integers -> Long. */
    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject o = (JSONObject) json;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = toValue(o.get(k));
                if (v != null) map.put(k, v);
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            Map<String, Object> map = new HashMap<>();
            JSONArray a = (JSONArray) json;
            for (int i = 0; i < a.length(); i++) {
                Object v = toValue(a.get(i));
                if (v != null) map.put(String.valueOf(i), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (json == JSONObject.NULL) return null;
        if (json instanceof Integer || json instanceof Long) return ((Number) json).longValue();
        if (json instanceof Number) return ((Number) json).doubleValue();
        return json;
    }
}
