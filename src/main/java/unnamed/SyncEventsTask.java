package unnamed;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Records the events of a sync broadcast: one stored event per name, at the broadcast's time (now
 * when it has none), with its values as parameters.
 */
public final class SyncEventsTask implements Runnable {
    public final String[] names;
    public final long time;
    public final HashMap<?, ?> values;

    public SyncEventsTask(String[] names, long time, HashMap<?, ?> values, Object completion) {
        this.names = names;
        this.time = time;
        this.values = values;
    }

    @Override
    public void run() {
        long eventTime = time > 0 ? time : System.currentTimeMillis();
        JSONObject params = values == null ? new JSONObject() : new JSONObject(values);
        for (String name : names) {
            AnalyticsTracker.store(name, 0, eventTime, params);
            SyncRegistry.scheduled.add(name);
            SyncRegistry.register(name, eventTime);
        }
    }
}
