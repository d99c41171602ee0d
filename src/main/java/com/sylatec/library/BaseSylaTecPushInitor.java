package com.sylatec.library;

import android.app.Application;

/** Sets up push when the SDK starts (PushInitor.initPush); the build that has push supplies one. */
public abstract class BaseSylaTecPushInitor {
    public abstract void initPush(Application application);
}
