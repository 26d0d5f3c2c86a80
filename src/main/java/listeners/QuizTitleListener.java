/*
 * Both PlayerCallbacks methods become defaults. setLoading forwards its flag to
 * onLoginStatusChanged, and openQuizAttempt forwards its model to openQuiz, so implementers write
 * only those two.
 */
package listeners;

import com.tornevo.core.model.QuizTitleModel;

import listener.PlayerCallbacks;

// PlayerCallbacks as VideoDownloadActivity implements it, under its own method names
public interface QuizTitleListener extends PlayerCallbacks {

    void onLoginStatusChanged(boolean loading);

    void openQuiz(QuizTitleModel quizTitleModel);

    @Override
    default void setLoading(boolean loading) {
        onLoginStatusChanged(loading);
    }

    @Override
    default void openQuizAttempt(QuizTitleModel quizTitleModel) {
        openQuiz(quizTitleModel);
    }
}
