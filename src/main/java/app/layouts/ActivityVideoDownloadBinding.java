/*
 * Inflates the lecture layout without a parent and looks up the player, the chat area and the
 * pinned-chat include once. The include is wrapped in its own ChatPinnedBinding.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.achievers_academy.R;
import com.tornevo.core.youtube.YTubePlayerView;

/** View binding of layout/activity_video_download: a recorded lecture with its downloads and chat. */
public final class ActivityVideoDownloadBinding {

    private final LinearLayout rootView;
    public final YTubePlayerView youtubePlayerView;
    public final RecyclerView chatList;
    public final EditText commentBox;
    public final Button send;
    public final ChatPinnedBinding pinnedChat;

    private ActivityVideoDownloadBinding(LinearLayout rootView) {
        this.rootView = rootView;
        youtubePlayerView = rootView.findViewById(R.id.youtube_player_view);
        chatList = rootView.findViewById(R.id.chat_list);
        commentBox = rootView.findViewById(R.id.comment_box);
        send = rootView.findViewById(R.id.send);
        // The pinned include uses the same pinned_layout id as in the streaming layout and is
        // bound the same way.
        pinnedChat = ChatPinnedBinding.bind(rootView.findViewById(R.id.pinned_layout));
    }

    public static ActivityVideoDownloadBinding inflate(LayoutInflater inflater) {
        // The root is cast to LinearLayout and returned without a parent, so the caller attaches
        // it.
        return new ActivityVideoDownloadBinding((LinearLayout) inflater.inflate(R.layout.activity_video_download, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
