package b3;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user and their settings, kept in their own preferences file. */
public class AppPreferences {

    public Context context;
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.context = context;
        this.preferences = context.getApplicationContext().getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);
    }

    // Numeric text; "0" while no one is signed in
    public String getUserId() {
        return preferences.getString("USER_ID", "0");
    }

    // The name shown with the user's chat messages
    public String getName() {
        return preferences.getString("NAME", "");
    }

    public String getEmail() {
        return preferences.getString("EMAIL", "");
    }

    public String getPhone() {
        return preferences.getString("PHONE", "");
    }

    // Shown over the videos the user watches: their phone number, or their email without one
    public String getWatermarkText() {
        return getPhone().isEmpty() ? getEmail() : getPhone();
    }

    // Recorded lectures play in the app's own player instead of YouTube's
    public boolean isExoPlayerEnabled() {
        return preferences.getBoolean("EXO_PLAYER_ENABLED", false);
    }

    // The names some screens use for isExoPlayerEnabled and getName
    public boolean isPlayerEnabled() {
        return isExoPlayerEnabled();
    }

    public String getUserName() {
        return getName();
    }

    public boolean isCouponEnabled() {
        return preferences.getBoolean("COUPON_ENABLED", true);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
