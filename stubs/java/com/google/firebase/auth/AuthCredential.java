package com.google.firebase.auth;

/** Stand-in for Firebase Auth's credential (sign-in service); see FirebaseAuth. */
public class AuthCredential {
}
