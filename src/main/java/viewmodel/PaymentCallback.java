/*
 * Handles the backend's answer to a cart order. On success it stores the returned order id in the
 * shared preferences, copies the order's item and add-on choices onto the CartActivity, and opens
 * its checkout. On a refused order it records a lead with the status code and shows a server
 * error; on a failed call it only shows a toast.
 */
package viewmodel;

import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.CartActivity;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.OrderModel;
import com.tornevo.core.model.PaymentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The backend's answer to the cart's purchase: its order is stored and paid in the checkout. A
 * refused purchase is kept as a lead.
 */
public class PaymentCallback implements Callback<PaymentResponse> {

    private final DiscountViewModel viewModel;
    private final CartActivity activity;
    private final OrderModel orderModel;

    // mode 0, the cart's purchase, is the only one
    public PaymentCallback(DiscountViewModel viewModel, int mode, CartActivity activity, OrderModel orderModel) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.orderModel = orderModel;
    }

    @Override
    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Written first, under the same key the other purchase flows use, so it is in place
            // when the checkout opens.
            viewModel.sharedPreferences.edit().putString("RAZORPAY_ORDER_ID", response.body().getOrderId()).apply();
            // The cast needs orderModel.item to be a CourseModel; any other item throws
            // ClassCastException here, before the activity's fields change.
            CourseModel course = (CourseModel) orderModel.item;
            // The paid purchase is recorded for this item; the checkout charges the coupon's price, as the sheet shows it
            activity.itemId = orderModel.itemId;
            activity.itemType = orderModel.itemType;
            // The flags arrive as text and must be whole numbers such as "1" or "0"; anything else
            // throws NumberFormatException.
            activity.studyMaterialSelected = Integer.parseInt(orderModel.isStudyMaterialSelected);
            activity.bookSelected = Integer.parseInt(orderModel.isBookSelected);
            // The amount is the cart's final price for the chosen sheet option times 100; for
            // example, "499" becomes 49900.0.
            activity.openCourseCheckout(activity, orderModel.itemId, orderModel.itemType, course.getCourseName(),
                    Double.parseDouble(activity.paymentViewModel.getFinalPrice(String.valueOf(activity.getPaymentSheetOption()))) * 100,
                    activity.studyMaterialSelected, activity.bookSelected);
        } else {
            // The lead call's answer is ignored on both paths, and the toast below does not wait
            // for it.
            viewModel.api.insertLead(viewModel.loginManager.getUserId(), orderModel.itemId, orderModel.itemType,
                    "Purchase refused: " + response.code()).enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                }

                @Override
                public void onFailure(Call<PaymentResponse> call, Throwable t) {
                }
            });
            Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<PaymentResponse> call, Throwable t) {
        Toast.makeText(activity, activity.getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
    }
}
