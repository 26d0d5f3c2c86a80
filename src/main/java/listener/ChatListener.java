/*
 * Two callbacks: one takes the chat messages, the other the admin-pinned messages. Both accept
 * lists of subtypes too.
 */
package listener;

import com.tornevo.core.model.LiveAdminPinnedModel;
import com.tornevo.core.model.LiveChatModel;

import java.util.List;

/** A live class's screen, told of its chat by FirebaseLiveDoubtViewModel. */
public interface ChatListener {

    void onChatMessagesLoaded(List<? extends LiveChatModel> chats);

    void onPinnedMessagesLoaded(List<? extends LiveAdminPinnedModel> pinnedChats);
}
