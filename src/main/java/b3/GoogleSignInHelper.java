/*
 * One shared instance hands out GoogleSignInOptions.DEFAULT_SIGN_IN, which requests the user's ID
 * and basic profile.
 */
package b3;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** The options the app signs in to Google with. */
public class GoogleSignInHelper {

    private static final GoogleSignInHelper INSTANCE = new GoogleSignInHelper();

    public static GoogleSignInHelper getInstance() {
        return INSTANCE;
    }

    public GoogleSignInOptions getSignInOptions(Context context) {
        return GoogleSignInOptions.DEFAULT_SIGN_IN;
    }
}
