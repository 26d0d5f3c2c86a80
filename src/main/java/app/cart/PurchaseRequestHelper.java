/*
 * Turns the stored user id string into an int; a non-numeric id throws NumberFormatException.
 */
package app.cart;

import b3.AppPreferences;

/** The values a purchase request is built from. */
public final class PurchaseRequestHelper {

    private PurchaseRequestHelper() {
    }

    // The backend knows users by their numeric id
    public static int getUserId(AppPreferences preferences) {
        return Integer.parseInt(preferences.getUserId());
    }
}
