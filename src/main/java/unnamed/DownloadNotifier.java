package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** The download service's foreground notification and the downloads' notifications. */
public class DownloadNotifier {
    /** A notification to show while the download service runs; id -1 means none. */
    public static class ForegroundInfo {
        public final int notificationId;
        public final Notification notification;

        public ForegroundInfo(int notificationId, Notification notification) {
            this.notificationId = notificationId;
            this.notification = notification;
        }
    }

    public static final int FOREGROUND_ID = 1000001;
    public static final String CHANNEL_ID = "downloads";

    private static DownloadNotifier instance;

    public final Context context;

    /** Whether a ".bin" name or a redirect's changed MIME type takes the response type's extension. */
    public boolean fixExtension = true;

    private DownloadNotifier(Context context) {
        this.context = context;
    }

    public static synchronized DownloadNotifier getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new DownloadNotifier(app);
        }
        return instance;
    }

    public ForegroundInfo getForegroundInfo() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager().createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Downloading").setOngoing(true).build();
        return new ForegroundInfo(FOREGROUND_ID, notification);
    }

    /** Removes the notification of a download (its id is the download id). */
    public void cancel(long downloadId) {
        manager().cancel((int) downloadId);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
