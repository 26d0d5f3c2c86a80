package listeners;

import com.tornevo.core.model.DiscountModel;

/** A screen with a payment sheet that shows the result of a coupon code. */
public interface DiscountListener {

    // discountModel is null when the code was rejected
    void onDiscountApplied(DiscountModel discountModel);
}
