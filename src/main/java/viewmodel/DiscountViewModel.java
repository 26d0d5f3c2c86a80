/*
 * Gives payment screens one place to reach the API client, the user's preferences and the network
 * state, and publishes the coupon-check results that DiscountCallback sets.
 */
package viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;
import com.tornevo.core.model.DiscountModel;

import api.ApiService;
import b3.AppPreferences;
import network.ApiClient;
import utils.AppUtils;

/** The coupon API and the user's payment data. */
public class DiscountViewModel extends ViewModel {

    public ApiService api;
    public AppPreferences loginManager;
    // PurchaseActivity's name for the same preferences
    public AppPreferences appPreferences;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    // The last checked coupon; null when it was rejected
    public final MutableLiveData<DiscountModel> discount = new MutableLiveData<>();

    public DiscountViewModel() {
        api = ApiClient.getInstance().getApiService();
        // Both fields point to one AppPreferences instance, so either name reads and writes the
        // same data.
        loginManager = appPreferences = new AppPreferences(Appx.context);
        sharedPreferences = AppUtils.getSharedPreferences(Appx.context);
        // One editor is created here and shared; edits through it are stored only when committed
        // or applied.
        editor = sharedPreferences.edit();
    }

    public boolean isOnline() {
        return AppUtils.isOnline(Appx.context);
    }

    // Forgets what this view model holds of the signed-out user
    public void clearUserData() {
        discount.setValue(null);
    }
}
