package unnamed;

import android.os.Build;

/** Stands in for part of the bundled ad SDK: its Android version checks. */
public final class VersionUtils {
    public static boolean supportsEvaluateJavascript() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
