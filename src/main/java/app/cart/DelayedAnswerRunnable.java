/*
 * Task posted for LivePlayer1Activity; the mode chosen at construction fixes what run does. It
 * opens the keyboard, lifts the chat throttle, or submits the selected quiz answer.
 */
package app.cart;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tornevo.core.activity.LivePlayer1Activity;

/**
 * Task posted for LivePlayer1Activity. 0 brings up the keyboard for the comment dialog, 1 ends the
 * chat's send throttle, any other mode sends the right answer just given to the quiz.
 */
public final class DelayedAnswerRunnable implements Runnable {

    public final LivePlayer1Activity activity;
    public final int mode;

    public DelayedAnswerRunnable(LivePlayer1Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus is requested first, because the soft keyboard attaches to the focused
                // view.
                activity.dialogBinding.commentInput.requestFocus();
                keyboard.showSoftInput(activity.dialogBinding.commentInput, InputMethodManager.SHOW_IMPLICIT);
                break;
            case 1:
                // Lets the chat send again once the delay has passed.
                activity.chatEnabled = true;
                break;
            default:
                // The selected answer and the question id are read when the task runs, so a later
                // change of question is what gets submitted.
                activity.quizViewModel.submitAnswer(activity.quizViewModel.getSelectedAnswer(), activity.currentQuestion.getId());
        }
    }
}
