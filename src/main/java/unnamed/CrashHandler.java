package unnamed;

/**
 * A crash-report collector: HeraSdk calls every registered one with each report before it is
 * sent, so it can add its figures to the report's data.
 */
public abstract class CrashHandler {
    public abstract void onUncaughtException(CrashReport report, Thread thread, Throwable t);
}
