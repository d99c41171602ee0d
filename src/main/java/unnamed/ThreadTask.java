/*
 * Downloads one thread's byte range over HTTP and writes it into the file at the matching offset.
 * When the task has segments and its remark parses, the current segment's url and path replace the
 * task's own. Progress is reported through sendStatusChange at most once per configured interval,
 * and the end of the range through sendThreadDone after status is set to 200. Failures go to
 * postError. The task's control flag is checked after every chunk, so a pause stops the run
 * between writes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/** Downloads one thread's byte range of a task (or of its current m3u8 segment) into the file. */
public class ThreadTask implements Runnable {
    public final Context context;
    public final SystemInfo systemInfo;
    public final DownloadItem task;
    public final ConfigProvider config;
    public final ThreadStore.ThreadInfo info;

    public ThreadTask(Context context, SystemInfo systemInfo, DownloadItem task, ConfigProvider config,
                      ThreadStore.ThreadInfo info) {
        this.context = context;
        this.systemInfo = systemInfo;
        this.task = task;
        this.config = config;
        this.info = info;
    }

    /** The MIME type of a Content-Type value, lower case, without parameters. */
    public static String parseMimeType(String contentType) {
        if (contentType == null) return null;
        int semicolon = contentType.indexOf(';');
        // For example, "Text/HTML; charset=utf-8" becomes "text/html"; a value that is blank
        // before the semicolon gives null.
        String type = (semicolon < 0 ? contentType : contentType.substring(0, semicolon)).trim();
        return type.isEmpty() ? null : type.toLowerCase(Locale.US);
    }

    public static long getHeaderFieldLong(HttpURLConnection connection, String name, long defaultValue) {
        try {
            // A missing header gives null, which parseLong rejects like any non-numeric text, so
            // both cases return defaultValue.
            return Long.parseLong(connection.getHeaderField(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void run() {
        String url = TextUtils.isEmpty(task.uriLocation) ? task.uri : task.uriLocation;
        String path = task.dataPath;
        ProgressInfo segment = task.segments.isEmpty() ? null : TaskUtils.TaskHelper.parseProgress(task.remark);
        if (segment != null) {
            url = segment.url;
            path = segment.path;
        }
        int code = -1;
        HttpURLConnection connection = null;
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            // On a resume the bytes already written are skipped: startPos 1000 with 200 downloaded
            // starts at 1200.
            long start = info.startPos + info.downloadedBytes;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TimeUtils.getConnectTimeout(context));
            connection.setReadTimeout(TimeUtils.getReadTimeout(context));
            for (Pair<String, String> header : task.getHeaderPairs()) {
                if (!TextUtils.isEmpty(header.first) && !TextUtils.isEmpty(header.second)) {
                    connection.addRequestProperty(header.first, header.second);
                }
            }
            // The range end is inclusive, so endPos 2000 asks for "bytes=1200-1999", and endPos 0
            // leaves it open as "bytes=1200-". A fresh range with no end sends no Range header.
            if (task.isSupportRange && (start > 0 || info.endPos > 0)) {
                connection.setRequestProperty("Range", "bytes=" + start + "-" + (info.endPos > 0 ? info.endPos - 1 : ""));
            }
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // The whole body came: it is written from the range's start again.
                start = info.startPos;
                info.downloadedBytes = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // Any other status throws DownloadException, which the catch below posts together
                // with the HTTP code.
                DownloadException.raise(code, connection.getResponseMessage());
            }
            file.seek(start);
            // A download from byte 0 sets the file to its new length, so no old tail stays behind.
            if (start == 0) file.setLength(Math.max(task.totalBytes, 0));
            byte[] buffer = new byte[config.bufferSize];
            // Starting from 0 means the first chunk always reports progress.
            long reported = 0;
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    file.write(buffer, 0, n);
                    info.downloadedBytes += n;
                    if (task.control == 1) {
                        // Returning here still closes the stream and file and runs the disconnect
                        // in finally; the status is not set to 200, so the thread is not counted
                        // as done.
                        task.sendStatusChange(info, "paused by user");
                        return;
                    }
                    long now = systemInfo.currentTimeMillis();
                    if (now - reported >= config.progressIntervalMs) {
                        reported = now;
                        task.sendStatusChange(info, null);
                    }
                }
            }
            info.status = 200;
            task.sendStatusChange(info, null);
            task.sendThreadDone(info);
        } catch (DownloadException e) {
            task.postError(e.getStatus(), code, e.getMessage());
        } catch (IOException e) {
            DownloadLogger.logError(e.getMessage());
            // Network and file errors are logged and posted as status 495, with the HTTP code if
            // one arrived, else -1.
            task.postError(495, code, e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
