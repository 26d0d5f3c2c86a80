/*
 * Sets up a SearchResultAdapter over the results list and the placeholder, given getters for a
 * faculty's name and subject, and supplies FacultyViewHolder rows. The close, search and clear
 * buttons each get an InstructorSearchClickListener told apart by index 0, 1 and 2. The keyboard's
 * action goes to SearchEditorActionListener. search() enqueues the request with the adapter itself
 * as the Retrofit callback, so results go straight into it.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.FacultyDataModel;

import app.cart.InstructorSearchClickListener;
import app.cart.SearchEditorActionListener;
import app.layouts.InstructorSearchBinding;
import app.ui.adapters.LayoutHelper;
import app.ui.adapters.SearchResultAdapter;
import holders.FacultyViewHolder;
import network.ApiClient;

/** Finds instructors by name or subject; the placeholder shows until a search finds someone, a found one opens the profile. */
public class InstructorSearchActivity extends AppCompatActivity {

    public InstructorSearchBinding binding;
    private SearchResultAdapter<FacultyDataModel> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InstructorSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new SearchResultAdapter<FacultyDataModel>(binding.resultsList, binding.placeholderLayout, FacultyDataModel::getName, FacultyDataModel::getSubject) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is inflated from item_row without being attached to the parent; the
                // RecyclerView attaches it.
                return new FacultyViewHolder(LayoutHelper.inflate(parent, R.layout.item_row, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((FacultyViewHolder) holder).bind(items.get(position));
            }
        };
        binding.closeButton.setOnClickListener(new InstructorSearchClickListener(this, 0));
        binding.searchButton.setOnClickListener(new InstructorSearchClickListener(this, 1));
        binding.clearButton.setOnClickListener(new InstructorSearchClickListener(this, 2));
        binding.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    public void search() {
        // The text is trimmed, so " Sharma " searches "Sharma"; blank input sends an empty query.
        ApiClient.getInstance().getApiService().searchInstructors(binding.searchInput.getText().toString().trim()).enqueue(adapter);
    }
}
