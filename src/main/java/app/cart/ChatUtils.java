/*
 * Static helper that smooth-scrolls a chat list to messages.size() minus offset. With 10 messages
 * and offset 1 that is index 9, the last row.
 */
package app.cart;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ChatUtils {

    // Scrolls a chat list to its newest message, offset places from the end
    public static void updateList(List<?> messages, int offset, RecyclerView list) {
        list.smoothScrollToPosition(messages.size() - offset);
    }
}
