package com.applovin.mediation;

/** Stands in for part of the bundled ad SDK: a mediated ad. */
public interface MaxAd {
}
