/*
 * Adapter interface: the inherited listener.ChatListener callbacks get default bodies that forward
 * to two abstract methods, so an implementer writes only onChatsLoaded and onPinnedChatsLoaded.
 * The list passed in reaches them unchanged.
 */
package y2;

import com.tornevo.core.model.LiveAdminPinnedModel;
import com.tornevo.core.model.LiveChatModel;

import java.util.List;

// listener.ChatListener as LivePlayer2Activity implements it, under its own method names
public interface ChatListener extends listener.ChatListener {

    void onChatsLoaded(List<? extends LiveChatModel> chats);

    void onPinnedChatsLoaded(List<? extends LiveAdminPinnedModel> pinnedChats);

    @Override
    default void onChatMessagesLoaded(List<? extends LiveChatModel> chats) {
        onChatsLoaded(chats);
    }

    @Override
    default void onPinnedMessagesLoaded(List<? extends LiveAdminPinnedModel> pinnedChats) {
        onPinnedChatsLoaded(pinnedChats);
    }
}
