/*
 * Reads the screen brightness setting into a caller's two-slot int array. In manual mode it copies
 * the stored value. In automatic mode it registers a light-sensor listener built from a
 * lux-to-brightness curve, then waits on a shared lock for a reading. The static accessors expose
 * the instance's fields and helpers, and the clamp helpers keep values in byte range.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.provider.Settings;

@SuppressLint({"LongLogTag"})
public class BrightnessSensor {

    // Holds 11 lux thresholds against 12 brightness values. createCurve shifts the thresholds by
    // one slot so the first brightness applies from lux 0.
    public static final int[] LUX_LEVELS = new int[]{10, 50, 100, 200, 400, 500, 800, 1000, 1600, 3000, 10000};
    public static final int[] BRIGHTNESS_VALUES = new int[]{22, 38, 47, 63, 85, 94, 110, 126, 162, 196, 250, 255};
    public SensorManager sensorManager;
    public Sensor lightSensor;
    // Starts at 0. The static setter returns the stored value, so it can be used inline.
    public float lastLux = 0.0F;
    // readSystemBrightness holds this monitor while sampling and waits on it for up to 600 ms in
    // automatic mode.
    public final Object lock;
    // 电源服务
    public PowerManager powerManager;

    public BrightnessSensor(Context context) {
        this.lock = new Object();
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (this.sensorManager != null) {
            this.lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }

        //获取电源服务
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public static float setLastLux(BrightnessSensor sensor, float lux) {
        sensor.lastLux = lux;
        return lux;
    }

    public static float getLastLux(BrightnessSensor sensor) {
        return sensor.lastLux;
    }

    public static Object getLock(BrightnessSensor sensor) {
        return sensor.lock;
    }

    public static Sensor getLightSensor(BrightnessSensor sensor) {
        return sensor.lightSensor;
    }

    public static SensorManager getSensorManager(BrightnessSensor sensor) {
        return sensor.sensorManager;
    }

    public static int computeBrightness(BrightnessSensor sensor, int brightness) {
        return sensor.clampBrightness(brightness);
    }

    // Clamps before dividing, so 300 gives 1.0, -5 gives 0.0 and 128 gives about 0.502.
    public static float toNormalizedBrightness(int value) {
        return clampByte(value) / 255.0F;
    }

    public static int clampByte(int value) {
        return clamp(value, 0, 255);
    }

    public static PowerManager getPowerManager(BrightnessSensor sensor) {
        return sensor.powerManager;
    }

    // The array must have at least two slots. With no sensor manager or light sensor it writes 78
    // and -1, and readSystemBrightness treats -1 in the second slot as "no reading".
    public final void startSensorSampling(final int[] arr) {
        if (this.sensorManager != null && this.lightSensor != null) {
            final Interpolator interp = this.createCurve(LUX_LEVELS,
                    BRIGHTNESS_VALUES);
            this.sensorManager.registerListener(new LightSensorListener(this, interp,
                    arr), this.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            arr[0] = 78;
            arr[1] = -1;
        }

    }

    // With the default tables n is 12, lux becomes [0, 10, 50, ..., 10000] and brightness[0] is
    // 22/255, about 0.086. luxLevels needs at least n-1 entries. A shorter array throws
    // ArrayIndexOutOfBoundsException, which this method does not catch. It returns null when
    // either array is null or empty, or when Interpolator.create rejects the points.
    public final Interpolator createCurve(int[] luxLevels, int[] brightnessValues) {
        if (luxLevels != null && luxLevels.length != 0 && brightnessValues != null && brightnessValues.length != 0) {
            try {
                int n = brightnessValues.length;
                float[] lux = new float[n];
                float[] brightness = new float[n];
                brightness[0] = toNormalizedBrightness(brightnessValues[0]);

                for (int i = 1; i < n; ++i) {
                    lux[i] = (float) luxLevels[i - 1];
                    brightness[i] = toNormalizedBrightness(brightnessValues[i]);
                }

                return Interpolator.create(lux, brightness);
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    // The lower bound works out to min(10, 10, 1) = 1, so brightness is clamped to 1..255. For
    // example, 0 gives 1 and 300 gives 255.
    public final int clampBrightness(int brightness) {
        int a = clampByte(10);
        int b = clampByte(10);
        int c = clampByte(1);
        int min = Math.min(Math.min(a, b), c);
        return clamp(brightness, min, 255);
    }

    // arr[0] receives the mode. arr[1] is set only in manual or automatic mode. Any exception,
    // including a missing setting or an interrupted wait, is swallowed, so arr may keep the mode
    // without a brightness.
    public void readSystemBrightness(Context context, int[] arr) {
        try {
            ContentResolver resolver = context.getContentResolver();
            int brightnessMode = Settings.System.getInt(resolver, "screen_brightness_mode");
            arr[0] = brightnessMode;
            if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                arr[1] = Settings.System.getInt(resolver, "screen_brightness");
            } else if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                int[] reading = new int[]{0, 0};
                // wait requires holding the lock's monitor, which is why sampling and waiting
                // happen inside this block.
                synchronized (this.lock) {
                    this.startSensorSampling(reading);
                    if (reading[1] == -1) return;
                    // When no reading has arrived, it waits at most 600 ms and then copies
                    // whatever reading[0] holds, which can still be 0.
                    if (reading[0] == 0) {
                        this.lock.wait(600L);
                        arr[1] = reading[0];
                    } else {
                        arr[1] = reading[0];
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    // The lower bound is tested first, so when min exceeds max the result is min.
    public static int clamp(int val, int min, int max) {
        if (val < min) {
            return min;
        } else {
            return val > max ? max : val;
        }
    }
}
