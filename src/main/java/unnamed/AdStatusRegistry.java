package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad units' statuses, in the order they were added. */
public final class AdStatusRegistry {
    public static final AdStatusRegistry INSTANCE = new AdStatusRegistry();

    private final List<AdStatusEntry> entries = new CopyOnWriteArrayList<>();

    public List<AdStatusEntry> getEntries() {
        return new ArrayList<>(entries);
    }
}
