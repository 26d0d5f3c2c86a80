package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Google Sign-In's client (sign-in service): signed out already, so signOut succeeds. */
public class GoogleSignInClient {

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
