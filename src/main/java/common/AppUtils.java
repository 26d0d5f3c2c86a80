package common;

// utils.AppUtils under the name some screens import it by
public class AppUtils extends utils.AppUtils {
}
