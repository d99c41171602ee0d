package unnamed;

import android.content.Context;

/** Connection timeouts of downloads and the retry broadcast's action. */
public class TimeUtils {
    public static int getConnectTimeout(Context context) {
        return 20000;
    }

    public static int getReadTimeout(Context context) {
        return 30000;
    }

    public static String buildRetryAction(String packageName) {
        return packageName + ".download.action.RETRY";
    }
}
