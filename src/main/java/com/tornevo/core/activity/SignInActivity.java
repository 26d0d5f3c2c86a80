/*
 * Runs Google sign-in when first created, turns the chosen account's ID token into a Firebase
 * credential, and signs in to Firebase Auth with it. The account picker is started from onCreate
 * under the GOOGLE_SIGN_IN request code, and its result comes back through onActivityResult. On
 * failure the screen closes; otherwise it shows a blocking progress dialog and passes the Firebase
 * result, with the account and this activity, to LinkCredentialListener.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.tornevo.achievers_academy.R;

import app.cart.LinkCredentialListener;
import b3.GoogleSignInHelper;

/**
 * Google sign-in: the Google account's token signs in to Firebase Auth, and LinkCredentialListener
 * carries on from there. The result of the phone check that follows goes to this screen's caller.
 */
public class SignInActivity extends AppCompatActivity {

    /**
     * Request code under which the Google sign-in intent is started.
     */
    private static final int GOOGLE_SIGN_IN = 9001;

    public FirebaseUser currentUser;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here but shown only once a Google account is in hand; setCancelable(false) keeps a
        // back press from dismissing it while Firebase signs in.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        // Only on the first creation: after a recreation, the picker started earlier still
        // delivers its result to onActivityResult, and starting it again would open a second
        // picker.
        if (savedInstanceState == null) {
            startActivityForResult(GoogleSignIn.getClient(this, GoogleSignInHelper.getInstance().getSignInOptions(this)).getSignInIntent(), GOOGLE_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Task<GoogleSignInAccount> signIn = GoogleSignIn.getSignedInAccountFromIntent(data);
        // A cancelled or failed pick leaves no account, so the screen shows a toast and closes
        // without touching Firebase.
        if (!signIn.isSuccessful()) {
            Toast.makeText(this, getString(R.string.social_auth_failed), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        GoogleSignInAccount account = signIn.getResult();
        progressDialog.show();
        // The credential carries the ID token only, with no access token; registering the listener
        // with this activity ties its callback to the activity's lifecycle.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                .addOnCompleteListener(this, new LinkCredentialListener(this, account));
    }
}
