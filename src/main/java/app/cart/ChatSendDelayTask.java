/*
 * Deferred task that turns a chat screen's send permission back on, or, for LivePlayer2Activity
 * mode 1, submits the quiz answer. Each constructor sets exactly one target field. run tests the
 * fields in a fixed order and acts on the first one that is non-null.
 */
package app.cart;

import com.tornevo.core.activity.CoreYoutubePlayer2Activity;
import com.tornevo.core.activity.LivePlayer2Activity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.VideoDownloadActivity;

/**
 * Ends a chat screen's send throttle: its "can send" flag is set back to true. On LivePlayer2Activity
 * mode 1 sends the right answer just given to the live quiz instead.
 */
public final class ChatSendDelayTask implements Runnable {

    /**
     * When set, the flag reached is on listener.activity, not on the listener itself.
     */
    public ChatSendClickListener listener;
    public LivePlayer2Activity livePlayer2Activity;
    /**
     * Read only together with livePlayer2Activity; the other constructors leave it 0.
     */
    public int mode;
    public VideoDownloadActivity videoDownloadActivity;
    public CoreYoutubePlayer2Activity coreYoutubePlayer2Activity;
    public StreamingActivity streamingActivity;

    public ChatSendDelayTask(ChatSendClickListener listener) {
        this.listener = listener;
    }

    public ChatSendDelayTask(LivePlayer2Activity activity, int mode) {
        this.livePlayer2Activity = activity;
        this.mode = mode;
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
        } else if (livePlayer2Activity != null && mode == 0) {
            // Mode 0 only clears this screen's throttle flag.
            livePlayer2Activity.flag = true;
        } else if (livePlayer2Activity != null) {
            // Any mode other than 0 lands here. The selected answer and the current question's id
            // are read when the task runs, not when it was made.
            livePlayer2Activity.quizState.submitAnswer(livePlayer2Activity.quizState.getSelectedAnswer(), livePlayer2Activity.currentQuestion.getId());
        } else if (videoDownloadActivity != null) {
            videoDownloadActivity.isEnabled = true;
        } else if (coreYoutubePlayer2Activity != null) {
            coreYoutubePlayer2Activity.canSendComment = true;
        } else if (streamingActivity != null) {
            streamingActivity.canSendComment = true;
        }
    }
}
