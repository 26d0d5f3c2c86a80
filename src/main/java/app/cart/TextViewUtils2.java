package app.cart;

import android.widget.TextView;

public final class TextViewUtils2 {

    /**
     * Throws NullPointerException when string is null and otherwise has no effect.
     */
    public static void textEquals(TextView textView, String string) {

        // The result of the comparison is not used
        string.equals(textView.getText().toString());
    }
}
