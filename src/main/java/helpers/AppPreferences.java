/*
 * Only a constructor, passing the context straight to the parent class.
 */
package helpers;

import android.content.Context;

// b3.AppPreferences under the name some screens import it by
public class AppPreferences extends b3.AppPreferences {

    public AppPreferences(Context context) {
        super(context);
    }
}
