package com.razorpay;

/** Stand-in for Razorpay's result callback (billing); see Checkout. */
public interface PaymentResultListener {

    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String response);
}
