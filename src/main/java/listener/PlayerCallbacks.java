/*
 * setLoading switches the wait state on and off; openQuizAttempt receives the quiz once it has
 * been fetched.
 */
package listener;

import com.tornevo.core.model.QuizTitleModel;

/** A recorded-lecture screen, told by QuizAttemptViewModel of the quiz it fetches. */
public interface PlayerCallbacks {

    // Shows the please-wait dialog while the quiz loads
    void setLoading(boolean loading);

    void openQuizAttempt(QuizTitleModel quizTitleModel);
}
