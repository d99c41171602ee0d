package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds NetworkRoute values in insertion order, with adding, removing and membership checks all
 * synchronized on the instance; each duplicate is stored once.
 */
public final class RequestSet {
    public final Set<NetworkRoute> items = new LinkedHashSet();

    public final synchronized void remove(NetworkRoute route) {
        this.items.remove(route);
    }

    public final synchronized void add(NetworkRoute route) {
        this.items.add(route);
    }

    public final synchronized boolean contains(NetworkRoute route) {
        return this.items.contains(route);
    }
}
