/*
 * Dismiss handler shared by two live screens. Exactly one constructor field is non-null, and
 * onDismiss uses it to pick the screen. Both paths go through moveText.
 */
package app.cart;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.activity.LivePlayer1Activity;

import app.layouts.ChatScreenBinding;
import app.layouts.CommentDialogBinding;

/** Closing a live class's comment dialog moves what was written there into the chat's input, to send. */
public final class DismissListener implements DialogInterface.OnDismissListener {

    public final ExoLiveActivity exoLiveActivity;
    public final LivePlayer1Activity livePlayer1Activity;

    public DismissListener(ExoLiveActivity activity) {
        this.exoLiveActivity = activity;
        // A null here is what sends onDismiss to the LivePlayer1Activity branch.
        this.livePlayer1Activity = null;
    }

    public DismissListener(LivePlayer1Activity activity) {
        this.exoLiveActivity = null;
        this.livePlayer1Activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (exoLiveActivity != null) {
            moveText(exoLiveActivity.dialogBinding, exoLiveActivity.binding.liveChatLayout.chatInput);
        } else {
            // qaLayout must be a ChatScreenBinding for this cast to hold.
            moveText(livePlayer1Activity.dialogBinding, ((ChatScreenBinding) livePlayer1Activity.binding.qaLayout).chatInput);
        }
    }

    private static void moveText(CommentDialogBinding dialogBinding, EditText chatInput) {
        String text = InputTextReader.readText(dialogBinding.commentInput);
        // Empty text leaves both inputs as they are, so closing an empty dialog does not wipe the
        // chat input.
        if (!text.isEmpty()) {
            // The chat input's text is replaced, not appended to; the dialog is then cleared so
            // the text is not moved twice.
            chatInput.setText(text);
            dialogBinding.commentInput.setText("");
        }
    }
}
