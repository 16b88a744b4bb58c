// Stand-in for com.google.firebase.firestore.util.Util (firebase-firestore, not served): autoId only.
package com.google.firebase.firestore.util;

import java.security.SecureRandom;

public class Util {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A new 20-character document id. */
    public static String autoId() {
        StringBuilder sb = new StringBuilder(20);
        for (int i = 0; i < 20; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }
}
