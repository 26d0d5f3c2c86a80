package com.google.firebase.auth;

/** Stand-in for Firebase Auth (sign-in service), which is not served: no one is signed in. */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
