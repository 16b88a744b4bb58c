// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth, not served).
package com.google.firebase.auth;

/** Proof of a provider sign-in, handed to FirebaseAuth.signInWithCredential. */
public class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
