/*
 * Adds onLiveChatLoaded and turns onChatMessagesLoaded into a default that forwards to it.
 * onPinnedMessagesLoaded still has to be implemented.
 */
package listeners;

import com.tornevo.core.model.LiveChatModel;

import java.util.List;

// listener.ChatListener as ExoLiveActivity implements it: the chat arrives under its own name
public interface ChatListener extends listener.ChatListener {

    void onLiveChatLoaded(List<? extends LiveChatModel> chats);

    @Override
    default void onChatMessagesLoaded(List<? extends LiveChatModel> chats) {
        onLiveChatLoaded(chats);
    }
}
