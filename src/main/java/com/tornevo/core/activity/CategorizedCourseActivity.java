package com.tornevo.core.activity;

import android.os.Bundle;

import com.amplifyframework.devmenu.b_2;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseType;

import app.cart.PaymentSheetActivity;
import network.ApiClient;
import utils.AppUtils;

/** The courses of one category (extra "category"); a tap buys the course, through its add-ons if it has any. */
public class CategorizedCourseActivity extends PaymentSheetActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String category = getIntent().getStringExtra("category");
        showItems(category, ApiClient.getInstance().getApiService().getCourses(category, PurchaseType.Course.getKey()),
                course -> course.getCourseName() + "  ₹" + course.getPrice(), this::buy);
    }

    public void buy(CourseModel course) {
        if (!AppUtils.isEmpty(course.getUpSellModelList())) {
            showUpSell(course, new b_2(this, course));
        } else {
            openPaymentSheet(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(), course.getCourseName(), course.getPrice(),
                    this, 0, 0, new PaymentDetailsModel(course.getPriceKicker(), course.getCourseThumbnail()));
        }
    }
}
