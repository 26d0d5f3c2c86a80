package com.google.firebase.auth;

/** Stand-in for Firebase Auth's sign-in result (sign-in service); see FirebaseAuth. */
public interface AuthResult {

    FirebaseUser getUser();
}
