/*
 * Posts one system notification for a received push, using the host callback's resources or
 * default ones when no callback is registered, then logs a "notify_show" event with the push id.
 * The push id's hashCode is both the notification id and the PendingIntent request code. A second
 * push with the same id therefore replaces the first notification, and its extras replace those of
 * the earlier tap intent.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.peltevio.sdk.push.PushSdk;
import com.peltevio.sdk.push.ui.PushTransferActivity;

/** A push shown as a notification; its tap opens PushTransferActivity with the push's extras. */
public class PushNotification {
    /** The service the push came through, passed as extra_arg1. */
    public static final String SERVICE = "fcm";
    public final String id;
    public final int type;
    public final PushMessage message;
    public final long serverTime;

    public PushNotification(String id, int type, PushMessage message, long serverTime) {
        this.id = id;
        this.type = type;
        this.message = message;
        this.serverTime = serverTime;
    }

    public void show(Context context) {
        PushCallback callback = PushRegistry.getCallback();
        NotificationResources res = callback != null ? callback.getNotifyResources(type) : new NotificationResources();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a channel id decides the builder. Without a channel id, the channel-less
        // builder is used. The channel is created only when the resources supply one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && res.channelId != null) {
            if (res.channel != null) {
                manager.createNotificationChannel(res.channel);
            }
            builder = new Notification.Builder(context, res.channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, PushTransferActivity.class)
                .putExtra("extra_arg1", SERVICE)
                .putExtra("extra_arg2", type)
                .putExtra("extra_uri", message.uri)
                .putExtra("extra_id", id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists only from API 23, so it is added there alone; FLAG_UPDATE_CURRENT
        // swaps in the new extras when an intent with the same request code already exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // An iconRes of 0 means none was given, so the app's own icon is used.
        builder.setSmallIcon(res.iconRes != 0 ? res.iconRes : context.getApplicationInfo().icon)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id.hashCode(), intent, flags));
        // A serverTime of 0 or less is treated as unknown, and the posting time the system picks
        // is kept.
        if (serverTime > 0) {
            builder.setWhen(serverTime).setShowWhen(true);
        }
        manager.notify(id.hashCode(), builder.build());

        Bundle bundle = new Bundle();
        bundle.putString("name_s", "_push");
        bundle.putString("action_s", "notify_show");
        bundle.putString("trigger_s", id);
        PushSdk.getAlexLogWatcher().log(67244405, bundle);
    }
}
