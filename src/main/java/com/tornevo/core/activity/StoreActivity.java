/*
 * Lists store products through the inherited showItems, labelling each with its name and price,
 * and opens a tapped product's payment sheet typed as PRODUCT. Overriding couponListener gives
 * that sheet's coupon row a CouponApplyListener for the product's type and id.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.PaymentDetailsModel;

import app.cart.CouponApplyListener;
import app.cart.PaymentSheetActivity;
import network.ApiClient;

/** The store's products; a tap opens the product's payment sheet with its coupon row. */
public class StoreActivity extends PaymentSheetActivity {

    // The item type of a store product
    public static final int PRODUCT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels have two spaces before the rupee sign, so a product "Notes" at "199" reads "Notes
        // ₹199".
        showItems(getString(R.string.store), ApiClient.getInstance().getApiService().getStoreProducts(),
                product -> product.getName() + "  ₹" + product.getPrice(),
                product -> openPaymentSheet(product.getId(), PRODUCT, product.getName(), product.getPrice(), this, 0, 0,
                        new PaymentDetailsModel("", "")));
    }

    @Override
    public View.OnClickListener couponListener(int itemType, int itemId) {
        return new CouponApplyListener(this, itemType, itemId);
    }
}
