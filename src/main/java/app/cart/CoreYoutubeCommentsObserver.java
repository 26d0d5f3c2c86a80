/*
 * Feeds LiveData updates into the chat UI of a CoreYoutubePlayer2Activity, with behaviour picked
 * by the mode given at construction. Mode 0 takes a list of comments, runs AppUtils.prepareList
 * over it, hands it to the chat adapter and scrolls to the newest entry. Every other mode takes a
 * single LiveChatModel and fills the pinned-message card, or hides the card when the value is
 * null. Both paths write straight into the activity's adapter, recycler, scroll view and binding,
 * so they must run on the main thread.
 */
package app.cart;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.activity.CoreYoutubePlayer2Activity;
import com.tornevo.core.model.LiveChatModel;

import app.ui.adapters.ChatListHolder;
import app.image.ImageLoader;
import logging.DebugLogger;
import utils.AppUtils;

import java.util.List;
import java.util.Objects;

final public class CoreYoutubeCommentsObserver implements Observer {
    /**
     * 0 selects list handling and any other value selects pinned-message handling. The value must
     * match the type the observed LiveData emits.
     */
    public final int mode;
    public final CoreYoutubePlayer2Activity activity;

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0: {
                CoreYoutubePlayer2Activity coreYoutubePlayer2Activity = activity;
                // The cast assumes mode 0 observes a List. Any other payload throws
                // ClassCastException here.
                List list = (List) o;
                int defaultValue = CoreYoutubePlayer2Activity.DEFAULT_VALUE2;
                // Throws NullPointerException at the first update if the observer was built with a
                // null activity.
                Objects.requireNonNull(coreYoutubePlayer2Activity);
                // A null list leaves the adapter's current items untouched.
                if (list != null) {
                    DebugLogger.log("Comments Size : %s", list.size());
                    ChatListHolder chatListHolder = coreYoutubePlayer2Activity.chatAdapter;
                    coreYoutubePlayer2Activity.videoRecord.getChatStatus();
                    // prepareList runs before the list is assigned, so the adapter only ever sees
                    // the prepared list.
                    AppUtils.prepareList(list);
                    chatListHolder.items = list;
                    // A full notify makes the recycler rebind every row, because the whole list
                    // object was replaced.
                    chatListHolder.notifyDataSetChanged();
                    // The guard keeps an empty list from scrolling to index -1. With 12 comments
                    // it scrolls to index 11.
                    if (list.size() > 0) {
                        coreYoutubePlayer2Activity.chatRecyclerView.smoothScrollToPosition(list.size() - 1);
                        // The recycler sits inside chatScrollView, so the outer view is also
                        // pushed to its bottom.
                        coreYoutubePlayer2Activity.chatScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }
                return;
            }
            default: {
                CoreYoutubePlayer2Activity coreYoutubePlayer2Activity = activity;
                LiveChatModel liveChatModel = (LiveChatModel) o;
                // A null value means there is no pinned message, and the card is hidden.
                if (liveChatModel == null) {
                    coreYoutubePlayer2Activity.binding.pinnedMessage.getRoot().setVisibility(View.GONE);
                    return;
                }
                coreYoutubePlayer2Activity.binding.pinnedMessage.getRoot().setVisibility(View.VISIBLE);
                coreYoutubePlayer2Activity.binding.pinnedMessage.userNameText.setText(liveChatModel.getUserName());
                coreYoutubePlayer2Activity.binding.pinnedMessage.commentText.setText(liveChatModel.getUserComment());
                // postedAt goes through String.valueOf before formatting, so formatTime receives
                // its text form.
                coreYoutubePlayer2Activity.binding.pinnedMessage.postedAtText.setText(ImageLoader.formatTime(String.valueOf(liveChatModel.getPostedAt())));
                // Colours are set again on each update rather than relying on the layout defaults.
                coreYoutubePlayer2Activity.binding.pinnedMessage.messageCard.setCardBackgroundColor(coreYoutubePlayer2Activity.getResources().getColor(R.color.white));
                coreYoutubePlayer2Activity.binding.pinnedMessage.commentText.setTextColor(coreYoutubePlayer2Activity.getResources().getColor(R.color.black));
                coreYoutubePlayer2Activity.binding.pinnedMessage.postedAtText.setTextColor(coreYoutubePlayer2Activity.getResources().getColor(R.color.black));
                coreYoutubePlayer2Activity.binding.pinnedMessage.userNameText.setTextColor(coreYoutubePlayer2Activity.getResources().getColor(R.color.green_900));
                return;
            }
        }
    }

    public CoreYoutubeCommentsObserver(CoreYoutubePlayer2Activity coreYoutubePlayer2Activity, int mode) {
        this.mode = mode;
        this.activity = coreYoutubePlayer2Activity;
    }
}
