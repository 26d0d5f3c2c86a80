/*
 * A chat list over a context and its messages, with all row creation and binding left to
 * ChatListHolder as it is.
 */
package app.ui.adapters;

import android.content.Context;

import com.tornevo.core.model.LiveChatModel;

import java.util.List;

// ChatListHolder under the name LivePlayer2Activity creates it by
public class LiveChatAdapter extends ChatListHolder {

    public LiveChatAdapter(Context context, List<LiveChatModel> items) {
        super(context, items);
    }
}
