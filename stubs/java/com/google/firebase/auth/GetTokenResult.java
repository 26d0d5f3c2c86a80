package com.google.firebase.auth;

/** Stand-in for Firebase Auth's ID token result (sign-in service); see FirebaseAuth. */
public class GetTokenResult {
}
