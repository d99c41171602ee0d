package com.applovin.sdk;

import java.util.Map;

/** Stands in for part of the bundled ad SDK: the listener told about rewards. */
public interface AppLovinAdRewardListener {
    void userOverQuota(AppLovinAd ad, Map response);
}
