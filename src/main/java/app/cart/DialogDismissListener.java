/*
 * OK handler of a report dialog: a toast is shown only when selected[0] is true, and the dialog
 * always closes.
 */
package app.cart;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.tornevo.achievers_academy.R;

/** Confirms a live class's report dialog: a picked problem is reported, then the dialog closes. */
public final class DialogDismissListener implements View.OnClickListener {

    public final Activity activity;
    /**
     * Only index 0 is read. As an array, it can be changed by whoever holds it after this listener
     * is built.
     */
    public final Boolean[] selected;
    public final Dialog dialog;

    public DialogDismissListener(Activity activity, Boolean[] selected, Dialog dialog) {
        this.activity = activity;
        this.selected = selected;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Auto-unboxing: selected[0] must not be null, or this throws NullPointerException.
        if (selected[0]) {
            Toast.makeText(activity, activity.getString(R.string.report_sent), Toast.LENGTH_SHORT).show();
        }
        // The dialog closes whether or not anything was reported.
        dialog.dismiss();
    }
}
