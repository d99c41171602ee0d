package com.applovin.mediation;

/** Stands in for part of the bundled ad SDK: the listener told when a rewarded video completes. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoCompleted(MaxAd ad);
}
