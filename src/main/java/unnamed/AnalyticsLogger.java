package unnamed;

import android.os.Bundle;

/** Where the push SDK logs its events. */
public interface AnalyticsLogger {
    void log(int eventId, Bundle bundle);
}
