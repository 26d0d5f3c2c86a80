package b3;

/** The app's static helpers (utils.AppUtils) under the name some screens import. */
public class AppUtils extends utils.AppUtils {
}
