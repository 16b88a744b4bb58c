// Stand-in for com.google.firebase.storage.ListResult (firebase-storage, not served).
package com.google.firebase.storage;

import java.util.List;

public final class ListResult {
    private final List<StorageReference> items;

    ListResult(List<StorageReference> items) {
        this.items = items;
    }

    /** The files directly under the listed location. */
    public List<StorageReference> getItems() {
        return items;
    }
}
