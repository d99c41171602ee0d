package com.sylatec.library;

import com.sylatec.library.util.Configurations;

/** The risk-score servers: device stable, device dynamic and user reports. */
public class RiskServerConfig {
    public String getDeviceStableUrl() {
        return Configurations.get("ODIN_DEVICE_STABLE_URL");
    }

    public String getDeviceDynamicUrl() {
        return Configurations.get("ODIN_DEVICE_DYNAMIC_URL");
    }

    public String getUserUrl() {
        return Configurations.get("ODIN_USER_URL");
    }
}
