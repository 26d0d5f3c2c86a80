package util;

// utils.AppUtils under the name some screens import it by
public class AppUtils extends utils.AppUtils {
}
