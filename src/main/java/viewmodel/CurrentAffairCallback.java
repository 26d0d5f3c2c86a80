/*
 * Receives the backend's answer for one page of current affairs and applies it to the fragment
 * that asked for it; the fragment's loading flag is cleared on success and on failure.
 */
package viewmodel;

import com.tornevo.core.model.CurrentAffairBytesModel;

import java.util.List;

import app.fragments.CurrentAffairBytesFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Adds a page of current affairs to the screen that asked for it. */
public class CurrentAffairCallback implements Callback<List<CurrentAffairBytesModel>> {

    public final CurrentAffairBytesFragment fragment;

    public CurrentAffairCallback(CurrentAffairBytesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<CurrentAffairBytesModel>> call, Response<List<CurrentAffairBytesModel>> response) {
        // Cleared before anything else, so another page can be asked for even when this one brings
        // nothing.
        fragment.isLoading = false;
        if (response.isSuccessful() && response.body() != null) {
            fragment.showMore(response.body());
        }
    }

    @Override
    public void onFailure(Call<List<CurrentAffairBytesModel>> call, Throwable t) {
        fragment.isLoading = false;
    }
}
