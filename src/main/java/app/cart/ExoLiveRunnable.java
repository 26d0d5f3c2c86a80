/*
 * Runs one of four small actions on an ExoLiveActivity, chosen by the mode given at construction.
 * Mode 0 opens the keyboard on the comment dialog's input, 1 reopens the comment send gate, and 2
 * switches the tab selector to index 2. Any other mode submits the selected quiz option.
 */
package app.cart;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tornevo.core.activity.ExoLiveActivity;

final public class ExoLiveRunnable implements Runnable {
    public final int mode;
    public final ExoLiveActivity activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ExoLiveActivity exoLiveActivity = activity;
                EditText editText = exoLiveActivity.dialogBinding.commentInput;
                InputMethodManager inputMethodManager = (InputMethodManager) exoLiveActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The forced toggle is followed by an implicit show on the same EditText, and
                // focus is requested last.
                inputMethodManager.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                editText.requestFocus();
                return;
            }
            case 1:
                // Sets canSendComment back to true, which the chat send path checks before it
                // allows another message.
                activity.canSendComment = true;
                return;
            case 2:
                activity.binding.tabSelector.setSelectedIndex(2);
                return;
            default:
                ExoLiveActivity exoLiveActivity = activity;
                // Sends selectedOption with the id of currentQuestion. currentQuestion must be
                // non-null when this runs.
                exoLiveActivity.quizState.submitAnswer(exoLiveActivity.selectedOption, exoLiveActivity.currentQuestion.getId());
                return;
        }
    }

    public ExoLiveRunnable(ExoLiveActivity exoLiveActivity, int mode) {
        this.mode = mode;
        this.activity = exoLiveActivity;
    }
}
