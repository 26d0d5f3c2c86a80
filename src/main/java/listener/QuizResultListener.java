/*
 * Two callbacks: each quiz response model as it arrives, and the closing of the quiz.
 */
package listener;

import com.tornevo.core.model.LiveQuizResponseModel;

/** A live class's screen, told of its quiz by QuizViewModel. */
public interface QuizResultListener {

    // Each change of the class's quiz node
    void onLiveQuizResponse(LiveQuizResponseModel quizResponse);

    void onQuizClosed();
}
