/*
 * One static pass-through; the blocked check's answer is returned as it is.
 */
package util;

import android.app.Activity;

import utils.SecurityUtils;

// SecurityUtils.isBlocked under the name ExoLiveActivity calls
public final class ActivityUtils {

    public static boolean isInvalid(Activity activity) {
        return SecurityUtils.isBlocked(activity);
    }
}
