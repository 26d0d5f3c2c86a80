/*
 * Keeps one Retrofit-built ApiService for the whole app. It is created on the first getInstance
 * call and returned unchanged after that. The base URL comes from resources through Appx.context,
 * so AppUtils.initialize must have run first, and the string is read only once.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;

import api.ApiService;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Holds the REST service; its base URL is the setting R.string.base_url. */
public class ApiClient {

    private static ApiClient instance;
    private final ApiService apiService;

    private ApiClient(String baseUrl) {
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach their callbacks on the main thread, as the screens expect
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that two threads arriving first still build only one client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(Appx.context.getString(R.string.base_url));
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    // The name some screens call getApiService by
    public ApiService getApi() {
        return getApiService();
    }
}
