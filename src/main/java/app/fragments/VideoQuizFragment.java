/*
 * Builds a quiz form at run time from the QuizTitleModel in the fragment's arguments. For each
 * question, a text view and a radio group of its options are added to the questions layout, and
 * the group is kept in answers in question order. On submit, each pick's position in its group is
 * compared with the question's answer index and the button is disabled. The score is shown only
 * when the "showResult" argument is true.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.QuizTitleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A lecture's quiz: each question with its options to pick from. Submit scores the picks against
 * the right answers; with showResult the score is shown.
 */
public class VideoQuizFragment extends Fragment {

    // One group of options per question, in order
    public final List<RadioGroup> answers = new ArrayList<>();
    public TextView resultText;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment, and the
     * saved arguments carry the quiz and the showResult flag over.
     */
    public VideoQuizFragment() {
    }

    // containerId is the view the fragment is shown in
    public VideoQuizFragment(QuizTitleModel quizTitleModel, int containerId, boolean showResult) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("quizTitleModel", quizTitleModel);
        arguments.putBoolean("showResult", showResult);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_quiz, container, false);
        QuizTitleModel quiz = (QuizTitleModel) requireArguments().getSerializable("quizTitleModel");
        ((TextView) view.findViewById(R.id.quiz_title)).setText(quiz.getTitle());
        LinearLayout questions = view.findViewById(R.id.questions);
        for (QuizTitleModel.Question question : quiz.getQuestions()) {
            TextView questionText = new TextView(getContext());
            questionText.setText(question.getQuestion());
            questions.addView(questionText);
            RadioGroup options = new RadioGroup(getContext());
            for (String option : question.getOptions()) {
                RadioButton optionButton = new RadioButton(getContext());
                optionButton.setText(option);
                options.addView(optionButton);
            }
            questions.addView(options);
            answers.add(options);
        }
        resultText = view.findViewById(R.id.quiz_result);
        Button submit = view.findViewById(R.id.submit_quiz);
        submit.setOnClickListener(v -> {
            int score = 0;
            for (int i = 0; i < answers.size(); i++) {
                RadioGroup options = answers.get(i);
                // RadioGroup gives each added button a generated id, so the checked id can be
                // looked up. indexOfChild returns the zero-based position of the picked option, so
                // a third-option pick gives 2 and scores only if getAnswer() is 2. With nothing
                // picked, no view is found and the index is -1.
                if (options.indexOfChild(options.findViewById(options.getCheckedRadioButtonId())) == quiz.getQuestions().get(i).getAnswer()) {
                    score++;
                }
            }
            // One attempt: the picks are final once scored
            submit.setEnabled(false);
            // The score is counted and the button disabled whether or not the score is then shown.
            if (requireArguments().getBoolean("showResult")) {
                resultText.setText(getString(R.string.quiz_score, score, answers.size()));
            }
        });
        return view;
    }
}
