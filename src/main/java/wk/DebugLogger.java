package wk;

// logging.DebugLogger under the name some screens import it by
public class DebugLogger extends logging.DebugLogger {
}
