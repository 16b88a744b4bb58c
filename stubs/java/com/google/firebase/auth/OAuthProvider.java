// Stand-in for com.google.firebase.auth.OAuthProvider (firebase-auth, not served): the provider
// given to FirebaseAuth.startActivityForSignInWithProvider (e.g. "apple.com").
package com.google.firebase.auth;

import java.util.List;

public class OAuthProvider {
    private final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public String getProviderId() {
        return providerId;
    }

    public static class Builder {
        private final String providerId;

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        /** The stand-in's account always comes with its e-mail and name, whatever is asked. */
        public Builder setScopes(List<String> scopes) {
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
