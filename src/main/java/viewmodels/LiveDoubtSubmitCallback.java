/*
 * Retrofit callback for a posted live doubt: whatever the outcome, it closes the activity's
 * progress dialog and shows a short toast.
 */
package viewmodels;

import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.CourseLiveDoubtsActivity;
import com.tornevo.core.model.PaymentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The backend's answer to a posted live doubt. */
public class LiveDoubtSubmitCallback implements Callback<PaymentResponse> {

    public final CourseLiveDoubtsActivity activity;
    public final LiveDoubtViewModel viewModel;

    public LiveDoubtSubmitCallback(CourseLiveDoubtsActivity activity, LiveDoubtViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
        // The dialog is closed before the toast on both paths, so it never stays up once the
        // request ends.
        activity.dismissProgressDialog();
        // Any HTTP reply lands here: a 2xx shows doubt_submitted, any other code shows
        // server_error, and the body is never read.
        Toast.makeText(activity, activity.getString(response.isSuccessful() ? R.string.doubt_submitted : R.string.server_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<PaymentResponse> call, Throwable t) {
        activity.dismissProgressDialog();
        Toast.makeText(activity, activity.getString(R.string.server_response_failed), Toast.LENGTH_SHORT).show();
    }
}
