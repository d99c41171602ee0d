package unnamed;

import android.content.Context;

/** Numbers read from the cloud attributes. */
public final class RemoteConfig {
    /** The value of key in attribute set name, or 0 when it is unset or not a whole number. */
    public static long getLong(Context context, String name, String key) {
        CloudManager.INSTANCE.prepare(context);
        try {
            return Long.parseLong(CloudManager.INSTANCE.getString(name, key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
