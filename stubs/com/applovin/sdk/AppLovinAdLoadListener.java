package com.applovin.sdk;

/** Stands in for part of the bundled ad SDK: the listener told when an ad view's ad has loaded. */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);
}
