package com.google.android.gms.auth.api.signin;

import android.content.Context;

/** Stand-in for Google Sign-In (sign-in service), which needs Play services: no one is signed in. */
public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
