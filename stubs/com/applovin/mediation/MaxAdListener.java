package com.applovin.mediation;

/** Stands in for part of the bundled ad SDK: the app's listener for mediated ad events. */
public interface MaxAdListener {
}
