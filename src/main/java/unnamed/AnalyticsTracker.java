package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zalrelin.core.dao.FantasyProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Entry point of analytics: start-up, loggers, and the status added to each upload. Every logged
 * event goes into the event store (FantasyProvider); its uploader sends them to the server URL of
 * the ServerUrlConfig given to init.
 */
public class AnalyticsTracker {
    public interface StatusCollector {
        void onCollectStatus(Bundle bundle);
    }

    static volatile ServerUrlConfig serverUrlConfig;
    static volatile StatusCollector statusCollector;
    static volatile Session session;

    /** Starts the session and the store's uploader once, and the device-id poll in the background. */
    public static synchronized void init(Application application, Class<? extends ServerUrlConfig> config) {
        if (session != null) {
            return;
        }
        AppContextHolder.init(application);
        try {
            serverUrlConfig = config.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("ServerUrlConfig needs a public no-argument constructor", e);
        }
        FantasyInitializer.getInstance().init(application);
        session = new Session(application);
        new StartupTask(session).run();
        Dispatchers.getIO().dispatch(EmptyCoroutineContext.INSTANCE, new DeviceIdPoller());
    }

    public static void setStatusCollector(StatusCollector collector) {
        statusCollector = collector;
    }

    public static EventLogger getLogger(String name) {
        return new EventLogger(name);
    }

    static void record(String name, int eventId, Bundle bundle) {
        JSONObject params = new JSONObject();
        putAll(params, bundle);
        store(name, eventId, System.currentTimeMillis(), params);
    }

    /** Inserts one event into the store through the provider; dropped before the SDK has a context. */
    static void store(String name, int eventId, long time, JSONObject params) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("event_id", eventId);
        values.put("time", time);
        values.put("params", params.toString());
        context.getContentResolver().insert(Uri.parse(FantasyProvider.buildContentUri(context, "insert")), values);
    }

    static String getServerUrl() {
        ServerUrlConfig config = serverUrlConfig;
        return config == null ? null : config.getServerUrl();
    }

    /** The status collector's values and the reported stats, sent with each upload. */
    static JSONObject collectStatus() {
        Bundle status = new Bundle();
        StatusCollector collector = statusCollector;
        if (collector != null) {
            collector.onCollectStatus(status);
        }
        for (Map.Entry<String, String> stat : StatReporter.reported.entrySet()) {
            status.putString(stat.getKey(), stat.getValue());
        }
        JSONObject json = new JSONObject();
        putAll(json, status);
        return json;
    }

    private static void putAll(JSONObject json, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException ignored) {
                // a null key or a non-finite number has no JSON form
            }
        }
    }
}
