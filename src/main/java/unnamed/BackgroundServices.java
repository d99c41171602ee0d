package unnamed;

import android.app.Application;

/** Starts the SDK's background work at start-up: the periodic job that ticks the cloud sync. */
public class BackgroundServices {
    public static void start(Application application) {
        if (!PeriodicJobScheduler.initialized) {
            PeriodicJobScheduler.initJobManager();
        }
        PeriodicJobScheduler.schedulePeriodicJob();
    }
}
