package unnamed;

/** Called by DownloadItem.startScanIfReady for a finished task whose file is not scanned yet. */
public interface MediaScanCallback {
    void onReady(DownloadItem task);
}
