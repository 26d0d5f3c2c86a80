/*
 * Binds chat messages to chat_item rows, one per list element, showing sender, comment and a
 * formatted post time. The adapter keeps the list it is given by reference rather than copying it,
 * and getItems hands back that same list, so a caller's changes to it appear only after a notify
 * or setItems call. The three clear methods all swap in a fresh empty list.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.model.LiveChatModel;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

/**
 * The chat list of the player screens: one row per message with its sender, text and time. The
 * screens replace items with each new list; a notify call on this adapter redraws the rows.
 */
public class ChatListHolder extends RecyclerView.Adapter<ChatListHolder.MessageViewHolder> {

    public final Context context;
    public List<LiveChatModel> items;

    /**
     * The list must not be null, since getItemCount reads its size directly.
     */
    public ChatListHolder(Context context, List<LiveChatModel> items) {
        this.context = context;
        this.items = items;
    }

    public List<LiveChatModel> getItems() {
        return items;
    }

    public void setItems(List<LiveChatModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Replaces rather than empties the list, so a list the caller still holds keeps its
        // messages.
        setItems(new ArrayList<>());
    }

    // The names the live players use for clearItems
    public void clearMessages() {
        clearItems();
    }

    public void clear() {
        clearItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        LiveChatModel message = items.get(position);
        holder.userNameText.setText(message.getUserName());
        holder.commentText.setText(message.getUserComment());
        // A message read back from the cache holds its time as a decimal number
        Object postedAt = message.getPostedAt();
        // Any Number is cut to a whole long and passed on as its decimal string, so 1234.9 becomes
        // "1234"; a String, null or any other type leaves the time blank.
        holder.postedAtText.setText(postedAt instanceof Number ? ImageLoader.formatTime(String.valueOf(((Number) postedAt).longValue())) : "");
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView userNameText;
        public final TextView commentText;
        public final TextView postedAtText;

        public MessageViewHolder(View view) {
            super(view);
            userNameText = view.findViewById(R.id.user_name_text);
            commentText = view.findViewById(R.id.comment_text);
            postedAtText = view.findViewById(R.id.posted_at_text);
        }
    }
}
