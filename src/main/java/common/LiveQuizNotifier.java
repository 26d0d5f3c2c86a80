/*
 * Looks the text up through context's resources but builds the toast on activity, then shows it at
 * once with the given duration.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/** Tells the user of a live quiz's state in a toast. */
public final class LiveQuizNotifier {

    // duration is a Toast length: 0 short, 1 long
    public static void show(Context context, int stringRes, Activity activity, int duration) {
        Toast.makeText(activity, context.getResources().getString(stringRes), duration).show();
    }
}
