/*
 * On a tap, closes the host's dialogs, takes the final price from the host's PaymentViewModel and
 * passes it with the stored item details to the host's onPurchaseRequested. The host must also
 * implement TestSeriesCallback and ViewModelStoreOwner, since either cast throws otherwise.
 * ViewModelProvider keys the view model by class in the host's store, so this is the same instance
 * the host's coupon flow used.
 */
package app.cart;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import listeners.PurchaseRequestListener;
import listeners.TestSeriesCallback;
import viewmodel.PaymentViewModel;

/**
 * The pay button of a course payment sheet: closes the sheet and asks the host for the checkout of
 * the amount less the applied coupon. An "EMI - " amount pays that instalment.
 */
public class PaymentSubmitListener implements View.OnClickListener {

    private final PurchaseRequestListener host;
    private final int id;
    private final int itemType;
    private final String title;
    private final String amount;
    private final Activity activity;
    private final int studyMaterial;
    private final int book;

    public PaymentSubmitListener(PurchaseRequestListener host, int id, int itemType, String title, String amount,
                                 Activity activity, int studyMaterial, int book) {
        this.host = host;
        this.id = id;
        this.itemType = itemType;
        this.title = title;
        this.amount = amount;
        this.activity = activity;
        this.studyMaterial = studyMaterial;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        ((TestSeriesCallback) host).dismissDialogs();
        // The host's own coupon state: its activity-scoped PaymentViewModel
        PaymentViewModel coupons = new ViewModelProvider((ViewModelStoreOwner) host).get(PaymentViewModel.class);
        // The "EMI - " prefix is stripped before pricing, so "EMI - 1500" is priced as "1500"; an
        // amount without the prefix passes unchanged.
        host.onPurchaseRequested(id, itemType, title, coupons.getFinalPrice(amount.replace("EMI - ", "")), activity, studyMaterial, book);
    }
}
