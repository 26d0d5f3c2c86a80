/*
 * Retrofit callback for the timetable. A successful answer with a body goes to the fragment's
 * onTimeTableLoaded; anything else goes to TimeTableViewModel.handleError with the fragment as the
 * listener.
 */
package viewmodel;

import com.tornevo.core.model.AllRecordModel;

import java.util.List;

import app.fragments.TimeTableVideoFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands the timetable to its fragment, or the failure to TimeTableViewModel.handleError. */
public class TimeTableCallback implements Callback<List<AllRecordModel>> {

    public final TimeTableViewModel viewModel;
    public final TimeTableVideoFragment fragment;

    public TimeTableCallback(TimeTableViewModel viewModel, TimeTableVideoFragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<AllRecordModel>> call, Response<List<AllRecordModel>> response) {
        if (response.isSuccessful() && response.body() != null) {
            fragment.onTimeTableLoaded(response.body());
        } else {
            viewModel.handleError(fragment, response.code());
        }
    }

    @Override
    public void onFailure(Call<List<AllRecordModel>> call, Throwable t) {
        // 0 stands for a failed call; since it is not 1001, the fragment gets the server-error
        // text, not the no-network one.
        viewModel.handleError(fragment, 0);
    }
}
