/*
 * Waits for a device id and records, as an EventController flag, that one has been seen.
 * waitForShumengId checks the flag, then reads the id from DeviceIdStore, sleeping between empty
 * reads. A change to the "device_id" preference in the package-specific preference file triggers
 * refresh().
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class DeviceIdPoller extends PollingTask implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void waitForShumengId() {
        // Poll up to 6 times, one second apart, until a device id is available
        int triesLeft = 6;
        // The loop runs six times. It also sleeps after the sixth empty read, so the worst case
        // waits about six seconds in total.
        while (triesLeft > 0) {
            triesLeft--;
            if (hasShumengId()) {
                break;
            } else {
                String deviceId = DeviceIdStore.getDeviceId(AppContextHolder.getContext());
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        // Stops polling and keeps the interrupt for the caller.
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    // Setting the flag first makes later calls return at once through
                    // hasShumengId. The stat report is sent only on the pass that finds the id.
                    EventController.putFlag("nrf_act_has_shumeng_id", 1L);
                    StatReporter.report("shumeng_poll_bn", "");
                    break;
                }
            }
        }
    }

    @Override
    public boolean hasShumengId() {
        return EventController.hasFlag("nrf_act_has_shumeng_id");
    }

    @Override
    public String getPreferencesName() {
        return AppContextHolder.getContext().getPackageName() + "_dna";
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Android passes a null key when preferences are cleared, and that case is ignored here.
        if (key != null && key.equals("device_id")) {
            refresh();
        }
    }

}
