/*
 * Writes the outcome of a coupon check into DiscountViewModel.discount on the main thread via
 * setValue.
 */
package viewmodel;

import com.tornevo.core.model.DiscountModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Puts the backend's answer to a coupon code in the view model: the discount, or null. */
public class DiscountCallback implements Callback<DiscountModel> {

    private final DiscountViewModel viewModel;

    public DiscountCallback(DiscountViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<DiscountModel> call, Response<DiscountModel> response) {
        // An error code and an empty body both give null, the same as a network failure, so
        // observers see only a valid discount or nothing.
        viewModel.discount.setValue(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<DiscountModel> call, Throwable t) {
        viewModel.discount.setValue(null);
    }
}
