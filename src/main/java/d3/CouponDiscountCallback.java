/*
 * Only a constructor, handing the discount view model to the parent callback unchanged.
 */
package d3;

import viewmodel.DiscountCallback;
import viewmodel.DiscountViewModel;

// DiscountCallback under the name PurchaseActivity creates it by
public class CouponDiscountCallback extends DiscountCallback {

    public CouponDiscountCallback(DiscountViewModel viewModel) {
        super(viewModel);
    }
}
