package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Takes one light reading for BrightnessSensor: maps the lux through the curve to a screen
 * brightness (1..255), stores it in result[0], stops listening and wakes the waiting reader.
 */
public final class LightSensorListener implements SensorEventListener {
    public final BrightnessSensor sensor;
    public final Interpolator curve;
    public final int[] result;

    public LightSensorListener(BrightnessSensor sensor, Interpolator curve, int[] result) {
        this.sensor = sensor;
        this.curve = curve;
        this.result = result;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = BrightnessSensor.setLastLux(sensor, event.values[0]);
        BrightnessSensor.getSensorManager(sensor).unregisterListener(this);
        synchronized (BrightnessSensor.getLock(sensor)) {
            result[0] = BrightnessSensor.computeBrightness(sensor, Math.round(curve.interpolate(lux) * 255.0F));
            BrightnessSensor.getLock(sensor).notifyAll();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor s, int accuracy) {
    }
}
