/*
 * One static pass-through that returns the blocked check's answer unchanged.
 */
package utils;

import android.app.Activity;

// SecurityUtils.isBlocked under the name LivePlayer1Activity calls
public final class ActivityUtils {

    public static boolean shouldFinish(Activity activity) {
        return SecurityUtils.isBlocked(activity);
    }
}
