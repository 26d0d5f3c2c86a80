package app.livechat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import timber.log.Timber;

public final class LiveChatTask implements OnCompleteListener<Void> {

    /**
     * The ordinal picks the branch in onComplete(). Any value other than 0 or 1 behaves like LOG_RESULT.
     */
    public static final LiveChatTask SET_LIVE_USER = new LiveChatTask(0);
    public static final LiveChatTask PUSH_TO_ALL = new LiveChatTask(1);
    public static final LiveChatTask LOG_RESULT = new LiveChatTask(2);

    public final int ordinal;

    public LiveChatTask(int ordinal) {
        this.ordinal = ordinal;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // 0 and 1 only query the result; any other value logs it
        switch (ordinal) {
            case 0:
                task.isSuccessful();
                return;
            case 1:
                task.isSuccessful();
                return;
            default:
                // task.isSuccessful() is called twice here: once for the log text, and once to decide the
                // second log line.
                Timber.d("Task Successful : " + task.isSuccessful());
                if (task.isSuccessful()) {
                    Timber.d("Task Successful");
                }
                return;
        }
    }
}
