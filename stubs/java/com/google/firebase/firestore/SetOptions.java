// Stand-in for com.google.firebase.firestore.SetOptions (firebase-firestore, not served).
package com.google.firebase.firestore;

/** merge(): set() changes only the given fields and keeps the document's others. */
public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions(true);
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
