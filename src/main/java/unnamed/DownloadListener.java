package unnamed;

/** Events of the download library, told to the app's listeners (see DownloadController). */
public interface DownloadListener {
    void onDownloadCreated(long downloadId);

    void onDownloadPaused(DownloadInfo downloadInfo);

    void onProgressChanged(DownloadInfo downloadInfo);

    void onDownloadWaiting(DownloadInfo downloadInfo);

    void onDownloadChanged(DownloadInfo downloadInfo);

    void onDownloadSuccess(DownloadInfo downloadInfo);

    void onDownloadFailed(DownloadInfo downloadInfo);

    void onDownloadStarted(long downloadId);

    void onDownloadRemoved(long downloadId);
}
