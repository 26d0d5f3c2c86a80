/*
 * Holds one dialog in a public final field fixed at construction, and does not show the dialog
 * itself.
 */
package com.tornevo.core.utils;

import android.app.Dialog;

/** A dialog of the payment flow that is shown once a posted ActionRunnable runs. */
public class PaymentHelper {

    public final Dialog dialog;

    public PaymentHelper(Dialog dialog) {
        this.dialog = dialog;
    }
}
