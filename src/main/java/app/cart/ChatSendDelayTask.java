package app.cart;

/** Ends a chat screen's send throttle: its "can send" flag is set back to true. */
public final class ChatSendDelayTask implements Runnable {

    public final ChatSendClickListener listener;

    public ChatSendDelayTask(ChatSendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.canSendComment = true;
    }
}
