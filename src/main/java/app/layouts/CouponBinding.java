/*
 * Inflates the coupon payment sheet and finds every row once in the constructor: the item header,
 * the price breakdown, the coupon entry and result rows, and the pay, EMI and payment-option
 * buttons. Most of the later fields do no new lookup. They point at views already found, so each
 * caller's vocabulary drives the same widgets. For example, couponStatusText is reachable under
 * six other names, and a setText through any of them replaces what all of them show. Among the
 * aliases, only invalidCouponCodeBar, progressLayout, cancelLayout, removeCoupon, applyCoupon and
 * applyCouponLayout do fresh lookups.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/coupon: the payment sheet with its coupon rows. */
public final class CouponBinding {

    private final LinearLayout rootView;
    public final ImageView itemImage;
    public final TextView itemName;
    public final TextView priceKickerText;
    public final TextView priceText;
    public final LinearLayout taxLayout;
    public final LinearLayout discountLayout;
    public final TextView discountAmountText;
    public final LinearLayout finalPriceLayout;
    public final TextView totalPriceText;
    /**
     * Typed as plain View, so any widget type in the layout fits here. A caller that needs more
     * than View methods must cast it.
     */
    public final View couponToggle;
    public final View couponInputLayout;
    public final EditText couponInput;
    public final LinearLayout applyCouponButton;
    public final View progressBar;
    public final View couponResultLayout;
    public final ImageView couponStatusIcon;
    public final TextView couponStatusText;
    public final LinearLayout payButton;
    public final View emiButton;
    public final LinearLayout walletOption;
    public final LinearLayout upiOption;
    public final LinearLayout installmentOption;
    // The names some builders of the sheet use
    public final LinearLayout applyButton;
    public final View couponStatusView;
    public final View couponLayout;
    public final TextView couponCodeText;
    public final TextView discountText;
    // BaseFragment's names for the coupon result rows
    public final LinearLayout invalidCouponCodeBar, actualPriceBar;
    public final View validCouponCodeBar;
    public final ImageView ivValidCoupon;
    public final TextView tvDescription, coursePrice, coursePriceDiscount, coursePriceFinal;
    // QuizTestTitleFragment's names for the same rows
    public final View progressLayout;
    public final View actionLayout;
    public final ImageView statusIcon;
    public final TextView feature2;
    // CartClickListener's names for the same rows
    public final View emiLayout;
    public final LinearLayout payLayout, cancelLayout;
    public final TextView emiCodeText;
    // CourseActivity's and ExampurStyleCourseActivity's names for the same rows
    public final TextView couponMessage;
    public final EditText couponCode;
    public final View removeCoupon, couponAppliedLayout;
    public final LinearLayout applyCoupon, applyCouponLayout;

    /**
     * Each alias line must come after the lookup it copies. Reading a blank final field before it
     * is assigned is a compile error.
     */
    private CouponBinding(LinearLayout rootView) {
        this.rootView = rootView;
        itemImage = rootView.findViewById(R.id.item_image);
        itemName = rootView.findViewById(R.id.item_name);
        priceKickerText = rootView.findViewById(R.id.price_kicker_text);
        priceText = rootView.findViewById(R.id.price_text);
        taxLayout = rootView.findViewById(R.id.tax_layout);
        discountLayout = rootView.findViewById(R.id.discount_layout);
        discountAmountText = rootView.findViewById(R.id.discount_amount_text);
        finalPriceLayout = rootView.findViewById(R.id.final_price_layout);
        totalPriceText = rootView.findViewById(R.id.total_price_text);
        couponToggle = rootView.findViewById(R.id.coupon_toggle);
        couponInputLayout = rootView.findViewById(R.id.coupon_input_layout);
        couponInput = rootView.findViewById(R.id.coupon_input);
        applyCouponButton = rootView.findViewById(R.id.apply_coupon_button);
        // CartClickListener's name for the code entry row its toggle reveals
        progressBar = couponInputLayout;
        couponResultLayout = rootView.findViewById(R.id.coupon_result_layout);
        couponStatusIcon = rootView.findViewById(R.id.coupon_status_icon);
        couponStatusText = rootView.findViewById(R.id.coupon_status_text);
        payButton = rootView.findViewById(R.id.pay_button);
        emiButton = rootView.findViewById(R.id.emi_button);
        walletOption = rootView.findViewById(R.id.wallet_option);
        upiOption = rootView.findViewById(R.id.upi_option);
        installmentOption = rootView.findViewById(R.id.installment_option);
        applyButton = applyCouponButton;
        couponStatusView = couponResultLayout;
        couponLayout = couponInputLayout;
        couponCodeText = couponStatusText;
        discountText = couponStatusText;
        invalidCouponCodeBar = rootView.findViewById(R.id.invalid_coupon_code_bar);
        // couponResultLayout is shared by couponStatusView, validCouponCodeBar and actionLayout,
        // and couponStatusIcon is shared by ivValidCoupon and statusIcon, so visibility or icon
        // changes through one name show through all of them.
        validCouponCodeBar = couponResultLayout;
        ivValidCoupon = couponStatusIcon;
        tvDescription = couponStatusText;
        // The tax row also serves as BaseFragment's actual-price bar. The price, discount amount
        // and total texts serve as its three course price fields.
        actualPriceBar = taxLayout;
        coursePrice = priceText;
        coursePriceDiscount = discountAmountText;
        coursePriceFinal = totalPriceText;
        progressLayout = rootView.findViewById(R.id.progress_layout);
        actionLayout = couponResultLayout;
        statusIcon = couponStatusIcon;
        feature2 = couponStatusText;
        // emiLayout and payLayout are the EMI and pay buttons themselves. A click listener set
        // through either name replaces one set through the other name.
        emiLayout = emiButton;
        payLayout = payButton;
        cancelLayout = rootView.findViewById(R.id.cancel_layout);
        emiCodeText = couponStatusText;
        couponMessage = couponStatusText;
        couponCode = couponInput;
        removeCoupon = rootView.findViewById(R.id.remove_coupon);
        // couponInputLayout now has three other names: progressBar, couponLayout and
        // couponAppliedLayout. Setting visibility through any of them toggles the same row.
        couponAppliedLayout = couponInputLayout;
        applyCoupon = rootView.findViewById(R.id.apply_coupon);
        applyCouponLayout = rootView.findViewById(R.id.apply_coupon_layout);
    }

    public static CouponBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent. The cast requires the layout's root to be a LinearLayout.
        return new CouponBinding((LinearLayout) inflater.inflate(R.layout.coupon, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
