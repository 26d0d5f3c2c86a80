/*
 * Tells whether the device now has a presentation display, such as a mirror or cast target, by
 * asking the system's display service.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;

/** The check the class screens make once set up. */
public class SecurityUtils {

    // True when the screen is mirrored or cast to another display, where it could be recorded
    public static boolean isBlocked(Activity activity) {
        DisplayManager displays = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        // Any presentation display makes this true; an empty array gives false.
        return displays.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }
}
