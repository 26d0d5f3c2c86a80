package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In (sign-in service), which needs Play services: no one is signed in.
 * No sign-in screen answers its intent; an account comes only in a result handed back by a test.
 */
public final class GoogleSignIn {

    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private GoogleSignIn() {
    }

    /**
     * Context and options are ignored, unlike Play services, where they configure the client.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        return account == null ? Tasks.forException(new Exception("Google sign-in cancelled")) : Tasks.forResult(account);
    }
}
