/*
 * Copies four boolean app settings from the backend into local preferences after a sign-in. run
 * asks the session for the user id and token and enqueues the request through ApiClient, so the
 * answer arrives on the main thread. Two flags go into the session's own preferences and two into
 * the APP_PREFS file that AppUtils reads, each written in the background by apply.
 */
package session;

import android.content.Context;

import java.util.Map;

import b3.AppPreferences;
import logging.DebugLogger;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/**
 * Runs once a sign-in has stored the session: fetches the user's app settings with the new user id
 * and token, and keeps them where the screens read them.
 */
public class PostLoginTask implements Runnable {

    private final AppPreferences session;

    public PostLoginTask(Context context) {
        session = new AppPreferences(context);
    }

    @Override
    public void run() {
        ApiClient.getInstance().getApiService().getSettings(session.getUserId(), session.getToken()).enqueue(new Callback<Map<String, Boolean>>() {
            @Override
            public void onResponse(Call<Map<String, Boolean>> call, Response<Map<String, Boolean>> response) {
                Map<String, Boolean> settings = response.body();
                // A failed status or a missing body leaves every stored flag as it was; only the
                // status code is logged.
                if (!response.isSuccessful() || settings == null) {
                    DebugLogger.log("Settings not loaded: HTTP %d", response.code());
                    return;
                }
                // A missing key stores false, because Boolean.TRUE.equals is false for null.
                session.preferences.edit().putBoolean("COUPON_ENABLED", Boolean.TRUE.equals(settings.get("couponEnabled")))
                        .putBoolean("EXO_PLAYER_ENABLED", Boolean.TRUE.equals(settings.get("exoPlayerEnabled"))).apply();
                AppUtils.getSharedPreferences(session.context).edit()
                        .putBoolean("COMMENT_DISABLED", Boolean.TRUE.equals(settings.get("commentDisabled")))
                        .putBoolean("STACK_COURSES", Boolean.TRUE.equals(settings.get("stackCourses"))).apply();
            }

            @Override
            public void onFailure(Call<Map<String, Boolean>> call, Throwable t) {
                DebugLogger.log("Settings not loaded", new Exception(t));
            }
        });
    }
}
