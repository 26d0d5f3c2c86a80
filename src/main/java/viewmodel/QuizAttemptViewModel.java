/*
 * Fetches a quiz by its title id and hands it to PlayerCallbacks.openQuizAttempt. Loading is
 * turned on before the call and off on every outcome; errors only show a toast on the application
 * context.
 */
package viewmodel;

import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.QuizTitleModel;

import listener.PlayerCallbacks;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The quiz of a recorded lecture, fetched from the backend for its screen to open. */
public class QuizAttemptViewModel extends ViewModel {

    public void fetchAttempt(PlayerCallbacks callbacks, String quizTitleId) {
        callbacks.setLoading(true);
        ApiClient.getInstance().getApiService().getQuiz(quizTitleId).enqueue(new Callback<QuizTitleModel>() {
            @Override
            public void onResponse(Call<QuizTitleModel> call, Response<QuizTitleModel> response) {
                // Loading is cleared first on both paths, so the indicator stops even when no quiz
                // opens.
                callbacks.setLoading(false);
                if (response.isSuccessful() && response.body() != null) {
                    callbacks.openQuizAttempt(response.body());
                } else {
                    // An error code or an empty body shows the server-error toast; a failed call
                    // shows a different message below.
                    Toast.makeText(Appx.context, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuizTitleModel> call, Throwable t) {
                callbacks.setLoading(false);
                Toast.makeText(Appx.context, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
