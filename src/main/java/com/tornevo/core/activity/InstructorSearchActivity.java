package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevo.core.model.InstructorDataItem;

import app.cart.InstructorSearchClickListener;
import app.cart.SearchEditorActionListener;
import app.layouts.InstructorSearchBinding;
import app.ui.adapters.SearchResultAdapter;
import network.ApiClient;

/** Finds instructors by name or subject; the placeholder shows until a search finds someone. */
public class InstructorSearchActivity extends AppCompatActivity {

    public InstructorSearchBinding binding;
    private SearchResultAdapter<InstructorDataItem> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InstructorSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new SearchResultAdapter<>(binding.resultsList, binding.placeholderLayout, InstructorDataItem::getName, InstructorDataItem::getSubject);
        binding.closeButton.setOnClickListener(new InstructorSearchClickListener(this, 0));
        binding.searchButton.setOnClickListener(new InstructorSearchClickListener(this, 1));
        binding.clearButton.setOnClickListener(new InstructorSearchClickListener(this, 2));
        binding.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    public void search() {
        ApiClient.getInstance().getApiService().searchInstructors(binding.searchInput.getText().toString().trim()).enqueue(adapter);
    }
}
