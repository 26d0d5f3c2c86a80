/*
 * Fetches the counselling plans once in onCreate and lists them through CounsellingAdapter; until
 * the answer arrives, the RecyclerView has no adapter and shows nothing. The payment sheet, coupon
 * handling and message display come from PaymentSheetActivity. The public fields hold the plan
 * being bought and its sheet's binding, and onDiscountApplied reads both. They must therefore be
 * set before a coupon's answer comes back.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CounsellingDataModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PaymentDetailsModel;

import java.util.List;

import app.cart.PaymentSheetActivity;
import app.layouts.CouponBinding;
import app.ui.adapters.CounsellingAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/** The counselling plans; a plan's Buy opens its payment sheet (coupon, wallet, UPI, instalment). */
public class CounsellingActivity extends PaymentSheetActivity {

    // The item type of a counselling plan
    public static final int COUNSELLING = 5;
    /**
     * The plan whose sheet is open; its title and price are read back when a coupon is applied.
     */
    public CounsellingDataModel selectedModel;
    public int counsellingId;
    public BottomSheetDialog paymentSheet;
    public CouponBinding paymentsBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        getSupportActionBar().setTitle(R.string.counselling);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ApiClient.getInstance().getApiService().getCounsellingPlans().enqueue(new Callback<List<CounsellingDataModel>>() {
            @Override
            public void onResponse(Call<List<CounsellingDataModel>> call, Response<List<CounsellingDataModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The adapter is set only on a successful answer with a body; an error status
                    // leaves the list empty with no message.
                    recyclerView.setAdapter(new CounsellingAdapter(CounsellingActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<CounsellingDataModel>> call, Throwable t) {
                // Only a request that got no answer reaches here and shows the failure message.
                showMessage(getString(R.string.server_response_failed));
            }
        });
    }

    /**
     * The plan's price must parse as a number, for example "4999" becomes 4999.0; text that does
     * not parse throws NumberFormatException before the coupon result is shown.
     */
    @Override
    public void onDiscountApplied(DiscountModel discountModel) {
        // The sheet is built without the plan's price, which the discount is taken from
        AppUtils.bindPaymentDetails(paymentsBinding, new PaymentDetailsModel("", ""), selectedModel.getTitle(),
                Double.parseDouble(selectedModel.getPrice()));
        // This runs on the same binding that was just rebound, so the coupon's result is drawn on
        // the sheet with the plan's title and price.
        showCouponResult(paymentsBinding, discountModel);
    }
}
