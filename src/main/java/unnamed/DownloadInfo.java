package unnamed;

import java.io.Serializable;

/** A task's state as broadcast to the app and handed to listeners. */
public class DownloadInfo implements Serializable {
    public long id;
    public String uri;
    public String title;
    public String savePath;
    public String mimeType;
    public int status;
    public long currentBytes;
    public long totalBytes;
    public String remark;
    public String errorMsg;
    /** The error status of a failed task, else 0. */
    public int errorCode;
    /** The waiting status (194 retry, 195 network, 196 Wi-Fi, 198 space) of a waiting task, else 0. */
    public int waitReason;
    public long finishTime;

    public DownloadInfo(DownloadItem task) {
        update(task);
    }

    public void update(DownloadItem task) {
        id = task.downloadId;
        uri = task.uri;
        title = task.title;
        savePath = task.dataPath;
        mimeType = task.mimeType;
        status = task.status;
        currentBytes = task.currentBytes;
        totalBytes = task.totalBytes;
        remark = task.remark;
        errorCode = task.isErrorStatus(status) ? status : 0;
        waitReason = status >= 194 && status <= 198 ? status : 0;
    }
}
