/*
 * Builds one Runnable in the constructor from the screen and the mode; onClick only runs it.
 */
package app.cart;

import android.view.View;

import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.GoogleDriveCourseActivity;

/** A store screen's dialog clicks: mode 0 closes the request dialog, 1 opens the payment sheet's coupon input. */
public class DialogClickListener implements View.OnClickListener {

    private final Runnable action;

    public DialogClickListener(ExampurStyleCourseActivity activity, int mode) {
        // The choice is made once here, so the mode cannot change later.
        action = mode == 0 ? () -> activity.requestDemoDialog.dismiss() : () -> {
            // Any earlier code is cleared before the input is shown in place of the toggle.
            activity.emiBinding.couponInput.setText("");
            activity.emiBinding.couponInputLayout.setVisibility(View.VISIBLE);
            activity.emiBinding.couponToggle.setVisibility(View.GONE);
        };
    }

    public DialogClickListener(GoogleDriveCourseActivity activity, int mode) {
        // The mode is ignored here; every click closes the request dialog.
        action = () -> activity.requestDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
