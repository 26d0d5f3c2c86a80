package app.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.achievers_academy.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import binding.ViewBindings;

// Holds the views of several layouts; the constructor used decides what each field refers to.
public final class ChatScreenBinding {
    public final LinearLayout bottomLayout;

    /**
     * Fields typed Object hold different view classes depending on which constructor ran, and
     * nothing records which one that was. Callers must cast to the types of the layout they bound.
     */
    public final Object chatRecycler;

    public final Object chatModeSpinner;

    public final EditText commentBox;

    public final TextView hideText;

    public final Object infoLayout;

    public final RelativeLayout chatContainer;

    public final TextView liveChatText;

    public final TextView overlayText;

    public final Object pinnedLayout;

    public final Button sendButton;

    public final Object marginViewOne;

    public final Object marginViewTwo;

    public final Object textLayout;

    public final Object liveChatLayout;

    public final Object rootLayout;

    /**
     * Used by bind. Here chatRecycler is a RecyclerView, chatModeSpinner a MaterialSpinner and
     * pinnedLayout a PinnedLayoutBinding.
     */
    public ChatScreenBinding(RelativeLayout chatContainer, LinearLayout bottomLayout, RelativeLayout rootLayout, RecyclerView chatRecycler, MaterialSpinner chatModeSpinner, EditText commentBox, TextView hideText, LinearLayout infoLayout, RelativeLayout liveChatLayout, TextView liveChatText, TextView overlayText, PinnedLayoutBinding pinnedLayout, Button sendButton, View marginViewOne, View marginViewTwo, RelativeLayout textLayout) {
        this.chatContainer = chatContainer;
        this.bottomLayout = bottomLayout;
        this.rootLayout = rootLayout;
        this.chatRecycler = chatRecycler;
        this.chatModeSpinner = chatModeSpinner;
        this.commentBox = commentBox;
        this.hideText = hideText;
        this.infoLayout = infoLayout;
        this.liveChatLayout = liveChatLayout;
        this.liveChatText = liveChatText;
        this.overlayText = overlayText;
        this.pinnedLayout = pinnedLayout;
        this.sendButton = sendButton;
        this.marginViewOne = marginViewOne;
        this.marginViewTwo = marginViewTwo;
        this.textLayout = textLayout;
    }

    /**
     * Looks up every required child in a fixed order and returns a binding only when all of them
     * exist. The first null stops the search and ends in the exception below.
     */
    public static ChatScreenBinding bind(View view) {
        int id = R.id.bottom_layout;
        LinearLayout bottom = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (bottom != null) {
            // The passed view must itself be a RelativeLayout. It is cast only after bottom_layout
            // is found, so a view of any other type fails here with a ClassCastException.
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
                            // This id is read from com.razorpay.R rather than from the app's R
                            // class.
                            id = com.razorpay.R.id.info;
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
                                                // The pinned view is an included layout and is
                                                // wrapped in its own binding before the remaining
                                                // lookups. The field stores that binding, not the
                                                // view.
                                                PinnedLayoutBinding pinnedBinding = PinnedLayoutBinding.bind(pinned);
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
                                                                // root is passed both as chatContainer and as
                                                                // rootLayout, so those two fields refer to the same
                                                                // view.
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
        // id still holds the last id tried, which is the first required view that was not found,
        // so the message names it. getResourceName throws Resources.NotFoundException if the id
        // has no resource name.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    /**
     * In this variant chatRecycler and chatModeSpinner hold EditTexts, pinnedLayout a
     * SwipeRefreshLayout and rootLayout an ImageView.
     */
    public ChatScreenBinding(SwipeRefreshLayout infoLayout, EditText commentBox, ImageView rootLayout, RelativeLayout chatContainer, TextView hideText, TextView liveChatText, TextView overlayText, EditText chatModeSpinner, EditText chatRecycler, RelativeLayout liveChatLayout, SwipeRefreshLayout pinnedLayout, LinearLayout bottomLayout, RelativeLayout textLayout, Button sendButton, ImageView marginViewOne, ImageView marginViewTwo) {
        this.infoLayout = infoLayout;
        this.commentBox = commentBox;
        this.rootLayout = rootLayout;
        this.chatContainer = chatContainer;
        this.hideText = hideText;
        this.liveChatText = liveChatText;
        this.overlayText = overlayText;
        this.chatModeSpinner = chatModeSpinner;
        this.chatRecycler = chatRecycler;
        this.liveChatLayout = liveChatLayout;
        this.pinnedLayout = pinnedLayout;
        this.bottomLayout = bottomLayout;
        this.textLayout = textLayout;
        this.sendButton = sendButton;
        this.marginViewOne = marginViewOne;
        this.marginViewTwo = marginViewTwo;
    }

    /**
     * In this variant chatRecycler and liveChatLayout hold RecyclerViews, chatModeSpinner a
     * TextView, textLayout an ImageButton and rootLayout a LinearLayout.
     */
    public ChatScreenBinding(LinearLayout bottomLayout, LinearLayout infoLayout, TextView hideText, RelativeLayout chatContainer, RecyclerView chatRecycler, EditText commentBox, TextView liveChatText, PinnedLayoutBinding pinnedLayout, RecyclerView liveChatLayout, TextView overlayText, Button sendButton, ImageButton textLayout, LinearLayout rootLayout, TextView chatModeSpinner, View marginViewOne, View marginViewTwo) {
        this.bottomLayout = bottomLayout;
        this.infoLayout = infoLayout;
        this.hideText = hideText;
        this.chatContainer = chatContainer;
        this.chatRecycler = chatRecycler;
        this.commentBox = commentBox;
        this.liveChatText = liveChatText;
        this.pinnedLayout = pinnedLayout;
        this.liveChatLayout = liveChatLayout;
        this.overlayText = overlayText;
        this.sendButton = sendButton;
        this.textLayout = textLayout;
        this.rootLayout = rootLayout;
        this.chatModeSpinner = chatModeSpinner;
        this.marginViewOne = marginViewOne;
        this.marginViewTwo = marginViewTwo;
    }
}
