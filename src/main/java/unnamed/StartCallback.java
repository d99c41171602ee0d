package unnamed;

/** Called by DownloadTask2.startIfReady for a finished task whose file is ready to hand on. */
public interface StartCallback {
    void onReady(DownloadTask2 task);
}
