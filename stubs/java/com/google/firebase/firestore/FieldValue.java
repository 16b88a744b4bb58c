// Stand-in for com.google.firebase.firestore.FieldValue (firebase-firestore, not served): increment only.
package com.google.firebase.firestore;

/** A write-time operation on a field instead of a plain value. */
public abstract class FieldValue {
    FieldValue() {}

    /** Adds the amount to the field's number; a missing or non-numeric field becomes the amount. */
    public static FieldValue increment(long l) {
        return new Increment(l);
    }

    static final class Increment extends FieldValue {
        final long amount;

        Increment(long amount) {
            this.amount = amount;
        }

        Object applyTo(Object current) {
            if (current instanceof Long) return (Long) current + amount;
            if (current instanceof Double) return (Double) current + amount;
            return amount;
        }
    }
}
