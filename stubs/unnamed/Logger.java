package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stands in for part of the bundled ad SDK: its logger, which here keeps the lines it is given. */
public class Logger {
    public static final List<String> lines = new CopyOnWriteArrayList<>();

    public static void logError(String tag, String message, Throwable th) {
        lines.add(tag + ": " + message + (th == null ? "" : " " + th));
    }

    public void log(String tag, String message) {
        logError(tag, message, null);
    }
}
