/*
 * One static pass-through: the message list, offset and list view reach ChatUtils.updateList
 * unchanged and in the same order.
 */
package common;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.cart.ChatUtils;

// ChatUtils.updateList under the name LivePlayer1Activity calls
public final class ChatRecyclerHelper {

    public static void setChatList(List<?> messages, int offset, RecyclerView list) {
        ChatUtils.updateList(messages, offset, list);
    }
}
