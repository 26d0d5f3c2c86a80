/*
 * Hosts the store fragment under the "Pen Drive Courses" title and runs the purchases its
 * fragments start through the listener methods. startPurchase saves the product and batch ids and
 * the amount, then opens checkout. The gateway's onPaymentSuccess saves the purchase and
 * callPurchaseApi posts it, finishing the activity on success. Gateway errors and rejected posts
 * go to recordLead, which shows the failed dialog and posts a lead. The coupon is reset on every
 * resume, and the progress dialog is dismissed on pause, stop and destroy.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import app.cart.PurchaseActivity;
import cart.UserIdProvider;

import b3.AppPreferences;

import config.ViewBindings;

import app.fragments.HomeStoreFragment;

import listeners.PaymentProgressListener;
import listeners.TestSeriesCallback;
import listeners.TestSeriesListener;

import logging.DebugLogger;

import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viewmodel.PaymentViewModel;
import viewmodel.PurchaseViewModel;

public class HomeStoreActivity extends PurchaseActivity implements PaymentResultListener, TestSeriesListener, PaymentProgressListener, TestSeriesCallback {
    public ProgressDialog progressDialog;
    public HomeStoreActivity activityContext;
    public PurchaseViewModel purchaseViewModel;
    public PaymentViewModel paymentViewModel;
    public int productId, batchId;
    public String purchaseDescription;
    /**
     * A boxed Double, so String.valueOf keeps the decimal part, e.g. 49900.0 is sent as "49900.0",
     * unlike the int string used elsewhere.
     */
    public Double amount;
    public AppPreferences userData;
    public TextView titleText;

    public PaymentFailedDialog paymentFailedDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screenshots when secure mode is on
        if (ViewBindings.secure) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }
        activityContext = this;
        progressDialog = new ProgressDialog(this);
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        setContentView(R.layout.activity_home_store);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        // The title is looked up by an id from the payment library's R class, not the app's.
        titleText = findViewById(com.razorpay.R.id.title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }
        purchaseViewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        // Preloads the checkout once, before any purchase starts.
        Checkout.preload(this);
        HomeStoreFragment storeFragment = new HomeStoreFragment();
        FragmentManager fragmentManager =getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, storeFragment, null);
        fragmentTransaction.commit();
        userData = new AppPreferences(this);
        titleText.setText("Pen Drive Courses");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow calls finish, so the whole activity closes even when fragments are
        // stacked.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPaymentError(int code, String response) {
        // Any gateway error shows the toast and records a lead with status "Payment Gateway
        // Error".
        Toast.makeText(this,"Transaction Failed",Toast.LENGTH_LONG).show();
        recordLead("Payment Gateway Error");
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        DebugLogger.log(Integer.parseInt(userData.getUserId()) + " " + productId + " " + paymentId + " " + batchId);
        // The user id must parse as an int, or this throws before the purchase is saved or posted.
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(userData.getUserId()), productId, paymentId, batchId, String.valueOf(amount));
        purchaseViewModel.savePurchase(purchaseModel);
        callPurchaseApi(paymentId);
    }

    @Override
    public void showPaymentFailed() {
        paymentFailedDialog = new PaymentFailedDialog(this, this);
        paymentFailedDialog.setCancelable(false);
        paymentFailedDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown 200 ms after the call, through the current thread's looper.
        new Handler().postDelayed(() -> paymentFailedDialog.show(), 200);
    }


    public void recordLead(String paymentStatus) {
        showPaymentFailed();
        // The item argument is always 2 here. batchId is only kept in the locally saved purchase.
        ApiClient.getInstance().getApiService().insertLead(userData.getUserId(), productId, 2, paymentStatus)
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        // The response is not acted on; only a network failure reaches the user,
                        // as a toast.
                        response.isSuccessful();
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Toast.makeText(HomeStoreActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void callPurchaseApi(String orderId) {
        showProgress();
        // The same fixed item 2 is sent, with the trailing values "0", "0" and "-1".
        ApiClient.getInstance().getApiService().purchaseCourse(UserIdProvider.get(userData), productId, orderId, 2, String.valueOf(amount), "0", "0", "-1")
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        dismissDialogs();
                        // On success, the view model is told, a toast is shown and the activity
                        // finishes. Otherwise a lead is recorded and the failed dialog appears.
                        if (response.isSuccessful()) {
                            purchaseViewModel.onPurchaseCompleted();
                            Toast.makeText(HomeStoreActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            recordLead("Purchase Table not Updated");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        DebugLogger.log("onFailure : onPaymentSuccess");
                        // Retry until the purchase reaches the server
                        callPurchaseApi(orderId);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissDialogs();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissDialogs();
    }

    @Override
    public void onResume() {
        super.onResume();
        paymentViewModel.resetCoupon();
    }

    @Override
    public void openTestTitle(String str) {
        // Opens the test title screen with testid -1 and passes the given string as the
        // isPurchased extra.
        Intent intent = new Intent(this, NewTestTitleActivity.class);
        intent.putExtra("testid", -1);
        intent.putExtra("isPurchased", str);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialogs() {
        // Here only the progress dialog is closed, so this does the same as dismissProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void startPayment(int price, String name) {
        // The type is fixed at 2 and the remaining values at 0.
        paymentViewModel.openPaymentGateway(this,this, name,price, 2,0,0,0);
    }

    @Override
    public void startCoursePayment(int courseId, int validity,String note, String price,int timeStampType) {
        // The price string is turned into an amount by parseAmount before the course order starts.
        purchaseViewModel.startCourseOrder(this, courseId, validity,note,paymentViewModel.parseAmount(price),timeStampType);
    }

    @Override
    public void startPurchase(int productId, int batchId, String productName, String price) {
        this.productId = productId;
        this.batchId = batchId;
        purchaseDescription = "Buying a PDF : " + productName;
        // For example, "250" gives 25000.0. A non-numeric price throws before checkout opens.
        amount = Double.parseDouble(price) * 100;
        openCourseCheckout(activityContext, productId, batchId, purchaseDescription, amount, 0,0);
    }

    @Override
    public void showCouponResult(DiscountModel couponResult) {
        // A null result gives the invalid-coupon text; otherwise the success text and the coupon's
        // message are joined by " - ".
        dismissProgress();
        // This screen has no payment sheet, so the result is told in a toast.
        Toast.makeText(this, couponResult == null ? getString(R.string.invalid_coupon)
                : getString(R.string.coupon_applied_successfully) + " - " + couponResult.getCouponMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
