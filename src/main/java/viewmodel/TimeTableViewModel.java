/*
 * Holds the context, user preferences and API service that the timetable requests use, and turns
 * an error code into a message for a LiveVideoListener.
 */
package viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;

import api.ApiService;
import b3.AppPreferences;
import listener.LiveVideoListener;
import network.ApiClient;

/** The timetable's REST call and the user it is asked for. */
public class TimeTableViewModel extends ViewModel {

    public final Context context = Appx.context;
    public final AppPreferences loginManager = new AppPreferences(context);
    public final ApiService api = ApiClient.getInstance().getApiService();

    // 1001: no network; any other code is the backend's failure
    public void handleError(LiveVideoListener listener, int code) {
        // Only 1001 gives the no-internet text; 0, 404 or 500 all give the server-error text.
        listener.showError(context.getString(code == 1001 ? R.string.no_internet_connection : R.string.server_error));
    }
}
