/*
 * Gives subclasses the app's shared preferences and one editor opened when the view model is
 * built; writes made through editor take effect only once committed or applied.
 */
package viewmodel;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;

import utils.AppUtils;

/** A view model that keeps its state in the app's settings, through editor. */
public class BaseViewModel extends ViewModel {

    public final SharedPreferences preferences = AppUtils.getSharedPreferences(Appx.context);
    public final SharedPreferences.Editor editor = preferences.edit();
}
