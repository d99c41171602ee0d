/*
 * Checks a permission for the current process and reads whether adb debugging is enabled, with
 * fallbacks for older API levels.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {
    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        try {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (Exception e) {
            // If the check throws, the result is guessed: denied when both the app's target and
            // the device are API 23 or later, otherwise granted.
            return isRuntimePermissionModel(context) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean isRuntimePermissionModel(Context context) {
        return (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    @SuppressWarnings("deprecation")
    public static boolean isAdbEnabled(Context context) {
        // The setting is read from Settings.Global from API 17 and from Settings.System before
        // that; a missing value defaults to 0 and counts as disabled.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.Global.getInt(context.getContentResolver(), "adb_enabled", 0) == 1 : Settings.System.getInt(context.getContentResolver(), "adb_enabled", 0) == 1;
    }
}
