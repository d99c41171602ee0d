/*
 * Checks that BrightnessSensor reads the system brightness mode and level into a two-slot array,
 * mode first, and that in automatic mode it takes a level from one light-sensor reading. It also
 * checks that a curve is refused when its lux points do not rise.
 */
package unnamed;

import static com.sylatec.example.GameExample.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class BrightnessSensorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsManualLevelAndLightSensorReading() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(light);
        BrightnessSensor sensor = new BrightnessSensor(app);

        Settings.System.putInt(resolver, "screen_brightness_mode", 0);
        Settings.System.putInt(resolver, "screen_brightness", 120);
        // Both slots start at -5, so the result {0, 120} shows that both were written.
        int[] manual = {-5, -5};
        sensor.readSystemBrightness(app, manual);
        assertArrayEquals(new int[]{0, 120}, manual);

        Settings.System.putInt(resolver, "screen_brightness_mode", 1);
        int[] automatic = {-5, -5};
        // In automatic mode the read waits for a sensor event, so it runs on a second thread, and
        // the test sends the reading only after a listener has registered.
        Thread reader = new Thread(() -> sensor.readSystemBrightness(app, automatic));
        reader.start();
        await(() -> !sensors.getListeners().isEmpty());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{75f}).build());
        reader.join();

        // 75 lux lies halfway between 50 lux (brightness 47) and 100 lux (63)
        assertArrayEquals(new int[]{1, 55}, automatic);
        // After its one reading the sensor must unregister its listener.
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void curveRefusesLuxLevelsThatDoNotRise() {
        // Equal lux values such as 10 and 10 do not rise, so createCurve returns null even though
        // three brightness values are supplied.
        assertNull(new BrightnessSensor(app).createCurve(new int[]{10, 10}, new int[]{1, 2, 3}));
    }
}
