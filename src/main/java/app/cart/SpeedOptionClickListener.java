/*
 * Click handler for one option in a row of sibling views. A tap flags the shared one-element array
 * and leaves only the tapped view selected.
 */
package app.cart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** A problem picked in a live class's report dialog: it is marked, and selected[0] lets the dialog send. */
public final class SpeedOptionClickListener implements View.OnClickListener {

    public final Activity activity;
    public final String label;
    public final Boolean[] selected;
    public final int index;

    public SpeedOptionClickListener(Activity activity, String label, Boolean[] selected, int index) {
        this.activity = activity;
        this.label = label;
        this.selected = selected;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The one-element array is shared with the code that built the dialog, so setting slot 0
        // here is seen there; repeated taps keep it true.
        selected[0] = true;
        // Only the tapped option stays marked
        ViewGroup options = (ViewGroup) view.getParent();
        // Assumes every option is a direct child of the same ViewGroup; each child's selected
        // state is set to whether it is the tapped view.
        for (int i = 0; i < options.getChildCount(); i++) {
            options.getChildAt(i).setSelected(options.getChildAt(i) == view);
        }
    }
}
