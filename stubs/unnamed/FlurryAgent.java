package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent: no Flurry service here. It records the key it was
 * started with and every event it is given.
 */
public class FlurryAgent {
    public static final List<String> EVENTS = new ArrayList<>();
    public static final List<Map<String, String>> PARAMS = new ArrayList<>();
    public static String apiKey;
    public static boolean enabled = true;

    public static synchronized void logEvent(String name) {
        logEvent(name, new HashMap<String, String>());
    }

    public static synchronized void logEvent(String name, Map<String, String> params) {
        EVENTS.add(name);
        PARAMS.add(params);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static class Builder {
        private final List<FlurryAgentListener> listeners = new ArrayList<>();

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            listeners.add(listener);
            return this;
        }

        /** Starts the agent with the key; its session starts at once. */
        public void build(Context context, String key) {
            apiKey = key;
            for (FlurryAgentListener listener : listeners) {
                listener.onSessionStarted();
            }
        }
    }
}
