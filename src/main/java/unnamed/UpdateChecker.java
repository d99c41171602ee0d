/*
 * Compares the cloud config's update version code with the installed versionCode and, only when
 * the cloud one is higher, builds an UpdateInfo from the other update attributes. hasNewVersion
 * and checkNow both go through that comparison. checkNow then shows the info in a dialog on the UI
 * thread of the top activity, or posts a notification when no activity is on top.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Checks for a newer version of the app. The update information is the cloud config's "update"
 * file attributes (version_code, title, content, message, positive_text, icon, url, force); no
 * update server of its own.
 */
public class UpdateChecker {
    static final String CLOUD_FILE = "update";

    /**
     * Returns null when the version code is missing or empty, is not an integer after trimming, is
     * not above the installed one, or the app's own package cannot be found; for example " 12 "
     * parses to 12, and against an installed 12 it yields null.
     */
    static UpdateInfo newerVersion(Context context) {
        String versionCode = CloudStorage.getString(CLOUD_FILE, "version_code");
        if (TextUtils.isEmpty(versionCode)) {
            return null;
        }
        UpdateInfo info = new UpdateInfo();
        try {
            info.versionCode = Integer.parseInt(versionCode.trim());
            if (info.versionCode <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
                return null;
            }
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            return null;
        }
        info.title = CloudStorage.getString(CLOUD_FILE, "title");
        info.content = CloudStorage.getString(CLOUD_FILE, "content");
        info.message = CloudStorage.getString(CLOUD_FILE, "message");
        info.positiveText = CloudStorage.getString(CLOUD_FILE, "positive_text");
        info.icon = CloudStorage.getString(CLOUD_FILE, "icon");
        info.url = CloudStorage.getString(CLOUD_FILE, "url");
        // Only the exact lowercase string "true" marks a forced update; "TRUE" or a missing value
        // leaves force false.
        info.force = "true".equals(CloudStorage.getString(CLOUD_FILE, "force"));
        return info;
    }

    public static boolean hasNewVersion(Context context) {
        return newerVersion(context) != null;
    }

    /** Shows the update dialog over the foreground activity, else posts the update notification. */
    public static void checkNow(Context context) {
        final UpdateInfo info = newerVersion(context);
        if (info == null) {
            return;
        }
        Context top = AppContextHolder.getTopContext();
        if (top instanceof Activity) {
            final Activity activity = (Activity) top;
            // Dialogs must be shown on the UI thread, and checkNow may be called from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new DialogFactory(false, true).show(activity, info);
                }
            });
        } else {
            UpdateNotification notification = new UpdateNotification(info.versionCode, null);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id comes from the UpdateNotification built for this version code,
            // cast down to an int.
            nm.notify((int) notification.getId(), notification.buildNotification(context, info));
        }
    }
}
