/*
 * ContextCompat resolves the colour resource against the given context, including its theme,
 * before the text takes it.
 */
package base;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Colours a text from a colour resource. */
public final class TextColorHelper {

    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
