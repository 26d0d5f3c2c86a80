/*
 * Decodes one course from the intent, wraps it in an OrderModel, shows its name and price, and
 * hands checkout to CartClickListener on the buy button. getPaymentSheetOption reads
 * orderModel.item, so it only works after onCreate has filled the order.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.OrderModel;
import com.tornevo.core.model.PurchaseType;

import java.util.HashMap;
import java.util.Map;

import app.cart.CartClickListener;
import app.cart.PaymentSheetActivity;
import viewmodel.BharatXViewModel;
import viewmodel.DiscountViewModel;

/** Checkout of one course, given as JSON in the extra "course". */
public class CartActivity extends PaymentSheetActivity {

    public Map<String, String> upsellItems = new HashMap<>();
    public OrderModel orderModel;
    // CartClickListener's names for the inherited coupon and BharatX view models
    public DiscountViewModel viewModel;
    public BharatXViewModel bharatXViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        viewModel = courseViewModel;
        bharatXViewModel = cartViewModel;
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.cart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CourseModel course = new Gson().fromJson(getIntent().getStringExtra("course"), CourseModel.class);
        orderModel = new OrderModel();
        orderModel.item = course;
        // The course id comes as a string, so a non-numeric id throws NumberFormatException here.
        orderModel.itemId = Integer.parseInt(course.getId());
        orderModel.itemType = PurchaseType.Course.getKey();
        orderModel.transactionId = "";
        ((TextView) findViewById(R.id.course_name)).setText(course.getCourseName());
        ((TextView) findViewById(R.id.course_price)).setText(course.getPrice());
        // The listener is attached last, after the view model fields and orderModel are set.
        findViewById(R.id.buy_button).setOnClickListener(new CartClickListener(this, 0));
    }

    // The amount the sheet shows, in rupees
    public double getPaymentSheetOption() {
        // Removes every "EMI - " label before parsing, so "EMI - 4999" gives 4999.0. Any other
        // non-numeric text makes parseDouble throw.
        return Double.parseDouble(((CourseModel) orderModel.item).getPrice().replace("EMI - ", ""));
    }

    @Override
    public void onPaymentError(int code, String response) {
        // Every error code and response text ends in the same failure display.
        showPaymentFailed();
    }
}
