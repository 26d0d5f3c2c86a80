/*
 * Payment-sheet buttons of CounsellingActivity. Mode 0 sends the typed coupon to couponViewModel.
 * Every other mode closes the sheet and starts the one checkout with a price: the plan's
 * instalment for mode 3, or the coupon-adjusted plan price otherwise.
 */
package app.cart;

import android.view.View;
import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.CounsellingActivity;
import com.tornevo.core.model.DiscountRequestModel;

/** The counselling plan's payment sheet: 0 apply the coupon, 1 wallet and 2 UPI pay the plan, 3 pays one instalment. */
public final class CounsellingClickHandler implements View.OnClickListener {

    public final CounsellingActivity activity;
    public final int mode;

    public CounsellingClickHandler(CounsellingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The input is read on every click, though only mode 0 uses it.
        String code = activity.paymentsBinding.couponInput.getText().toString();
        if (mode == 0) {
            if (code.isEmpty()) {
                Toast.makeText(activity, activity.getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                return;
            }
            // Arguments are the code, an empty string, the counselling item type and the plan's
            // id, with both numbers sent as strings.
            activity.couponViewModel.applyCoupon(activity, new DiscountRequestModel(code, "",
                    String.valueOf(CounsellingActivity.COUNSELLING), String.valueOf(activity.counsellingId)));
            return;
        }
        // The sheet closes before checkout starts, whichever payment mode was tapped.
        activity.paymentSheet.dismiss();
        // Wallets and UPI are both methods of the one checkout
        String price = mode == 3 ? activity.selectedModel.getInstallmentAmount()
                : activity.couponViewModel.getFinalPrice(activity.selectedModel.getPrice());
        // The instalment amount is passed as given, so no coupon reduces it. The trailing zeros
        // are the same for every mode.
        activity.startCheckout(activity.counsellingId, CounsellingActivity.COUNSELLING, price, activity, 0, 0);
    }
}
