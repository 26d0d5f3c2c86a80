/*
 * Lists book categories fetched from the backend and opens StudyMaterialActivity for the chosen
 * one, passing the category name in the "category" extra.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.CategorizedBookDataModel;

import app.listeners.CategorizedBookListener;
import app.ui.adapters.CategorizedBookAdapter;
import network.ApiClient;

/** The categories of books; a category's card opens its books among the study materials. */
public class CategorizedBookActivity extends BackendListActivity implements CategorizedBookListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is the adapter's listener, so taps on category cards reach openCategory.
        showList(R.string.books, ApiClient.getInstance().getApiService().getBookCategories(), categories -> new CategorizedBookAdapter(categories, this));
    }

    @Override
    public void openCategory(CategorizedBookDataModel category) {
        startActivity(new Intent(this, StudyMaterialActivity.class).putExtra("category", category.getCategory()));
    }
}
