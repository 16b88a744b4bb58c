// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served).
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String email;
    private final String displayName;
    private final String providerId;

    FirebaseUser(String uid, String email, String displayName, String providerId) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.providerId = providerId;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The stand-in's accounts have no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    @NonNull
    @Override
    public String getProviderId() {
        return "firebase";
    }

    /** The sign-in provider the account came from ("google.com", "apple.com"); empty for an anonymous one. */
    public List<? extends UserInfo> getProviderData() {
        if ("firebase".equals(providerId)) return Collections.emptyList();
        return Collections.singletonList(new FirebaseUser(uid, email, displayName, providerId) {
            @NonNull
            @Override
            public String getProviderId() {
                return providerId;
            }
        });
    }

    String signInProvider() {
        return providerId;
    }

    /** Deletes the account; it is signed out. */
    public Task<Void> delete() {
        // Unlike Firebase, which deletes the account on its server, the stub only signs out when
        // this uid is the signed-in one, and fails otherwise.
        return FirebaseAuth.getInstance().deleteUser(this);
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + ", provider=" + providerId + "}";
    }
}
