/*
 * Lists study materials of the kind kind() returns and sells the paid ones through the payment
 * sheet. Subclasses change only kind(), which picks both the title and the API query.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.StudyModel;

import app.cart.CouponApplyListener;
import app.cart.PaymentSheetActivity;
import network.ApiClient;

/** The PDFs for sale; a tap on a paid one opens its payment sheet with the coupon row. */
public class PDFDynamicCategoryActivity extends PaymentSheetActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // kind() is called during onCreate, so an override must not depend on fields set later.
        showItems(getString(kind().equals("pdf") ? R.string.pdfs : R.string.pdf_notes),
                ApiClient.getInstance().getApiService().getStudyMaterials(kind()), this::label, this::buy);
    }

    // The kind of study material the screen sells
    public String kind() {
        return "pdf";
    }

    public String label(StudyModel pdf) {
        // Free items, with free status "1", show only their title; others add the price, as in a
        // title, two spaces and ₹99.
        return pdf.getTitle() + ("1".equals(pdf.getFreeStatus()) ? "" : "  ₹" + pdf.getPrice());
    }

    // Study materials and PDFs are item type 2
    public void buy(StudyModel pdf) {
        // A tap on a free item does nothing.
        if (!"1".equals(pdf.getFreeStatus())) {
            openPaymentSheet(Integer.parseInt(pdf.getId()), 2, pdf.getTitle(), pdf.getPrice(), this, 0, 0, new PaymentDetailsModel("", ""));
        }
    }

    @Override
    public View.OnClickListener couponListener(int itemType, int itemId) {
        return new CouponApplyListener(this, itemType, itemId);
    }
}
