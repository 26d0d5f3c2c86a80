/*
 * Shows one subjective test: the title goes to the toolbar and the question to a text view, both
 * read from the TestSubjectiveModel that QuizTestSeriesViewModel reports as selected.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.TestSubjectiveModel;

import viewmodel.QuizTestSeriesViewModel;

/** The subjective test chosen on its series' page, with its question. */
public class TestSubjectiveActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_subjective);
        // The view model comes from a provider scoped to this activity, and its selected
        // subjective must be non-null, since its getters are called without a check.
        TestSubjectiveModel subjective = new ViewModelProvider(this).get(QuizTestSeriesViewModel.class).getSelectedSubjective();
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(subjective.getTitle());
        ((TextView) findViewById(R.id.question)).setText(subjective.getQuestion());
    }
}
