/*
 * Reads an EditText's current text as a trimmed string for the live screens' send actions.
 */
package app.cart;

import android.widget.EditText;

public final class InputTextReader {

    // The text of a chat input without surrounding blanks
    public static String readText(EditText input) {
        return input.getText().toString().trim();
    }
}
