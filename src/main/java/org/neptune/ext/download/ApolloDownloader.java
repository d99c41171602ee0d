/*
 * Passes download events out to registered callbacks. The single shared instance holds the list,
 * and each notify method calls the matching Callback method on every entry in list order. It does
 * this on the caller's thread.
 */
package org.neptune.ext.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app-facing downloader: hands each download event on to its callbacks. */
public class ApolloDownloader {
    /** Download events; override the ones wanted. */
    public interface Callback {
        default void onDownloadCreate(long id) {}

        default void onDownloadStart(long id) {}

        default void onDownloadPaused(long id) {}

        default void onProgressChanged(int id, long currentBytes, long totalBytes) {}

        default void onDownloadOnWait(long id, int waitReason) {}

        default void onDownloadSuccess(int id, String path) {}

        default void onDownloadFailed(int id, int errorCode) {}
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ApolloDownloader INSTANCE = new ApolloDownloader();

    /**
     * The list is copy-on-write, so callbacks can be added or removed while a notify loop runs.
     * Each loop walks a snapshot, so a callback added mid-notify misses that event.
     */
    public final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public static ApolloDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * All notify methods work the same way. One callback throwing stops the loop, and callbacks
     * after it never hear that event.
     */
    public void notifyDownloadCreate(long id) {
        for (Callback c : callbacks) c.onDownloadCreate(id);
    }

    public void notifyDownloadStart(long id) {
        for (Callback c : callbacks) c.onDownloadStart(id);
    }

    public void notifyDownloadPaused(long id) {
        for (Callback c : callbacks) c.onDownloadPaused(id);
    }

    public void notifyProgressChanged(int id, long currentBytes, long totalBytes) {
        for (Callback c : callbacks) c.onProgressChanged(id, currentBytes, totalBytes);
    }

    public void notifyDownloadOnWait(long id, int waitReason) {
        for (Callback c : callbacks) c.onDownloadOnWait(id, waitReason);
    }

    public void notifyDownloadSuccess(int id, String path) {
        for (Callback c : callbacks) c.onDownloadSuccess(id, path);
    }

    public void notifyDownloadFailed(int id, int errorCode) {
        for (Callback c : callbacks) c.onDownloadFailed(id, errorCode);
    }
}
