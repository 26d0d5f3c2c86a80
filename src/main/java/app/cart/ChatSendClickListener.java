/*
 * Handles a tap on the chat send control of a YoutubePlayerActivity. It checks three things in
 * turn: whether commenting is disabled, whether the input holds non-blank text, and whether the
 * activity's canSendComment gate is open. Each refusal shows a toast. When all three pass, it
 * builds a LiveChatModel from the session's user id and name, the typed text and a server
 * timestamp. It then pushes the model through the LiveChatRepository singleton under the
 * activity's videoUrl and points the chat adapter at an updated list, chosen by chatStatus.
 */
package app.cart;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.Appx;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.model.LiveChatModel;
import com.google.firebase.database.ServerValue;

import app.livechat.LiveChatRepository;
import app.ui.adapters.ChatListHolder;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ChatSendClickListener implements View.OnClickListener {

    /**
     * All state this listener uses lives in the activity's public fields: the view model, input,
     * send gate, lists and adapter. The listener keeps none of its own.
     */
    public final YoutubePlayerActivity activity;

    public ChatSendClickListener(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The disabled check runs first, so any typed text is wiped and nothing is sent even when
        // the input is non-blank.
        if (this.activity.chatViewModel.isCommentDisabled()) {
            this.activity.commentInput.setText("");
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.comment_disabled), Toast.LENGTH_SHORT).show();
        } else if (this.activity.commentInput.getText().toString().trim().length() > 0) {
            YoutubePlayerActivity youtubePlayerActivity = this.activity;
            // canSendComment is cleared before anything is posted, so a second tap before
            // something sets it true again reaches the wait toast instead of sending twice.
            if (youtubePlayerActivity.canSendComment) {
                youtubePlayerActivity.canSendComment = false;
                // A no-argument Handler posts to the current thread's looper, so even with a 0 ms
                // delay the task runs after this onClick returns, not inside it.
                new Handler().postDelayed(new ChatSendDelayTask(this), 0);
                // Firebase fills ServerValue.TIMESTAMP with the server's clock on write, so the
                // stored time does not depend on the device.
                LiveChatModel liveChatModel = new LiveChatModel(this.activity.session.getUserId(), this.activity.session.getName(), InputTextReader.readText(this.activity.commentInput), ServerValue.TIMESTAMP);
                // With chatStatus "2" the message is appended to the activity's own chatList and
                // the adapter is pointed at that list. The input is not cleared in this branch.
                if (Objects.equals(this.activity.chatStatus, "2")) {
                    this.activity.chatList.add(liveChatModel);
                    LiveChatRepository.getInstance(Appx.context).pushToLiveData(liveChatModel, this.activity.videoUrl);
                    this.activity.chatAdapter.items = this.activity.chatList;
                } else {
                    LiveChatRepository.getInstance(Appx.context).pushToLiveData(liveChatModel, this.activity.videoUrl);
                    ChatListHolder chatListHolder = this.activity.chatAdapter;
                    // addComment returns the list the adapter shows from here on, and
                    // AppUtils.prepareList runs over it before it is assigned.
                    ArrayList<LiveChatModel> savedComments = LiveChatRepository.getInstance(Appx.context).addComment(liveChatModel);
                    String chatStatus = this.activity.chatStatus;
                    AppUtils.prepareList(savedComments);
                    chatListHolder.items = savedComments;
                    this.activity.commentInput.setText("");
                    // The index comes from activity.comments, not from savedComments. With 5
                    // entries it scrolls to index 4.
                    this.activity.chatRecyclerView.scrollToPosition(this.activity.comments.size() - 1);
                }
            } else {
                // The gate is still closed from an earlier send.
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.wait_30secs), Toast.LENGTH_SHORT).show();

            }
        } else {
            // Reached when the input is empty or only whitespace, because trim runs before the
            // length test.
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.enter_comment_first), Toast.LENGTH_SHORT).show();
        }
    }
}
