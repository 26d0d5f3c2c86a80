/*
 * Loads either the study materials or, when a "category" extra is present, that category's books,
 * and lists them through StudyMaterialAdapter, which is handed this activity. openStudyMaterial
 * opens the payment sheet for an item at its model's price. The couponListener override gives the
 * sheet's coupon row a CouponApplyListener for the item's type and id.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.StudyModel;

import java.util.List;

import app.cart.CouponApplyListener;
import app.cart.PaymentSheetActivity;
import app.ui.adapters.StudyMaterialAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The study materials, or the books of a category (extra "category"); a paid one's button opens
 * its payment sheet with the coupon row.
 */
public class StudyMaterialActivity extends PaymentSheetActivity {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));
        // The fixed title is set first and replaced by the category name when one is given.
        getSupportActionBar().setTitle(R.string.study_material);
        String category = getIntent().getStringExtra("category");
        if (category != null) {
            getSupportActionBar().setTitle(category);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        (category == null ? ApiClient.getInstance().getApiService().getStudyMaterials("material")
                : ApiClient.getInstance().getApiService().getBooks(category)).enqueue(new Callback<List<StudyModel>>() {
            @Override
            public void onResponse(Call<List<StudyModel>> call, Response<List<StudyModel>> response) {
                // An unsuccessful response or empty body leaves the list without an adapter and
                // shows nothing; only a network failure shows a message.
                if (response.isSuccessful() && response.body() != null) {
                    recyclerView.setAdapter(new StudyMaterialAdapter(StudyMaterialActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<StudyModel>> call, Throwable t) {
                showMessage(getString(R.string.server_response_failed));
            }
        });
    }

    public void openStudyMaterial(int id, int type, String title, StudyModel model) {
        // The title and ids come from the caller, and only the price is read from the model; the
        // two zero arguments are passed as StoreActivity passes them.
        openPaymentSheet(id, type, title, model.getPrice(), this, 0, 0, new PaymentDetailsModel("", ""));
    }

    @Override
    public View.OnClickListener couponListener(int itemType, int itemId) {
        return new CouponApplyListener(this, itemType, itemId);
    }
}
