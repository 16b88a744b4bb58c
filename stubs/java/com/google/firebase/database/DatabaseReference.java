// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served).
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        // Nothing is checked here; the SDK's child() throws DatabaseException for a path
        // containing '.', '#', '$', '[' or ']'.
        String child = FirebaseDatabase.clean(pathString);
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    @Override
    public String toString() {
        return "DatabaseReference{/" + path + "}";
    }
}
