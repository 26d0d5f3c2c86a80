/*
 * Click handler for MainActivity's payment dialogs, choosing one of three actions by mode. Mode 3
 * runs the coupon check through CouponApplyListener, and mode 4 clicks the razorpay_layout row of
 * razorpayDialog. Any other mode dismisses paymentDialog and starts the purchase at the price
 * couponViewModel gives for label.
 */
package app.cart;

import android.app.Activity;
import android.view.View;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.MainActivity;

public final class DialogActionListener implements View.OnClickListener {

    public final MainActivity activity;

    public final int index;
    public final String label;
    public final Activity host;
    public final int studyMaterialSelected;
    public final int bookSelected;
    // 0 pays; on the combos' sheet, 3 applies the typed coupon and 4 pays by wallet
    public final int mode;

    // Constructor
    public DialogActionListener(MainActivity activity, int index, String label, Activity host, int studyMaterialSelected, int bookSelected) {
        // This form always sets mode 0, so its clicks take the purchase path.
        this.activity = activity;
        this.index = index;
        this.label = label;
        this.host = host;
        this.studyMaterialSelected = studyMaterialSelected;
        this.bookSelected = bookSelected;
        this.mode = 0;
    }

    /**
     * Any mode other than 3 or 4 reaches the purchase path with index 0, a null label and both
     * selections set to 0.
     */
    public DialogActionListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.index = 0;
        this.label = null;
        this.host = activity;
        this.studyMaterialSelected = 0;
        this.bookSelected = 0;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 3) {
            // This listener is built fresh for each click, so it reads the activity's current
            // paymentType and itemId at the moment of the tap.
            new CouponApplyListener(activity, activity.paymentType, activity.itemId).onClick(view);
            return;
        }
        if (mode == 4) {
            // A wallet is one of the checkout's methods: the same checkout as the Razorpay row
            activity.razorpayDialog.findViewById(R.id.razorpay_layout).performClick();
            return;
        }
        activity.paymentDialog.dismiss();
        activity.paymentViewModel.startPurchase(activity, index, activity.couponViewModel.getFinalPrice(label), host, 0, studyMaterialSelected, bookSelected);
    }
}
