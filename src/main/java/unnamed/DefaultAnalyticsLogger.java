package unnamed;

import android.os.Bundle;

/** Hands each push event to the SDK's event logger named "push". */
public class DefaultAnalyticsLogger implements AnalyticsLogger {
    public static final String NAME = "push";

    @Override
    public void log(int eventId, Bundle bundle) {
        AnalyticsTracker.getLogger(NAME).log(eventId, bundle);
    }
}
