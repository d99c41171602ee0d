package unnamed;

/** Stands in for part of the bundled ad SDK: the callback that files a request's result in its task and releases the waiter. */
public class AdRequestCallback {
    public final CompletionTask task;

    public AdRequestCallback(CompletionTask task) {
        this.task = task;
    }

    public void onComplete(Object result) {
        task.results.add(result);
        task.completed.set(true);
        task.latch.countDown();
    }
}
