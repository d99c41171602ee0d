/*
 * Static accessors read or set the controller's skip and close buttons, skip state and timings;
 * toggleMute only flips a flag.
 */
package com.applovin.impl.adview;

import android.view.View;

import unnamed.Logger;

/** Stands in for part of the bundled ad SDK: a full-screen ad's controller with its skip and close buttons. */
public class n {
    public final Logger logger = new Logger();
    public final View skipButton;
    public final View closeButton;
    public final boolean closeWithSkip;
    public boolean skipShown;
    public long skipCountdownMillis;
    public long skipShownAt;
    public boolean muted;

    public n(View skipButton, View closeButton, boolean closeWithSkip) {
        this.skipButton = skipButton;
        this.closeButton = closeButton;
        this.closeWithSkip = closeWithSkip;
    }

    public static boolean v(n controller) {
        return controller.skipShown;
    }

    public static View r(n controller) {
        return controller.skipButton;
    }

    public static void b(n controller, long countdownMillis) {
        controller.skipCountdownMillis = countdownMillis;
    }

    public static void c(n controller, long shownAt) {
        controller.skipShownAt = shownAt;
    }

    public static void b(n controller, boolean shown) {
        controller.skipShown = shown;
    }

    public static boolean t(n controller) {
        return controller.closeWithSkip;
    }

    public static View w(n controller) {
        return controller.closeButton;
    }

    public void toggleMute() {
        muted = !muted;
    }
}
