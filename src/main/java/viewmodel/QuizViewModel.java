/*
 * Follows a live class's quiz in the live-chat realtime database and keeps the user's quiz
 * progress in the inherited preferences. loadQuiz holds one ValueEventListener on the class's quiz
 * node and reports each change as a quiz or as closed; stopQuiz must be called with the same key
 * to detach it. The quiz id, score and last question are written with commit so they survive a
 * screen being recreated. submitAnswer sends the stored quiz id with each answer, and the methods
 * under other names only delegate.
 */
package viewmodel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.tornevo.core.Appx;
import com.tornevo.core.model.LiveQuizResponseModel;

import api.ApiService;
import app.livechat.LiveChatRepository;
import b3.AppPreferences;
import listener.QuizResultListener;
import logging.DebugLogger;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A live class's quiz: its node in the live-chat database, and the user's quiz, score and last
 * answered question, kept in the app's settings so that a reopened screen draws them again.
 */
public class QuizViewModel extends BaseViewModel {

    public final ApiService api = ApiClient.getInstance().getApiService();
    private final DatabaseReference quizRef = LiveChatRepository.getInstance(Appx.context).liveQuizRef;
    private ValueEventListener quizListener;

    // "-1" until a quiz arrives
    public String getQuizId() {
        return preferences.getString("LIVE_QUIZ_ID", "-1");
    }

    public void setQuizId(String quizId) {
        // commit writes synchronously, so a value set here can be read back at once, even from a
        // new screen.
        editor.putString("LIVE_QUIZ_ID", quizId).commit();
    }

    public int getScore() {
        return preferences.getInt("LIVE_QUIZ_SCORE", 0);
    }

    public void setScore(int score) {
        editor.putInt("LIVE_QUIZ_SCORE", score).commit();
    }

    public String getQuestionId() {
        return preferences.getString("LIVE_QUIZ_LAST_QUESTION_ID", "");
    }

    public void setQuestionId(String questionId) {
        editor.putString("LIVE_QUIZ_LAST_QUESTION_ID", questionId).commit();
    }

    // The option, 1 to 5, chosen for the last answered question
    public int getSelectedAnswer() {
        // Returns 0 until a selection is stored, which is outside the 1 to 5 range.
        return preferences.getInt("LIVE_QUIZ_LAST_SELECTED_ANSWER", 0);
    }

    // The quiz node of the class, now and after each change; none closes the quiz
    public void loadQuiz(QuizResultListener listener, String key) {
        // The held listener is dropped from this key's node first, so calling loadQuiz again for
        // the same key leaves one listener, not two.
        stopQuiz(key);
        quizListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A node with no value maps to null, which reports onQuizClosed. The listener
                // fires once with the current value as soon as it is added, then again after each
                // change.
                LiveQuizResponseModel quiz = snapshot.getValue(LiveQuizResponseModel.class);
                // A quiz taken down closes on the screen
                if (quiz != null) {
                    listener.onLiveQuizResponse(quiz);
                } else {
                    listener.onQuizClosed();
                }
            }

            // A cancelled read reaches neither callback of the listener.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        quizRef.child(key).addValueEventListener(quizListener);
    }

    public void stopQuiz(String key) {
        if (quizListener != null) {
            // Removal is on the node of the key given, so it must match the key loadQuiz was
            // called with.
            quizRef.child(key).removeEventListener(quizListener);
            quizListener = null;
        }
    }

    // The names the live players call these by
    public String getLastQuestionId() { return getQuestionId(); }
    public String getLiveQuestionId() { return getQuestionId(); }
    public void setLastQuestionId(String questionId) { setQuestionId(questionId); }
    public void setLiveQuestionId(String questionId) { setQuestionId(questionId); }
    public int getSelectedOption() { return getSelectedAnswer(); }
    public void startQuizListener(QuizResultListener listener, String key) { loadQuiz(listener, key); }
    public void removeQuizListener(String key) { stopQuiz(key); }
    public void releaseQuiz(String key) { stopQuiz(key); }

    // Tells the backend of a right answer to the question, which counts towards the class's results
    public void submitAnswer(int option, String questionId) {
        // The quiz id is read when the answer is sent, so setQuizId must run first or "-1" is
        // sent. The response is only logged with its status code.
        api.submitLiveQuizAnswer(new AppPreferences(Appx.context).getUserId(), getQuizId(), questionId, option).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                DebugLogger.log("Quiz answer %s: %s", questionId, response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                DebugLogger.log("Quiz answer %s not sent: %s", questionId, t.getMessage());
            }
        });
    }
}
