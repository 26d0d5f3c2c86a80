/*
 * Inflates a layout resource with the inflater of the parent's context; the parent supplies only
 * the context, while root and attachToRoot decide where the view is attached.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates list rows. */
public final class LayoutHelper {

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
