package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Records the events of a sync broadcast: one stored event per name, at the broadcast's time (now
 * when it has none), with its values as parameters.
 */
public final class SyncEventsTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String[] names;
    public final long time;
    public final HashMap<?, ?> values;

    public SyncEventsTask(String[] names, long time, HashMap<?, ?> values, Object completion) {
        this.names = names;
        this.time = time;
        this.values = values;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        long eventTime = time > 0 ? time : System.currentTimeMillis();
        JSONObject params = values == null ? new JSONObject() : new JSONObject(values);
        for (String name : names) {
            AnalyticsTracker.store(name, 0, eventTime, params);
            SyncRegistry.scheduled.add(name);
            SyncRegistry.register(name, eventTime);
        }
        return Unit.INSTANCE;
    }
}
