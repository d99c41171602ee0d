package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zalrelin.core.dao.FantasyProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The event store's uploader. On its own thread, on a periodic tick and on request, it POSTs the
 * stored events as JSON (with the status values and the device id) to the analytics server URL and
 * removes them from the store once the server answers 2xx; on any failure they stay for the next try.
 */
public class FantasyInitializer {
    public static final long UPLOAD_INTERVAL_MS = 60_000L;
    static FantasyInitializer instance;

    Context context;
    EventController.Callback callback;

    public static synchronized FantasyInitializer getInstance() {
        if (instance == null) {
            instance = new FantasyInitializer();
        }
        return instance;
    }

    /** Starts the uploader once; later calls do nothing. */
    public synchronized void init(Context context) {
        if (callback != null) {
            return;
        }
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("fantasy-upload");
        thread.start();
        callback = new EventController.Callback(this::upload, UPLOAD_INTERVAL_MS, thread.getLooper());
        callback.handler.sendEmptyMessageDelayed(100, UPLOAD_INTERVAL_MS);
        Tracker.getInstance().register("xalex_res_process", this::requestUpload);
    }

    /** Asks the uploader's thread for an upload now. */
    public void requestUpload() {
        if (callback != null) {
            callback.handler.sendEmptyMessage(101);
        }
    }

    /** Sends all stored events in one request; true when there was nothing to send or the server took them. */
    public synchronized boolean upload() {
        String url = AnalyticsTracker.getServerUrl();
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(FantasyProvider.buildContentUri(context, "query"));
        JSONArray events = new JSONArray();
        long lastId = -1;
        try (Cursor cursor = resolver.query(uri, null, null, null, "_id")) {
            while (cursor != null && cursor.moveToNext()) {
                lastId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                events.put(new JSONObject()
                        .put("name", cursor.getString(cursor.getColumnIndexOrThrow("name")))
                        .put("id", cursor.getInt(cursor.getColumnIndexOrThrow("event_id")))
                        .put("time", cursor.getLong(cursor.getColumnIndexOrThrow("time")))
                        .put("params", new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("params")))));
            }
            if (lastId < 0) {
                return true;
            }
            JSONObject body = new JSONObject().put("status", AnalyticsTracker.collectStatus())
                    .put("device_id", PollingTask.deviceId).put("events", events);
            if (!post(url, body.toString())) {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
        resolver.delete(uri, "_id<=?", new String[]{String.valueOf(lastId)});
        SyncRegistry.scheduled.clear();
        if (AnalyticsTracker.session != null) {
            Session.getUploadCounter(AnalyticsTracker.session).increment();
        }
        return true;
    }

    static boolean post(String url, String body) {
        try {
            HttpPost.post(url, body);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
