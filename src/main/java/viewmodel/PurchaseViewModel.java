/*
 * Runs store purchases. A purchase can be saved as JSON in the shared preferences until
 * onPurchaseCompleted removes it. A course order is placed with the backend, and its returned
 * order id is stored before the checkout opens. Combo purchases and backend-priced course
 * purchases go straight to a checkout. Amounts stay in rupees until the checkout, where they are
 * multiplied by 100.
 */
package viewmodel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.PurchaseType;

import api.ApiService;
import app.cart.PaymentSheetActivity;
import app.cart.PurchaseActivity;
import b3.AppPreferences;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/** A store purchase: kept on the device until the backend has it, and the order a checkout pays. */
public class PurchaseViewModel extends ViewModel {

    public ApiService api = ApiClient.getInstance().getApiService();
    public SharedPreferences preferences = AppUtils.getSharedPreferences(Appx.context);

    // Kept until onPurchaseCompleted, so a paid purchase is not lost while the backend is unreachable
    public void savePurchase(PurchaseModel purchaseModel) {
        // There is only one slot: saving a second purchase overwrites the first, and apply writes
        // to disk in the background.
        preferences.edit().putString("SAVED_PURCHASE", new Gson().toJson(purchaseModel)).apply();
    }

    public void onPurchaseCompleted() {
        preferences.edit().remove("SAVED_PURCHASE").apply();
    }

    /** Orders the course (validity is its pricing plan) and opens the checkout of that order; amount in rupees. */
    public void startCourseOrder(Activity activity, int courseId, int validity, String note, double amount, int tsType) {
        // The user id must parse as an int, or NumberFormatException is thrown and no call is
        // made. The coupon is sent empty, both selection flags as "0", and amount and validity as
        // text, so 499 goes as "499.0".
        api.purchaseCourse(Integer.parseInt(new AppPreferences(activity).getUserId()), courseId, "", tsType,
                String.valueOf(amount), "0", "0", String.valueOf(validity)).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The order id is stored before the checkout opens. The activity must be a
                    // PurchaseActivity or the cast throws; 499.0 rupees opens as 49900.0 with no
                    // add-ons.
                    preferences.edit().putString("RAZORPAY_ORDER_ID", response.body().getOrderId()).apply();
                    ((PurchaseActivity) activity).openCourseCheckout(activity, courseId, tsType, note, amount * 100, 0, 0);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(activity, activity.getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // The checkout of a combo at price (rupees)
    public void startComboPurchase(PurchaseActivity activity, int comboId, String price, Activity host, int itemType,
                                   int isStudyMaterialSelected, int isBookSelected) {
        // For example, combo 12 at "999" opens as "Combo 12" for 99900.0.
        activity.openCourseCheckout(host, comboId, itemType, "Combo " + comboId, Double.parseDouble(price) * 100,
                isStudyMaterialSelected, isBookSelected);
    }

    // The checkout of the course at the price the backend gives it
    public void purchaseCourse(PaymentSheetActivity activity, String id) {
        // id must parse as an int when the answer arrives. The price comes from the backend's
        // course rather than the screen, and study material and book are not selected.
        api.getCourse(id).enqueue(new Callback<CourseModel>() {
            @Override
            public void onResponse(Call<CourseModel> call, Response<CourseModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    activity.startCheckout(Integer.parseInt(id), PurchaseType.Course.getKey(), response.body().getPrice(), activity, 0, 0);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CourseModel> call, Throwable t) {
                Toast.makeText(activity, activity.getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
