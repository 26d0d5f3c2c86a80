/*
 * A dialog whose layout is inflated in onCreate, with a close button that dismisses it. The
 * activity passed in is kept in a public final field.
 */
package com.tornevo.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.tornevo.achievers_academy.R;

/** Tells the user that a payment did not go through. */
public class PaymentFailedDialog extends Dialog {

    public final Activity activity;

    public PaymentFailedDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before findViewById; without the inflated layout the lookup returns null
        // and setting the listener throws.
        setContentView(R.layout.dialog_payment_failed);
        findViewById(R.id.close_button).setOnClickListener(v -> dismiss());
    }
}
