package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/** Stand-in for a Google account that signed in (sign-in service); see GoogleSignIn. */
public class GoogleSignInAccount implements Serializable {

    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
