/*
 * Closes the instalment screen's sheet and calls its startCheckout with the stored item and the
 * final price from its couponViewModel. The price is worked out at the tap, so a coupon applied
 * while the sheet was open is counted.
 */
package app.cart;

import android.app.Activity;
import android.view.View;

import com.tornevo.core.activity.CourseInstallmentActivity;

/** Pay on the instalments' sheet: closes it and checks out the due amount at the coupon's price. */
public final class PurchaseClickListener implements View.OnClickListener {

    public final CourseInstallmentActivity activity;
    public final int itemId;
    public final int itemType;
    public final String courseName;
    // The due instalments' total in rupees
    public final String amount;
    /**
     * The activity passed on to checkout, kept apart from the instalment screen itself.
     */
    public final Activity host;
    public final int studyMaterial;
    public final int book;

    public PurchaseClickListener(CourseInstallmentActivity activity, int itemId, int itemType, String courseName, String amount,
                                 Activity host, int studyMaterial, int book) {
        this.activity = activity;
        this.itemId = itemId;
        this.itemType = itemType;
        this.courseName = courseName;
        this.amount = amount;
        this.host = host;
        this.studyMaterial = studyMaterial;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        activity.bottomSheetDialog.dismiss();
        activity.startCheckout(itemId, itemType, activity.couponViewModel.getFinalPrice(amount), host, studyMaterial, book);
    }
}
