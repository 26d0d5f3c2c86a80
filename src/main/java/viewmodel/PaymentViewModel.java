/*
 * Keeps the coupon applied on a payment sheet and turns prices into checkout amounts.
 * applyCoupon(Context, ...) sets the applied discount from the backend's answer, getFinalPrice and
 * getTransactionId read it, and resetCoupon clears it, so the price shown and charged follow the
 * coupon applied last. The checkout methods all convert rupees to paise by multiplying by 100 and
 * hand off to PurchaseActivity.openCourseCheckout. The methods at the end only delegate under
 * other names.
 */
package viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.PaymentResponse;

import api.ApiService;
import app.cart.PurchaseActivity;
import b3.AppPreferences;
import listener.PaymentView;
import listeners.DiscountListener;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/** The coupon and checkout state of a screen's payment sheet. */
public class PaymentViewModel extends ViewModel {

    // Holds RAZORPAY_ORDER_ID, the order a checkout pays
    public SharedPreferences orderPreferences;
    public ApiService api;
    public AppPreferences loginManager;
    private DiscountModel appliedDiscount;

    /**
     * Shared preferences, the API service and AppPreferences are all built from Appx.context,
     * which must be set before the view model is first obtained.
     */
    public PaymentViewModel() {
        orderPreferences = AppUtils.getSharedPreferences(Appx.context);
        api = ApiClient.getInstance().getApiService();
        loginManager = new AppPreferences(Appx.context);
    }

    // The coupon now applied, or null
    public DiscountModel getAppliedDiscount() {
        return appliedDiscount;
    }

    public boolean isCouponEnabled() {
        return loginManager.isCouponEnabled();
    }

    // Whether a coupon is now applied
    public boolean isCouponApplied() {
        return appliedDiscount != null;
    }

