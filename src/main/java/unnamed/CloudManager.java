/*
 * Keeps a cached copy of cloud attributes and synced files, refreshed from the addresses in the
 * current CloudSyncConfig. setConfig stores the config, loads the stored attributes through
 * prepare, and queues sync on a private single thread. dispatch runs the same sync on the caller's
 * thread. Each sync fetches the attribute object and compares it set by set with the in-memory
 * copy, then fetches the file index and downloads each file whose local MD5 differs. All names
 * that changed are collected in one set, and the matching registered listeners run only after both
 * steps finish. getString reads from the in-memory copy, so values change only when a sync
 * replaces it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cloud-config manager behind CloudStorage. A sync fetches the attributes and the file index
 * (see CloudSyncConfig), stores them in the app's files, and calls the listeners registered for
 * each attribute set or file whose content changed. It runs when the config is set (in the
 * background) and on each periodic tick that BackgroundServices schedules (on the job's thread).
 */
public final class CloudManager {
    private static final String TAG = "CloudStorage";

    /**
     * The one shared instance; every static entry point, such as dispatch, goes through it.
     */
    public static final CloudManager INSTANCE = new CloudManager();

    /**
     * One daemon thread means background syncs queue one after another and never keep the process
     * alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cloud-sync");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Copy-on-write lets register add listeners while a sync is iterating over them.
     */
    private final List<Map.Entry<CloudStorage.FileUpdateListener, List<String>>> listeners =
            new CopyOnWriteArrayList<>();
    /**
     * These fields are volatile because getString and sync read them on different threads without
     * a common lock.
     */
    private volatile JSONObject attributes;
    private volatile CloudConfig config;
    private volatile String sdkKey;
    /** Guards the one load of the stored attributes; a sync holds its own lock (this) while it fetches. */
    private final Object loadLock = new Object();

    public static void dispatch(EventType type) {
        // Other event types are ignored, and the tick blocks its thread until the sync ends.
        if (type == EventType.PERIODIC_TICK) {
            INSTANCE.sync();
        }
    }

    /** Takes the config and syncs in the background. */
    public void setConfig(CloudConfig config) {
        this.config = config;
        prepare(AppContextHolder.getContext());
        executor.execute(this::sync);
    }

    /** A listener for the given names; no name, or a null one, means every name. */
    public void register(CloudStorage.FileUpdateListener listener, String... names) {
        // A call with no names passes an empty array, which becomes an empty list, so that
        // listener matches every name, just like null does.
        listeners.add(new AbstractMap.SimpleImmutableEntry<>(listener,
                names == null ? new ArrayList<>() : Arrays.asList(names)));
    }

    public String getString(String name, String key) {
        return getString(name, key, "");
    }

    public String getString(String name, String key, String fallback) {
        prepare(AppContextHolder.getContext());
        JSONObject values = attributes == null ? null : attributes.optJSONObject(name);
        // A missing set or key gives the fallback; for example, getString(name, key) then returns
        // "".
        return values == null || !values.has(key) ? fallback : values.optString(key, fallback);
    }

    /** Keeps the context and loads the stored attributes once. */
    public void prepare(Context context) {
        AppContextHolder.init(context);
        Context app = AppContextHolder.getContext();
        synchronized (loadLock) {
            // While no context is known, attributes stays null, so a later call tries the load
            // again.
            if (attributes != null || app == null) {
                return;
            }
            try {
                attributes = new JSONObject(new String(read(new FileInputStream(attributesFile(app))),
                        StandardCharsets.UTF_8));
            } catch (Exception e) {
                // A missing or unparsable file leaves an empty object, so the file is not read
                // again until a sync replaces it.
                attributes = new JSONObject();
            }
        }
    }

    /** As prepare; sdkKey then goes with each sync request in place of the app key. */
    public void initialize(Context context, String sdkKey) {
        this.sdkKey = sdkKey;
        prepare(context);
    }

