package config;

/** App-wide screen settings. */
public class ViewBindings {

    // When true, screens set FLAG_SECURE so that they cannot be captured or recorded.
    public static boolean secureScreen = false;
    // The names some screens read it by (copies: the setting is fixed before any screen starts)
    public static final boolean secure = secureScreen, secureFlag = secureScreen;
}
