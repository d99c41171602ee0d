package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK: no Facebook service here; it records that it was initialised. */
public class FacebookSdk {
    public static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
