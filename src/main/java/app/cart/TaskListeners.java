/*
 * Holder of a shared, stateless failure listener that any play-services task can attach.
 */
package app.cart;

import com.google.android.gms.tasks.OnFailureListener;

import logging.DebugLogger;

/** Shared listeners of play-services tasks. */
public final class TaskListeners {

    // Logs a failed task; the screen has nothing more to do
    public static final OnFailureListener DEFAULT = e -> DebugLogger.log("Task failed", e);

    /**
     * No instances: the class only carries the constant.
     */
    private TaskListeners() {
    }
}
