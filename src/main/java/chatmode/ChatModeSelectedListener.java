/*
 * Handles a selection in the spinner of four live screens. Each constructor stores one screen and
 * sets the other three fields to null, and onItemSelected acts on whichever field is set. The
 * streaming screen is tested first and only swaps the stream link. The other three screens get
 * their chatStatus field set from the picked position and then call their own reload method, so
 * the status is written before that call runs.
 */
package chatmode;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.activity.LivePlayer1Activity;
import com.tornevo.core.activity.LivePlayer2Activity;
import com.tornevo.core.activity.StreamingActivity;

import java.util.List;

import utils.AppUtils;

/**
 * The chat-mode spinner of the live class screens: "Self Chat" (chat status "2": the user's own
 * messages with the admin's) or "All Chat" (everyone's messages); the screen then reloads its chat.
 * On StreamingActivity it is the quality picker (AppUtils.getQualityList): the stream goes on from
 * where it was, in the chosen link.
 */
public final class ChatModeSelectedListener implements MaterialSpinner.OnItemSelectedListener<String> {

    /**
     * For any instance exactly one of these four fields is non-null. A screen of any other type
     * cannot be served, because every constructor takes one of these four types.
     */
    public final ExoLiveActivity exoLiveActivity;
    public final LivePlayer1Activity livePlayer1Activity;
    public final LivePlayer2Activity livePlayer2Activity;
    public final StreamingActivity streamingActivity;
    public final List<String> items;

    public ChatModeSelectedListener(ExoLiveActivity activity, List<String> items) {
        this.exoLiveActivity = activity;
        this.livePlayer1Activity = null;
        this.livePlayer2Activity = null;
        this.streamingActivity = null;
        this.items = items;
    }

    public ChatModeSelectedListener(LivePlayer1Activity activity, List<String> items) {
        this.exoLiveActivity = null;
        this.livePlayer1Activity = activity;
        this.livePlayer2Activity = null;
        this.streamingActivity = null;
        this.items = items;
    }

    public ChatModeSelectedListener(LivePlayer2Activity activity, List<String> items) {
        this.exoLiveActivity = null;
        this.livePlayer1Activity = null;
        this.livePlayer2Activity = activity;
        this.streamingActivity = null;
        this.items = items;
    }

    public ChatModeSelectedListener(StreamingActivity activity, List<String> items) {
        this.exoLiveActivity = null;
        this.livePlayer1Activity = null;
        this.livePlayer2Activity = null;
        this.streamingActivity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
        if (streamingActivity != null) {
            // Any label other than "High Quality" picks url, so the spinner entry must use that
            // exact text for the secondary link to be chosen.
            String link = "High Quality".equals(item) ? streamingActivity.secondaryUrl : streamingActivity.url;
            // A quality whose link is missing keeps the one playing
            if (!AppUtils.isBlank(link)) {
                // The position is taken from the current player before initializePlayer runs with
                // the new link.
                streamingActivity.resumePosition = streamingActivity.player.getCurrentPosition();
                streamingActivity.initializePlayer(link);
            }
            return;
        }
        // Example: position 0 gives "2", and position 1 or any later position gives "1". The item
        // text is not looked at for the chat screens.
        String chatStatus = position == 0 ? "2" : "1";
        if (exoLiveActivity != null) {
            exoLiveActivity.chatStatus = chatStatus;
            exoLiveActivity.updateChatStatus();
        } else if (livePlayer1Activity != null) {
            livePlayer1Activity.chatStatus = chatStatus;
            livePlayer1Activity.initChatSession();
        } else if (livePlayer2Activity != null) {
            livePlayer2Activity.chatStatus = chatStatus;
            livePlayer2Activity.loadChatSession();
        }
    }
}
