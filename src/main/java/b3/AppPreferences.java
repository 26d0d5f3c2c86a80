/*
 * Wraps the private "LOGIN_PREFS" preferences file with a typed getter and setter for each field
 * of the signed-in user. Missing keys fall back to fixed defaults: "0" for the user id, empty text
 * for strings, false for the player switch and true for coupons. Every write uses apply, which
 * updates memory at once and writes to disk in the background.
 */
package b3;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user and their settings, kept in their own preferences file. */
public class AppPreferences {

    public Context context;
    public SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.context = context;
        // The application context ties the preferences to the app rather than to the activity
        // passed in.
        this.preferences = context.getApplicationContext().getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);
    }

    // Numeric text; "0" while no one is signed in
    public String getUserId() {
        return preferences.getString("USER_ID", "0");
    }

    // The name the PDF downloads use for getUserId
    public String getAccountId() {
        return getUserId();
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
        // For example, an empty phone with email "a@b" gives "a@b"; with both empty the result is
        // empty.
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
        // Unlike the other flags, coupons count as on until something stores false.
        return preferences.getBoolean("COUPON_ENABLED", true);
    }

    // The session a sign-in stores; the token goes with the user's requests
    public String getToken() {
        return preferences.getString("TOKEN", "");
    }

    /**
     * No getter here reads IS_GUEST back.
     */
    public void setGuest(boolean guest) {
        preferences.edit().putBoolean("IS_GUEST", guest).apply();
    }

    public void setToken(String token) {
        put("TOKEN", token);
    }

    public void setUserId(String userId) {
        put("USER_ID", userId);
    }

    public void setEmail(String email) {
        put("EMAIL", email);
    }

    public void setName(String name) {
        put("NAME", name);
    }

    public void setPhone(String phone) {
        put("PHONE", phone);
    }

    public void setUsername(String username) {
        put("USERNAME", username);
    }

    public void setState(String state) {
        put("STATE", state);
    }

    /**
     * Each setter writes one key with its own apply, so a sign-in stores its fields one by one.
     */
    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Removes every key, guest flag and token included, so each getter returns its default
     * afterwards.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
