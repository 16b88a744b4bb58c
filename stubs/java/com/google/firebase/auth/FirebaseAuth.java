// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served). There is no
// sign-in server: signing in (Google credential, Apple provider) signs in the account the run
// names by system properties standin.account.uid / .email / .name (defaults "standin-user",
// "user@example.com", "Test User"). The signed-in account is kept in the application's
// preferences, as Firebase keeps it on the device, so it lasts until sign-out; a fresh install
// starts signed out.
package com.google.firebase.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.util.StandInApp;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public static final String ACCOUNT_UID_PROPERTY = "standin.account.uid";
    public static final String ACCOUNT_EMAIL_PROPERTY = "standin.account.email";
    public static final String ACCOUNT_NAME_PROPERTY = "standin.account.name";
    private static final String PREFS = "com.google.firebase.auth.standin";

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final Context context;
    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(Context context) {
        this.context = context;
        SharedPreferences prefs = prefs();
        if (prefs != null && prefs.getString("uid", null) != null) {
            currentUser = new FirebaseUser(prefs.getString("uid", null), prefs.getString("email", null),
                    prefs.getString("name", null), prefs.getString("provider", "firebase"));
        }
    }

    /** The auth of the running application. */
    public static synchronized FirebaseAuth getInstance() {
        Context app = StandInApp.context();
        if (instance == null || instance.context != app) instance = new FirebaseAuth(app);
        return instance;
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The signed-in account, or null when signed out. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        return signInNamedAccount(credential.getProvider());
    }

    /** Signs in through the provider's own sign-in page, here answered at once with the named account. */
    public Task<AuthResult> startActivityForSignInWithProvider(@NonNull Activity activity, @NonNull OAuthProvider provider) {
        return signInNamedAccount(provider.getProviderId());
    }

    /** No provider sign-in is left over from an earlier activity. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /** A new account with no e-mail or name. */
    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), null, null, "firebase"));
    }

    private Task<AuthResult> signInNamedAccount(String providerId) {
        return signIn(new FirebaseUser(System.getProperty(ACCOUNT_UID_PROPERTY, "standin-user"),
                System.getProperty(ACCOUNT_EMAIL_PROPERTY, "user@example.com"),
                System.getProperty(ACCOUNT_NAME_PROPERTY, "Test User"), providerId));
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        setUser(user);
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }

            @Override
            public String toString() {
                return "AuthResult{" + user + "}";
            }
        });
    }

    public void signOut() {
        setUser(null);
    }

    Task<Void> deleteUser(FirebaseUser user) {
        synchronized (this) {
            if (currentUser == null || !currentUser.getUid().equals(user.getUid())) {
                return Tasks.forException(new IllegalStateException("The user is not signed in."));
            }
        }
        setUser(null);
        return Tasks.forResult(null);
    }

    private void setUser(FirebaseUser user) {
        synchronized (this) {
            currentUser = user;
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                if (user == null) {
                    prefs.edit().clear().apply();
                } else {
                    prefs.edit().putString("uid", user.getUid()).putString("email", user.getEmail())
                            .putString("name", user.getDisplayName()).putString("provider", user.signInProvider()).apply();
                }
            }
        }
        for (AuthStateListener l : listeners) notify(l);
    }

    /** The listener hears the current state now and every sign-in and sign-out after. */
    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        notify(listener);
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notify(AuthStateListener listener) {
        StandInApp.post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }
}
