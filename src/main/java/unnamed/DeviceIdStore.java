package unnamed;

import android.content.Context;

/** The device id the device-id SDK keeps under "device_id" in the app's "<package>_dna" preferences. */
public final class DeviceIdStore {
    public static String getDeviceId(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_dna", Context.MODE_PRIVATE)
                .getString("device_id", null);
    }
}
