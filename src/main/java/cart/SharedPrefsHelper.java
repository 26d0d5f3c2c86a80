/*
 * Stores one string under a key by handing the preferences, key and value unchanged to
 * PreferenceHelper.putString.
 */
package cart;

import android.content.SharedPreferences;

import app.cart.PreferenceHelper;

// PreferenceHelper.putString under the name CourseActivity calls
public final class SharedPrefsHelper {

    public static void put(SharedPreferences preferences, String key, String value) {
        PreferenceHelper.putString(preferences, key, value);
    }
}
