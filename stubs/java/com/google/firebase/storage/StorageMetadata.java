// Stand-in for com.google.firebase.storage.StorageMetadata (firebase-storage, not served): the
// stand-in keeps an object's bytes only, so the metadata is built and not kept.
package com.google.firebase.storage;

public class StorageMetadata {
    public static class Builder {
        public Builder setContentType(String contentType) {
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata();
        }
    }
}
