// Stand-in for com.google.firebase.storage.ListResult (firebase-storage, not served).
package com.google.firebase.storage;

import java.util.List;

public final class ListResult {
    private final List<StorageReference> items;
    private final List<StorageReference> prefixes;

    ListResult(List<StorageReference> items, List<StorageReference> prefixes) {
        this.items = items;
        this.prefixes = prefixes;
    }

    /** The files directly under the listed location. */
    public List<StorageReference> getItems() {
        return items;
    }

    /** The folders directly under the listed location. */
    public List<StorageReference> getPrefixes() {
        return prefixes;
    }
}
