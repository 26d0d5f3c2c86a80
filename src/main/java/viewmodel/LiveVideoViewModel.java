/*
 * Asks the backend for the signed-in user's live classes and hands them to a LiveVideoListener.
 * Server errors and failed calls reach the same listener as a message string; when offline,
 * nothing happens at all.
 */
package viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.LiveVideoModel;

import java.util.List;

import api.ApiService;
import b3.AppPreferences;
import listener.LiveVideoListener;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/** The live classes of the timetable; editor keeps the one picked for the screens that play it. */
public class LiveVideoViewModel extends ViewModel {

    /**
     * Both fields are built when the view model is created, so Appx.context must already be set
     * the first time it is obtained.
     */
    public final ApiService api = ApiClient.getInstance().getApiService();
    public final SharedPreferences.Editor editor = AppUtils.getSharedPreferences(Appx.context).edit();

    // Offline nothing is asked; the timetable's refresh tells the user
    public void fetchLiveVideos(LiveVideoListener listener) {
        if (!AppUtils.isOnline(Appx.context)) {
            return;
        }
        // The user id is read from AppPreferences on every call, so a fetch after a change of user
        // asks for the new user's classes.
        api.getLiveVideos(new AppPreferences(Appx.context).getUserId()).enqueue(new Callback<List<LiveVideoModel>>() {
            @Override
            public void onResponse(Call<List<LiveVideoModel>> call, Response<List<LiveVideoModel>> response) {
                // A success without a body counts as a server error, so each call gives the
                // listener either one list or one message.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onLiveVideosLoaded(response.body());
                } else {
                    listener.showError(Appx.context.getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<List<LiveVideoModel>> call, Throwable t) {
                listener.showError(Appx.context.getString(R.string.server_response_failed));
            }
        });
    }
}
