/*
 * Reuses TeacherDetailsActivity whole and only supplies its two click listeners: a
 * SharedClickListener over the entered number for requests, and a CouponApplyListener bound to the
 * item's type and id.
 */
package com.tornevo.core.activity;

import android.view.View;
import android.widget.EditText;

import com.amplifyframework.devmenu.SharedClickListener;

import app.cart.CouponApplyListener;

/** The other teacher page, the same as TeacherDetailsActivity. */
public class UpTeacherDetailsActivity extends TeacherDetailsActivity {

    public static int defaultValue;

    @Override
    public View.OnClickListener requestListener(EditText number) {
        return new SharedClickListener(this, number);
    }

    @Override
    public View.OnClickListener couponListener(int itemType, int itemId) {
        return new CouponApplyListener(this, itemType, itemId);
    }
}
