/*
 * Finds the chat panel's child views by ID and keeps them in final fields that callers read
 * directly. The static bind method looks up fourteen required IDs under the given root, one at a
 * time and in a fixed order. It builds an instance only when every view is present. The first
 * absent ID ends the search with an exception that names it. The constructor stores eight of the
 * views under two field names each, so both naming schemes reach the same objects.
 */
package app.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.tornevo.achievers_academy.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

// View binding of layout/chat_screen: the chat panel of the player screens.
public final class ChatScreenBinding {
    /**
     * Filled by bind from R.id.bottom_layout; the same object is also exposed as commentBoxLayout.
     */
    public final LinearLayout bottomLayout;

    // The message list
    public final RecyclerView commentBox;

    /**
     * Found under R.id.chat_mode; chatTypeSpinner holds the same spinner.
     */
    public final MaterialSpinner chatModeSpinner;

    /**
     * Found under R.id.comment_box; commentEditText refers to the same EditText.
     */
    public final EditText chatInput;

    /**
     * Found under R.id.hide; the same TextView is also exposed as chatActionButton.
     */
    public final TextView hideText;

    /**
     * Typed Object although bind supplies the LinearLayout from R.id.info, so callers must cast
     * it; chatInfoView holds the same view with its real type.
     */
    public final Object infoLayout;

    public final RelativeLayout chatContainer;

    /**
     * Found under R.id.live_chat_text; also exposed as chatOptionsButton.
     */
    public final TextView liveChatText;

    public final TextView overlayText;

    /**
     * Holds the ChatPinnedBinding built from R.id.pinned_layout, not a layout view; pinnedMessage
     * refers to the same instance.
     */
    public final ChatPinnedBinding liveChatLayout;

    public final Button sendButton;

    /**
     * Typed Object; bind supplies the plain View found under R.id.simple_margin_view_1, and no
     * typed alias exists for it or for marginViewTwo.
     */
    public final Object marginViewOne;

    public final Object marginViewTwo;

    /**
     * Typed Object; holds the RelativeLayout from R.id.text_layout.
     */
    public final Object textLayout;

    // The panel holding the message list
    public final RelativeLayout chatRecycler;

    /**
     * Typed Object; bind passes the root view itself here, the same object that chatContainer
     * holds as a RelativeLayout.
     */
    public final Object rootLayout;

    // The names the live players use for the same views
    public final ChatPinnedBinding pinnedMessage;
    public final RelativeLayout chatLayout;
    public final MaterialSpinner chatTypeSpinner;
    public final EditText commentEditText;
    public final TextView chatOptionsButton, chatActionButton;
    public final LinearLayout commentBoxLayout, chatInfoView;

    /**
     * Parameter names do not match the fields they fill: the RecyclerView parameter chatRecycler
     * goes to commentBox, the RelativeLayout parameter liveChatLayout goes to chatRecycler and
     * chatLayout, and pinnedLayout goes to liveChatLayout and pinnedMessage. No argument is
     * checked for null here, so callers other than bind must supply every view themselves.
     */
    public ChatScreenBinding(RelativeLayout chatContainer, LinearLayout bottomLayout, RelativeLayout rootLayout, RecyclerView chatRecycler, MaterialSpinner chatModeSpinner, EditText commentBox, TextView hideText, LinearLayout infoLayout, RelativeLayout liveChatLayout, TextView liveChatText, TextView overlayText, ChatPinnedBinding pinnedLayout, Button sendButton, View marginViewOne, View marginViewTwo, RelativeLayout textLayout) {
        this.chatContainer = chatContainer;
        this.bottomLayout = bottomLayout;
        this.rootLayout = rootLayout;
        this.commentBox = chatRecycler;
        this.chatModeSpinner = chatModeSpinner;
        this.chatInput = commentBox;
        this.hideText = hideText;
        this.infoLayout = infoLayout;
        this.chatRecycler = liveChatLayout;
        this.liveChatText = liveChatText;
        this.overlayText = overlayText;
        this.liveChatLayout = pinnedLayout;
        this.sendButton = sendButton;
        this.marginViewOne = marginViewOne;
        this.marginViewTwo = marginViewTwo;
        this.textLayout = textLayout;
        this.pinnedMessage = pinnedLayout;
        this.chatLayout = liveChatLayout;
        this.chatTypeSpinner = chatModeSpinner;
        this.commentEditText = commentBox;
        this.chatOptionsButton = liveChatText;
        this.chatActionButton = hideText;
        this.commentBoxLayout = bottomLayout;
        this.chatInfoView = infoLayout;
    }

    /**
     * The view must be the chat panel's root and a RelativeLayout. Each step sets id before its
     * lookup, so when a lookup returns null the nested ifs fall through with id still naming the
     * view that was not found.
     */
    public static ChatScreenBinding bind(View view) {
        int id = R.id.bottom_layout;
        LinearLayout bottom = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (bottom != null) {
            // The cast runs only after bottom_layout has been found; a root of another type throws
            // ClassCastException here instead of the missing-view exception.
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.chat_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (list != null) {
                id = R.id.chat_mode;
                MaterialSpinner spinner = (MaterialSpinner) ViewBindings.findChildViewById(view, id);
                if (spinner != null) {
                    id = R.id.comment_box;
                    EditText comment = (EditText) ViewBindings.findChildViewById(view, id);
                    if (comment != null) {
                        id = R.id.hide;
                        TextView hide = (TextView) ViewBindings.findChildViewById(view, id);
                        if (hide != null) {
                            id = R.id.info;
                            LinearLayout info = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (info != null) {
                                id = R.id.live_chat;
                                RelativeLayout liveChat = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (liveChat != null) {
                                    id = R.id.live_chat_text;
                                    TextView liveChatText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (liveChatText != null) {
                                        id = R.id.overlay_text;
                                        TextView overlayText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (overlayText != null) {
                                            id = R.id.pinned_layout;
                                            View pinned = ViewBindings.findChildViewById(view, id);
                                            if (pinned != null) {
                                                // Wrapped as soon as it is found, ahead of the
                                                // remaining lookups; this single wrapper later fills
                                                // both liveChatLayout and pinnedMessage.
                                                ChatPinnedBinding pinnedBinding = ChatPinnedBinding.bind(pinned);
                                                id = R.id.send;
                                                Button send = (Button) ViewBindings.findChildViewById(view, id);
                                                if (send != null) {
                                                    id = R.id.simple_margin_view_1;
                                                    View marginOne = ViewBindings.findChildViewById(view, id);
                                                    if (marginOne != null) {
                                                        id = R.id.simple_margin_view_2;
                                                        View marginTwo = ViewBindings.findChildViewById(view, id);
                                                        if (marginTwo != null) {
                                                            id = R.id.text_layout;
                                                            RelativeLayout text = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                            if (text != null) {
                                                                // The root is passed twice, as chatContainer and as
                                                                // rootLayout.
                                                                return new ChatScreenBinding(root, bottom, root, list, spinner, comment, hide, info, liveChat, liveChatText, overlayText, pinnedBinding, send, marginOne, marginTwo, text);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if every view up to
        // live_chat_text exists but R.id.overlay_text is absent, id equals R.id.overlay_text here,
        // and the message ends with that ID's resource name from getResourceName.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
