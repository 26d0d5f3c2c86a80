package app.cart;

import android.content.Context;
import android.widget.TextView;

public final class TextViewUtils {

    // Sets the text of the view from a string resource
    public static void setTextFromResource(Context context, int resId, TextView textView) {
        // Throws Resources.NotFoundException when resId does not name a string resource.
        String text = context.getResources().getString(resId);
        textView.setText(text);
    }

    /**
     * Throws NullPointerException when string is null and otherwise has no effect.
     */
    public static void textEquals(TextView textView, String string) {

        // The result of the comparison is not used
        string.equals(textView.getText().toString());
    }
}
