// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (firebase-firestore, not served).
package com.google.firebase.firestore;

import java.util.Map;

/** A document found by a query; it always exists. */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String path, Map<String, Object> data) {
        super(path, data);
    }
}
