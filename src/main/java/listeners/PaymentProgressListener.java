/*
 * The default onDiscountApplied forwards the model, null included, to showCouponResult, which
 * implementers write instead.
 */
package listeners;

import com.tornevo.core.model.DiscountModel;

// DiscountListener under the name some coupon hosts implement it by, with their showCouponResult
public interface PaymentProgressListener extends DiscountListener {

    void showCouponResult(DiscountModel discountModel);

    @Override
    default void onDiscountApplied(DiscountModel discountModel) {
        showCouponResult(discountModel);
    }
}
