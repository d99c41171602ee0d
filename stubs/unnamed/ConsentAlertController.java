package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stands in for part of the bundled ad SDK: the repeating consent alert's controller; its scheduler keeps the delays it is given. */
public class ConsentAlertController {
    private final CoreSdk sdk;
    private final Logger logger = new Logger();
    private final Scheduler scheduler = new Scheduler();

    public ConsentAlertController(CoreSdk sdk) {
        this.sdk = sdk;
    }

    public static Logger getLogger(ConsentAlertController controller) {
        return controller.logger;
    }

    public static Scheduler getScheduler(ConsentAlertController controller) {
        return controller.scheduler;
    }

    public static CoreSdk getSdk(ConsentAlertController controller) {
        return controller.sdk;
    }

    public static class Scheduler {
        public final List<Long> delays = new CopyOnWriteArrayList<>();

        public void schedule(long delay, CoreSdk sdk, ConsentAlertController controller) {
            delays.add(delay);
        }
    }
}
