/*
 * Closes MainActivity's Razorpay dialog and calls its startCheckout with the combo id, the
 * activity's paymentType as item type and the couponViewModel's final price. Both the price and
 * paymentType are read at the tap, not when the handler is built.
 */
package app.cart;

import android.app.Activity;
import android.view.View;

import com.tornevo.core.activity.MainActivity;

/** The Razorpay row of the combos' sheet: the checkout of the combo at the coupon's price. */
public final class RazorpayClickHandler implements View.OnClickListener {

    public final MainActivity activity;
    public final int comboId;
    public final String amount;
    public final Activity host;
    public final int studyMaterial;
    public final int book;

    public RazorpayClickHandler(MainActivity activity, int comboId, String amount, Activity host, int studyMaterial, int book) {
        this.activity = activity;
        this.comboId = comboId;
        this.amount = amount;
        this.host = host;
        this.studyMaterial = studyMaterial;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        activity.razorpayDialog.dismiss();
        activity.startCheckout(comboId, activity.paymentType, activity.couponViewModel.getFinalPrice(amount), host, studyMaterial, book);
    }
}
