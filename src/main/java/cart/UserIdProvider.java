/*
 * Does the same forwarding as PurchaseRequestBuilder.build, returning
 * PurchaseRequestHelper.getUserId for the given preferences.
 */
package cart;

import app.cart.PurchaseRequestHelper;
import b3.AppPreferences;

// PurchaseRequestHelper.getUserId under the name some screens call
public final class UserIdProvider {

    public static int get(AppPreferences preferences) {
        return PurchaseRequestHelper.getUserId(preferences);
    }
}
