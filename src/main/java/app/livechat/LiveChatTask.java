package app.livechat;

import ca.c_2;

public final class LiveChatTask implements c_2 {

    /**
     * The ordinal picks the branch in a(). Any value other than 0 or 1 behaves like LOG_RESULT.
     */
    public static final LiveChatTask SET_LIVE_USER = new LiveChatTask(0);
    public static final LiveChatTask PUSH_TO_ALL = new LiveChatTask(1);
    public static final LiveChatTask LOG_RESULT = new LiveChatTask(2);

    public final int ordinal;

    public LiveChatTask(int ordinal) {
        this.ordinal = ordinal;
    }

    @Override
    public final void a(ca.g_2 task) {
        // 0 and 1 only query the result; any other value logs it
        switch (ordinal) {
            case 0:
                task.s();
                return;
            case 1:
                task.s();
                return;
            default:
                // task.s() is called twice here: once for the log text, and once to decide the
                // second log line.
                wk.a_2.a("Task Successful : " + task.s());
                if (task.s()) {
                    wk.a_2.a("Task Successful");
                }
                return;
        }
    }
}
