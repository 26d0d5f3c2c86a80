/*
 * Adds nothing but a constructor that passes the activity, option and kind to the parent
 * unchanged.
 */
package common;

import com.tornevo.core.activity.ExoLiveActivity;

import app.cart.OptionClickListener;

// OptionClickListener under the name ExoLiveActivity creates it by
public class ChildClickListener extends OptionClickListener {

    public ChildClickListener(ExoLiveActivity activity, int option, int kind) {
        super(activity, option, kind);
    }
}
