/*
 * Loads one course by the "id" extra and shows its name, price and buy options; the instalments
 * and add-ons buttons appear only when the course has instalment plans or add-ons. The fetched
 * model is kept in courseModel. Tapping add-ons copies it into course and opens the upsell view,
 * and startPurchase later builds the payment sheet from course and the add-ons selected there.
 * When the course has a usable instalment amount, startPurchase turns the sheet's coupon row into
 * a pay-instalment row whose button goes to CouponApplyListener.
 */
package com.tornevo.core.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.amplifyframework.devmenu.SharedClickListener;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PaymentDetailsModel;

import app.cart.CouponApplyListener;
import app.cart.CourseBuyClickListener;
import app.cart.PaymentSheetActivity;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;
import viewmodel.PurchaseViewModel;

/**
 * The course a slider or the home popup promotes (extra "id"): bought now, in instalments, or with
 * its add-ons, whose payment sheet can pay one instalment with a coupon code.
 */
public class SliderCourseActivity extends PaymentSheetActivity {

    /**
     * The course as loaded from the server; set by showCourse.
     */
    public CourseModel courseModel;
    // The course whose add-ons are being bought
    public CourseModel course;
    public SharedPreferences sharedpreferences;
    public PurchaseViewModel courseViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Another name for the shared preferences that PaymentSheetActivity provides.
        sharedpreferences = sharedPrefs;
        courseViewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        setContentView(R.layout.activity_slider_course);
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An unsuccessful response or a missing body leaves the page empty; only a network failure
        // shows a message.
        ApiClient.getInstance().getApiService().getCourse(getIntent().getStringExtra("id")).enqueue(new Callback<CourseModel>() {
            @Override
            public void onResponse(Call<CourseModel> call, Response<CourseModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    showCourse(response.body());
                }
            }

            @Override
            public void onFailure(Call<CourseModel> call, Throwable t) {
                showMessage(getString(R.string.server_response_failed));
            }
        });
    }

    public void showCourse(CourseModel model) {
        courseModel = model;
        // Title and price come straight from the model; a price of "499" is shown as "₹499".
        getSupportActionBar().setTitle(model.getCourseName());
        ((TextView) findViewById(R.id.price_text)).setText("₹" + model.getPrice());
        // One listener object backs both buy buttons, which differ only by the int passed to
        // CourseBuyClickListener.
        SliderCourseListener listener = new SliderCourseListener(this);
        findViewById(R.id.buy_now_button).setOnClickListener(new CourseBuyClickListener(listener, 1));
        View installments = findViewById(R.id.installments_button);
        // Hidden when the course has no instalment plans, as AppUtils.isEmpty judges the list,
        // though the click listener is set either way.
        installments.setVisibility(AppUtils.isEmpty(model.getInstallationModels()) ? View.GONE : View.VISIBLE);
        installments.setOnClickListener(new CourseBuyClickListener(listener, 0));
        View addOns = findViewById(R.id.add_ons_button);
        addOns.setVisibility(AppUtils.isEmpty(model.getUpSellModelList()) ? View.GONE : View.VISIBLE);
        // course is set here, on the tap, because startPurchase reads course and not courseModel;
        // startPurchase therefore relies on the add-ons button having been tapped first.
        addOns.setOnClickListener(v -> {
            course = courseModel;
            showUpSell(courseModel, new SharedClickListener(this, courseModel));
        });
    }

    /** The payment sheet of the course with the chosen add-ons; its EMI row pays one instalment with the typed coupon. */
    public void startPurchase(int id, int typeKey, int studyMaterial, int book, PaymentDetailsModel details) {
        // The price shown is the course's price combined with the inherited selectedUpSellItems by
        // AppUtils.formatUpSellPrice.
        openPaymentSheet(id, typeKey, course.getCourseName(), AppUtils.formatUpSellPrice(course, selectedUpSellItems), this,
                studyMaterial, book, details);
        // An amount that is blank, "-1" or "0" leaves the sheet as openPaymentSheet built it; any
        // other value, say "1500", switches it to paying that instalment. This runs after
        // openPaymentSheet, so these changes to the sheet are the last ones made.
        String installment = course.getInstallmentAmount();
        if (!AppUtils.isBlank(installment) && !installment.equals("-1") && !installment.equals("0")) {
            // The instalment's result is recorded for this item
            itemId = id;
            itemType = typeKey;
            amount = installment;
            // The coupon field is shown directly and the separate apply button hidden, so the
            // typed code is taken only through the relabelled EMI button.
            paymentBinding.couponToggle.setVisibility(View.GONE);
            paymentBinding.couponInputLayout.setVisibility(View.VISIBLE);
            paymentBinding.applyCouponButton.setVisibility(View.GONE);
            paymentBinding.emiButton.setVisibility(View.VISIBLE);
            ((TextView) paymentBinding.emiButton).setText(R.string.pay_installment);
            paymentBinding.emiButton.setOnClickListener(new CouponApplyListener(this, typeKey, id));
        }
    }
}
