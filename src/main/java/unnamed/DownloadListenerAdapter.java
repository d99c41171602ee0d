/*
 * Forwards download lifecycle callbacks to an ApolloDownloader's notify methods. Created, started,
 * paused, progress, waiting, success and failure are forwarded, while changed and removed events
 * are dropped. Callbacks that receive a DownloadInfo pass on its id together with the fields the
 * matching notify method takes.
 */
package unnamed;

import org.neptune.ext.download.ApolloDownloader;

public class DownloadListenerAdapter implements DownloadListener {

    public final ApolloDownloader downloader;

    public DownloadListenerAdapter(ApolloDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onDownloadCreated(long downloadId) {
        downloader.notifyDownloadCreate(downloadId);
    }

    @Override
    public void onDownloadPaused(DownloadInfo downloadInfo) {
        // downloadInfo must be non-null here, since it is read without a check. The id is
        // forwarded as a long.
        downloader.notifyDownloadPaused(downloadInfo.id);
    }

    @Override
    public void onProgressChanged(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            // Null info is skipped. The id is cast to int, so ids beyond the int range wrap,
            // unlike the long ids passed by the create, start and pause callbacks.
            downloader.notifyProgressChanged((int) downloadInfo.id, downloadInfo.currentBytes, downloadInfo.totalBytes);
        }
    }

    @Override
    public void onDownloadWaiting(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            downloader.notifyDownloadOnWait(downloadInfo.id, downloadInfo.waitReason);
        }
    }

    @Override
    public void onDownloadChanged(DownloadInfo downloadInfo) {
        //nothing
    }

    @Override
    public void onDownloadSuccess(DownloadInfo downloadInfo) {
        // downloadInfo must be non-null here. Like progress and failure, this callback narrows the
        // id to int.
        downloader.notifyDownloadSuccess((int) downloadInfo.id, downloadInfo.savePath);
    }

    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            downloader.notifyDownloadFailed((int) downloadInfo.id, downloadInfo.errorCode);
        }
    }

    @Override
    public void onDownloadStarted(long downloadId) {
        downloader.notifyDownloadStart(downloadId);
    }

    @Override
    public void onDownloadRemoved(long downloadId) {
        //nothing

    }

}
