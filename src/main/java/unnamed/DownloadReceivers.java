package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receivers of the download library. */
public class DownloadReceivers {
    /** Receives the retry broadcast (DownloadRetryJobServiceImpl) and starts the downloads due. */
    public static class RetryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TimeUtils.buildRetryAction(context.getPackageName()).equals(intent.getAction())) {
                DownloadController.getInstance(context).startDownloads();
            }
        }
    }

    public static Class<? extends BroadcastReceiver> getReceiverClass() {
        return RetryReceiver.class;
    }
}
