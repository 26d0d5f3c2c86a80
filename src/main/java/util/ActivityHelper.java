/*
 * Holds one static pass-through; nothing happens before or after the blocked check.
 */
package util;

import android.app.Activity;

import utils.SecurityUtils;

// SecurityUtils.isBlocked under the name CoreYoutubePlayer2Activity calls
public final class ActivityHelper {

    public static boolean isRestricted(Activity activity) {
        return SecurityUtils.isBlocked(activity);
    }
}
