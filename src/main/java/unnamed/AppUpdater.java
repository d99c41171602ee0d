/*
 * Prepares and performs app updates. init stores the updater config in SettingsHolder, and on
 * Android O and later it creates the notification channel. startUpdate later reads that config
 * back to choose how to update.
 */
package unnamed;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/** Start-up of the update check, and the update itself once the user accepts it. */
public class AppUpdater {
    public static void init(Application application, AppUpdaterConfig config) {
        SettingsHolder.getInstance().setConfig(config);
        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("nox", "Update", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Hands the update to the configured downloader, else opens its page or the store's. */
    public static void startUpdate(Context context, UpdateInfo info) {
        AppUpdaterConfig config = SettingsHolder.getInstance().getConfig();
        // A null config or a null downloader both lead to the open-a-page path below.
        Downloader downloader = config == null ? null : config.createDownloader();
        if (downloader != null) {
            downloader.download(context, info);
            return;
        }
        String url = info.url;
        if (TextUtils.isEmpty(url) && config != null) {
            url = config.getOfficialUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = "market://details?id=" + context.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The context may be the application rather than an activity, and starting an activity
        // from it requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
