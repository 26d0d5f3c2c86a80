/*
 * Requests further current-affairs pages; the answer goes to the given CurrentAffairCallback,
 * which updates its fragment.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import api.ApiService;
import network.ApiClient;

/** Pages of current affairs. */
public class CurrentAffairViewModel extends ViewModel {

    public ApiService api = ApiClient.getInstance().getApiService();

    // Asks for the cards after the first size ones; the screen is loading until they come
    public void loadMore(CurrentAffairCallback callback, int size) {
        // Raised before enqueue, so the flag is up before the callback can clear it.
        callback.fragment.isLoading = true;
        api.getCurrentAffairs(size).enqueue(callback);
    }
}
