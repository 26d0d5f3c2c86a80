/*
 * Static-only holder of a single screen-security flag.
 */
package views;

// config.ViewBindings.secureScreen under the name VideoQuizAttemptActivity reads it by
public final class ViewHelper {

    public static final boolean isScreenSecure = config.ViewBindings.secureScreen;
}
