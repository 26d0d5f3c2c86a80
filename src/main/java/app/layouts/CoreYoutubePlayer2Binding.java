/*
 * Inflates core_youtube_player2 and, in the same step, wraps its included pinned-message card in a
 * ChatPinnedBinding, so the chat header is reachable as one nested binding.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tornevo.achievers_academy.R;

/** View binding of layout/core_youtube_player2: a recorded lecture on YouTube's player, with its chat. */
public final class CoreYoutubePlayer2Binding {

    private final LinearLayout rootView;
    public final ChatPinnedBinding pinnedMessage;

    private CoreYoutubePlayer2Binding(LinearLayout rootView) {
        this.rootView = rootView;
        // The view with id pinned_layout must be the card itself, because ChatPinnedBinding casts
        // it to CardView. A missing id makes construction fail here.
        pinnedMessage = ChatPinnedBinding.bind(rootView.findViewById(R.id.pinned_layout));
    }

    public static CoreYoutubePlayer2Binding inflate(LayoutInflater inflater) {
        return new CoreYoutubePlayer2Binding((LinearLayout) inflater.inflate(R.layout.core_youtube_player2, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
