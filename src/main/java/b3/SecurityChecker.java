package b3;

// utils.SecurityUtils under the name StreamingActivity imports it by
public class SecurityChecker extends utils.SecurityUtils {
}
