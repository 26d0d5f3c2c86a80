/*
 * Counts a session as logged out exactly when SecurityUtils.isBlocked returns true for the
 * activity.
 */
package b3;

import android.app.Activity;

import utils.SecurityUtils;

// SecurityUtils.isBlocked under the name LivePlayer2Activity calls
public final class SessionUtils {

    public static boolean isLoggedOut(Activity activity) {
        return SecurityUtils.isBlocked(activity);
    }
}
