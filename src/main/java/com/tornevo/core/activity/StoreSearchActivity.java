/*
 * Sends the trimmed search text to the store search API, with the offset of the first product
 * wanted. The result adapter is itself the request's callback, so it fills the list or its empty
 * text; the editor-action listener is given this activity.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.StoreProductModel;

import app.cart.SearchEditorActionListener;
import app.ui.adapters.SearchResultAdapter;
import network.ApiClient;
import utils.AppUtils;

/** Searches the store's products by name, from the keyboard's search key. */
public class StoreSearchActivity extends AppCompatActivity {

    private EditText searchInput;
    private SearchResultAdapter<StoreProductModel> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_page);
        searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Prices arrive as strings and are parsed to double before formatting, so a non-numeric
        // price throws NumberFormatException.
        adapter = new SearchResultAdapter<>(findViewById(R.id.results_list), findViewById(R.id.empty_text),
                StoreProductModel::getName, product -> AppUtils.formatPrice(Double.parseDouble(product.getPrice())));
    }

    // The products found, from the offset-th on
    public void search(int offset) {
        // Surrounding spaces are dropped, so "  maths " is sent as "maths".
        ApiClient.getInstance().getApiService().searchStore(searchInput.getText().toString().trim(), offset).enqueue(adapter);
    }
}
