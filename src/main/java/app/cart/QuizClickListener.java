/*
 * Dispatches LivePlayer1Activity's chat and quiz controls by a fixed mode, working on the
 * activity's public binding, dialogs, handler and chat state. The chat layout is cast from
 * binding.qaLayout on every tap. A send is gated by ChatViewModel's disable switch, the trimmed
 * text and the activity's chatEnabled flag, which send clears before posting a
 * DelayedAnswerRunnable in mode 1.
 */
package app.cart;

import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.database.ServerValue;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.LivePlayer1Activity;
import com.tornevo.core.model.LiveChatModel;

import app.layouts.ChatScreenBinding;
import app.layouts.QuizResultBinding;
import app.layouts.ReportDialogBinding;
import utils.AppUtils;
import viewmodel.ChatViewModel;

/**
 * The controls of LivePlayer1Activity. 0 opens the comment dialog, 1 sends the chat comment, 2 opens
 * the report dialog, 3 shows or hides the chat's info row, any other mode closes the quiz result.
 */
public final class QuizClickListener implements View.OnClickListener {

    public final LivePlayer1Activity activity;
    public final int mode;

    public QuizClickListener(LivePlayer1Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ChatScreenBinding chat = (ChatScreenBinding) activity.binding.qaLayout;
        switch (mode) {
            case 0:
                activity.chatDialog.show();
                // Posted rather than run, so it executes after the dialog has been shown.
                activity.handler.post(new DelayedAnswerRunnable(activity, 0));
                break;
            case 1:
                send(chat);
                break;
            case 2:
                // The helper returned by the report dialog is kept in viewHolder.
                activity.viewHolder = ReportDialogBinding.show(activity);
                break;
            case 3: {
                View info = (View) chat.infoLayout;
                // A visible info row is hidden and the label then offers Show; a hidden one is
                // shown and the label offers Hide.
                boolean shown = info.getVisibility() == View.VISIBLE;
                info.setVisibility(shown ? View.GONE : View.VISIBLE);
                chat.hideText.setText(AppUtils.getString(shown ? R.string.show : R.string.hide));
                // OR-ing keeps the underline set across taps without touching other paint flags.
                chat.hideText.setPaintFlags(chat.hideText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                break;
            }
            default:
                ((QuizResultBinding) activity.binding.bodyText).resultLayout.setVisibility(View.GONE);
                // Closing the result brings the chat list back in its place.
                chat.chatRecycler.setVisibility(View.VISIBLE);
        }
    }

    // Refused when comments are off, the input is empty or the last send is still being reset
    private void send(ChatScreenBinding chat) {
        String text = InputTextReader.readText(chat.chatInput);
        // The disable check comes first, so with comments off the input is cleared even if it
        // holds text, and nothing is sent.
        if (new ViewModelProvider(activity).get(ChatViewModel.class).isCommentDisabled()) {
            chat.chatInput.setText("");
            Toast.makeText(activity, activity.getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
        } else if (text.isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
        } else if (activity.chatEnabled) {
            // Cleared before the send, so a quick second tap falls to the final branch and its
            // wait message.
            activity.chatEnabled = false;
            activity.handler.post(new DelayedAnswerRunnable(activity, 1));
            // ServerValue.TIMESTAMP lets the Firebase server fill in its own time when the message
            // is written.
            LiveChatModel message = new LiveChatModel(activity.preferences.getUserId(), activity.preferences.getName(), text, ServerValue.TIMESTAMP);
            activity.liveChatViewModel.sendComment(message, activity.streamUrl);
            // In self chat ("2") the user's own messages are shown with the admin's
            if ("2".equals(activity.chatStatus)) {
                // Only the local pinned list grows, and the chat is redrawn from it straight away.
                activity.pinnedList.add(message);
                activity.showChatMessages(activity.pinnedList);
            }
            // The input is emptied only after a send; a refused empty or throttled comment keeps
            // its text.
            chat.chatInput.setText("");
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();
        }
    }
}
