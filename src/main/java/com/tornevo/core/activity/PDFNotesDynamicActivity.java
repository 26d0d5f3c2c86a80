/*
 * Same list and payment flow as the PDFs, but kind() returns "notes", which switches both the
 * title and the materials requested from the API.
 */
package com.tornevo.core.activity;

import android.view.View;

import app.cart.CouponApplyListener;

/** The PDF notes for sale, sold like the PDFs. */
public class PDFNotesDynamicActivity extends PDFDynamicCategoryActivity {

    @Override
    public String kind() {
        return "notes";
    }

    @Override
    public View.OnClickListener couponListener(int itemType, int itemId) {
        return new CouponApplyListener(this, itemType, itemId);
    }
}
