/*
 * Holds one boolean flag that starts false and is set from the manifest meta-data entry of the
 * same name each time init() runs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** A feature flag of the analytics session; init() reads it from the app's manifest meta-data of its name. */
public final class Config {
    public static final Config ENABLE_UPLOAD_HEARTBEAT_EVENT_SUPPORT_TIME_TICKS =
            new Config("ENABLE_UPLOAD_HEARTBEAT_EVENT_SUPPORT_TIME_TICKS");

    public final String name;
    private volatile boolean enabled;

    private Config(String name) {
        this.name = name;
    }

    public static void init() {
        // init needs AppContextHolder to already hold a context; otherwise the package manager
        // call below fails on null.
        Context context = AppContextHolder.getContext();
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Config flag = ENABLE_UPLOAD_HEARTBEAT_EVENT_SUPPORT_TIME_TICKS;
        // Missing meta-data or a missing key leaves the flag false.
        flag.enabled = metaData != null && metaData.getBoolean(flag.name, false);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
