/*
 * openQuizAttempt from PlayerCallbacks gets a default that passes its QuizTitleModel unchanged to
 * onQuizSelected, the method implementers write.
 */
package y2;

import com.tornevo.core.model.QuizTitleModel;

import listener.PlayerCallbacks;

// PlayerCallbacks as StreamingActivity implements it, under its own name for openQuizAttempt
public interface StreamingView extends PlayerCallbacks {

    void onQuizSelected(QuizTitleModel quizTitleModel);

    @Override
    default void openQuizAttempt(QuizTitleModel quizTitleModel) {
        onQuizSelected(quizTitleModel);
    }
}
