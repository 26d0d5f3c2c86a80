package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's options (sign-in service); see GoogleSignIn. */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
}
