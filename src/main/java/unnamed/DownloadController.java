/*
 * Keeps one controller per application context, holding a DownloadItem for each provider row in
 * tasks, keyed by download id. startDownloads builds new tasks or refreshes known ones and asks
 * each to start. Tasks report back through TaskEndListener, where waiting states schedule a retry
 * or network job and the service stops once TaskScheduler is idle. The receiver turns the tasks'
 * broadcasts into calls on every DownloadListener.
 */
package unnamed;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;

import com.syrenor.downloadlibrary.DownloadJobServiceImpl;
import com.syrenor.downloadlibrary.DownloadRetryJobServiceImpl;

import org.neptune.ext.download.ApolloDownloader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the downloads provider's rows into tasks and starts the ones that can run; turns the
 * tasks' broadcasts into DownloadListener events (ApolloDownloader's adapter is registered) and
 * schedules the retry and network jobs of waiting tasks.
 */
public class DownloadController implements TaskEndListener {
    /**
     * Scheduling a job id that is already pending replaces that job, so only one retry job waits
     * at a time, and the last task scheduled sets its delay.
     */
    public static final int JOB_RETRY = 1000002;
    public static final int JOB_NETWORK = 1000003;

    private static DownloadController instance;

    public final Context context;
    public final SystemInfo systemInfo;
    /**
     * Each task keeps the first executor passed to start for its thread tasks.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Map<Long, DownloadItem> tasks = new ConcurrentHashMap<>();
    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    public volatile Service service;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra key matches the one DownloadItem.broadcastAction uses; intents without it
            // are ignored.
            DownloadInfo info = (DownloadInfo) intent.getSerializableExtra("extra_download_task_wrapper");
            if (info != null) dispatch(intent.getAction(), info);
        }
    };

    private DownloadController(Context context) {
        this.context = context;
        this.systemInfo = new SystemInfo(context);
        listeners.add(new DownloadListenerAdapter(ApolloDownloader.getInstance()));
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"download_pending", "download_start", "download_progress_changed",
                "download_completed", "download_failed", "download_waiting", "paused_by_user"}) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33, a runtime receiver needs an export flag; not exported matches the
            // package-only broadcasts.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static synchronized DownloadController getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A context other than the stored one, compared by identity, builds a new controller and
        // registers a new receiver.
        if (instance == null || instance.context != app) {
            instance = new DownloadController(app);
        }
        return instance;
    }

    /** Reads every row into its task (new rows are told as created) and starts those that can run. */
    public synchronized void startDownloads() {
        Cursor cursor = context.getContentResolver().query(UriUtils.getContentUri(context), null, null, null, null);
        // A null cursor returns before stopServiceIfIdle, so the service keeps running.
        if (cursor == null) return;
        DownloadItem.TaskLoader loader = new DownloadItem.TaskLoader(context.getContentResolver(), cursor);
        try {
            while (cursor.moveToNext()) {
                try {
                    long id = loader.getLong("_id");
                    DownloadItem task = tasks.get(id);
                    if (task == null) {
                        task = loader.loadTask(context, systemInfo, this);
                        tasks.put(id, task);
                        // Completed rows are loaded but not announced as created.
                        if (!UriUtils.isStatusCompleted(task.status)) {
                            for (DownloadListener listener : listeners) listener.onDownloadCreated(id);
                        }
                    } else {
                        // A task already in memory only has its changeable fields refreshed and
                        // keeps its in-memory state.
                        loader.fillBasicFields(task);
                    }
                    // A waiting task not yet due (e.g. reloaded after the service stopped) gets its retry job again.
                    if (!task.deleted && !task.start(executor) && task.status == 194) {
                        // For example, a retry due in 30 seconds gives a 30000 ms job delay.
                        long wait = task.getWaitTime(systemInfo.currentTimeMillis());
                        scheduleJob(JOB_RETRY, DownloadRetryJobServiceImpl.class, wait, false);
                    }
                } catch (Exception e) {
                    // A bad row is logged and skipped, and the loop moves on to the next one.
                    DownloadLogger.logError(e.getMessage());
                }
            }
        } finally {
            cursor.close();
        }
        // This check runs after every row has had its chance to start, so the service is not
        // stopped midway.
        stopServiceIfIdle();
    }

    /** The download service now running; it is stopped when no task runs. */
    public void syncService(Service service) {
        this.service = service;
    }

    /** Forgets the service and the tasks not running. */
    public void release() {
        service = null;
        // Scheduled tasks are kept so their later callbacks still find them in the map.
        tasks.values().removeIf(task -> !TaskScheduler.getInstance().isScheduled(task.downloadId));
    }

    private void stopServiceIfIdle() {
        Service s = service;
        // The service stops only when TaskScheduler reports no work.
        if (s != null && TaskScheduler.getInstance().isIdle()) s.stopSelf();
    }

    private void dispatch(String action, DownloadInfo info) {
        for (DownloadListener listener : listeners) {
            switch (action) {
                case "download_start": listener.onDownloadStarted(info.id); break;
                case "download_progress_changed": listener.onProgressChanged(info); break;
                case "download_completed": listener.onDownloadSuccess(info); break;
                case "download_failed": listener.onDownloadFailed(info); break;
                case "download_waiting": listener.onDownloadWaiting(info); break;
                case "paused_by_user": listener.onDownloadPaused(info); break;
                // "download_pending" and any other action fall through to onDownloadChanged.
                default: listener.onDownloadChanged(info);
            }
        }
    }

    @Override
    public void onCompleted(DownloadInfo info) {
        stopServiceIfIdle();
    }

    @Override
    public void onFailed(String uri, DownloadInfo info) {
        stopServiceIfIdle();
    }

    /** A task waiting to retry gets the retry job at its retry time; one waiting for network, the network job. */
    @Override
    public void onStopped(DownloadInfo info) {
        DownloadItem task = tasks.get(info.id);
        // Status 194 needs the task in the map to compute its delay. 195 waits for any network
        // with no delay, and other statuses, such as 198, schedule nothing.
        if (info.status == 194 && task != null) {
            scheduleJob(JOB_RETRY, DownloadRetryJobServiceImpl.class, task.getWaitTime(systemInfo.currentTimeMillis()), false);
        } else if (info.status == 195) {
            scheduleJob(JOB_NETWORK, DownloadJobServiceImpl.class, 0L, true);
        }
        stopServiceIfIdle();
    }

    private void scheduleJob(int jobId, Class<?> service, long delay, boolean network) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The delay is a minimum latency in milliseconds, so the job runs no earlier than that.
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, service)).setMinimumLatency(delay);
        if (network) builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Without a JobScheduler service, nothing is scheduled and no error is raised.
        if (scheduler != null) scheduler.schedule(builder.build());
    }
}
