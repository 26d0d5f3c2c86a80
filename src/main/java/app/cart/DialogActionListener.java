package app.cart;

import android.app.Activity;
import android.view.View;

import com.tornevo.core.activity.MainActivity;

public final class DialogActionListener implements View.OnClickListener {

    public final MainActivity activity;

    public final int index;
    public final String label;
    public final Activity host;
    public final int extra1;
    public final int extra2;

    // Constructor
    public DialogActionListener(MainActivity activity, int index, String label, Activity host, int extra1, int extra2) {
        this.activity = activity;
        this.index = index;
        this.label = label;
        this.host = host;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the purchase starts. The price passed is whatever
        // couponViewModel returns for label, with a fixed 0 placed between host and the two
        // extras.
        activity.paymentDialog.dismiss();
        activity.paymentViewModel.startPurchase(activity, index, activity.couponViewModel.getFinalPrice(label), host, 0, extra1, extra2);
    }
}
