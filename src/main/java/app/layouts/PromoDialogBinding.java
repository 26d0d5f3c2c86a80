/*
 * Wraps the inflated promo dialog layout, keeping its LinearLayout root and finding the confirm
 * button once, so a caller attaches getRoot and sets the button's listener.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tornevo.achievers_academy.R;

/** View binding of layout/promo_dialog: the offer to buy a series for a test it locks. */
public final class PromoDialogBinding {

    private final LinearLayout rootView;
    public final Button confirmButton;

    private PromoDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    public static PromoDialogBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters wait until it is attached; the
        // layout's root must be a LinearLayout.
        return new PromoDialogBinding((LinearLayout) inflater.inflate(R.layout.promo_dialog, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
