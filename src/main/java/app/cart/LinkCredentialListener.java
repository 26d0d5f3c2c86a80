package app.cart;

import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.SignInActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import wk.a_2;

public class LinkCredentialListener implements ca.c_2<bc.b_2> {

    public final SignInActivity activity;
    public final GoogleSignInAccount account;

    // Constructor
    public LinkCredentialListener(SignInActivity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void a(ca.g_2<bc.b_2> task) {

        // In the branch logged as success, the linked user is stored on the activity first, and
        // LinkSuccessListener then continues with the account. Otherwise the progress dialog is
        // cancelled, a toast is shown, and nothing is retried.
        if (task.s()) {
            a_2.a("linkWithCredential:success");
            activity.currentUser = task.o().getUser();
            bc.f_2 firebaseUser = activity.currentUser;

            FirebaseAuth.getInstance(
                        firebaseUser.K0()
                        ).e(
                                firebaseUser, true
                                ).h(new LinkSuccessListener(this, account)).e(TaskListeners.DEFAULT);
        } else {
            activity.progressDialog.cancel();
            a_2.a("linkWithCredential:failure %s", task.n());
            Toast.makeText(activity, activity.getString(R.string.social_auth_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
