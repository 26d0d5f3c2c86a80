/*
 * Lists the user's purchased courses by name through showItems from PaymentSheetActivity, and
 * tapping one opens that course's payment sheet again. couponListener gives the sheet's coupon row
 * a CouponApplyListener bound to the item type and id.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseType;

import app.cart.CouponApplyListener;
import app.cart.PaymentSheetActivity;
import network.ApiClient;

/** The user's purchases; a tap renews the course through its payment sheet with the coupon row. */
public class MyPurchaseActivity extends PaymentSheetActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The course id arrives as a string and is parsed to int on tap, so a non-numeric id
        // throws NumberFormatException; price kicker and thumbnail go along as payment details.
        showItems(getString(R.string.my_purchases), ApiClient.getInstance().getApiService().getPurchasedCourses(session.getUserId()),
                course -> course.getCourseName(),
                course -> openPaymentSheet(Integer.parseInt(course.getId()), PurchaseType.Course.getKey(), course.getCourseName(),
                        course.getPrice(), this, 0, 0, new PaymentDetailsModel(course.getPriceKicker(), course.getCourseThumbnail())));
    }

    @Override
    public View.OnClickListener couponListener(int itemType, int itemId) {
        return new CouponApplyListener(this, itemType, itemId);
    }
}
