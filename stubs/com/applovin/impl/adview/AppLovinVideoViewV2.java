/*
 * Static accessors read or set this view's player, error listener and video size fields directly.
 */
package com.applovin.impl.adview;

import android.media.MediaPlayer;

import unnamed.Logger;

/** Stands in for part of the bundled ad SDK: a video view's player, its video size and error delegate. */
public class AppLovinVideoViewV2 {
    public final Logger logger = new Logger();
    public final MediaPlayer player;
    public final MediaPlayer.OnErrorListener errorListener;
    public int videoWidth;
    public int videoHeight;

    public AppLovinVideoViewV2(MediaPlayer player, MediaPlayer.OnErrorListener errorListener) {
        this.player = player;
        this.errorListener = errorListener;
    }

    public static Logger a(AppLovinVideoViewV2 view) {
        return view.logger;
    }

    public static MediaPlayer b(AppLovinVideoViewV2 view) {
        return view.player;
    }

    public static void e(AppLovinVideoViewV2 view, int width) {
        view.videoWidth = width;
    }

    public static void f(AppLovinVideoViewV2 view, int height) {
        view.videoHeight = height;
    }

    public static MediaPlayer.OnErrorListener o(AppLovinVideoViewV2 view) {
        return view.errorListener;
    }
}
