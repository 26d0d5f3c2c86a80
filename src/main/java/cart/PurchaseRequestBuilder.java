/*
 * Returns the user id that PurchaseRequestHelper.getUserId reads from the given preferences, and
 * adds no logic of its own.
 */
package cart;

import app.cart.PurchaseRequestHelper;
import b3.AppPreferences;

// PurchaseRequestHelper.getUserId under the name CourseActivity calls
public final class PurchaseRequestBuilder {

    public static int build(AppPreferences preferences) {
        return PurchaseRequestHelper.getUserId(preferences);
    }
}
