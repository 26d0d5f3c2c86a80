/*
 * Wraps an already inflated pinned-message card and finds its user name, comment, time and
 * container views once. Chained assignments then give each found view several extra field names,
 * so screens written against different names read and write the same TextView or layout.
 */
package app.layouts;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/chat_pinned: the pinned message card over a chat list. */
public final class ChatPinnedBinding {

    public final CardView messageCard;
    public final TextView userNameText;
    public final TextView commentText;
    public final TextView postedAtText;
    // Its background tells an admin's message apart
    public final RelativeLayout pinnedLayout;
    // The names some chat screens use for the same views
    public final TextView userName, userComment, userCommentText, postedAt, timeText;
    public final TextView overlayRecycler, overlayCommentBox, overlayEditText;
    public final RelativeLayout pinnedContainer;
    public final CardView cardView;

    /**
     * The card is the root for the lookups, so the ids must sit inside it, not beside it.
     */
    private ChatPinnedBinding(CardView messageCard) {
        this.messageCard = messageCard;
        this.userNameText = messageCard.findViewById(R.id.user_name_text);
        this.commentText = messageCard.findViewById(R.id.comment_text);
        this.postedAtText = messageCard.findViewById(R.id.posted_at_text);
        this.pinnedLayout = messageCard.findViewById(R.id.pinned_container);
        // Chained assignment runs right to left: userNameText is stored into overlayRecycler, and
        // that value into userName, so all three hold one object.
        userName = overlayRecycler = userNameText;
        userComment = userCommentText = overlayCommentBox = commentText;
        postedAt = timeText = overlayEditText = postedAtText;
        pinnedContainer = pinnedLayout;
        cardView = messageCard;
    }

    // The root is the card itself; an include may give it another id
    public static ChatPinnedBinding bind(View view) {
        // Throws ClassCastException when the view is not a CardView. A null view passes the cast
        // and then throws NullPointerException at the first findViewById in the constructor.
        return new ChatPinnedBinding((CardView) view);
    }

    public CardView getRoot() {
        return messageCard;
    }
}
