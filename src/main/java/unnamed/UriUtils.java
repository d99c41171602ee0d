package unnamed;

import android.content.Context;
import android.net.Uri;

/** The downloads provider's address and the meaning of its status values. */
public class UriUtils {
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".downloads";
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/downloads");
    }

    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    /** Success or error: the task will not run again by itself. */
    public static boolean isStatusCompleted(int status) {
        return isStatusSuccess(status) || (status >= 400 && status < 600);
    }
}
