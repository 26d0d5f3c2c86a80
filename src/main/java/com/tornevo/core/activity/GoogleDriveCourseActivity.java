/*
 * Hosts the Google Drive course screens and carries a course purchase from checkout to the server.
 * onCreate shows the category fragment, and stacks the detail fragment when the screen is opened
 * from search. startCoursePurchase stores the ids and the amount in fields, and onPaymentSuccess
 * and recordLead read them when the payment gateway calls back. A successful payment is stored
 * through the course view model and then posted by callPurchaseApi; a rejected post falls back to
 * recordLead. The coupon row bound by bindCouponLayout is updated by showCouponResult, and open
 * dialogs are dismissed on pause, stop and destroy.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;

import java.util.Objects;

import app.cart.CouponApplyListener;
import cart.CancelRequestListener;
import app.cart.PurchaseActivity;
import cart.UserIdProvider;

import b3.AppPreferences;
import utils.AppUtils;

import config.ViewBindings;

import app.fragments.GoogleDriveCourseCategoryFragment;
import app.fragments.GoogleDriveCourseDetailFragment;

import listeners.GoogleDriveCourseListener;
import listeners.PaymentProgressListener;
import listeners.TestSeriesCallback;

import logging.DebugLogger;

import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viewmodel.CourseViewModel;
import viewmodel.PaymentViewModel;
import viewmodel.UiViewModel;

public class GoogleDriveCourseActivity extends PurchaseActivity implements GoogleDriveCourseListener, PaymentResultListener, PaymentProgressListener, TestSeriesCallback {
    public GoogleDriveCourseCategoryFragment driveFragment;
    /**
     * Points to this activity and serves as the Context for toasts, preferences, the
     * failed-payment dialog and the checkout.
     */
    public GoogleDriveCourseActivity activityContext;
    public GoogleDriveCourseDetailFragment courseDetailFragment;
    /**
     * courseId holds the parent id and itemId holds the course id passed to startCoursePurchase.
     * Both stay zero until a purchase starts.
     */
    public int itemId, courseId;
    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;
    public AppPreferences userData;
    public ProgressDialog progressDialog;
    public CourseViewModel purchaseViewModel;
    public String purchaseDescription;
    public PaymentFailedDialog paymentFailedDialog;
    /**
     * The price times 100, e.g. "499" gives 49900.0. It is sent to the server as an int string,
     * "49900".
     */
    public double amount;
    public PaymentViewModel couponViewModel;
    public static final int defaultFlag = 0;
    /**
     * OpenPopup reuses this one Dialog. onCreate sets popupDialog to the same object, so content
     * set through either field shows in both.
     */
    public Dialog requestDialog;
    public Dialog popupDialog;
    public BottomSheetDialog couponSheet;
    /**
     * The coupon row views are filled by bindCouponLayout, and showCouponResult only works once
     * they are set.
     */
    public LinearLayout couponLayout;
    public ImageView couponLayoutCouponApplyImg;
    public LinearLayout couponLayoutCouponCodeInput;
    public LinearLayout couponLayoutCouponResult;
    public TextView couponLayoutCouponResultTxt;
    public EditText couponLayoutInput;
    /**
     * Refers to the same EditText as couponLayoutInput.
     */
    public EditText inputField;
    public TextView purchaseCourseName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screenshots when secure mode is on
        if (ViewBindings.secure) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_course);
        requestDialog = new Dialog(this);
        popupDialog = requestDialog;
        progressDialog = new ProgressDialog(this);
        activityContext = this;
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }
        // The activity is the owner, so fragments that ask the provider with this activity get
        // these same view model instances.
        couponViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        purchaseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        UiViewModel uiViewModel = new ViewModelProvider(this).get(UiViewModel.class);
        // View models outlive a configuration change, so the course and category left from an
        // earlier instance are cleared here.
        purchaseViewModel.setSelectedCourse(null);
        purchaseViewModel.setSelectedCategory(null);

        fragmentManager = getSupportFragmentManager();
        driveFragment = new GoogleDriveCourseCategoryFragment();
        courseDetailFragment = new GoogleDriveCourseDetailFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace is used without a back stack entry, so the category list is the base screen and
        // back on it leaves the activity.
        fragmentTransaction.replace(R.id.layout, driveFragment, "GOOGLE_DRIVE");
        fragmentTransaction.commit();

        // A screenName of "SEARCH" opens the detail fragment at once on top of the list. A missing
        // or other value leaves the list showing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String screenName = bundle.getString("screenName");
            if ("SEARCH".equals(screenName)) {
                openCourseDetail();
            }
        }
        // userData is created only here. onPaymentSuccess and recordLead read the user id from it.
        userData = new AppPreferences(activityContext);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed. When the detail fragment is stacked, this
        // pops back to the list instead of closing the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissDialogs();
    }

    @Override
    public void onPaymentError(int errorCode, String response) {
        try {
            DebugLogger.log("onPaymentError : " + response + " - i " + errorCode);
            Toast.makeText(activityContext, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            recordLead("Payment Gateway Error");
        } catch (Exception e) {
            DebugLogger.log(new StringBuilder("onPaymentError : ").append(e.getMessage()).toString());
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        // The stored user id is parsed as an int. A non-numeric id throws before anything is
        // stored or sent.
        DebugLogger.log(Integer.parseInt(userData.getUserId()) + " " + courseId + " " + paymentId + " " + itemId);
        // An applied coupon's code is appended to the payment id, e.g. "pay1" with code "SAVE10"
        // gives "pay1_SAVE10". This combined id is both stored and posted.
        if (couponViewModel.getAppliedCoupon() != null) {
            paymentId = paymentId + "_" + couponViewModel.getAppliedCoupon().getCouponCode();
        }
        // The int cast drops any fraction of the amount, e.g. 49950.7 is sent as "49950".
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(userData.getUserId()), courseId, paymentId, itemId, String.valueOf((int) amount));
        purchaseViewModel.storePurchase(purchaseModel);
        callPurchaseApi(paymentId);
    }

    @Override
    public void showPaymentFailed() {
        paymentFailedDialog = new PaymentFailedDialog(activityContext, this);
        paymentFailedDialog.setCancelable(false);
        paymentFailedDialog.setCanceledOnTouchOutside(false);
        // The dialog is posted to the current thread's looper and shown 200 ms later, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                paymentFailedDialog.show();
            }
        }, 200);
    }

    /**
     * Shows the failed-payment dialog first, then posts a lead with the user, course and item ids
     * and the status. A response is only logged, and a network failure is shown as a toast.
     */
    public void recordLead(String paymentStatus) {
        DebugLogger.log("insertLead : " + userData.getUserId() + " " + courseId + " " + itemId + " " + paymentStatus);
        showPaymentFailed();
        ApiClient.getInstance().getApiService().insertLead(userData.getUserId(), courseId, itemId, paymentStatus)
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        DebugLogger.log("insertLead onResponse " + response.raw().message());
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        DebugLogger.log(new StringBuilder("insertLead onFailure ")
                                .append(t.toString()).toString());
                        Toast.makeText(activityContext, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void openCourseDetail() {
        // add, not replace, keeps the category fragment underneath. The back stack entry lets back
        // remove the detail view again. The same detail fragment instance from onCreate is reused
        // on every call.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout, courseDetailFragment, "GOOGLE_DRIVE_COURSE_DETAIL");
        fragmentTransaction.addToBackStack("GOOGLE_DRIVE_COURSE_DETAIL");
        fragmentTransaction.commit();
    }

    /**
     * The View parameter matches the signature used for onClick handlers in layouts. Each call
     * sets the dialog content again and rebinds both buttons.
     */
    public void OpenPopup(View v)
    {
        requestDialog.setContentView(R.layout.dialog_request_demo);
        final EditText number = (EditText) requestDialog.findViewById(R.id.number);
        Button send = (Button) requestDialog.findViewById(R.id.submit_request);
        Button cancelButton = (Button) requestDialog.findViewById(R.id.cancel_request);
        // requireNonNull throws if the dialog has no window. The transparent background lets only
        // the layout's own shape show.
        Objects.requireNonNull(requestDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestDialog.show();
        // The cancel button gets this activity and the flag 0. The send button gets a listener
        // that holds the number field.
        cancelButton.setOnClickListener(new CancelRequestListener(this, 0));
        send.setOnClickListener(new com.amplifyframework.devmenu.SharedClickListener(this, number));
    }

    @Override
    public void showCouponResult(DiscountModel coupon) {
        dismissProgress();
        if (coupon == null) {
            couponLayoutCouponCodeInput.setVisibility(View.GONE);
            couponLayoutCouponResult.setVisibility(View.VISIBLE);
            couponLayoutCouponApplyImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            couponLayoutCouponResultTxt.setTextColor(getResources().getColor(R.color.red_900));
            couponLayoutCouponResultTxt.setText(getResources().getString(R.string.invalid_coupon));
        } else {
            couponLayoutCouponCodeInput.setVisibility(View.GONE);
            couponLayoutCouponResult.setVisibility(View.VISIBLE);
            couponLayoutCouponApplyImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            couponLayoutCouponResultTxt.setTextColor(getResources().getColor(R.color.success));
            couponLayoutCouponResultTxt.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), coupon.getCouponMessage()));
        }
    }

    // The coupon row (layout coupon_row) of the course shown, for the item (type, id)
    @Override
    public void bindCouponLayout(View view, int itemType, int itemId) {
        couponLayout = (LinearLayout) view;
        couponLayoutCouponApplyImg = view.findViewById(R.id.coupon_apply_img);
        couponLayoutCouponCodeInput = view.findViewById(R.id.coupon_code_input);
        couponLayoutCouponResult = view.findViewById(R.id.coupon_result);
        couponLayoutCouponResultTxt = view.findViewById(R.id.coupon_result_txt);
        couponLayoutInput = view.findViewById(R.id.input);
        inputField = couponLayoutInput;
        // The row shows only when the payment view model reports coupons as enabled.
        couponLayout.setVisibility(couponViewModel.isCouponEnabled() ? View.VISIBLE : View.GONE);
        // The apply button passes this row's item type and id to the listener.
        view.findViewById(R.id.apply_coupon).setOnClickListener(new CouponApplyListener(this, itemType, itemId));
    }

    public void callPurchaseApi(String orderId) {
        // The progress dialog cannot be cancelled and stays up until a response arrives. Every
        // post sends the fixed trailing values "0", "0" and "-1".
        showProgress();
        DebugLogger.log("callPurchaseApi : " + orderId + " " + itemId);
        ApiClient.getInstance().getApiService().purchaseCourse(UserIdProvider.get(userData), courseId, orderId, itemId, String.valueOf((int) amount), "0", "0", "-1")
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        // Dialogs are dismissed on every response, before success is checked.
                        dismissDialogs();
                        DebugLogger.log("postPurchase");
                        // On success, the purchased list is refreshed, a toast is shown and a
                        // purchase notification is built. A non-success status records a lead
                        // instead.
                        if (response.isSuccessful()) {
                            purchaseViewModel.refreshPurchasedCourses();
                            Toast.makeText(GoogleDriveCourseActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                            showPurchaseNotification(AppUtils.buildPurchaseNotification(GoogleDriveCourseActivity.this));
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
    public void onResume() {
        super.onResume();
        // Clears any applied coupon each time the activity returns to the foreground.
        couponViewModel.resetCoupon();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissDialogs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    /**
     * The parent id is kept in courseId and the course id in itemId. These are the ids later
     * stored with the purchase and sent to the server.
     */
    public void startCoursePurchase(int parentId, int courseId, String courseName, String price, Activity activity) {
        this.courseId = parentId;
        this.itemId = courseId;
        purchaseDescription = "Buying a Course : " + courseName;
        // For example, "499.5" gives 49950.0. A non-numeric price throws NumberFormatException
        // before checkout opens.
        amount = Double.parseDouble(price) * 100;
        openCourseCheckout(activityContext, parentId, courseId, purchaseDescription, amount, 0,0);
    }

    @Override
    public void showProgress() {
        // Not cancellable, so it stays until dismissDialogs or dismissProgress runs.
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialogs() {
        // Each dialog is checked for null and for showing, so extra calls from lifecycle callbacks
        // and responses do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (couponSheet != null && couponSheet.isShowing()) {
            couponSheet.dismiss();
        }
    }

    @Override
    public void dismissProgress() {
        // Only the progress dialog is closed, unlike dismissDialogs, which also closes the coupon
        // sheet.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
