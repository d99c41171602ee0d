package unnamed;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Carries the shared completion flag, result list and latch so the callback built in run can reach
 * them through this task.
 */
public class CompletionTask
    implements Runnable
{
    /**
     * The request controller for this task.
     */
    public final AdRequestController controller;
    /**
     * The request for this task.
     */
    public final AdRequest request;
    /**
     * Whether this task is completed.
     */
    public final AtomicBoolean completed;
    /**
     * The callback results for this task.
     */
    public final List results;
    /**
     * The countdown latch for this task.
     */
    public final CountDownLatch latch;

    /**
     * Creates a task that passes the request to the controller with a callback.
     */
    public CompletionTask(AdRequestController controller, AdRequest request, AtomicBoolean completed, List results, CountDownLatch latch)
    {
        this.controller = controller;
        this.request = request;
        this.completed = completed;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void run()
    {
        // The callback holds this task, not copies of the shared fields.
        AdRequestController.handleRequest(controller, request, new AdRequestCallback(this));
    }
}