    /**
     * Because the method is synchronized on this, a tick and a background sync never run at the
     * same time.
     */
    synchronized void sync() {
        Context context = AppContextHolder.getContext();
        CloudConfig config = this.config;
        // Without a context or sync addresses, there is nothing to fetch, so the method returns
        // before any network call.
        if (context == null || config == null || config.syncConfig == null) {
            return;
        }
        prepare(context);
        // The LinkedHashSet keeps first-seen order and notifies once per name, even when an
        // attribute set and a file share a name.
        Set<String> changed = new LinkedHashSet<>();
        syncAttributes(context, config.syncConfig.getAttributeSyncUrl(), changed);
        syncFiles(context, config.syncConfig.getFileSyncUrl(), changed);
        for (String name : changed) {
            for (Map.Entry<CloudStorage.FileUpdateListener, List<String>> entry : listeners) {
                List<String> names = entry.getValue();
                // An empty name list or one containing null matches every changed name.
                if (names.isEmpty() || names.contains(null) || names.contains(name)) {
                    try {
                        entry.getKey().onCloudFileUpdated(name);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "listener failed for " + name, e);
                    }
                }
            }
        }
    }

    private void syncAttributes(Context context, String url, Set<String> changed) {
        try {
            String text = new String(fetch(withKey(url)), StandardCharsets.UTF_8);
            JSONObject fresh = new JSONObject(text);
            JSONObject old = attributes;
            // Walking the keys of both objects catches names that were added, changed or removed.
            for (JSONObject side : new JSONObject[] {fresh, old}) {
                for (Iterator<String> it = side.keys(); it.hasNext(); ) {
                    String name = it.next();
                    // A missing name reads as "null". For example, a set that exists only in the
                    // old copy compares its text to "null" and is marked changed.
                    if (!String.valueOf(fresh.opt(name)).equals(String.valueOf(old.opt(name)))) {
                        changed.add(name);
                    }
                }
            }
            // The in-memory copy switches only after the file write returns, and a failed fetch or
            // parse keeps both as they were.
            CloudFileStore.replace(attributesFile(context), text.getBytes(StandardCharsets.UTF_8));
            attributes = fresh;
        } catch (Exception e) {
            Log.w(TAG, "attribute sync failed: " + url, e);
        }
    }

    private void syncFiles(Context context, String url, Set<String> changed) {
        JSONObject index;
        try {
            index = new JSONObject(new String(fetch(withKey(url)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w(TAG, "file index sync failed: " + url, e);
            return;
        }
        for (Iterator<String> it = index.keys(); it.hasNext(); ) {
            String name = it.next();
            try {
                File file = CloudFileStore.getFile(context, name);
                // A file whose hex MD5 matches the index, ignoring case, is skipped and not
                // reported.
                if (file != null && index.optString(name).equalsIgnoreCase(md5(read(new FileInputStream(file))))) {
                    continue;
                }
                // The name is resolved against the index address without the app key. For example,
                // index ".../cfg/index.json" and name "a.json" give ".../cfg/a.json".
                byte[] data = fetch(new URL(new URL(url), name).toString());
                CloudFileStore.write(context, name, data);
                changed.add(name);
            } catch (Exception e) {
                Log.w(TAG, "file sync failed: " + name, e);
            }
        }
    }

    private String withKey(String url) {
        String key = sdkKey != null ? sdkKey : AppContextHolder.getAppKey();
        // The key goes after "&" when the address already has a query, otherwise after "?". An
        // empty key leaves the address unchanged.
        return TextUtils.isEmpty(key) ? url : url + (url.contains("?") ? "&" : "?") + "app_key=" + Uri.encode(key);
    }

    private static File attributesFile(Context context) {
        return new File(context.getFilesDir(), "cloud/attributes.json");
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 15 seconds, and the resulting IOException is logged
        // by the caller.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 counts as a failure, so redirects and error pages are
            // never stored.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        // try-with-resources closes the stream it was given, even when reading fails.
        try (InputStream input = in) {
            return StreamUtils.readBytes(input);
        }
    }

    private static String md5(byte[] data) throws Exception {
        // The comparison at the file check ignores case, so the hex case of the digest does not
        // matter.
        return MacFormatter.hex(MessageDigest.getInstance("MD5").digest(data), "");
    }
}
