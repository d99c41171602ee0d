/*
 * Keeps downloads running as a sticky foreground service. Each start command moves the service to
 * the foreground, syncs the download controller with the service and starts downloads. Destroying
 * the service syncs again and then releases the controller. The foreground notification comes from
 * the notifier when it has one. Otherwise, on Android 8 and later, a bare placeholder on a
 * low-importance channel is used.
 */
package com.syrenor.downloadlibrary;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import unnamed.DownloadController;
import unnamed.DownloadNotifier;

public class DownloadServiceImpl extends Service {
	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		DownloadController.getInstance(this).syncService(this);

		DownloadController.getInstance(this).release();
	}

    @TargetApi(26)
    public final synchronized String createChannelId() {
        NotificationManager mNotificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        final String name = "Download Service";
        final int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel =
                new NotificationChannel("download_service_id", name, importance);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }

        return "download_service_id";
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		DownloadNotifier.ForegroundInfo info = DownloadNotifier.getInstance(this).getForegroundInfo();

		// The notifier's notification is used only when it exists and its id is not -1; any other
		// case takes the placeholder path.
		if (null != info && -1 != info.notificationId && info.notification != null){
			// A failure to enter the foreground is caught, so downloads still start afterwards.
			try{
				startForeground(info.notificationId, info.notification);
			} catch (Exception e) {
			}
		} else {
			// Below Android 8 no placeholder is posted, and the service is not moved to the
			// foreground.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String channelId = createChannelId();
				Notification notification =
						new Notification.Builder(this, channelId).setCategory(Notification.CATEGORY_SERVICE).build();
				startForeground(1000000, notification);
			}
		}

		DownloadController.getInstance(this).syncService(this);

		DownloadController.getInstance(this).startDownloads();

		// START_STICKY asks the system to recreate the service after its process is killed,
		// calling onStartCommand again, possibly with a null intent.
		return Service.START_STICKY;
	}
}
