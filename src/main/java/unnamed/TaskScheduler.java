package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Runs scheduled tasks on their handler's thread and knows which are scheduled or running. */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Map<Long, DownloadItem> tasks = new ConcurrentHashMap<>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public boolean isScheduled(long downloadId) {
        return tasks.containsKey(downloadId);
    }

    public boolean isIdle() {
        return tasks.isEmpty();
    }

    public void schedule(DownloadItem task) {
        tasks.put(task.downloadId, task);
        task.handler.postDelayed(task::startTask, task.getWaitTime(task.systemInfo.currentTimeMillis()));
    }

    /** The task stopped running (finished, failed, paused or waiting). */
    public void finish(long downloadId) {
        tasks.remove(downloadId);
    }
}
