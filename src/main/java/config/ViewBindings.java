package config;

/** App-wide screen settings. */
public final class ViewBindings {

    // When true, screens set FLAG_SECURE so that they cannot be captured or recorded.
    public static boolean secureScreen = false;
}
