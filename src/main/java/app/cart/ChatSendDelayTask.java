package app.cart;

import com.tornevo.core.activity.LivePlayer2Activity;

/**
 * Ends a chat screen's send throttle: its "can send" flag is set back to true. On LivePlayer2Activity
 * mode 1 sends the right answer just given to the live quiz instead.
 */
public final class ChatSendDelayTask implements Runnable {

    public final ChatSendClickListener listener;
    public final LivePlayer2Activity livePlayer2Activity;
    public final int mode;

    public ChatSendDelayTask(ChatSendClickListener listener) {
        this.listener = listener;
        this.livePlayer2Activity = null;
        this.mode = 0;
    }

    public ChatSendDelayTask(LivePlayer2Activity activity, int mode) {
        this.listener = null;
        this.livePlayer2Activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (livePlayer2Activity == null) {
            listener.activity.canSendComment = true;
        } else if (mode == 0) {
            livePlayer2Activity.flag = true;
        } else {
            livePlayer2Activity.quizState.submitAnswer(livePlayer2Activity.quizState.getSelectedAnswer(), livePlayer2Activity.currentQuestion.getId());
        }
    }
}
