package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Facebook's app-event logger: records the events it is given. */
public class AppEventsLogger {
    public static final List<String> EVENTS = new ArrayList<>();
    public static final List<Bundle> PARAMS = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * This only records events in memory, whereas Facebook's logger sends them to Facebook.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (EVENTS) {
            EVENTS.add(name);
            PARAMS.add(params);
        }
    }
}
