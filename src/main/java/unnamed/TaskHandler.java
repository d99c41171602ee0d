package unnamed;

import android.content.ContentValues;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a task's state changes on the downloads thread. Messages: 1 a thread's progress (obj, an
 * interrupt type, pauses the task), 2 a thread done, 3 the connection checked (threads start),
 * 4 an error with its status in arg1 and text in obj.
 */
public class TaskHandler extends Handler {
    private static HandlerThread thread;

    public final DownloadItem task;

    public TaskHandler(DownloadItem task) {
        super(looper());
        this.task = task;
    }

    private static synchronized Looper looper() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("downloads");
            thread.start();
        }
        return thread.getLooper();
    }

    @Override
    public void handleMessage(Message msg) {
        // Only a pending or running task takes messages; late ones of a stopped task are dropped.
        if (task.status != 190 && task.status != 192) return;
        try {
            switch (msg.what) {
                case 1:
                    onProgress((String) msg.obj);
                    break;
                case 2:
                    for (ThreadStore.ThreadInfo info : task.threadInfos) {
                        if (info.status != 200) return;
                    }
                    task.currentBytes = downloadedBytes();
                    if (task.downloadType == TaskUtils.TYPE_M3U8 && nextSegment()) return;
                    finish(200, null);
                    break;
                case 3:
                    task.pending = false;
                    if (task.threadInfos == null || task.threadInfos.isEmpty()) {
                        task.threadInfos = ranges(task.totalBytes, task.isSupportRange ? task.threadNum : 1);
                    }
                    task.saveFileInfo();
                    task.dispatchSegments();
                    break;
                case 4:
                    task.pending = false;
                    int status = msg.arg1;
                    if (status == 495 || status == 500 || status == 503) {
                        if (task.checkNetwork() != DownloadItem.ConnectionStatus.OK) {
                            status = 195;
                        } else if (task.numFailed < RetryConfig.MAX_RETRIES) {
                            task.numFailed++;
                            status = 194;
                        }
                    }
                    finish(status, (String) msg.obj);
                    break;
            }
        } catch (JSONException | RuntimeException e) {
            finish(e instanceof DownloadException ? ((DownloadException) e).getStatus() : 491, e.getMessage());
        }
    }

    private void onProgress(String interruptType) {
        long bytes = downloadedBytes();
        task.currentBytes = bytes;
        if (interruptType != null) {
            finish(193, interruptType);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("current_bytes", bytes);
        values.put("threads_msg", ThreadStore.toJson(task.threadInfos));
        task.context.getContentResolver().update(task.getContentUri(), values, null, null);
        task.taskWrapper.update(task);
        task.broadcastAction("download_progress_changed");
    }

    private long downloadedBytes() {
        long bytes = 0;
        for (ThreadStore.ThreadInfo info : task.threadInfos) bytes += info.downloadedBytes;
        return bytes;
    }

    /** Moves an m3u8 task from its playlist to the first segment, or on to the next; false at the end. */
    private boolean nextSegment() throws JSONException {
        String remark = task.remark;
        ProgressInfo info = TaskUtils.TaskHelper.parseProgress(remark);
        if (info == null) {
            task.fetchM3u8Segments();
        } else {
            task.switchSegment(info.index);
        }
        if (TextUtils.equals(remark, task.remark)) return false;
        task.totalBytes = -1L;
        task.threadInfos = ranges(-1L, 1);
        task.dispatchSegments();
        return true;
    }

    /** Splits [0, total) into count ranges; an unknown total gives one open range. */
    private static List<ThreadStore.ThreadInfo> ranges(long total, int count) {
        List<ThreadStore.ThreadInfo> infos = new ArrayList<>();
        if (total <= 0 || count < 2) {
            infos.add(new ThreadStore.ThreadInfo(0L, Math.max(total, 0L)));
            return infos;
        }
        long size = total / count;
        for (int i = 0; i < count; i++) {
            infos.add(new ThreadStore.ThreadInfo(i * size, i == count - 1 ? total : (i + 1) * size));
        }
        return infos;
    }

    /** Ends the run with status: the scheduler lets the task go, the row and listeners are told. */
    private void finish(int status, String message) {
        task.status = status;
        task.pending = false;
        TaskScheduler.getInstance().finish(task.downloadId);
        task.taskWrapper.update(task);
        task.updateStatus(message);
    }
}
