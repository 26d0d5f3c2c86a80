/*
 * Holds the API service and the AppPreferences login state used for posting a live doubt, and
 * opens the sign-in screen for a signed-out user.
 */
package viewmodels;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;

import api.ApiService;
import b3.AppPreferences;
import network.ApiClient;

/** Posting a live doubt to the backend, which needs a signed-in user. */
public class LiveDoubtViewModel extends ViewModel {

    public ApiService apiService = ApiClient.getInstance().getApiService();
    public AppPreferences loginManager = new AppPreferences(Appx.context);

    public boolean isLoggedIn() {
        // Only the user id "0" counts as signed out; any other value, null included, counts as
        // signed in.
        return !"0".equals(loginManager.getUserId());
    }

    // The sign-in screen, whose result comes back under requestCode
    public void openLogin(Activity activity, int requestCode) {
        // The sign-in activity is named by a class-name string, and its result reaches the
        // activity's onActivityResult under requestCode.
        activity.startActivityForResult(new Intent().setClassName(activity, "com.tornevo.core.activity.SignInActivity"), requestCode);
    }
}
