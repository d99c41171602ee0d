package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Adjust SDK: no Adjust service here; it records the events it is given. */
public class Adjust {
    public static final List<AdjustEvent> EVENTS = new ArrayList<>();

    public static synchronized void trackEvent(AdjustEvent event) {
        EVENTS.add(event);
    }
}
