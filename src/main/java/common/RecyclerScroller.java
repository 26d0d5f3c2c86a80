/*
 * Same pass-through as ChatRecyclerHelper: the three arguments go to ChatUtils.updateList
 * unchanged, and nothing here scrolls by itself.
 */
package common;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.cart.ChatUtils;

// ChatUtils.updateList under the name ExoLiveActivity calls
public final class RecyclerScroller {

    public static void scrollToEnd(List<?> messages, int offset, RecyclerView list) {
        ChatUtils.updateList(messages, offset, list);
    }
}
