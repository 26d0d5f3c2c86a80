/*
 * Handles the result of linking a sign-in credential to the Firebase user. On success it stores
 * the linked user on SignInActivity and requests a fresh ID token, passing that result and the
 * Google account to LinkSuccessListener. On failure it closes the progress dialog, logs the
 * exception and shows the social_auth_failed message.
 */
package app.cart;

import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.SignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import timber.log.Timber;

public class LinkCredentialListener implements OnCompleteListener<AuthResult> {

    public final SignInActivity activity;
    public final GoogleSignInAccount account;

    // Constructor
    public LinkCredentialListener(SignInActivity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {

        if (task.isSuccessful()) {
            Timber.d("linkWithCredential:success");
            activity.currentUser = task.getResult().getUser();
            FirebaseUser firebaseUser = activity.currentUser;

            // getIdToken(true) forces a token refresh instead of returning a cached token.
            // Failures of that request go to TaskListeners.DEFAULT.
            firebaseUser.getIdToken(true).addOnSuccessListener(new LinkSuccessListener(this, account)).addOnFailureListener(TaskListeners.DEFAULT);
        } else {
            activity.progressDialog.cancel();
            Timber.d("linkWithCredential:failure %s", task.getException());
            Toast.makeText(activity, activity.getString(R.string.social_auth_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
