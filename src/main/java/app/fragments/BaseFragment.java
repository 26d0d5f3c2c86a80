/*
 * Serves as the shared base for the app's fragments. It keeps the host context, creates the
 * payment, discount, course and external-payment view models and the preference stores once the
 * view exists, and answers payment and loading callbacks with one progress dialog, toasts and
 * activity launches. The context fields are set in onAttach and cleared in onDetach, so methods
 * that use them work only between those two calls. onViewCreated must run before applyCoupon,
 * showMessage or openBharatXPayment, because those read what it assigns. showCouponResult renders
 * a coupon reply into a coupon layout and computes the discounted price.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.BharatXWebViewActivity;
import com.tornevo.core.activity.CheckActivity;
import com.tornevo.core.model.BharatXDataModel;
import com.tornevo.core.model.DiscountModel;

import b3.AppPreferences;
import utils.AppUtils;
import viewmodel.BharatXViewModel;
import viewmodel.CourseViewModel;
import viewmodel.DiscountCallback;
import viewmodel.DiscountViewModel;
import viewmodel.PaymentViewModel;
import com.google.gson.Gson;
import app.cart.PurchaseActivity;
import app.layouts.CouponBinding;
import logging.DebugLogger;
import listener.LoadingView;
import listener.PaymentView;

public class BaseFragment extends Fragment implements PaymentView, LoadingView {

    /**
     * Both context fields hold the same object passed to onAttach, and both are set to null in
     * onDetach.
     */
    public Context context;
    public Context activityContext;
    /**
     * Only one dialog is referenced at a time; showProgressDialog dismisses the current one before
     * replacing it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by casting the host activity in onViewCreated, so hosting this fragment in an activity
     * of another type throws ClassCastException there.
     */
    public PurchaseActivity activityCallback;
    public CourseViewModel courseViewModel;
    /**
     * preferences also receives the serialized external-payment transaction written by
     * openBharatXPayment.
     */
    public SharedPreferences preferences, cachePreferences;
    public BharatXViewModel bharatXViewModel;
    public DiscountViewModel discountViewModel;
    public PaymentViewModel paymentViewModel;
    public AppPreferences appPreferences;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activityContext = context;
    }

    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void showProgressDialog() {
        // Nothing is shown while the host activity is finishing; requireActivity throws
        // IllegalStateException if the fragment is not attached.
        if(!requireActivity().isFinishing()){
            // Dismissing first keeps a repeated call from leaving an earlier dialog on screen with
            // no reference left to close it.
            dismissProgressDialog();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show(); // Show the dialog
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // Not cancelable, so the back key cannot close it; only dismissProgressDialog, called
            // from the lifecycle methods below, takes it away.
            progressDialog.setCancelable(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.dismissProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, context-based calls such as showPaymentSuccess receive null instead of
        // the old activity.
        this.context = null;
        this.activityContext = null;
    }

    @Override
    public void onCourseAccessChanged(int flag, String message, int packageId, int paymentType, int paymentFor) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so each fragment instance gets its own instances of these
        // models, unlike the activity-scoped CourseViewModel some subclasses fetch.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        discountViewModel = new ViewModelProvider(this).get(DiscountViewModel.class);
        bharatXViewModel = new ViewModelProvider(this).get(BharatXViewModel.class);
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        // Both preference stores and AppPreferences are built from the context saved in onAttach,
        // which is set by this point.
        preferences = AppUtils.getPreferences(context);
        cachePreferences = AppUtils.getCachePreferences(context);
        appPreferences= new AppPreferences(context);
        activityCallback = (PurchaseActivity) getActivity();
    }

    @Override
    public void onStatusUpdate(String message) {

    }

    @Override
    public void onErrorMessage(String error) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop as well as on pause covers any path that leaves the screen while a
        // request is still running.
        dismissProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
    }

    public void applyCoupon(String couponCode, int typeId, int remoteId) {
        // Arguments are sent as user id, remote id, type id and coupon code in that order; the
        // reply goes to a DiscountCallback built on the discount view model, so the result is read
        // from there, not from this method.
        discountViewModel.api.applyCoupon(discountViewModel.loginManager.getUserId(), remoteId, typeId, couponCode).enqueue(new DiscountCallback(discountViewModel));
    }

    @Override
    public void openCheckActivity(String title, String message, int type){
        Intent intent = new Intent(getActivity(), CheckActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("message", message);
        intent.putExtra("type", type);
        // CLEAR_TASK together with NEW_TASK replaces the whole task with the check screen, so the
        // back key does not return to this fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void openBharatXPayment(BharatXDataModel bharatXTransaction) {
        // The full transaction is saved as JSON under a fixed key before leaving, while only its
        // redirect URL travels in the intent.
        preferences.edit().putString("BHARATX_TRANSACTION_MODEL", new Gson().toJson(bharatXTransaction)).apply();
        Intent intent = new Intent(getActivity(), BharatXWebViewActivity.class);
        intent.putExtra("url", bharatXTransaction.getRedirectUrl());
        startActivity(intent);
    }

    @Override
    public void signOut() {
        // Guards against a host that was not available when onViewCreated ran.
        if (activityCallback != null) {
            activityCallback.signOut();
        }
    }

    @Override
    public void showPaymentSuccess() {
        // The toast comes first; the purchase notification is only forwarded when a host activity
        // was captured.
        Toast.makeText(context, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
        if (activityCallback != null) {
            activityCallback.showPurchaseNotification(AppUtils.getPurchaseNotification(context));
        }
    }

    @Override
    public void showMessage(String message) {
        courseViewModel.showMessage(context, message);
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        try {
            // Any exception, including the one requireActivity throws once detached, is caught and
            // printed, so a late dismiss during teardown does not propagate.
            if (!requireActivity().isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCouponResult(CouponBinding couponBinding, DiscountModel response) {
        // A null reply is the invalid-coupon case: the same bar is shown with a red clear icon and
        // message, and the discount and final-price rows are hidden.
        if(response == null) {
            couponBinding.invalidCouponCodeBar.setVisibility(View.GONE);
            couponBinding.validCouponCodeBar.setVisibility(View.VISIBLE);
            couponBinding.ivValidCoupon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red, getResources().newTheme()));
            couponBinding.tvDescription.setTextColor(getResources().getColor(R.color.red_900));
            couponBinding.tvDescription.setText(getResources().getString(R.string.invalid_coupon));
            couponBinding.discountLayout.setVisibility(View.GONE);
            couponBinding.finalPriceLayout.setVisibility(View.GONE);
        } else {
            couponBinding.invalidCouponCodeBar.setVisibility(View.GONE);
            couponBinding.validCouponCodeBar.setVisibility(View.VISIBLE);
            couponBinding.ivValidCoupon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green, getResources().newTheme()));
            couponBinding.tvDescription.setTextColor(getResources().getColor(R.color.success));
            couponBinding.tvDescription.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), response.getCouponMessage()));

            // A flat amount takes precedence over a percentage; an empty value or "0" skips a
            // branch, and when both are skipped only the success message changes.
            if(!AppUtils.isEmptyText(response.getFlatPrice()) && !response.getFlatPrice().equals("0")) {
                couponBinding.discountLayout.setVisibility(View.VISIBLE);
                couponBinding.finalPriceLayout.setVisibility(View.VISIBLE);
                // The base price is the final price when the actual-price bar is visible,
                // otherwise the course price, with the rupee sign stripped so it parses; "₹ 999"
                // becomes 999.
                String price = couponBinding.actualPriceBar.getVisibility() == View.VISIBLE ? couponBinding.coursePriceFinal.getText().toString().replace("₹", "").trim() : couponBinding.coursePrice.getText().toString().replace("₹", "").trim();

                double flatPrice = Double.parseDouble(response.getFlatPrice());
                couponBinding.coursePriceDiscount.setText("- " + AppUtils.formatPrice(flatPrice));
                // Math.ceil rounds the payable amount up to a whole number: 999 minus a flat 100.5
                // is 898.5, which shows as 899.
                double result = Math.ceil((Double.parseDouble(price) - flatPrice));
                couponBinding.coursePriceFinal.setText(AppUtils.formatPrice(result));

                DebugLogger.log("Percent - %s", (Double.parseDouble(price) - flatPrice));
                DebugLogger.log("Percent Ceil - %s", result);

            } else if(!AppUtils.isEmptyText(response.getPercentOff()) && !response.getPercentOff().equals("0")) {
                couponBinding.discountLayout.setVisibility(View.VISIBLE);
                couponBinding.finalPriceLayout.setVisibility(View.VISIBLE);
                String price = couponBinding.actualPriceBar.getVisibility() == View.VISIBLE ? couponBinding.coursePriceFinal.getText().toString().replace("₹", "").trim() : couponBinding.coursePrice.getText().toString().replace("₹", "").trim();

                // The value from AppUtils.percentOf, built from the percentage and the base price,
                // is shown as the deduction and subtracted from the base before rounding up.
                double percent = AppUtils.percentOf(Double.parseDouble(response.getPercentOff()), Double.parseDouble(price));
                couponBinding.coursePriceDiscount.setText("- " + AppUtils.formatPrice(percent));
                double result = Math.ceil((Double.parseDouble(price) - percent));
                couponBinding.coursePriceFinal.setText(AppUtils.formatPrice(result));

                DebugLogger.log("Percent - %s", (Double.parseDouble(price) - percent));
                DebugLogger.log("Percent Ceil - %s", result);
            }
        }
    }
}
