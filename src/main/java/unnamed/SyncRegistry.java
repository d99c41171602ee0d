package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The event names sync broadcasts bring: those whose events wait for the next upload, and those
 * registered with the time of their last events (kept in the app's preferences too).
 */
public final class SyncRegistry {
    public static final SyncRegistry INSTANCE = new SyncRegistry();
    public static final Set<String> scheduled = Collections.synchronizedSet(new HashSet<>());
    public static final Map<String, Long> registered = Collections.synchronizedMap(new HashMap<>());

    static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("sync_registry", Context.MODE_PRIVATE);
    }

    public static void register(String name, long time) {
        registered.put(name, time);
        prefs().edit().putLong(name, time).apply();
    }

    /** Forgets the name's kept time. */
    public static void unregister(String name) {
        prefs().edit().remove(name).apply();
    }
}
