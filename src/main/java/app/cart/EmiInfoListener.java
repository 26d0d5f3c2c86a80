/*
 * On a tap, closes the host's dialogs, reads the applied coupon code from the host's
 * activity-scoped PaymentViewModel and starts a BharatX payment through BharatXViewModel. The host
 * must be both a TestSeriesCallback and a FragmentActivity, or a cast throws ClassCastException.
 */
package app.cart;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.FragmentActivity;

import listeners.TestSeriesCallback;
import viewmodel.BharatXViewModel;
import viewmodel.PaymentViewModel;

/**
 * The EMI row of a course payment sheet: closes the sheet and pays the instalment later (BharatX),
 * less the applied coupon.
 */
public class EmiInfoListener implements View.OnClickListener {

    private final Activity host;
    private final String amount;
    private final int itemType;
    private final int itemId;

    public EmiInfoListener(Activity host, String amount, int itemType, int itemId) {
        this.host = host;
        this.amount = amount;
        this.itemType = itemType;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View view) {
        ((TestSeriesCallback) host).dismissDialogs();
        ViewModelProvider viewModels = new ViewModelProvider((FragmentActivity) host);
        PaymentViewModel coupons = viewModels.get(PaymentViewModel.class);
        // No applied discount sends an empty coupon code rather than null.
        String couponCode = coupons.getAppliedDiscount() == null ? "" : coupons.getAppliedDiscount().getCouponCode();
        // The "EMI - " prefix is stripped before the amount goes to getTransactionId, whose result
        // must parse as a long, or NumberFormatException ends the tap.
        viewModels.get(BharatXViewModel.class).startPayment(host,
                Long.parseLong(coupons.getTransactionId(amount.replace("EMI - ", ""))), itemType, itemId, couponCode);
    }
}
