/*
 * All the work happens in the constructor, which adds FLAG_KEEP_SCREEN_ON to the activity's
 * window; nothing is kept afterwards.
 */
package helper;

import android.app.Activity;
import android.view.WindowManager;

/** Sets up a player screen's window: the display stays awake while the screen is in front. */
public final class ActivityInitializer {

    public ActivityInitializer(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
