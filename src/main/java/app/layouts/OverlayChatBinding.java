/*
 * Wraps an already inflated overlay chat panel and finds its message list, comment box, input,
 * send button and close icon once. ExoLiveBinding builds it from its overlay_chat_layout include,
 * so that include's root must be a RelativeLayout.
 */
package app.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;

/** View binding of layout/overlay_chat: the chat laid over a fullscreen video. */
public final class OverlayChatBinding {

    public final RelativeLayout overlayRoot;
    public final RecyclerView overlayRecycler;
    public final RelativeLayout overlayCommentBox;
    public final EditText overlayEditText;
    public final Button overlaySendButton;
    public final ImageView overlayCloseButton;

    /**
     * All five lookups are relative to the panel's root, so the ids must be inside the included
     * layout. A null root throws NullPointerException at the first lookup.
     */
    private OverlayChatBinding(RelativeLayout root) {
        overlayRoot = root;
        overlayRecycler = root.findViewById(R.id.overlay_recycler);
        overlayCommentBox = root.findViewById(R.id.overlay_comment_box);
        overlayEditText = root.findViewById(R.id.overlay_edit_text);
        overlaySendButton = root.findViewById(R.id.overlay_send_button);
        overlayCloseButton = root.findViewById(R.id.overlay_close_button);
    }

    public static OverlayChatBinding bind(View view) {
        return new OverlayChatBinding((RelativeLayout) view);
    }
}
