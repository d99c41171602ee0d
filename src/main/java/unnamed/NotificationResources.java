package unnamed;

import android.app.NotificationChannel;

/** Icon and channel a push notification is shown with; 0 and null mean the app icon and no channel. */
public class NotificationResources {
    public int iconRes;
    public String channelId;
    public NotificationChannel channel;
}
