package com.google.firebase.auth;

/** Stand-in for Firebase Auth's Google provider (sign-in service); see FirebaseAuth. */
public final class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The tokens are ignored; Firebase's credential carries them.
        return new AuthCredential();
    }
}
