package unnamed;

import android.app.Notification;
import android.content.Context;

/** Builds the update notification and names its id. */
public interface NotificationProvider {
    Notification buildNotification(Context context, UpdateInfo updateInfo);

    long getId();
}
