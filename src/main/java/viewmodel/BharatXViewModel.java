/*
 * Starts a pay-later payment. It sends the user id from AppPreferences, with the amount, item and
 * coupon, to the backend. On the main thread it then either hands the returned transaction to the
 * activity, which must implement PaymentView, or shows a toast.
 */
package viewmodel;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.BharatXDataModel;

import b3.AppPreferences;
import listener.PaymentView;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Pay later: the backend opens a transaction, whose page the host then shows. */
public class BharatXViewModel extends ViewModel {

    // amount is in paise
    public void startPayment(Activity activity, long amount, int itemType, int itemId, String couponCode) {
        ApiClient.getInstance().getApiService()
                .startPayLater(new AppPreferences(activity).getUserId(), amount, itemType, itemId, couponCode)
                .enqueue(new Callback<BharatXDataModel>() {
                    @Override
                    public void onResponse(Call<BharatXDataModel> call, Response<BharatXDataModel> response) {
                        // A success code with an empty body counts as a server error, since there
                        // is no transaction to open.
                        if (response.isSuccessful() && response.body() != null) {
                            ((PaymentView) activity).openBharatXPayment(response.body());
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BharatXDataModel> call, Throwable t) {
                        // Reached when no answer came at all, such as on a network error, so it
                        // shows a different message than a refused request.
                        Toast.makeText(activity, activity.getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
