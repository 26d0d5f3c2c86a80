package app.cart;

import com.tornevo.core.activity.CoreYoutubePlayer2Activity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.VideoDownloadActivity;

/** Ends a chat screen's send throttle: its "can send" flag is set back to true. */
public final class ChatSendDelayTask implements Runnable {

    public ChatSendClickListener listener;
    public VideoDownloadActivity videoDownloadActivity;
    public CoreYoutubePlayer2Activity coreYoutubePlayer2Activity;
    public StreamingActivity streamingActivity;

    public ChatSendDelayTask(ChatSendClickListener listener) {
        this.listener = listener;
    }

    public ChatSendDelayTask(VideoDownloadActivity activity) {
        this.videoDownloadActivity = activity;
    }

    public ChatSendDelayTask(CoreYoutubePlayer2Activity activity) {
        this.coreYoutubePlayer2Activity = activity;
    }

    public ChatSendDelayTask(StreamingActivity activity) {
        this.streamingActivity = activity;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.activity.canSendComment = true;
        }
        if (videoDownloadActivity != null) {
            videoDownloadActivity.isEnabled = true;
        }
        if (coreYoutubePlayer2Activity != null) {
            coreYoutubePlayer2Activity.canSendComment = true;
        }
        if (streamingActivity != null) {
            streamingActivity.canSendComment = true;
        }
    }
}
