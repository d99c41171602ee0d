package unnamed;

import android.os.Bundle;

/** Logs analytics events under one logger name. */
public class EventLogger {
    public final String name;

    public EventLogger(String name) {
        this.name = name;
    }

    public void log(int eventId, Bundle bundle) {
        AnalyticsTracker.record(name, eventId, bundle);
    }
}
