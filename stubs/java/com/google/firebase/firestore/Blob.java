// Stand-in for com.google.firebase.firestore.Blob (firebase-firestore, not served).
package com.google.firebase.firestore;

import java.util.Arrays;

/** Immutable bytes stored in a document. */
public class Blob {
    private final byte[] bytes;

    private Blob(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Blob fromBytes(byte[] bytes) {
        return new Blob(bytes.clone());
    }

    public byte[] toBytes() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Blob && Arrays.equals(bytes, ((Blob) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        // This shows only the byte count; the SDK's toString prints the bytes themselves in hex.
        return "Blob { bytes=" + bytes.length + " }";
    }
}
