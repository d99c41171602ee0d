package com.applovin.impl.adview;

import com.applovin.sdk.AppLovinAdLoadListener;

/** Stands in for part of the bundled ad SDK: an ad view's controller, holding its load listener. */
public class AdViewControllerImpl {
    private final AppLovinAdLoadListener loadListener;

    public AdViewControllerImpl(AppLovinAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public static AppLovinAdLoadListener m(AdViewControllerImpl controller) {
        return controller.loadListener;
    }
}
