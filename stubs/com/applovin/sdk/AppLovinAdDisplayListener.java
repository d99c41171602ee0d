package com.applovin.sdk;

/** Stands in for part of the bundled ad SDK: the listener told about ad display. */
public interface AppLovinAdDisplayListener {
}
