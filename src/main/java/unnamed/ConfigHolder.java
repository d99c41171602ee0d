/*
 * Lazily builds one process-wide sampling configuration with a hit percentage and a minimum
 * version. Values are read from ConfigStore under configKey and parsed by SamplingConfig; without
 * stored data the defaults are used. The static getters all go through getInstance.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

public class ConfigHolder {

    public static volatile ConfigHolder instance;

    public static final String configKey = StringDecoder.decode(new byte[]{22, -58, 86, -121, -11, 22, -30, 7, 35});

    public int percent;      // 命中百分比 0-100
    public int minVersion;   // 命中最小版本

    public ConfigHolder(Context context) {
        minVersion = 1;
        percent = 10;   // 默认10%
        ByteBuffer srcBuffer = ConfigStore.read(context, configKey);
        if (srcBuffer != null) {
            SamplingConfig protocol = SamplingConfig.parse(srcBuffer);
            minVersion = protocol.getMinVersion();
            int tmpPercent = protocol.getPercent();
            // An out-of-range percent such as 150 is ignored and the default of 10 stays.
            // minVersion is taken as stored, without any check.
            if (tmpPercent >= 0 && tmpPercent <= 100) {
                percent = tmpPercent;
            }
        }
    }

    public static int getVersion(Context context) {
        return getInstance(context).minVersion;
    }

    public static int getPercent(Context context) {
        return getInstance(context).percent;
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. The context matters
     * only on that first call, and later calls ignore it.
     */
    public static ConfigHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder(context);
                }
            }
        }
        return instance;
    }

}