    /**
     * Checks the code with the backend. The result, null for a rejected code, goes to the host's
     * DiscountListener and becomes the applied discount.
     */
    public void applyCoupon(Context host, DiscountRequestModel request) {
        api.getCouponDiscount(loginManager.getUserId(), Integer.parseInt(request.getItemType()),
                Integer.parseInt(request.getItemId()), request.getCouponCode()).enqueue(new Callback<DiscountModel>() {
            @Override
            public void onResponse(Call<DiscountModel> call, Response<DiscountModel> response) {
                // A refused code sets the discount to null, which also removes a coupon applied
                // earlier, and the host is told null.
                appliedDiscount = response.isSuccessful() ? response.body() : null;
                // A host that is not a DiscountListener gets no callback; it can only read the
                // stored result through getAppliedDiscount.
                if (host instanceof DiscountListener) {
                    ((DiscountListener) host).onDiscountApplied(appliedDiscount);
                }
            }

            @Override
            public void onFailure(Call<DiscountModel> call, Throwable t) {
                // A failed call leaves the earlier discount in place and does not reach the
                // DiscountListener.
                Toast.makeText(host, host.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports a change of the user's access to an item (package what, for period) to the backend;
     * its answer goes to the view's onStatusUpdate. screenItemType is the type the screen is
     * buying, itemType the one the change is about.
     */
    public void applyCoupon(Activity activity, PaymentView view, String title, int itemId, int screenItemType,
                            int what, int period, int itemType) {
        api.updateCourseAccess(loginManager.getUserId(), itemId, itemType, what, period).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // An error code, or a success without a body, reaches onStatusUpdate as the
                // server-error text; only a failed call goes to onErrorMessage.
                view.onStatusUpdate(response.isSuccessful() && response.body() != null ? response.body().getMessage()
                        : activity.getString(R.string.server_error));
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                view.onErrorMessage(activity.getString(R.string.server_response_failed));
            }
        });
    }

    // A screen coming back starts without a coupon
    public void resetCoupon() {
        appliedDiscount = null;
    }

    /** The price after the applied coupon, rounded up to a whole rupee, as text. */
    public String getFinalPrice(String price) {
        // The price is parsed before the coupon check, so a price that is not a number throws
        // NumberFormatException even when no coupon is applied.
        double amount = Double.parseDouble(price);
        if (appliedDiscount == null) {
            // With no coupon the text comes back unchanged and unrounded, so "499.5" stays
            // "499.5".
            return price;
        }
        double discount = 0;
        // A flat amount takes precedence over a percentage. A blank or "0" value means that kind
        // is not set, and with neither set the discount stays 0.
        if (!AppUtils.isBlank(appliedDiscount.getFlatPrice()) && !appliedDiscount.getFlatPrice().equals("0")) {
            discount = Double.parseDouble(appliedDiscount.getFlatPrice());
        } else if (!AppUtils.isBlank(appliedDiscount.getPercentOff()) && !appliedDiscount.getPercentOff().equals("0")) {
            discount = AppUtils.calculateDiscount(Double.parseDouble(appliedDiscount.getPercentOff()), amount);
        }
        // For example, price "499" with flat "100.5" gives 398.5, which ceil rounds up to "399". A
        // flat "600" on "500" is clamped to "0" rather than going negative.
        return String.valueOf((long) Math.ceil(Math.max(0, amount - discount)));
    }

    // The final price of amount in paise, the unit payments are made in
    public String getTransactionId(String amount) {
        // Long.parseLong needs a whole final price. With a coupon it always is one; without a
        // coupon, the price passed in must already be whole. "499" gives "49900".
        return String.valueOf(Long.parseLong(getFinalPrice(amount)) * 100);
    }

    /** Opens the checkout of the item at price (rupees) for the order already stored. */
    public void startPurchase(PurchaseActivity activity, int itemId, String price, Activity host,
                              int itemType, int isStudyMaterialSelected, int isBookSelected) {
        // The item id, as text, is passed as the checkout's name; price "499" becomes 49900.0.
        activity.openCourseCheckout(host, itemId, itemType, String.valueOf(itemId),
                Double.parseDouble(price) * 100, isStudyMaterialSelected, isBookSelected);
    }

    /** Opens the checkout of an item sold by name at price (rupees). */
    public void openPaymentGateway(PurchaseActivity activity, Activity host, String name, int price, int itemType,
                                   int itemId, int isStudyMaterialSelected, int isBookSelected) {
        // The int price is multiplied by 100.0, so the amount is a double; for example, 250 gives
        // 25000.0.
        activity.openCourseCheckout(host, itemId, itemType, name, price * 100.0, isStudyMaterialSelected, isBookSelected);
    }

    /** Opens the checkout of one instalment (whole rupees) of the item; a typed coupon code goes in the description. */
    public void payInstallment(PurchaseActivity activity, long amount, int itemType, int itemId, String couponCode) {
        // couponCode must not be null: "" gives the description "Installment" and "SAVE10" gives
        // "Installment&&coupon=SAVE10". Study material and book flags are always 0, and 1500
        // rupees becomes 150000.0.
        activity.openCourseCheckout(activity, itemId, itemType, couponCode.isEmpty() ? "Installment" : "Installment&&coupon=" + couponCode,
                amount * 100.0, 0, 0);
    }

    // Rupees from a shown price such as "₹499"
    public double parseAmount(String price) {
        // Only the rupee sign and outer spaces are removed: "₹ 499" gives 499.0, while "₹1,499"
        // throws NumberFormatException.
        return Double.parseDouble(price.replace("₹", "").trim());
    }

    // The names the course store screens call the methods above by
    public DiscountModel getCoupon() { return getAppliedDiscount(); }
    public DiscountModel getAppliedCoupon() { return getAppliedDiscount(); }
    public void refresh() { resetCoupon(); }
    public void clearDiscount() { resetCoupon(); }
    /**
     * Delegates to the applyCoupon overload that reports a change of course access.
     */
    public void updateCourseAccess(Activity activity, PaymentView view, String title, int itemId, int screenItemType,
                                   int what, int period, int itemType) {
        applyCoupon(activity, view, title, itemId, screenItemType, what, period, itemType);
    }
}
