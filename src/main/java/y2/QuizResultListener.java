/*
 * The two listener.QuizResultListener callbacks default to onQuizResponse and hideQuiz, so a
 * closed quiz always reaches hideQuiz unless onQuizClosed is overridden.
 */
package y2;

import com.tornevo.core.model.LiveQuizResponseModel;

// listener.QuizResultListener as LivePlayer2Activity implements it, under its own method names
public interface QuizResultListener extends listener.QuizResultListener {

    void onQuizResponse(LiveQuizResponseModel quizResponse);

    void hideQuiz();

    @Override
    default void onLiveQuizResponse(LiveQuizResponseModel quizResponse) {
        onQuizResponse(quizResponse);
    }

    @Override
    default void onQuizClosed() {
        hideQuiz();
    }
}
