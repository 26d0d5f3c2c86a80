/*
 * Activity that holds the shared purchase flow. It builds payment options and opens the Razorpay
 * Checkout, shows coupon results on a bound sheet, posts a notification after a successful
 * purchase, and signs the user out. attachBaseContext sets sharedPrefs and the locale before
 * onCreate runs. onCreate then creates the view models, preference holders and failure dialog that
 * the other methods use. Coupon lookups go through courseViewModel and a CouponDiscountCallback,
 * and openCourseCheckout reads the applied coupon back from paymentViewModel when it builds the
 * payment notes. Progress and failure dialogs are not shown on a closing screen, and the progress
 * dialog is dismissed on pause, stop and destroy.
 */
package app.cart;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.activity.BharatXWebViewActivity;
import com.tornevo.core.activity.CheckActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.model.BharatXDataModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.razorpay.Checkout;

import app.layouts.CouponBinding;
import b3.AppPreferences;
import utils.AppUtils;
import b3.GoogleSignInHelper;
import viewmodel.BharatXViewModel;
import d3.CouponDiscountCallback;
import viewmodel.CourseViewModel;
import viewmodel.DiscountViewModel;
import viewmodel.PaymentViewModel;
import config.ViewBindings;
import java.io.File;
import java.util.Locale;
import java.util.Map;
import logging.DebugLogger;
import listener.LoadingView;
import listener.PaymentView;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends AppCompatActivity implements LoadingView, PaymentView {
    /**
     * Holds the applied coupon and the order preferences from which both checkout methods read the
     * order id.
     */
    public PaymentViewModel paymentViewModel;
    /**
     * Go by the types, not the field names: uiViewModel is a CourseViewModel used only by
     * showMessage, courseViewModel is a DiscountViewModel used for coupons and sign-out cleanup,
     * and cartViewModel is a BharatXViewModel.
     */
    public CourseViewModel uiViewModel;
    public static final int DEFAULT_VALUE = 0;
    public ProgressDialog progressDialog;
    /**
     * First assigned in attachBaseContext, which runs before onCreate, and assigned again in
     * onCreate; holds sign-in flags, language and checkout data.
     */
    public SharedPreferences sharedPrefs;
    public SharedPreferences userPrefs;
    /**
     * After onCreate, session and loginManager refer to the same AppPreferences instance.
     */
    public AppPreferences session;
    public AppPreferences loginManager;
    public DiscountViewModel courseViewModel;
    public BharatXViewModel cartViewModel;
    /**
     * Created in onCreate, so showPaymentFailed must not be called before then.
     */
    public PaymentFailedDialog paymentFailedDialog;

    @Override
    public void showMessage(String message) {
       uiViewModel.showMessage(this, message);
    }

    @Override
    public void showProgressDialog() {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        // Each call creates a new dialog and overwrites the field, so dismissProgressDialog can
        // reach only the latest one.
        if (!isFinishing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
    }

    public void showPaymentFailed() {
        // Back and outside-touch dismissal are turned off, so the user must act inside the dialog.
        paymentFailedDialog.setCancelable(false);
        paymentFailedDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown 200 ms later on the main thread, and only if the activity is neither
        // finishing nor destroyed by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isFinishing() && !isDestroyed())
                paymentFailedDialog.show();
        }, 200);
    }

    @Override
    public void dismissProgressDialog() {
        // Null check lets onPause, onStop and onDestroy call this even when no dialog was ever
        // shown.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void showPurchaseNotification(PurchaseNotificationModel purchaseNotificationModel) {
        // A None type posts nothing. The builder and the channel created below share one channel
        // id.
        if (purchaseNotificationModel.getType() != PurchaseType.None) {
            NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "northstar_classes");
            nb.setSmallIcon(R.drawable.ic_notification_icon);
            nb.setContentTitle(purchaseNotificationModel.getTitle() + " Purchased Successfully!");

            NotificationCompat.BigTextStyle ns = new NotificationCompat.BigTextStyle();
            ns.bigText(getResources().getString(R.string.purchased_notification_message, purchaseNotificationModel.getTitle()));
            nb.setStyle(ns);
            nb.setAutoCancel(true);
            nb.setContentText(getResources().getString(R.string.purchased_notification_message, purchaseNotificationModel.getTitle()));

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O a notification needs a registered channel; creating one with an
            // existing id does not add a duplicate, so this can repeat on each purchase.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("northstar_classes", "northstar_classes", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                nb.setChannelId("northstar_classes");
            }

            // This bare intent and its flags are kept only when the type is neither TestSeries nor
            // Course.
            Intent targetIntent = new Intent();
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            switch(purchaseNotificationModel.getType()) {
                case TestSeries:
                    targetIntent = new Intent(this, TestSeriesActivity.class);
                    targetIntent.putExtra("is_notification", true);
                    break;
                case Course:
                    // Course purchases open the course screen with the course and test ids, and
                    // isPurchased passed as the string "1".
                    targetIntent = new Intent(this, MyCourseActivity.class);
                    targetIntent.putExtra("courseid", purchaseNotificationModel.getId());
                    targetIntent.putExtra("testid", purchaseNotificationModel.getTestId());
                    targetIntent.putExtra("isPurchased", "1");
                    targetIntent.putExtra("is_notification", true);
                    break;
            }
            // The flags go on the intent the switch picked, which replaced the one above.
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent contentIntent;

            // The item id parsed as an int is the request code here and the notification id below,
            // so it must be a numeric string or parseInt throws. From M the pending intent is
            // immutable; before M it is one-shot, so a tap works once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                contentIntent = PendingIntent.getActivity(this, Integer.parseInt(purchaseNotificationModel.getId()), targetIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(this, Integer.parseInt(purchaseNotificationModel.getId()), targetIntent, PendingIntent.FLAG_ONE_SHOT);
            }

            nb.setContentIntent(contentIntent);
            // The notification is posted only from the image callbacks. It appears after Glide
            // delivers the bitmap, or without a large icon when the load fails or the target is
            // cleared. All paths use the same id, so a later post replaces an earlier one.
            // The application's request manager is used, so closing this screen does not clear
            // the target and post the notification again.
            Glide.with(getApplicationContext()).asBitmap().load(purchaseNotificationModel.getImage()).into(new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Only this path sets a large icon.
                    nb.setLargeIcon(resource);
                    notificationManager.notify(Integer.parseInt(purchaseNotificationModel.getId()), nb.build());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    notificationManager.notify(Integer.parseInt(purchaseNotificationModel.getId()), nb.build());
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    notificationManager.notify(Integer.parseInt(purchaseNotificationModel.getId()), nb.build());
                }
            });
        }
    }

    /**
     * Asks the server for the discount on this code for the user, payment type and resource; the
     * response goes to a CouponDiscountCallback built on courseViewModel.
     */
    public void validateCoupon(String code, int resourceId, int paymentType, boolean isFullPrice) {
        if (isFullPrice)
            showPaymentFailed();

        courseViewModel.api.getCouponDiscount(courseViewModel.appPreferences.getUserId(), paymentType, resourceId, code)
                .enqueue(new CouponDiscountCallback(courseViewModel));
    }

    public void revokeFacebookPermissions() {
        // Does nothing without a Facebook access token. Otherwise it sends an async DELETE to the
        // Graph API permissions edge and ignores the response.
        if (AccessToken.getCurrentAccessToken() == null)
            return;

        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/",
                null,
                HttpMethod.DELETE,
                response -> { });

        graphRequest.executeAsync();
    }

    public void showCouponResult(CouponBinding couponBinding, DiscountModel couponResult) {
        // A null result means the code was rejected: the red invalid state replaces the apply
        // button, and the discount and final price rows are hidden.
        if (couponResult == null) {
            couponBinding.applyCouponButton.setVisibility(View.GONE);
            couponBinding.couponResultLayout.setVisibility(View.VISIBLE);
            couponBinding.couponStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red, getTheme()));
            couponBinding.couponStatusText.setTextColor(getResources().getColor(R.color.red_900));
            couponBinding.couponStatusText.setText(getResources().getString(R.string.invalid_coupon));
            couponBinding.discountLayout.setVisibility(View.GONE);
            couponBinding.finalPriceLayout.setVisibility(View.GONE);
        } else {
            couponBinding.applyCouponButton.setVisibility(View.GONE);
            couponBinding.couponResultLayout.setVisibility(View.VISIBLE);
            couponBinding.couponStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green, getTheme()));
            couponBinding.couponStatusText.setTextColor(getResources().getColor(R.color.success));
            // The status text joins the success string and the server's coupon message with " - ".
            couponBinding.couponStatusText.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), couponResult.getCouponMessage()));

            // A flat amount takes priority over a percentage. When both are blank or "0", only the
            // status changes, and the discount and final price rows keep their earlier visibility.
            if (!AppUtils.isBlank(couponResult.getFlatPrice()) && !couponResult.getFlatPrice().equals("0")) {
                couponBinding.discountLayout.setVisibility(View.VISIBLE);
                couponBinding.finalPriceLayout.setVisibility(View.VISIBLE);

                // The base is the displayed total when the tax row is visible, else the displayed
                // price; the rupee sign is stripped so parseDouble accepts the text.
                String withoutGST;
                if (couponBinding.taxLayout.getVisibility() == View.VISIBLE)
                    withoutGST = couponBinding.totalPriceText.getText().toString().replace("₹", "").trim();
                else
                    withoutGST = couponBinding.priceText.getText().toString().replace("₹", "").trim();

                double discount = Double.parseDouble(couponResult.getFlatPrice());

                couponBinding.discountAmountText.setText("- " + AppUtils.formatPrice(discount));
                // The result rounds up to a whole rupee. For example, base "₹499" and flat "100"
                // give 399, while a base of 499.5 gives ceil(399.5) = 400.
                double value = Math.ceil((Double.parseDouble(withoutGST) - discount));
                couponBinding.totalPriceText.setText(AppUtils.formatPrice(value));
                DebugLogger.log("Percent - %s", Double.parseDouble(withoutGST) - discount);
                DebugLogger.log("Percent Ceil - %s", value);

            } else if (!AppUtils.isBlank(couponResult.getPercentOff()) && !couponResult.getPercentOff().equals("0")) {
                couponBinding.discountLayout.setVisibility(View.VISIBLE);
                couponBinding.finalPriceLayout.setVisibility(View.VISIBLE);

                String withoutGST;
                if (couponBinding.taxLayout.getVisibility() == View.VISIBLE)
                    withoutGST = couponBinding.totalPriceText.getText().toString().replace("₹", "").trim();
                else
                    withoutGST = couponBinding.priceText.getText().toString().replace("₹", "").trim();

                // AppUtils.calculateDiscount works out the amount from the percent and the base.
                // The total then rounds up as in the flat case, so a discount of 49.9 on 499 gives
                // ceil(449.1) = 450.
                double discount = AppUtils.calculateDiscount(Double.parseDouble(couponResult.getPercentOff()), Double.parseDouble(withoutGST));

                couponBinding.discountAmountText.setText("- " + AppUtils.formatPrice(discount));
                double value = Math.ceil((Double.parseDouble(withoutGST) - discount));
                couponBinding.totalPriceText.setText(AppUtils.formatPrice(value));
                DebugLogger.log("Percent - %s", Double.parseDouble(withoutGST) - discount);
                DebugLogger.log("Percent Ceil - %s", value);

            }
        }
    }

    /** Takes the applied coupon off the sheet: the full price again, and Apply for another code. */
    public void removeCouponResult(CouponBinding couponBinding) {
        // Clears the coupon held in paymentViewModel, which openCourseCheckout reads for
        // coupon_code.
        paymentViewModel.resetCoupon();
        couponBinding.applyCouponButton.setVisibility(View.VISIBLE);
        couponBinding.couponResultLayout.setVisibility(View.GONE);
        couponBinding.discountLayout.setVisibility(View.GONE);
        couponBinding.finalPriceLayout.setVisibility(View.GONE);
        // The total goes back to the undiscounted price text.
        couponBinding.totalPriceText.setText(couponBinding.priceText.getText());
    }

    /**
     * The order id must already be stored under RAZORPAY_ORDER_ID in orderPreferences, or an empty
     * id is sent. The notes combine the item, amount, upsell, installment, pricing plan and coupon
     * values.
     */
    public void openCourseCheckout(Activity activity, int resourceId, int itemType, String resourceDescription, double amount, int isStudyMaterialSelected, int isBookSelected) {
        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.app_logo);
        JSONObject notes = new JSONObject();
        // Both values are stored in sharedPrefs as JSON. A missing key makes Gson return null,
        // which the notes below turn into empty strings.
        Map<String, String> upsellItems = new Gson().fromJson(sharedPrefs.getString("COURSE_UPSELL_ITEMS", null), new TypeToken<Map<String, String>>() {}.getType());
        CourseModel installmentCourseModel = new Gson().fromJson(sharedPrefs.getString("COURSE_INSTALLMENT_MODEL", null), CourseModel.class);

        try {
            notes.put("base_url", "https://api.northstar.example/");
            notes.put("user_id", session.getUserId());
            notes.put("item_type", itemType);
            notes.put("item_id", resourceId);
            notes.put("amount", amount);
            sharedPrefs.getString("SELECTED_STACK", "");
            notes.put("is_studymaterial_selected", isStudyMaterialSelected);
            notes.put("is_book_selected", isBookSelected);
            // upsell_items joins the map's keys and upsell_prices holds the whole map as JSON;
            // both are empty when there are no upsell items.
            notes.put("upsell_items", !AppUtils.isEmptyMap(upsellItems) ? AppUtils.joinKeys(upsellItems) : "");
            notes.put("upsell_prices", !AppUtils.isEmptyMap(upsellItems) ? new Gson().toJson(upsellItems) : "");
            notes.put("installment_no", installmentCourseModel == null ? "" : AppUtils.joinInstallmentNumbers(installmentCourseModel.getInstallationModels()));
            // "-1" is sent when no pricing plan id was stored.
            notes.put("pricing_plan_id", sharedPrefs.getString("COURSE_SELECTED_PRICE_PLAN_ID", "-1"));

            // coupon_code is added only while a coupon is applied.
            if (paymentViewModel.getAppliedDiscount() != null)
                notes.put("coupon_code", paymentViewModel.getAppliedDiscount().getCouponCode());
        } catch (JSONException e) {
            // A JSON error here is only printed, and the checkout still opens with the notes built
            // so far.
            e.printStackTrace();
        }

        try {
            JSONObject options = new JSONObject();
            options.put("order_id", paymentViewModel.orderPreferences.getString("RAZORPAY_ORDER_ID", ""));
            options.put("name", "Northstar Classes");
            // The state from default preferences follows "&&state=", so "Course A" with state
            // "Delhi" becomes "Course A&&state=Delhi".
            options.put("description", String.format("%s&&state=%s", resourceDescription, PreferenceManager.getDefaultSharedPreferences(session.context).getString("state", "")));
            options.put("currency", "INR");
            options.put("amount", amount);
            options.put("prefill.email", session.getEmail());
            options.put("prefill.contact", session.getPhone());
            options.put("payment_capture", 1);
            options.put("notes", notes);
            // Errors from building the options or opening the checkout are logged, not rethrown,
            // so the caller gets no signal of a failure.
            checkout.open(activity, options);
            DebugLogger.log(options.toString());
        } catch(Exception e) {
            DebugLogger.log(getResources().getString(R.string.error_razorpay), e);
        }
    }

    /**
     * Sends the same options as openCourseCheckout, but takes the notes and the prefill email and
     * phone from the caller instead of building them.
     */
    public void openRazorpayCheckout(Activity activity, int resourceId, int itemType, String resourceDescription, double amount, JSONObject notes, String email, String phone, int isStudyMaterialSelected, int isBookSelected) {
        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.app_logo);

        try {
            JSONObject options = new JSONObject();
            options.put("order_id", paymentViewModel.orderPreferences.getString("RAZORPAY_ORDER_ID", ""));
            options.put("name", "Northstar Classes");
            options.put("description", String.format("%s&&state=%s", resourceDescription, PreferenceManager.getDefaultSharedPreferences(session.context).getString("state", "")));
            options.put("currency", "INR");
            options.put("amount", amount);
            options.put("prefill.email", email);
            options.put("prefill.contact", phone);
            options.put("payment_capture", 1);
            options.put("notes", notes);
            checkout.open(activity, options);
            DebugLogger.log(options.toString());
        } catch(Exception e) {
            DebugLogger.log(getResources().getString(R.string.error_razorpay), e);
        }
    }

    @Override
    public void openBharatXPayment(BharatXDataModel bharatXDataModel) {
        // Saves the transaction model as JSON under BHARATX_TRANSACTION_MODEL, then opens the web
        // view at the model's redirect URL.
        sharedPrefs
                .edit()
                .putString("BHARATX_TRANSACTION_MODEL", new Gson().toJson(bharatXDataModel))
                .apply();

        Intent intent = new Intent(this, BharatXWebViewActivity.class);
        intent.putExtra("url", bharatXDataModel.getRedirectUrl());
        startActivity(intent);
    }

    @Override
    public void signOut() {
        // Each provider sign-out sits in its own try, so a failure is logged and the local cleanup
        // below still runs.
        if (sharedPrefs.getBoolean("GOOGLE_SIGN_IN", false)) {
            try {
                final Context context = getApplicationContext();
                GoogleSignInOptions options = GoogleSignInHelper.getInstance().getSignInOptions(getApplicationContext());
                GoogleSignIn.getClient(context, options).signOut().addOnCompleteListener(this, task -> { });
            } catch (Exception e) {
                DebugLogger.log("Google SignOut error:" + e.getMessage().toString());
            }
        }

        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {
            DebugLogger.log("FirebaseAuth SignOut error:" + e.getMessage().toString());
        }

        if (sharedPrefs.getBoolean("FACEBOOK_SIGN_IN", false)) {
            // The Facebook flag is cleared before the revoke request is sent.
            sharedPrefs.edit().putBoolean("FACEBOOK_SIGN_IN", false).apply();
            revokeFacebookPermissions();
        }

        // Session and DiscountViewModel preferences are cleared with commit, which writes
        // synchronously.
        session.clear();
        courseViewModel.sharedPreferences.edit().clear().commit();
        courseViewModel.editor.clear();
        courseViewModel.editor.commit();

        // Only direct children of the download folder are deleted; File.delete does not remove a
        // subfolder that still has files.
        String destPath = AppUtils.getDownloadPath(this);
        File dest = new File(destPath);
        if (dest.isDirectory()) {
            String[] children = dest.list();
            if (children != null) {
                for (String s : children) {
                    new File(dest, s).delete();
                }
            }
        }

        // This Handler binds to the calling thread's looper. finishAffinity waits 500 ms, so
        // clearUserData below runs before the screens close.
        Handler handler = new Handler();
        Appx.appData.clear();
        Appx.appData.reset();
        handler.postDelayed(this::finishAffinity, 500);

        courseViewModel.clearUserData();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so sharedPrefs is set here to read LANGUAGE, which defaults to
        // "en".
        sharedPrefs = AppUtils.getSharedPreferences(newBase);
        String lang = sharedPrefs.getString("LANGUAGE", "en");
        Locale defLocale = null;
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        // From N a copy of the configuration gets the locale. On older versions the Checkout is
        // preloaded and the existing configuration is changed in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DebugLogger.log("Language : " + lang);
            defLocale = new Locale(lang);
            Locale.setDefault(defLocale);
            Configuration config = newBase.getResources().getConfiguration();
            Configuration locConfig = new Configuration(config);
            locConfig.locale = defLocale;
            newBase.getResources().updateConfiguration(locConfig, newBase.getResources().getDisplayMetrics());
        } else {
            Checkout.preload(newBase);
            Resources res = newBase.getResources();
            Configuration config = res.getConfiguration();
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        // super receives newBase after its resources were updated, so this activity's resources
        // use the chosen locale.
        super.attachBaseContext(newBase);
    }

    @Override
    public void showPaymentSuccess() {
        // A toast, then a notification built from the model that
        // AppUtils.getPurchaseNotificationModel returns.
        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
        PurchaseNotificationModel model = AppUtils.getPurchaseNotificationModel(PurchaseActivity.this);
        showPurchaseNotification(model);
    }

    @Override
    public void openCheckActivity(String title , String status , int loaderVal) {
        // Opens CheckActivity as the only screen of a new task, with title, message and loader
        // type extras.
        Intent intent = new Intent(this, CheckActivity.class);
        intent.putExtra("title",title );
        intent.putExtra("message", status);
        intent.putExtra("type", loaderVal);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK takes effect only together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * This and the next two callbacks do nothing on this screen.
     */
    @Override
    public void onStatusUpdate(String message) {
    }

    @Override
    public void onErrorMessage(String message) {
    }

    @Override
    public void onCourseAccessChanged(int courseId, String message ,  int paymentType , int packageId , int paymentFor) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and screen recordings when
        // ViewBindings.secureScreen is set.
        if (ViewBindings.secureScreen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The providers are scoped to this activity, so the same view model instances survive
        // configuration changes.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        session = new AppPreferences(this);
        loginManager = session;
        sharedPrefs = AppUtils.getSharedPreferences(this);
        userPrefs = AppUtils.getUserPreferences(this);
        courseViewModel = new ViewModelProvider(this).get(DiscountViewModel.class);
        cartViewModel = new ViewModelProvider(this).get(BharatXViewModel.class);
        uiViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        // Built once and reused by every showPaymentFailed call.
        paymentFailedDialog = new PaymentFailedDialog(this, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button finishes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
