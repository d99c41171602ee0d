/*
 * Represents one download as public fields that mirror its row in the downloads content provider,
 * and drives that download through its lifecycle. TaskLoader fills the fields from a cursor. start
 * checks the scheduler and the pending flag, and startDownload marks the item queued and hands it
 * to TaskScheduler. startTask either launches a DownloadTask for a fresh download or resubmits one
 * ThreadTask per saved byte range to the shared executor. Worker code reports back by posting
 * numbered messages to handler, while state changes are written to the row, copied into
 * taskWrapper and announced by package-limited broadcasts. For m3u8 downloads, fetchM3u8Segments
 * builds the segment list and switchSegment moves the remark progress record to the next segment.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadItem {

    /**
     * Receives onCompleted, onStopped and onFailed from notifyStatusChange; every call there
     * checks it for null first.
     */
    public TaskEndListener listener;

    /**
     * Bean built last by TaskLoader.fillAllFields and sent as the broadcast extra; status, remark
     * and byte counts are copied into it by hand wherever they change.
     */
    public DownloadInfo taskWrapper;

    public Context context;

    /**
     * Row id appended to the provider URI by getContentUri, and the key passed to the scheduler,
     * notifier and logger.
     */
    public long downloadId;

    /**
     * Taken from lastmod on first load; completion and failure logging measure elapsed
     * milliseconds from it.
     */
    public long startTime;

    public String uri;

    public boolean noIntegrity;

    public String hint;

    /**
     * shouldScanFile reports ready only when this equals 4.
     */
    public int destination;

    /**
     * Local file path written to _data; getSegmentPath derives per-segment file names from it.
     */
    public String dataPath;

    /**
     * Per-thread byte ranges decoded from threads_msg; a non-empty list makes startTask resume
     * through dispatchSegments instead of starting a fresh DownloadTask.
     */
    public List<ThreadStore.ThreadInfo> threadInfos;

    /**
     * Numeric row status that canStart, getWaitTime, notifyStatusChange and isErrorStatus all
     * switch on.
     */
    public int status;

    // 下载线程任务信息
    public String threadsMsg;

    /**
     * canStart refuses to start the item while this is 1, whatever its status.
     */
    public int control;
    public int visibility;
    public int numFailed;
    /**
     * When positive it replaces the backoff in getEstimatedTime; it is stored in and loaded from
     * the method column.
     */
    public long retryAfter;
    /**
     * Base time for retry timing; saveStatus and updateStatus reset it to now whenever status is
     * 194.
     */
    public long lastModified;
    public String notificationExtras;
    public String cookieData;
    public String userAgent;
    public String referer;
    public int threadNum;
    /**
     * Bit mask of DownloadManager.Request network flags, with -1 meaning every type; only
     * consulted for public-API items.
     */
    public int allowedNetworkTypes;
    /**
     * Zero or less means the size is unknown, which passes checkSizeLimit and makes updateStatus
     * record currentBytes as the total on success.
     */
    public long totalBytes;
    public long currentBytes;
    public String mimeType;
    /**
     * When false, updateStatus drops saved thread ranges for any status other than 192.
     */
    public boolean isSupportRange = false;
    public String etag;
    public int uid;
    public int scanned;
    public boolean deleted;
    public String mediaUri;
    /**
     * Gates both the roaming rule in isRoamingAllowed and the network type mask in
     * checkNetworkAllowed.
     */
    public boolean isPublicApi;
    public boolean allowRoaming;
    public int bypassSizeLimit;
    /**
     * Written to uri_location by saveFileInfo.
     */
    public String uriLocation;

    public String title;

    public String description;

    public String originPath;

    public boolean isMoveFile;

    public String remark;

    public String videoCover;

    public String videoDuration;

    /**
     * m3u8 segments from the m3u8_list column or fetchM3u8Segments; switchSegment walks it by
     * index.
     */
    public List<Segment> segments = new ArrayList<>();

    public long baseTime;

    /**
     * Reset to 0 together with currentBytes whenever a new segment starts.
     */
    public long lastBytes = 0;
    public long lastTime;

    /**
     * Source of the clock, active network, roaming state and mobile size limit.
     */
    public SystemInfo systemInfo;

    /**
     * TaskHandler bound to this item; worker code posts message codes 1 to 4 to it.
     */
    public Handler handler = new TaskHandler(this);

    // job任务队列
    public ExecutorService executorService;

    public List<Object> extraList = null;

    // 状态的设定用于任务调度
    public boolean pending = false;

    // 下载类型：m3u8、mp4
    public int downloadType;

    // 自定义头
    public List<Pair<String, String>> headers = new ArrayList<>();


    /**
     * Returns the earliest time a retry may run. A task with no failures is due at once. A
     * positive retryAfter value is used as a fixed delay after lastModified.
     */
    public long getEstimatedTime(long now) {
        if (this.numFailed == 0) return now;

        if (this.retryAfter > 0) return this.lastModified + this.retryAfter;

        // Otherwise the delay grows linearly with failures: getFirstRetryDelay times (jitter +
        // 1000) times numFailed, where the middle factor lies between 1000 and 2000; e.g. jitter
        // 250 and 3 failures give lastModified + delay * 1250 * 3.
        return this.lastModified
                + RetryConfig.getFirstRetryDelay()
                * (this.jitter + 1000) * this.numFailed;
    }

    /**
     * Collections.unmodifiableList wraps rather than copies, so later changes to headers show
     * through the returned view.
     */
    public Collection<Pair<String, String>> getHeaderPairs() {
        return Collections.unmodifiableList(this.headers);
    }

    /**
     * Returns the task it is given, holding the item's lock while it does so.
     */
    public final synchronized ThreadTask addTask(ThreadTask task) {
        return task;
    }

    // 重试延迟的随机抖动
    public int jitter;

    /**
     * Only collaborators are set here; all row data arrives later through TaskLoader. jitter is
     * drawn once per item, 0 to 1000 inclusive, so one item keeps the same spread across all of
     * its retries.
     */
    public DownloadItem(Context context, SystemInfo systemInfo, TaskEndListener listener) {
        this.context = context;
        this.systemInfo = systemInfo;
        this.listener = listener;
        this.jitter = RandomProvider.random.nextInt(1001);
    }

    // 多段m3u8任务调度【调整当前下载段】
    public void switchSegment(int index) throws JSONException {
        // 获取当前段对应的进度信息
        ProgressInfo info = TaskUtils.TaskHelper.parseProgress(remark);
        // Nothing advances without a parsable progress record or segments, or when index already
        // names the last one; with 5 segments, index 4 returns and index 3 moves to 4.
        if (info == null) return;
        if (segments.size() == 0) return;
        if (index >= segments.size() - 1) return;

        int next = index + 1;
        // Size of the segment just finished, totalBytes when known and else currentBytes, plus the
        // base carried in the remark, so base is the running total across all earlier segments.
        long base = totalBytes <= 0 ? currentBytes : totalBytes;
        base += info.getBaseBytes();

        // 获取下一段的tempPath
        String nextUrl = segments.get(next).getUrl();
        String nextPath = getSegmentPath(next);

        // The new progress record for segment next; this local shadows the remark field, which is
        // assigned from it below.
        String remark = TaskUtils.TaskHelper.buildRemark(
                nextUrl,
                nextPath,
                base,
                next,
                segments.size()
        );

        // The row is persisted first with no thread ranges and zero progress, so a reload from the
        // row also starts the new segment empty.
        ContentValues values = new ContentValues();
        values.put("remark", remark);
        values.put("threads_msg", "");
        values.put("current_bytes", 0);

        context.getContentResolver().update(getContentUri(), values, null, null);

        // In-memory state and taskWrapper are then brought in line with the row just written.
        this.remark = remark;
        taskWrapper.remark = remark;
        currentBytes = 0;
        taskWrapper.currentBytes = currentBytes;
        lastBytes = 0;

        // Progress listeners learn of the switch through the same broadcast used for byte
        // progress.
        broadcastAction("download_progress_changed");
    }

    /**
     * Handler message 4 carries the error status and the last HTTP response code in arg1/arg2 and
     * the text in obj.
     */
    public void postError(int status, int responseCode, String msg) {
        this.handler.sendMessage(this.handler.obtainMessage(4, status, responseCode, msg));
    }

    /**
     * Posts empty message 2; the handler receives no reference to which thread finished.
     */
    public void sendThreadDone(ThreadStore.ThreadInfo threadInfo) {
        this.handler.sendEmptyMessage(2);
    }

    /**
     * Message 1 carries interruptType as obj and the ThreadInfo in a Bundle under
     * status_change_bean, which requires ThreadInfo to be Serializable for this to compile.
     */
    public void sendStatusChange(ThreadStore.ThreadInfo threadInfo, String interruptType) {
        Message msg = this.handler.obtainMessage(1, interruptType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("status_change_bean", threadInfo);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    // 下载信息变更广播通知任务监听池
    public void broadcastAction(String action) {
        // Any pieceList key is stripped from the wrapper's remark before it goes into the intent;
        // the stripped value replaces taskWrapper.remark permanently, and a remark that is not
        // valid JSON is left as is.
        if (this.taskWrapper != null) {
            if (!TextUtils.isEmpty(this.taskWrapper.remark)) {
                try {
                    JSONObject jsonObject = new JSONObject(this.taskWrapper.remark);
                    if (jsonObject.has("pieceList")) {
                        this.taskWrapper.remark = TaskUtils.TaskHelper.stripPieceList(this.taskWrapper.remark);
                    }
                } catch (Exception e) {
                }
            }
        }

        Intent intent = new Intent(action);
        intent.putExtra("extra_download_task_wrapper", this.taskWrapper);
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());

        this.context.sendBroadcast(intent);
    }

    /**
     * Returns true without scheduling when the scheduler already holds this id or a DownloadTask
     * is pending, otherwise the result of startDownload; the lock makes check and scheduling one
     * step for concurrent callers of start.
     */
    public boolean start(ExecutorService executorService) {
        synchronized (this) {
            if (TaskScheduler.getInstance().isScheduled(downloadId) || this.pending) return true;
            // 添加到任务调度池被任务调度线程统一管理
            return startDownload(executorService);
        }
    }

    // 开启线程执行下载任务
    public void startTask() {
        // A missing or empty thread list means a fresh start, which needs checkNetwork to pass; on
        // failure status 495 is posted and pending, the row and status are left untouched.
        if (threadInfos == null || threadInfos.size() == 0) {

            ConnectionStatus networkStatus = checkNetwork();
            if (networkStatus != ConnectionStatus.OK) {
                // 网络不可用
                postError(495, -1, "network unavailable");
                return;
            }

            // Setting pending before the DownloadTask starts makes start(ExecutorService) ignore
            // this task while it runs.
            this.pending = true;
            (new DownloadTask(context, this,
                    ConfigProvider.getConfig(context)
            )).start();

        } else {
            // 为多段初始化多个线程任务
            dispatchSegments();
        }

        // Both branches fall through to persist the thread ranges and status 192, sync the wrapper
        // and broadcast download_start.
        ContentValues updateValues = new ContentValues();
        updateValues.put("threads_msg", ThreadStore.toJson(threadInfos));

        this.status = 192;

        updateValues.put("status", this.status);
        context.getContentResolver().update(getContentUri(), updateValues, null, null);

        if (this.taskWrapper != null)
            taskWrapper.status = this.status;
        broadcastAction("download_start");
    }

    /**
     * The callback runs under the item's lock only when shouldScanFile holds; the result tells the
     * caller whether it ran.
     */
    public boolean startScanIfReady(MediaScanCallback callback) {
        synchronized (this) {
            boolean ready = shouldScanFile();
            if (ready)
                callback.onReady(this);
            return ready;
        }
    }

    // 执行队列时需要的操作
    public long getWaitTime(long now) {
        // Completed items never need a wakeup and any status other than 194 is due now; for 194
        // with now 10000, an estimate of 12500 gives 2500 and an estimate of 9000 gives 0.
        if (UriUtils.isStatusCompleted(this.status))
            return Long.MAX_VALUE;
        if (this.status != 194)
            return 0L;
        long when = getEstimatedTime(now);
        return (when <= now) ? 0L : (when - now);
    }

    // 网络可用检测，不可用则不启动下载任务
    public enum ConnectionStatus {
        OK, NO_CONNECTION, UNUSABLE_DUE_TO_SIZE, RECOMMENDED_UNUSABLE_DUE_TO_SIZE,
        CANNOT_USE_ROAMING, TYPE_DISALLOWED_BY_REQUESTOR, BLOCKED
    }

    /**
     * 网络是否可用检测
     */
    public ConnectionStatus checkNetwork() {
        // Checks run in order, no connection, blocked, roaming, network type, then size, and the
        // first failure is returned.
        NetworkInfo info = this.systemInfo.getActiveNetworkInfo(this.uid);
        if (info == null || !info.isConnected()) return ConnectionStatus.NO_CONNECTION;


        if (NetworkInfo.DetailedState.BLOCKED.equals(info.getDetailedState()))
            return ConnectionStatus.BLOCKED;
        if (this.systemInfo.isNetworkRoaming() && !isRoamingAllowed())
            return ConnectionStatus.CANNOT_USE_ROAMING;

        return checkNetworkAllowed(info.getType());
    }

    /**
     * Roaming is restricted only for public-API items; every other item may roam.
     */
    public final boolean isRoamingAllowed() {
        return this.isPublicApi ? this.allowRoaming : true;
    }

    // 网络类型是否与待下载类型一致
    public final ConnectionStatus checkNetworkAllowed(int networkType) {
        // With mask NETWORK_WIFI on a mobile connection, the flag is NETWORK_MOBILE, the AND gives
        // 0, and the type is refused.
        if (this.isPublicApi) {
            int flag = networkTypeFlag(networkType);
            boolean allowAllNetworkTypes = (this.allowedNetworkTypes == -1);
            if (!allowAllNetworkTypes && (flag & this.allowedNetworkTypes) == 0) {
                return ConnectionStatus.TYPE_DISALLOWED_BY_REQUESTOR;
            }
        }

        // The size check is reached only once the network type has been accepted.
        return checkSizeLimit(networkType);
    }

    /**
     * Maps mobile to NETWORK_MOBILE and Wi-Fi to NETWORK_WIFI. Any other type maps to 0, which
     * fails every mask except -1.
     */
    public final int networkTypeFlag(int networkType) {
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                return DownloadManager.Request.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return DownloadManager.Request.NETWORK_WIFI;
        }
        return 0;
    }

    public final ConnectionStatus checkSizeLimit(int networkType) {
        // An unknown size cannot exceed any limit, so it always passes.
        if (this.totalBytes <= 0L) {
            return ConnectionStatus.OK;
        }

        // Wi-Fi is exempt from the mobile size limit.
        if (networkType == ConnectivityManager.TYPE_WIFI) return ConnectionStatus.OK;

        // A null limit means none applies; with a limit of 1000 and totalBytes 1500 on mobile the
        // result is UNUSABLE_DUE_TO_SIZE.
        Long maxBytesOverMobile = this.systemInfo.getMaxBytesOverMobile();
        if (maxBytesOverMobile != null && this.totalBytes > maxBytesOverMobile)
            return ConnectionStatus.UNUSABLE_DUE_TO_SIZE;

        return ConnectionStatus.OK;
    }

    // 移除任务
    public void removeTask() {
        // Only clears the headers and cancels this id's notification; the row and the file are not
        // touched.
        this.headers.clear();
        DownloadNotifier.getInstance(this.context).cancel(this.downloadId);
    }

    /**
     * Dispatches on the status callers set beforehand; taskWrapper gets status and errorMsg first,
     * so listeners and broadcasts see the new values.
     */
    public final void notifyStatusChange(String errorMsg) {

        if (this.taskWrapper != null) {
            // 下载任务bean数据更新
            this.taskWrapper.status = this.status;
            this.taskWrapper.errorMsg = errorMsg;
        }

        switch (status) {

            // 490 is handled silently, with no callback, broadcast or log.
            case 490:
                break;

            case 200: {
                if (this.listener != null) {
                    this.listener.onCompleted(this.taskWrapper);
                }

                // Speed in KB/s is totalBytes * 1000 / (ms * 1024); 10485760 bytes in 5000 ms
                // gives 2048, and zero elapsed time yields 0 instead of dividing by zero.
                long costTime = System.currentTimeMillis() - this.startTime;
                // 任务下载完成上报
                long speed = costTime != 0L ? this.totalBytes * 1000L / (costTime * 1024L) : 0L; // KB/s
                DownloadLogger.logCompleted(this.context,
                        this.downloadId,
                        this.mimeType,
                        this.totalBytes,
                        costTime,
                        speed,
                        this.numFailed,
                        this.downloadType,
                        this.uri, this.referer);

                if (this.taskWrapper != null) {
                    this.taskWrapper.finishTime = this.systemInfo.currentTimeMillis();
                }
                broadcastAction("download_completed");
                break;
            }

            // 194 reports a stop and download_waiting; getWaitTime and canStart later decide when
            // it may resume.
            case 194:
                if (this.listener != null) {
                    this.listener.onStopped(this.taskWrapper);
                }

                DownloadLogger.logStatus(this.context, this.downloadId, 194, this.uri, this.referer);
                broadcastAction("download_waiting");
                break;

            // 499 reaches onStopped rather than onFailed, and is logged only when elapsed time is
            // non-zero.
            case 499: {
                if (this.listener != null) {
                    this.listener.onStopped(this.taskWrapper);
                }

                broadcastAction("download_failed");
                long cost = System.currentTimeMillis() - this.startTime;
                if (cost != 0L) {
                    long speed = this.totalBytes * 1000L / (cost * 1024L);
                    DownloadLogger.logFailed(this.context,
                            this.downloadId,
                            this.mimeType,
                            this.totalBytes,
                            cost,
                            speed,
                            this.numFailed,
                            this.status,
                            this.uri,
                            this.referer,
                            downloadType);
                }
                break;
            }


            // 193 skips the listener entirely and only broadcasts and logs the pause.
            case 193:
                broadcastAction("paused_by_user");
                DownloadLogger.logPaused(this.context, this.downloadId, this.uri, this.referer,
                        this.totalBytes, downloadType);
                break;


            // 198 and 195 below both report a stop and download_waiting, differing only in the
            // logged status and in the order of broadcast and log.
            case 198:
                if (this.listener != null) {
                    this.listener.onStopped(this.taskWrapper);
                }

                DownloadLogger.logStatus(this.context, this.downloadId, 198, this.uri, this.referer);
                broadcastAction("download_waiting");
                break;

            case 195:
                if (this.listener != null) {
                    this.listener.onStopped(this.taskWrapper);
                }

                broadcastAction("download_waiting");
                DownloadLogger.logStatus(this.context, this.downloadId, 195, this.uri, this.referer);
                break;

            // Any other status counts as a failure only if isErrorStatus agrees, e.g. 495;
            // statuses such as 190 or 192 reach here and do nothing.
            default:
                if (isErrorStatus(this.status)) {
                    broadcastAction("download_failed");

                    long cost = System.currentTimeMillis() - this.startTime;
                    if (cost != 0L) {
                        long speed = this.totalBytes * 1000L / (cost * 1024L);
                        DownloadLogger.logFailed(
                                this.context, this.downloadId,
                                this.mimeType,
                                this.totalBytes,
                                cost,
                                speed,
                                this.numFailed,
                                this.status,
                                this.uri,
                                this.referer,
                                downloadType);
                    }

                    if (this.listener != null) {
                        this.listener.onFailed(this.uri, this.taskWrapper);
                    }
                }
                break;
        }
    }

    // 保存任务状态与文件信息
    public final void saveStatus(String errorMsg) {
        // Writes status plus file and retry fields; unlike updateStatus it neither writes progress
        // nor calls notifyStatusChange.
        ContentValues values = new ContentValues();
        values.put("status", this.status);
        values.put("_data", this.dataPath);
        values.put("mimetype", this.mimeType);
        // lastmod is stamped only on success; for 194 only the in-memory lastModified is reset, so
        // the retry delay counts from now but the column keeps its old value.
        if (this.status == 200) {
            values.put("lastmod", this.systemInfo.currentTimeMillis());
        }
        if (this.status == 194) {
            this.lastModified = this.systemInfo.currentTimeMillis();
        }
        values.put("numfailed", this.numFailed);
        values.put("method", this.retryAfter);
        values.put("hint", this.hint);
        values.put("uri", this.uri);
        // The errorMsg column is written only for a non-empty message, so an earlier message stays
        // in the row.
        if (!TextUtils.isEmpty(errorMsg)) {
            values.put("errorMsg", errorMsg);
        }
        this.context.getContentResolver().update(getContentUri(), values, null, null);
    }

    // 保存任务状态与进度，并通知状态变更
    public final void updateStatus(String errorMsg) {
        ContentValues values = new ContentValues();
        values.put("status", this.status);
        if (this.status == 200) {
            values.put("lastmod", this.systemInfo.currentTimeMillis());
        }
        if (this.status == 194) {
            this.lastModified = this.systemInfo.currentTimeMillis();
        }
        values.put("current_bytes", this.currentBytes);
        // An unknown size on success is set to the bytes actually received, so total and current
        // agree.
        if (this.totalBytes <= 0L && this.status == 200) {
            values.put("total_bytes", this.currentBytes);
        }
        values.put("numfailed", this.numFailed);
        values.put("method", this.retryAfter);
        // 不支持断点续传且未在下载中时清除线程信息
        if (!this.isSupportRange && this.status != 192) {
            values.put("threads_msg", "");
            if (this.threadInfos != null) {
                this.threadInfos.clear();
            }
        } else {
            values.put("threads_msg", ThreadStore.toJson(this.threadInfos));
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            values.put("errorMsg", errorMsg);
        }
        this.context.getContentResolver().update(getContentUri(), values, null, null);
        // Callbacks and broadcasts follow the row write, so receivers that read the row see the
        // new status.
        notifyStatusChange(errorMsg);
    }


    // 判断任务能否被启动
    public final boolean canStart() {
        // control 1 blocks the start for every status.
        if (this.control == 1) return false;

        switch (status) {
            // Pending, running and zero statuses may start at once.
            case 190:
            case 192:
            case 0:
                return true;

            case 198:
                return false;


            // 199 waits until StorageUtils.isStorageReady reports storage available.
            case 199:
                return StorageUtils.isStorageReady(this.context);


            // 194 may start once the retry time from getEstimatedTime has passed.
            case 194:
                long now = this.systemInfo.currentTimeMillis();
                return (getEstimatedTime(now) <= now);

            // 195 and 196 need checkNetwork to return OK; every status not listed, including 200
            // and 198, never starts.
            case 195:
            case 196:
                return (checkNetwork() == ConnectionStatus.OK);
        }
        return false;
    }

    // （注意）执行下载
    public final boolean startDownload(ExecutorService executorService) {

        // The first executor passed in is kept; later arguments are ignored while one is set.
        if (this.executorService == null) {
            this.executorService = executorService;
        }

        boolean startable = canStart();
        if (startable) {// 可以执行下载 先更定任务状态
            // The row is written only when status actually changes to 190; the wrapper update and
            // broadcast happen either way.
            if (this.status != 190) {
                this.status = 190;
                ContentValues values = new ContentValues();
                values.put("status", this.status);
                this.context.getContentResolver().update(getContentUri(), values, null, null);
            }

            if (this.taskWrapper != null)
                taskWrapper.status = this.status;

            broadcastAction("download_pending");

            // 加入调度队列
            TaskScheduler.getInstance().schedule(this);
        }
        return startable;
    }

    // 更新文件总大小并重置各线程进度
    public void updateTotalBytes() {
        // Requires taskWrapper to be set, since it is used without a check.
        this.taskWrapper.totalBytes = this.totalBytes;

        ContentValues values = new ContentValues();
        values.put("total_bytes", this.totalBytes);
        this.context.getContentResolver().update(getContentUri(), values, null, null);

        if (this.threadInfos == null) return;
        // Every entry is reset to start 0, end totalBytes and no bytes done.
        for (ThreadStore.ThreadInfo threadInfo : this.threadInfos) {
            threadInfo.downloadedBytes = 0L;
            threadInfo.startPos = 0L;
            threadInfo.endPos = this.totalBytes;
        }
    }

    /**
     * Parses the playlist at uri with dataPath, sums segment durations and resets the row to
     * segment 0 with base 0; a null list leaves the row and fields unchanged.
     */
    public void fetchM3u8Segments() throws JSONException {
        ContentValues values = new ContentValues();
        M3u8Parser parser = new M3u8Parser();
        List<Segment> list = parser.parse(
                this.uri,
                this.dataPath
        );

        if (list == null) return;
        float duration = 0;
        for (Segment segment : list) {
            duration += segment.getDuration();
        }

        long baseTime = 0;
        // The cast binds before the multiply, so fractional seconds are dropped: a 12.7 s total
        // gives 12000 ms.
        String videoDuration = TaskUtils.TaskHelper.formatDuration((long) duration * 1000);
        int mediaCount = list.size();
        String url = list.get(0).getUrl();
        String path = getSegmentPath(0);
        String remark = TaskUtils.TaskHelper.buildRemark(
                url,
                path,
                baseTime,
                0,
                mediaCount);

        // Stored in m3u8_list and read back by TaskLoader through parseSegmentList.
        String m3u8List = TaskUtils.TaskHelper.serializeSegments(list);

        values.put("remark", remark);
        values.put("m3u8_list", m3u8List);
        values.put("threads_msg", "");
        values.put("current_bytes", 0);
        values.put("video_duration", videoDuration);

        context.getContentResolver().update(getContentUri(), values, null, null);

        // 更新任务信息
        this.remark = remark;
        this.segments = list;
        taskWrapper.remark = remark;
        currentBytes = 0;
        taskWrapper.currentBytes = currentBytes;
        lastBytes = 0;
    }

    /**
     * Requires threadInfos and executorService to be set. A range counts as done when
     * downloadedBytes reaches endPos - startPos and both are positive; start 500, end 1000,
     * downloaded 500 is marked 200 without a thread.
     */
    public final void dispatchSegments() {
        for (ThreadStore.ThreadInfo threadInfo : this.threadInfos) {
            long current = threadInfo.downloadedBytes;
            long total = threadInfo.endPos;

            if (current >= total - threadInfo.startPos && current > 0 && total > 0) {
                threadInfo.status = 200;
                continue;
            }

            // Each unfinished range is marked 192 and runs as its own ThreadTask on the shared
            // executor.
            threadInfo.status = 192;

            ThreadTask thread = ThreadTaskFactory.create(
                    this.context,
                    this.systemInfo,
                    this,
                    ConfigProvider.getConfig(context),
                    threadInfo);
            addTask(thread);

            this.executorService.submit(thread);
        }
    }

    // 保存文件及线程信息
    public final void saveFileInfo() {
        // etag and mimetype are written only when non-null, so an unknown value never erases a
        // stored one.
        ContentValues values = new ContentValues();
        values.put("_data", this.dataPath);
        values.put("hint", this.hint);
        if (this.etag != null) {
            values.put("etag", this.etag);
        }
        if (this.mimeType != null) {
            values.put("mimetype", this.mimeType);
        }
        values.put("is_support_range", this.isSupportRange);
        values.put("total_bytes", this.totalBytes);
        values.put("uri_location", this.uriLocation);
        values.put("threads_msg", ThreadStore.toJson(this.threadInfos));
        this.context.getContentResolver().update(getContentUri(), values, null, null);
    }

    public final String getSegmentPath(int segmentIndex) {
        // For "/a/b/v.m3u8" and index 3 this gives "/a/b/v.m3u8.3.mp4", so playlists never share a
        // segment file. It returns "" when the only slash
        // is at index 0, the path ends in a slash, or there is no slash. dataPath must be
        // non-null.
        int lastIndex = dataPath.lastIndexOf("/");
        if (lastIndex <= 0 || lastIndex >= dataPath.length() - 1) return "";
        return dataPath + "." + segmentIndex + ".mp4";
    }

    /**
     * Any status outside the nine listed counts as an error; notifyStatusChange consults it only
     * for statuses its own cases do not handle.
     */
    public final boolean isErrorStatus(int status) {
        return (status != 192
                && status != 200
                && status != 194
                && status != 193
                && status != 195
                && status != 490
                && status != 499
                && status != 198
                && status != 190);
    }

    /**
     * Posts empty message 3 to the handler.
     */
    public void sendConnectedMessage() {
        this.handler.sendEmptyMessage(3);
    }

    // 从数据库游标读取任务信息
    public static class TaskLoader {
        /**
         * Used only by loadHeaders for the headers sub-URI query.
         */
        public ContentResolver resolver;
        /**
         * Must be positioned on the item's row before any get call.
         */
        public Cursor cursor;

        public TaskLoader(ContentResolver resolver, Cursor cursor) {
            this.resolver = resolver;
            this.cursor = cursor;
        }

        /**
         * Builds a fresh item from the cursor's current row, then fills its headers with a second
         * query.
         */
        public DownloadItem loadTask(Context context, SystemInfo systemInfo,
                                     TaskEndListener listener) throws JSONException {
            DownloadItem task = new DownloadItem(context, systemInfo, listener);

            fillAllFields(task);
            loadHeaders(task);
            return task;
        }

        public void fillAllFields(DownloadItem task) throws JSONException {
            task.downloadId = getLong("_id");
            task.uri = getString("uri");
            task.noIntegrity = (getInt("no_integrity") == 1);
            task.hint = getString("hint");
            task.dataPath = getString("_data");
            task.mimeType = getString("mimetype");
            task.destination = getInt("destination");
            task.visibility = getInt("visibility");
            task.status = getInt("status");
            task.numFailed = getInt("numfailed");
            // Only the low 28 bits of the method column are kept as retryAfter.
            task.retryAfter = (getLong("method") & 0xFFFFFFFL);

            // lastModified is 0 on a new item, so both it and startTime take lastmod.
            if (task.lastModified == 0) {
                task.startTime = task.lastModified = getLong("lastmod");
            }

            task.notificationExtras = getString("notificationextras");
            task.cookieData = getString("cookiedata");
            task.userAgent = getString("useragent");
            task.referer = getString("referer");
            task.totalBytes = getLong("total_bytes");
            task.currentBytes = getLong("current_bytes");
            task.etag = getString("etag");
            task.uid = getInt("uid");
            task.scanned = getInt("scanned");
            task.deleted = (getInt("deleted") == 1);
            task.mediaUri = getString("mediaprovider_uri");
            task.isPublicApi = (getInt("is_public_api") != 0);
            task.allowedNetworkTypes = getInt("allowed_network_types");
            task.allowRoaming = (getInt("allow_roaming") != 0);
            task.title = getString("title");
            task.description = getString("description");
            task.bypassSizeLimit = getInt("bypass_recommended_size_limit");
            // Ranges are decoded from the JSON while threadsMsg keeps the raw string.
            task.threadInfos = ThreadStore.fromJson(task.threadInfos, getString("threads_msg"));
            task.threadsMsg = getString("threads_msg");
            task.threadNum = getInt("download_thread_num");
            task.downloadType = getInt("download_type");
            task.originPath = getString("origin_path");
            task.isMoveFile = (getInt("is_move_file") == 1);
            task.remark = getString("remark");
            task.videoCover = getString("video_cover");
            task.videoDuration = getString("video_duration");
            task.segments = TaskUtils.TaskHelper.parseSegmentList(getString("m3u8_list")).getSegments();
            task.isSupportRange = (getInt("is_support_range") == 1);

            // control is read while holding the loader's lock.
            synchronized (this) {
                task.control = getInt("control");
            }

            // The wrapper is built last so it captures every field filled above.
            task.taskWrapper = new DownloadInfo(task);
        }

        /**
         * Refreshes a subset of fields on an existing item; id, uri, byte counts and the wrapper
         * object are kept.
         */
        public void fillBasicFields(DownloadItem task) throws JSONException {
            task.control = getInt("control");
            task.deleted = (getInt("deleted") == 1);
            task.allowedNetworkTypes = getInt("allowed_network_types");
            task.scanned = getInt("scanned");
            task.visibility = getInt("visibility");
            task.title = getString("title");
            task.hint = getString("hint");
            task.numFailed = getInt("numfailed");
            task.threadsMsg = getString("threads_msg");
            task.referer = getString("referer");
            task.threadNum = getInt("download_thread_num");
            task.downloadType = getInt("download_type");
            task.originPath = getString("origin_path");
            task.remark = getString("remark");
            task.videoCover = getString("video_cover");
            task.videoDuration = getString("video_duration");
            task.segments = TaskUtils.TaskHelper.parseSegmentList(getString("m3u8_list")).getSegments();
            task.isMoveFile = getInt("is_move_file") == 1;
            // While status is 192 the in-memory dataPath is kept; otherwise a non-empty stored
            // path replaces it.
            if (task.status != 192) {
                String path = getString("_data");
                if (!TextUtils.isEmpty(path)) {
                    task.dataPath = path;
                }
            }

            // In-memory 190, 192 and 200 win over the row; any other status is overwritten, so
            // in-memory 192 with row 193 stays 192.
            if (task.status != 190
                    && task.status != 192
                    && task.status != 200) {
                task.status = getInt("status");
            }


            // The existing wrapper is updated in place rather than replaced.
            if (task.taskWrapper != null) {
                task.taskWrapper.update(task);
            }
        }

        public final void loadHeaders(DownloadItem task) {
            // Headers are replaced rather than merged; any exception during the query or reading
            // is swallowed, leaving the list empty or partly filled, and the cursor is closed in
            // every case.
            task.headers.clear();
            // The sub-URI is the row URI followed by the path segment headers.
            Uri headerUri = Uri.withAppendedPath(task.getContentUri(), "headers");
            Cursor headerCursor = resolver.query(
                    headerUri, null, null, null, null);
            try {
                int headerIndex =
                        headerCursor.getColumnIndexOrThrow("header");
                int valueIndex =
                        headerCursor.getColumnIndexOrThrow("value");
                for (headerCursor.moveToFirst();
                     !headerCursor.isAfterLast(); headerCursor.moveToNext()) {
                    addHeader(task, headerCursor.getString(headerIndex),
                            headerCursor.getString(valueIndex));
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (headerCursor != null) headerCursor.close();
                } catch (Exception e) {
                }
            }
        }

        public final void addHeader(DownloadItem task, String header, String value) {
            task.headers.add(Pair.create(header, value));
        }

        /**
         * getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
         */
        public final Integer getInt(String column) {
            return this.cursor.getInt(this.cursor.getColumnIndexOrThrow(column));
        }

        public final Long getLong(String column) {
            return this.cursor.getLong(this.cursor.getColumnIndexOrThrow(column));
        }

        public final String getString(String column) {
            int index = this.cursor.getColumnIndexOrThrow(column);
            String s = this.cursor.getString(index);
            // Empty strings become null, so callers see a single value for both empty and absent
            // text.
            return (TextUtils.isEmpty(s)) ? null : s;
        }
    }

    /**
     * Base provider URI from UriUtils with downloadId appended as the row id.
     */
    public Uri getContentUri() {
        return ContentUris.withAppendedId(UriUtils.getContentUri(this.context), this.downloadId);
    }

    /**
     * True only for unscanned items, scanned 0, with destination 4 whose status UriUtils counts as
     * success.
     */
    public boolean shouldScanFile() {
        if (this.scanned == 0
                && this.destination == 4 &&
                UriUtils.isStatusSuccess(this.status)
        ) {
            return true;
        }

        return false;
    }
}
