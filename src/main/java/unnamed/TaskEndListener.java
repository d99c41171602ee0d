package unnamed;

/** Told by a task when it ends: completed, stopped (waiting, blocked) or failed. */
public interface TaskEndListener {
    void onCompleted(DownloadInfo info);

    void onStopped(DownloadInfo info);

    void onFailed(String uri, DownloadInfo info);
}
