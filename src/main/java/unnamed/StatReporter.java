package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Internal stats: each reported name and its last value go with the status of every upload. */
public final class StatReporter {
    static final Map<String, String> reported = new ConcurrentHashMap<>();

    public static void report(String name, String value) {
        reported.put(name, value);
    }
}
