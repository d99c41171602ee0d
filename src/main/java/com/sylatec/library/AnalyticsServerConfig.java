/*
 * Supplies analytics with its upload and advertisement server addresses, read from the manifest
 * settings ALEX_URL and ALEX_ADVERTISEMENT_URL.
 */
package com.sylatec.library;

import com.sylatec.library.util.Configurations;

import unnamed.ServerUrlConfig;

public class AnalyticsServerConfig extends ServerUrlConfig {
    @Override
    public String getServerUrl() {
        return Configurations.get("ALEX_URL");
    }

    @Override
    public String getAdvertisementServerUrl() {
        return Configurations.get("ALEX_ADVERTISEMENT_URL");
    }
}
