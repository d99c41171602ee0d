package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stands in for part of the bundled ad SDK: its logger, which here keeps the lines it is given with their level. */
public class Logger {
    public static final List<String> lines = new CopyOnWriteArrayList<>();

    private static void add(String level, String tag, String message, Throwable th) {
        lines.add(level + " " + tag + ": " + message + (th == null ? "" : " " + th));
    }

    public static void i(String tag, String message) {
        add("I", tag, message, null);
    }

    public static void c(String tag, String message, Throwable th) {
        add("E", tag, message, th);
    }

    public static void logError(String tag, String message, Throwable th) {
        add("E", tag, message, th);
    }

    public void log(String tag, String message) {
        add("I", tag, message, null);
    }

    public void b(String tag, String message) {
        add("E", tag, message, null);
    }

    public void d(String tag, String message) {
        add("E", tag, message, null);
    }
}
