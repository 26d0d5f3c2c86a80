/*
 * One listener class serves four buttons of the test-series page, chosen by the mode given at
 * construction. Mode 1 builds the coupon sheet, stores its binding and dialog on the fragment, and
 * wires the apply and pay buttons with modes 2 and 3. Those two modes read the stored binding and
 * dialog, so they only work after mode 1 has run. Coupon results arrive later through the host's
 * payment view model.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.QuizTestSeriesDataModel;

import app.layouts.CouponBinding;
import utils.AppUtils;

/**
 * The test-series page's actions, by mode: 0 shares the series, 1 opens the buy sheet, 2 applies
 * the sheet's coupon, 3 pays for the series at the price after the coupon.
 */
public class TabClickListener implements View.OnClickListener {

    private final QuizTestTitleFragment fragment;
    private final int mode;

    public TabClickListener(QuizTestTitleFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        QuizTestSeriesDataModel series = fragment.testSeriesModel;
        // Prices are whole rupees
        String price = String.valueOf((long) series.getOfferPrice());
        if (mode == 0) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_test_series, series.getTitle()));
            fragment.startActivity(Intent.createChooser(share, series.getTitle()));
        } else if (mode == 1) {
            CouponBinding sheet = CouponBinding.inflate(fragment.getLayoutInflater());
            fragment.paymentBinding = sheet;
            BottomSheetDialog dialog = new BottomSheetDialog(fragment.requireContext(), R.style.SheetDialog);
            dialog.setContentView(sheet.getRoot());
            fragment.setBottomSheet(dialog);
            AppUtils.bindPaymentDetails(sheet, new PaymentDetailsModel(series.getFeature1(), series.getLogo()), series.getTitle(), series.getOfferPrice());
            sheet.couponToggle.setVisibility(View.GONE);
            // The coupon field shows only when the payment view model reports coupons as enabled;
            // the separate coupon toggle is always hidden.
            sheet.couponInputLayout.setVisibility(fragment.activityCallback.paymentViewModel.isCouponEnabled() ? View.VISIBLE : View.GONE);
            sheet.applyCouponButton.setOnClickListener(new TabClickListener(fragment, 2));
            sheet.payButton.setOnClickListener(new TabClickListener(fragment, 3));
            dialog.show();
        } else if (mode == 2) {
            String code = fragment.paymentBinding.couponInput.getText().toString().trim();
            // A blank or whitespace-only code stops here with a toast, before any request starts.
            if (code.isEmpty()) {
                Toast.makeText(fragment.requireContext(), R.string.coupon_alert, Toast.LENGTH_SHORT).show();
                return;
            }
            fragment.onRequestStart();
            // The host hears the result (DiscountListener) and hands it to showCouponStatus
            fragment.activityCallback.paymentViewModel.applyCoupon(fragment.requireActivity(),
                    new DiscountRequestModel(code, "", String.valueOf(PurchaseType.TestSeries.getKey()), series.getId()));
        } else {
            // The sheet is closed first. The payment view model then works out the final price
            // from the whole-rupee price, and that string is parsed to an int for the payment.
            fragment.getBottomSheet().dismiss();
            fragment.getTestSeriesListener().startPayment(
                    Integer.parseInt(fragment.activityCallback.paymentViewModel.getFinalPrice(price)), series.getTitle());
        }
    }
}
