/*
 * Resolves a colour resource against the given context and paints it as the view's solid
 * background.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Colours list rows. */
public final class ColorHelper {

    public static void applyBackground(Context context, int colorRes, View view) {
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }
}
