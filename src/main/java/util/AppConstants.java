/*
 * A constants holder for the app's YouTube player API key.
 */
package util;

public final class AppConstants {

    // The app's key for the YouTube player; the player stand-in of this build takes any key
    public static final String YOUTUBE_API_KEY = "";
}
