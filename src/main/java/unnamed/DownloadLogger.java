/*
 * Each download event becomes a Bundle of named values, which is handed with one of seven event
 * ids to the logger that AnalyticsTracker returns for the name "Download". Every bundle except the
 * error's starts from the download id, url and referer that bundle() puts in. Completed and failed
 * events add the transfer figures from transfer(), and failed, status and paused events then add
 * their own keys on top.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** Logs download events through the event logger. */
public class DownloadLogger {
    /**
     * Each id below is passed by exactly one log method, so the id is what tells one event kind
     * from another in the log.
     */
    public static final int EVENT_CONNECTED = 84100001;
    public static final int EVENT_UNKNOWN_LENGTH = 84100002;
    public static final int EVENT_COMPLETED = 84100003;
    public static final int EVENT_FAILED = 84100004;
    public static final int EVENT_PAUSED = 84100005;
    public static final int EVENT_STATUS = 84100006;
    public static final int EVENT_ERROR = 84100007;

    /**
     * Holds the three keys most events share; a null uri or referer is stored as a null value,
     * since Bundle accepts nulls.
     */
    private static Bundle bundle(long downloadId, String uri, String referer) {
        Bundle bundle = new Bundle();
        bundle.putLong("download_id", downloadId);
        bundle.putString("url", uri);
        bundle.putString("referer", referer);
        return bundle;
    }

    /**
     * The logger is looked up by name on every call rather than kept in a field.
     */
    private static void log(int eventId, Bundle bundle) {
        AnalyticsTracker.getLogger("Download").log(eventId, bundle);
    }

    public static void logConnected(Context context, long downloadId, String uri, String referer) {
        log(EVENT_CONNECTED, bundle(downloadId, uri, referer));
    }

    public static void logUnknownLength(Context context, long downloadId, String uri, String referer) {
        log(EVENT_UNKNOWN_LENGTH, bundle(downloadId, uri, referer));
    }

    /**
     * The error event carries only the message, with no download id, url or referer.
     */
    public static void logError(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        log(EVENT_ERROR, bundle);
    }

    /**
     * The base keys plus "status", so this bundle differs from the connected one only by that key
     * and the event id.
     */
    public static void logStatus(Context context, long downloadId, int status, String uri, String referer) {
        Bundle bundle = bundle(downloadId, uri, referer);
        bundle.putInt("status", status);
        log(EVENT_STATUS, bundle);
    }

    public static void logPaused(Context context, long downloadId, String uri, String referer,
                                 long totalBytes, int downloadType) {
        Bundle bundle = bundle(downloadId, uri, referer);
        bundle.putLong("total_bytes", totalBytes);
        bundle.putInt("download_type", downloadType);
        log(EVENT_PAUSED, bundle);
    }

    /**
     * The parameter order differs from transfer's, where downloadType comes before uri and
     * referer, so arguments are reordered here and callers must follow this signature.
     */
    public static void logCompleted(Context context, long downloadId, String mimeType, long totalBytes,
                                    long costTime, long speed, int numFailed, int downloadType,
                                    String uri, String referer) {
        log(EVENT_COMPLETED, transfer(downloadId, mimeType, totalBytes, costTime, speed, numFailed,
                downloadType, uri, referer));
    }

    /**
     * Here downloadType comes last, after referer, unlike logCompleted, so it is easy to pass
     * arguments in the wrong order.
     */
    public static void logFailed(Context context, long downloadId, String mimeType, long totalBytes,
                                 long costTime, long speed, int numFailed, int status, String uri,
                                 String referer, int downloadType) {
        Bundle bundle = transfer(downloadId, mimeType, totalBytes, costTime, speed, numFailed,
                downloadType, uri, referer);
        // "status" is added after the shared transfer keys, and it is the only key a failed bundle
        // has that a completed one lacks.
        bundle.putInt("status", status);
        log(EVENT_FAILED, bundle);
    }

    /**
     * The keys name the units (milliseconds, kilobytes per second), but the values are stored as
     * given with no conversion, so callers must pass them in those units.
     */
    private static Bundle transfer(long downloadId, String mimeType, long totalBytes, long costTime,
                                   long speed, int numFailed, int downloadType, String uri, String referer) {
        Bundle bundle = bundle(downloadId, uri, referer);
        bundle.putString("mimetype", mimeType);
        bundle.putLong("total_bytes", totalBytes);
        bundle.putLong("cost_ms", costTime);
        bundle.putLong("speed_kbs", speed);
        bundle.putInt("numfailed", numFailed);
        bundle.putInt("download_type", downloadType);
        return bundle;
    }
}
