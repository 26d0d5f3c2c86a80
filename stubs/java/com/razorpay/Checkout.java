package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for Razorpay's checkout (billing), which can't be had here: no payment is ever taken.
 * open() answers the host's PaymentResultListener with onPaymentError, as when the payment is not
 * made. Only a test's own call to onPaymentSuccess makes a payment succeed.
 */
public class Checkout {

    public static final int PAYMENT_NOT_MADE = 0;

    /**
     * The image is ignored, as no checkout screen is shown.
     */
    public void setImage(int drawableRes) {
    }

    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            new Handler(Looper.getMainLooper()).post(() -> ((PaymentResultListener) activity)
                    .onPaymentError(PAYMENT_NOT_MADE, "Payment not made: no billing service"));
        }
    }

    public static void preload(Context context) {
    }
}
