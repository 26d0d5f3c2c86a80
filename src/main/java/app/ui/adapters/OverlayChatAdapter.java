/*
 * Reuses ChatListHolder's chat rows and only recolours their text after each bind.
 */
package app.ui.adapters;

import android.graphics.Color;

import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.model.LiveChatModel;

import java.util.List;

/** The chat laid over ExoLiveActivity's fullscreen video: the chat rows, in white on the dark overlay. */
public class OverlayChatAdapter extends ChatListHolder {

    public OverlayChatAdapter(ExoLiveActivity activity, List<LiveChatModel> items) {
        super(activity, items);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // Colours are set after super binds the row, so they win over any colour it applies; since
        // they are set on every bind, a recycled holder shows them too.
        super.onBindViewHolder(holder, position);
        holder.userNameText.setTextColor(Color.WHITE);
        holder.commentText.setTextColor(Color.WHITE);
        holder.postedAtText.setTextColor(Color.LTGRAY);
    }
}
