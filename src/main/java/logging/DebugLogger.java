/*
 * The varargs log passes message and format arguments to Timber.d. The Exception overload goes to
 * Timber.e with the exception attached.
 */
package logging;

import timber.log.Timber;

/** The app's log calls, written to Timber. */
public class DebugLogger {

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(String message, Exception e) {
        Timber.e(e, message);
    }

    // The name some callers use for log
    public static void debug(String message, Object... args) {
        log(message, args);
    }
}
