package viewmodels;

import com.tornevo.core.activity.CartActivity;
import com.tornevo.core.model.OrderModel;

import viewmodel.DiscountViewModel;

// viewmodel.PaymentCallback under the name CartClickListener imports it by
public class PaymentCallback extends viewmodel.PaymentCallback {

    public PaymentCallback(DiscountViewModel viewModel, int mode, CartActivity activity, OrderModel orderModel) {
        super(viewModel, mode, activity, orderModel);
    }
}
