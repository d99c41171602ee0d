package com.applovin.mediation;

/** Stands in for part of the bundled ad SDK: the formats an ad unit can have. */
public enum MaxAdFormat {
    BANNER, INTERSTITIAL, REWARDED
}
