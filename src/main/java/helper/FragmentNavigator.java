/*
 * One static helper swaps whatever fragment the container holds for the given one under tag.
 * commit throws once the activity has saved its state, so call it before that.
 */
package helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Fragment changes that several pages make. */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }
}
