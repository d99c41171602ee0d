package unnamed;

/** Called by DownloadItem.startIfReady for a finished task whose file is ready to hand on. */
public interface StartCallback {
    void onReady(DownloadItem task);
}
