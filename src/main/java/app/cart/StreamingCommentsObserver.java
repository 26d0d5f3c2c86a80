/*
 * Feeds LiveData updates into the chat area of a StreamingActivity, choosing its behaviour by the
 * mode given at construction. Mode 0 expects a comment list: it prepares it, gives it to the chat
 * adapter and scrolls to the last entry. Other modes expect one LiveChatModel and show it in the
 * pinned-message card, hiding the card on null. All writes go directly to the activity's views, so
 * updates must arrive on the main thread.
 */
package app.cart;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.model.LiveChatModel;

import app.ui.adapters.ChatListHolder;
import app.image.ImageLoader;
import logging.DebugLogger;
import utils.AppUtils;

import java.util.List;
import java.util.Objects;

final public class StreamingCommentsObserver implements Observer {
    /**
     * Must match what the observed LiveData emits: a List for 0, and a LiveChatModel for any other
     * value.
     */
    public final int mode;
    public final StreamingActivity activity;

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0: {
                StreamingActivity streamingActivity = activity;
                // A payload of any other type throws ClassCastException in this branch.
                List list = (List) o;
                int baseIndex = StreamingActivity.BASE_INDEX;
                // Throws NullPointerException on the first update if no activity was supplied.
                Objects.requireNonNull(streamingActivity);
                // A null list keeps whatever the adapter showed before.
                if (list != null) {
                    DebugLogger.log("Comments Size : %s", list.size());
                    ChatListHolder chatListHolder = streamingActivity.chatAdapter;
                    streamingActivity.courseRecord.getChatStatus();
                    // The list is prepared in place before the adapter takes it.
                    AppUtils.prepareList(list);
                    chatListHolder.items = list;
                    // The adapter's list object is replaced, so every row is rebound.
                    chatListHolder.notifyDataSetChanged();
                    // An empty list skips scrolling, since index -1 would be out of range. With 3
                    // comments the target is index 2.
                    if (list.size() > 0) {
                        streamingActivity.chatRecyclerView.smoothScrollToPosition(list.size() - 1);
                        // chatScroll wraps the recycler and is sent to its bottom as well.
                        streamingActivity.chatScroll.fullScroll(View.FOCUS_DOWN);
                    }
                }
                return;
            }
            default: {
                StreamingActivity streamingActivity = activity;
                LiveChatModel liveChatModel = (LiveChatModel) o;
                // Null clears the pinned message by hiding its card.
                if (liveChatModel == null) {
                    streamingActivity.binding.pinnedMessage.getRoot().setVisibility(View.GONE);
                    return;
                }
                streamingActivity.binding.pinnedMessage.getRoot().setVisibility(View.VISIBLE);
                streamingActivity.binding.pinnedMessage.userNameText.setText(liveChatModel.getUserName());
                streamingActivity.binding.pinnedMessage.commentText.setText(liveChatModel.getUserComment());
                // The posted time is turned into text before formatTime formats it.
                streamingActivity.binding.pinnedMessage.postedAtText.setText(ImageLoader.formatTime(String.valueOf(liveChatModel.getPostedAt())));
                // Card and text colours are applied on every update, not just the first.
                streamingActivity.binding.pinnedMessage.messageCard.setCardBackgroundColor(streamingActivity.getResources().getColor(R.color.white));
                streamingActivity.binding.pinnedMessage.commentText.setTextColor(streamingActivity.getResources().getColor(R.color.black));
                streamingActivity.binding.pinnedMessage.postedAtText.setTextColor(streamingActivity.getResources().getColor(R.color.black));
                streamingActivity.binding.pinnedMessage.userNameText.setTextColor(streamingActivity.getResources().getColor(R.color.green_900));
                return;
            }
        }
    }

    public StreamingCommentsObserver(StreamingActivity streamingActivity, int mode) {
        this.mode = mode;
        this.activity = streamingActivity;
    }
}
