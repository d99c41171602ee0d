/*
 * Builds the update notification from a custom RemoteViews layout filled with the update's title,
 * content and icon. The icon comes from the bitmap given at construction when present, otherwise
 * from the drawable ImageLoader loads from updateInfo.icon. The small icon comes from settings,
 * with the app icon as fallback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

@SuppressLint({"LongLogTag"})
public class UpdateNotification implements NotificationProvider {
    public final Bitmap icon;

    // The -2 initializer is always replaced by the constructor's id.
    public long id = -2L;

    public UpdateNotification(long id, Bitmap bitmap) {
        this.id = id;
        this.icon = bitmap;
    }

    @Override
    public Notification buildNotification(Context context, UpdateInfo updateInfo) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), LayoutRes.nox_notification);
        remoteView.setTextViewText(IdRes.app_update_notification_title, updateInfo.title);
        remoteView.setTextViewText(IdRes.app_update_notification_content, updateInfo.content);

        Bitmap bitmap = loadIcon(context, updateInfo.icon);
        if (bitmap != null) {
            remoteView.setImageViewBitmap(IdRes.app_update_notification_icon, bitmap);
        }

        // A zero resource id from settings means unset, so the app's own icon is used.
        int smallIcon = SettingsHolder.getInstance().getConfig().getNotificationIconRes();
        if (smallIcon == 0) {
            smallIcon = AppContextHolder.getAppIconRes();
        }

        // From Android O the builder needs a channel id, here nox; a notification on a channel
        // that does not exist is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, "nox");
            builder.setAutoCancel(true);
            builder.setContent(remoteView);
            builder.setSmallIcon(smallIcon);

            return builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true);
            builder.setContent(remoteView);
            builder.setSmallIcon(smallIcon);

            return builder.build();
        }
    }

    @Override
    public long getId() {
        return this.id;
    }


    public Bitmap loadIcon(Context context, String path) {
        // A preset bitmap wins, so path is ignored.
        if (this.icon != null) {
            return this.icon;
        }

        Drawable drawable = ImageLoader.loadDrawable(context, path);
        Bitmap bitmap = null;
        // Only a BitmapDrawable yields a bitmap; anything else gives null, and buildNotification
        // then leaves the icon view unset.
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        return bitmap;
    }
}
