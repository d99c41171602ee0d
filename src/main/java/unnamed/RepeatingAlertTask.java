package unnamed;

public class RepeatingAlertTask
    implements Runnable
{
    /**
     * The consent alert manager for this task.
     */
    public final ConsentAlertController manager;
    /**
     * The delay for this runnable.
     */
    public final long delay;

    /**
     * @param manager The consent alert manager that owns this task.
     * @param delay The delay to schedule this repeat with.
     */
    public RepeatingAlertTask(ConsentAlertController manager, long delay)
    {
        this.manager = manager;
        this.delay = delay;
    }

    @Override
    public void run()
    {
        ConsentAlertController.getLogger(manager).log("ConsentDialogManager", "Scheduling repeating consent alert");
        // Each run hands the same fixed delay, the sdk and the manager to the scheduler.
        ConsentAlertController.getScheduler(manager).schedule(delay, ConsentAlertController.getSdk(manager), manager);
    }
}
