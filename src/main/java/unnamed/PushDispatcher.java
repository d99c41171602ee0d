/*
 * Keeps a map from push type to its listeners and, for each arriving message, asks the
 * interceptors of that type in registration order until one claims it. init logs the SDK start
 * with the configured ids through the push event logger. The concurrent map and copy-on-write
 * lists let register and dispatch run on different threads.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.peltevio.sdk.push.PushSdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each received message to the listeners registered for its push type. */
public class PushDispatcher {
    private static final PushDispatcher INSTANCE = new PushDispatcher();
    private final Map<String, List<PushListener>> listeners = new ConcurrentHashMap<>();

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    public void init() {
        PushConfiguration config = PushSdk.getConfig();
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "_push");
        bundle.putString("action_s", "sdk_start");
        bundle.putString("app_id_s", config.getAppId());
        bundle.putString("pid_s", config.getPid());
        PushSdk.getAlexLogWatcher().log(67244405, bundle);
    }

    public void register(String pushType, PushListener listener) {
        // computeIfAbsent creates each type's list once, even under concurrent calls; adding the
        // same listener twice keeps it twice, so it is asked twice.
        listeners.computeIfAbsent(pushType, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** True when a listener of the message's type intercepted it, and then it is not shown. */
    public boolean dispatch(Context context, String type, PushMessage message, PushMessageKey key) {
        List<PushListener> registered = listeners.get(type);
        if (registered == null) {
            return false;
        }
        for (PushListener listener : registered) {
            // Plain PushListener entries are skipped. The first true ends the loop, so later
            // interceptors never see the message.
            if (listener instanceof PushInterceptor && ((PushInterceptor) listener).intercept(context, message, key)) {
                return true;
            }
        }
        return false;
    }
}
