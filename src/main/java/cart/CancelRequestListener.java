/*
 * Passes the activity and mode straight to DialogClickListener and adds no behaviour of its own.
 */
package cart;

import com.tornevo.core.activity.GoogleDriveCourseActivity;

import app.cart.DialogClickListener;

// DialogClickListener under the name GoogleDriveCourseActivity creates it by
public class CancelRequestListener extends DialogClickListener {

    public CancelRequestListener(GoogleDriveCourseActivity activity, int mode) {
        super(activity, mode);
    }
}
