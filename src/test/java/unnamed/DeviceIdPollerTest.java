package unnamed;

import static com.sylatec.example.GameExample.await;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.sylatec.example.GameExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The poll starts with the SDK, once a process: this class holds its one test. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdPollerTest {
    @Test
    public void startUpFindsTheDeviceIdAndFollowsItsChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkServer server = GameExample.boot();
        try {
            // The device-id SDK keeps its id in the app's preferences.
            SharedPreferences dna = app.getSharedPreferences(app.getPackageName() + "_dna", Context.MODE_PRIVATE);
            dna.edit().putString("device_id", "dev-1").commit();
            assertTrue(await(() -> "dev-1".equals(PollingTask.deviceId)));
            dna.edit().putString("device_id", "dev-2").commit();
            assertTrue(await(() -> "dev-2".equals(PollingTask.deviceId)));
        } finally {
            server.stop();
        }
    }
}
