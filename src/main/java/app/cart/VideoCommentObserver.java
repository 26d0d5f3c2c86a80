/*
 * Observes LiveData values for the video screen's chat, with the type set at construction choosing
 * how each value is read. Type 0 takes a list of comments, sorts it, gives it to the chat adapter
 * and scrolls both the list and the enclosing scroll view to the newest end; a null list is
 * ignored. Any other type takes a single pinned comment and fills the pinned card from it.
 */
package app.cart;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.VideoDownloadActivity;
import com.tornevo.core.model.LiveChatModel;

import app.image.ImageLoader;
import app.ui.adapters.ChatListHolder;
import logging.DebugLogger;
import utils.AppUtils;

import java.util.List;

public final class VideoCommentObserver implements Observer {
    // 0 observes the comment list, anything else the pinned comment
    public final int type;
    public final VideoDownloadActivity activity;

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                VideoDownloadActivity videoDownloadActivity = this.activity;
                List list = (List) value;
                if (list != null) {
                    DebugLogger.debug("Comments Size : %s", Integer.valueOf(list.size()));
                    ChatListHolder chatListHolder = videoDownloadActivity.chatAdapter;
                    videoDownloadActivity.videoModel.getChatStatus();
                    AppUtils.sortChats(list);
                    // The adapter's items field now points at this same sorted list object, and
                    // notifyDataSetChanged redraws every row.
                    chatListHolder.items = list;
                    chatListHolder.notifyDataSetChanged();
                    // Scrolling is skipped on an empty list, where size() - 1 would be -1; with 5
                    // comments the list scrolls to position 4.
                    if (list.size() > 0) {
                        videoDownloadActivity.chatList.smoothScrollToPosition(list.size() - 1);
                        videoDownloadActivity.buttonsChat.fullScroll(View.FOCUS_DOWN);
                    }
                    return;
                }
                return;
            default:
                VideoDownloadActivity pinnedChatScreen = this.activity;
                LiveChatModel liveChatModel = (LiveChatModel) value;
                // Each pinned value shows the card and restyles it. Null hides it instead.
                if (liveChatModel != null) {
                    pinnedChatScreen.binding.pinnedChat.getRoot().setVisibility(View.VISIBLE);
                    pinnedChatScreen.binding.pinnedChat.userName.setText(liveChatModel.getUserName());
                    pinnedChatScreen.binding.pinnedChat.userComment.setText(liveChatModel.getUserComment());
                    // The posted-at value is converted to a string before formatting, so any
                    // numeric timestamp passes through the same formatter.
                    pinnedChatScreen.binding.pinnedChat.postedAt.setText(ImageLoader.formatTime(String.valueOf(liveChatModel.getPostedAt())));
                    // Colors are set again on every update, so earlier styling of the card is
                    // overwritten.
                    pinnedChatScreen.binding.pinnedChat.cardView.setCardBackgroundColor(pinnedChatScreen.getResources().getColor(R.color.white));
                    pinnedChatScreen.binding.pinnedChat.userComment.setTextColor(pinnedChatScreen.getResources().getColor(R.color.black));
                    pinnedChatScreen.binding.pinnedChat.postedAt.setTextColor(pinnedChatScreen.getResources().getColor(R.color.black));
                    pinnedChatScreen.binding.pinnedChat.userName.setTextColor(pinnedChatScreen.getResources().getColor(R.color.green_900));
                    return;
                }
                pinnedChatScreen.binding.pinnedChat.getRoot().setVisibility(View.GONE);
                return;
        }
    }

    public VideoCommentObserver(VideoDownloadActivity videoDownloadActivity, int type) {
        this.type = type;
        this.activity = videoDownloadActivity;
    }
}
