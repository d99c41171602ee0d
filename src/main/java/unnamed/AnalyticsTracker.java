package unnamed;

import android.app.Application;
import android.os.Bundle;

/** Entry point of analytics: start-up, loggers, and the status added to each upload. */
public class AnalyticsTracker {
    public interface StatusCollector {
        void onCollectStatus(Bundle bundle);
    }

    public static void init(Application application, Class<? extends ServerUrlConfig> config) {
        // TODO(issue 5): start the session and the store's uploader.
    }

    public static void setStatusCollector(StatusCollector collector) {
        // TODO(issue 5)
    }

    public static EventLogger getLogger(String name) {
        return new EventLogger(name);
    }

    static void record(String name, int eventId, Bundle bundle) {
        // TODO(issue 5): insert into the event store.
    }
}
