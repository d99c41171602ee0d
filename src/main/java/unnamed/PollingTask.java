package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Waits in the background for the device id, then follows its changes in the preferences it is
 * kept in. The id last read goes with each upload.
 */
public abstract class PollingTask implements Runnable, SharedPreferences.OnSharedPreferenceChangeListener {
    public static volatile String deviceId;

    public abstract void waitForShumengId();

    public abstract boolean hasShumengId();

    public abstract String getPreferencesName();

    @Override
    public void run() {
        waitForShumengId();
        AppContextHolder.getContext().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
        refresh();
    }

    /** Reads the device id again; an empty one keeps the last. */
    public void refresh() {
        String id = DeviceIdStore.getDeviceId(AppContextHolder.getContext());
        if (!TextUtils.isEmpty(id)) {
            deviceId = id;
        }
    }
}
