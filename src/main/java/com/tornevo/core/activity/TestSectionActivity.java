/*
 * Lists the distinct sections found in the selected test's questions, in order of first
 * appearance. A tapped section starts TestActivity with its name as the "section" extra, and the
 * "isQuizTestSeries" flag this screen was given passes through unchanged. TestActivity reloads the
 * questions and keeps only that section's.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.model.TestTitleModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import viewmodel.QuizTestSeriesViewModel;

/** The sections of the chosen test; the one tapped starts the test with its questions only. */
public class TestSectionActivity extends AppCompatActivity {

    /**
     * The list adapter and the click listener use this same list, so a tapped position is the
     * index of its section; for questions in sections A, A, B, A it holds A, B.
     */
    public final List<String> sections = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        QuizTestSeriesViewModel viewModel = new ViewModelProvider(this).get(QuizTestSeriesViewModel.class);
        TestTitleModel test = viewModel.getSelectedTest();
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(test.getTitle());
        ListView list = findViewById(R.id.list);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, TestActivity.class)
                .putExtra("isQuizTestSeries", getIntent().getBooleanExtra("isQuizTestSeries", false))
                .putExtra("section", sections.get(position))));
        viewModel.api.getTestQuestions(viewModel.loginManager.getUserId(), test.getId()).enqueue(new Callback<List<TestQuestionModel>>() {
            @Override
            public void onResponse(Call<List<TestQuestionModel>> call, Response<List<TestQuestionModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (TestQuestionModel question : response.body()) {
                        // The contains check keeps each section once, at the place it first
                        // appears.
                        if (!sections.contains(question.getSection())) {
                            sections.add(question.getSection());
                        }
                    }
                }
                // Set even when the response was unsuccessful, so the list then shows empty.
                list.setAdapter(new ArrayAdapter<>(TestSectionActivity.this, android.R.layout.simple_list_item_1, sections));
            }

            @Override
            public void onFailure(Call<List<TestQuestionModel>> call, Throwable t) {
                // A network failure only shows a toast; the list gets no adapter.
                Toast.makeText(TestSectionActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
