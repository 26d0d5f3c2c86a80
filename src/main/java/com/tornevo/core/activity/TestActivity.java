/*
 * Runs one test. It loads the selected test's questions, keeps those of the requested section, and
 * shows them one at a time as radio options, storing each pick in the question's selected field.
 * The index in current links the shown question to the option listener. The palette sheet built by
 * TabsClickListener jumps between questions through onQuestionSelected, which also closes that
 * sheet. Submitting counts correct picks, saves the paper as completed under a key made from the
 * test id, and closes the screen.
 */
package com.tornevo.core.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.model.TestTitleModel;

import java.util.ArrayList;
import java.util.List;

import app.cart.TestTabClickListener;
import app.ui.adapters.TestPaletteAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import viewmodel.QuizTestSeriesViewModel;

/**
 * The test chosen on its series' page (of one section when extra "section" is given): one question
 * at a time, a palette to move between them, and on submit the score; the test is then completed.
 */
public class TestActivity extends AppCompatActivity implements TestPaletteAdapter.PaletteListener {

    // The palette's tab: 0 every question, 1 the unanswered ones
    public int selectedTab;
    /**
     * Kept with paletteListener so the static TabsClickListener can pass them to each
     * TestPaletteAdapter it builds.
     */
    public Context paletteContext;
    public TestPaletteAdapter.PaletteListener paletteListener;
    /**
     * Set by TabsClickListener each time the palette opens; onQuestionSelected dismisses it, so a
     * palette pick can only arrive after it is set.
     */
    public BottomSheetDialog paletteDialog;
    public final ArrayList<TestQuestionModel> questions = new ArrayList<>();
    /**
     * Index into questions of the question on screen; the option listener writes the pick to that
     * question.
     */
    public int current;
    public TestTitleModel test;
    public QuizTestSeriesViewModel testSeriesViewModel;
    public TextView questionText;
    public RadioGroup options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        paletteContext = this;
        paletteListener = this;
        testSeriesViewModel = new ViewModelProvider(this).get(QuizTestSeriesViewModel.class);
        // The test's title and id are read right away, so getSelectedTest must return a test here.
        test = testSeriesViewModel.getSelectedTest();
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(test.getTitle());
        questionText = findViewById(R.id.question);
        options = findViewById(R.id.options);
        // Option buttons have the ids 1, 2, ... of their position
        options.setOnCheckedChangeListener((group, id) -> {
            // clearCheck reports -1 and option ids start at 1, so this guard keeps a cleared group
            // from erasing the stored answer; tapping the third option (id 3) stores selected = 2.
            if (id > 0) {
                questions.get(current).selected = id - 1;
            }
        });
        findViewById(R.id.palette_button).setOnClickListener(new TabsClickListener(this));
        findViewById(R.id.submit_button).setOnClickListener(v -> submit());
        String section = getIntent().getStringExtra("section");
        testSeriesViewModel.api.getTestQuestions(testSeriesViewModel.loginManager.getUserId(), test.getId()).enqueue(new Callback<List<TestQuestionModel>>() {
            @Override
            public void onResponse(Call<List<TestQuestionModel>> call, Response<List<TestQuestionModel>> response) {
                // A refused or empty answer means the test cannot be taken, so the screen closes;
                // a network failure only shows a toast and leaves the screen without questions.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(TestActivity.this, R.string.test_locked, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                for (TestQuestionModel question : response.body()) {
                    // With no section every question is kept; otherwise only those whose section
                    // equals it, in server order.
                    if (section == null || section.equals(question.getSection())) {
                        questions.add(question);
                    }
                }
                showQuestion(0);
            }

            @Override
            public void onFailure(Call<List<TestQuestionModel>> call, Throwable t) {
                Toast.makeText(TestActivity.this, R.string.server_response_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showQuestion(int index) {
        // Nothing to show when the section matched no question.
        if (questions.isEmpty()) {
            return;
        }
        current = index;
        TestQuestionModel question = questions.get(index);
        questionText.setText(String.format("Q%d. %s", index + 1, question.getQuestion()));
        // Clearing before the buttons are removed runs the listener with -1, which it ignores, so
        // the previous question keeps its answer.
        options.clearCheck();
        options.removeAllViews();
        for (int i = 0; i < question.getOptions().size(); i++) {
            RadioButton option = new RadioButton(this);
            option.setId(i + 1);
            option.setText(question.getOptions().get(i));
            options.addView(option);
        }
        // A selected value below 0 leaves all options unchecked; otherwise checking id selected +
        // 1 restores the saved pick, and the listener writes the same value back.
        if (question.selected >= 0) {
            options.check(question.selected + 1);
        }
    }

    @Override
    public void onQuestionSelected(int index) {
        paletteDialog.dismiss();
        showQuestion(index);
    }

    // The paper is kept as completed, which the series' page shows
    public void submit() {
        // A question counts when its selected index equals getAnswer; with 10 questions and 7
        // matches, the toast shows 7 of 10. The score goes only into the toast, not into the saved
        // paper.
        int score = 0;
        for (TestQuestionModel question : questions) {
            if (question.selected == question.getAnswer()) {
                score++;
            }
        }
        TestPaperModel paper = new TestPaperModel();
        paper.isCompleted = true;
        // For test id 12 the key is "TEST_PAPER_12".
        testSeriesViewModel.save(paper, "TEST_PAPER_" + test.getId());
        Toast.makeText(this, getString(R.string.test_score, score, questions.size()), Toast.LENGTH_LONG).show();
        finish();
    }

    /** The palette button: a sheet with the two palette tabs, the first one selected. */
    public static class TabsClickListener implements View.OnClickListener {

        public final TestActivity activity;

        public TabsClickListener(TestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.SheetDialog);
            sheet.setContentView(R.layout.test_palette);
            TextView firstTab = sheet.findViewById(R.id.first_tab);
            TextView secondTab = sheet.findViewById(R.id.second_tab);
            RecyclerView list = sheet.findViewById(R.id.palette_list);
            // Five question cells per row.
            list.setLayoutManager(new GridLayoutManager(activity, 5));
            firstTab.setOnClickListener(tab -> {
                activity.selectedTab = 0;
                firstTab.setTextSize(16.0f);
                firstTab.setTextColor(Color.parseColor("#000000"));
                secondTab.setTextSize(14.0f);
                secondTab.setTextColor(Color.parseColor("#818080"));
                list.setAdapter(new TestPaletteAdapter(activity.paletteContext, activity.paletteListener, activity.selectedTab, activity.questions));
            });
            // The second tab's listener gets this listener, both tabs, the questions and the list,
            // and builds its own view of them.
            secondTab.setOnClickListener(new TestTabClickListener(this, firstTab, secondTab, activity.questions, list));
            // Clicking the first tab in code builds the first adapter, so the sheet opens on every
            // question with the first tab highlighted.
            firstTab.performClick();
            activity.paletteDialog = sheet;
            sheet.show();
        }
    }
}
