/*
 * Runs when the token request after linking succeeds, reaching the sign-in screen through the
 * LinkCredentialListener that created it. The token result and the stored account are not read
 * here; the listener only closes the progress dialog and hands over to phone verification.
 */
package app.cart;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;
import com.tornevo.core.activity.SignInActivity;
import com.tornevo.core.activity.VerifyPhoneNumberActivity;

/**
 * The Google account is linked and its token fresh: the app's own account still comes from the
 * phone check, whose result goes to the screen that opened sign-in.
 */
public class LinkSuccessListener implements OnSuccessListener<GetTokenResult> {

    public final LinkCredentialListener listener;
    public final GoogleSignInAccount account;

    public LinkSuccessListener(LinkCredentialListener listener, GoogleSignInAccount account) {
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void onSuccess(GetTokenResult result) {
        SignInActivity activity = listener.activity;
        activity.progressDialog.dismiss();
        // Because the result is forwarded past sign-in, sign-in can finish right away without
        // breaking the caller's result.
        activity.startActivity(new Intent(activity, VerifyPhoneNumberActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        activity.finish();
    }
}
