/*
 * Passes the host activity, amount, item type and item id unchanged to EmiInfoListener, and adds
 * no behaviour of its own.
 */
package cart;

import android.app.Activity;

import app.cart.EmiInfoListener;

// EmiInfoListener under the name CourseActivity creates it by
public class EmiClickListener extends EmiInfoListener {

    public EmiClickListener(Activity host, String amount, int itemType, int itemId) {
        super(host, amount, itemType, itemId);
    }
}
