package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the Kotlin coroutine builder `launch`: runs the task on a JDK background thread. */
public final class CoroutineLauncher {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void launch(Provider scope, ExecutionContext context, Object start, Runnable task, int mask, Object unused) {
        EXECUTOR.execute(task);
    }
}
