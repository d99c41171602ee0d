/*
 * Keeps one process-wide registry of actions by name; trigger runs every action registered under a
 * name on the caller's thread, in registration order, and does nothing for a name with none.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Named triggers: trigger(name) runs what was registered for that name. */
public final class Tracker {
    static Tracker instance = new Tracker();
    private final Map<String, List<Runnable>> actions = new ConcurrentHashMap<>();

    public static Tracker getInstance() {
        return instance;
    }

    public void register(String name, Runnable action) {
        // Copy-on-write lists let trigger iterate while another thread registers; registering the
        // same action twice makes it run twice.
        actions.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(action);
    }

    public void trigger(String name) {
        List<Runnable> list = actions.get(name);
        if (list != null) {
            for (Runnable action : list) {
                action.run();
            }
        }
    }
}
