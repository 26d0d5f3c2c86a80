/*
 * Reads a CourseModel saved as JSON in shared preferences under COURSE_INSTALLMENT_MODEL and lists
 * each of its instalments as paid or due in a plain ListView. The action button hands the payment
 * to InstallmentClickListener. When a coupon applies, onDiscountApplied shows the result on
 * paymentDialogBinding, which must already be set by then.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseInstallationModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;

import java.util.ArrayList;
import java.util.List;

import app.cart.InstallmentClickListener;
import app.cart.PaymentSheetActivity;
import app.layouts.CouponBinding;

/** The instalments of the course saved under COURSE_INSTALLMENT_MODEL; Pay opens the sheet of those due. */
public class CourseInstallmentActivity extends PaymentSheetActivity {

    public CourseModel courseModel;
    public int courseId;
    // The total of the due instalments, in rupees
    public String purchaseAmount;
    public CouponBinding paymentDialogBinding;
    public BottomSheetDialog bottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_action);
        // The course must be saved under this key before the screen starts; with nothing saved,
        // the "{}" default gives a CourseModel that holds only Gson's defaults.
        courseModel = new Gson().fromJson(sharedPrefs.getString("COURSE_INSTALLMENT_MODEL", "{}"), CourseModel.class);
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        getSupportActionBar().setTitle(courseModel.getCourseName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        List<String> rows = new ArrayList<>();
        for (CourseInstallationModel installment : courseModel.getInstallationModels()) {
            // The row's string is chosen by the paid flag and formatted with the instalment number
            // and then its price, in that order.
            rows.add(getString(installment.isPaid() ? R.string.installment_paid : R.string.installment_due,
                    installment.getInsNo(), installment.getInsPrice()));
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        Button pay = findViewById(R.id.action_button);
        pay.setText(R.string.pay_installment);
        pay.setOnClickListener(new InstallmentClickListener(this, 0));
    }

    @Override
    public void onDiscountApplied(DiscountModel discountModel) {
        // Only shows the coupon's outcome; unlike the counselling screen, the sheet's details are
        // not rebound first.
        showCouponResult(paymentDialogBinding, discountModel);
    }
}
