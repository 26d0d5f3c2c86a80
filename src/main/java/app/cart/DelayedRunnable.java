/*
 * Delayed actions for ExampurStyleCourseActivity, chosen by the mode passed to the constructor.
 */
package app.cart;

import com.tornevo.core.activity.ExampurStyleCourseActivity;

/**
 * What ExampurStyleCourseActivity posts for later: 0 ends the wait for a second Back, 1 shows the
 * payment-failed dialog, 2 ends the progress shown while the store opens.
 */
public final class DelayedRunnable implements Runnable {

    private final ExampurStyleCourseActivity activity;
    private final int mode;

    public DelayedRunnable(ExampurStyleCourseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // After this, the next Back press counts as a first press again.
            activity.exitPending = false;
        } else if (mode == 1) {
            // The check keeps a second post from showing the same dialog twice.
            if (!activity.paymentFailedDialog2.isShowing()) activity.paymentFailedDialog2.show();
        } else {
            activity.dismissProgress();
        }
    }
}
