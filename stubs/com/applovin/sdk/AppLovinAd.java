package com.applovin.sdk;

/** Stands in for part of the bundled ad SDK: a loaded ad. */
public interface AppLovinAd {
}
