/*
 * Writes one string preference with apply, which updates memory at once and writes to disk in the
 * background.
 */
package app.cart;

import android.content.SharedPreferences;

/** One-line preference writes. */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
