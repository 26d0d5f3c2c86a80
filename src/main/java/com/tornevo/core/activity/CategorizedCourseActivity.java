/*
 * Shows the courses of the category named in the intent, each labelled with its name and rupee
 * price. A picked course goes to the add-on screen when it has add-ons, or straight to the payment
 * sheet otherwise. A separate button opens CourseActivity on the same category.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.amplifyframework.devmenu.SharedClickListener;
import com.google.gson.Gson;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseType;

import java.util.Collections;

import app.cart.PaymentSheetActivity;
import network.ApiClient;
import utils.AppUtils;

/** The courses of one category (extra "category"); a tap buys the course, through its add-ons if it has any. */
public class CategorizedCourseActivity extends PaymentSheetActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String category = getIntent().getStringExtra("category");
        setContentView(R.layout.activity_list_action);
        Button subCategories = findViewById(R.id.action_button);
        subCategories.setText(R.string.sub_categories);
        // The store on this category tile, by its sub-categories
        subCategories.setOnClickListener(v -> startActivity(new Intent(this, CourseActivity.class)
                .putExtra("categoryItem", new Gson().toJson(Collections.singletonMap("examCategory", category)))));
        // For a course named "Physics" priced "999", the label reads "Physics  ₹999", and taps are
        // passed to buy.
        showItems(category, ApiClient.getInstance().getApiService().getCourses(category, PurchaseType.Course.getKey()),
                course -> course.getCourseName() + "  ₹" + course.getPrice(), this::buy);
    }

    public void buy(CourseModel course) {
        // Only a non-empty add-on list goes to showUpSell; every other course goes to payment.
        if (!AppUtils.isEmpty(course.getUpSellModelList())) {
            showUpSell(course, new SharedClickListener(this, course));
        } else {
            // The string id is parsed to an int, and the course's kicker and thumbnail go along in
            // a PaymentDetailsModel.
            openPaymentSheet(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(), course.getCourseName(), course.getPrice(),
                    this, 0, 0, new PaymentDetailsModel(course.getPriceKicker(), course.getCourseThumbnail()));
        }
    }
}
