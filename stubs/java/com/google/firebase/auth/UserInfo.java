// Stand-in for com.google.firebase.auth.UserInfo (firebase-auth, not served).
package com.google.firebase.auth;

import android.net.Uri;

/** A signed-in account as one sign-in provider ("google.com", "apple.com", "firebase") knows it. */
public interface UserInfo {
    String getUid();

    String getProviderId();

    String getEmail();

    String getDisplayName();

    Uri getPhotoUrl();
}
