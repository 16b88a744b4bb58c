// Stand-in for com.google.firebase.auth.UserInfo (firebase-auth, not served).
package com.google.firebase.auth;

/** A signed-in account as one sign-in provider ("google.com", "apple.com", "firebase") knows it. */
public interface UserInfo {
    String getProviderId();
}
