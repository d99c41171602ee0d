package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The crash reporter. init registers the collectors (ActivityTracker, StorageInfo) and hooks the
 * uncaught-exception path; every report, uncaught or given to reportThrowable, is filled by all
 * collectors and POSTed as JSON to the config's server URL while upload is enabled.
 */
public class HeraSdk {
    private static final String TAG = "HeraSdk";
    private static final String PREFS = "hera_sdk";
    private static final String KEY_UPLOAD = "upload_enabled";
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "hera-upload");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile Context sContext;
    private static volatile HeraConfig sConfig;
    private static volatile List<CrashHandler> sHandlers = Collections.emptyList();
    private static volatile Thread.UncaughtExceptionHandler sPrevious;

    /** Reports the crash, waits (bounded) for its upload as the process is about to end, then hands on. */
    private static final Thread.UncaughtExceptionHandler HOOK = (thread, t) -> {
        try {
            report(CrashType.UNCAUGHT_EXCEPTION_ID, thread, t).get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            Log.w(TAG, "uncaught report failed", e);
        }
        Thread.UncaughtExceptionHandler previous = sPrevious;
        if (previous != null) {
            previous.uncaughtException(thread, t);
        }
    };

    /** A later call replaces the application, config and collectors; the hook is set once. */
    public static synchronized void init(Application application, HeraConfig config) {
        sContext = application;
        sConfig = config;
        sHandlers = Arrays.asList(new ActivityTracker(application), new StorageInfo());
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != HOOK) {
            sPrevious = current;
            Thread.setDefaultUncaughtExceptionHandler(HOOK);
        }
    }

    /** Kept in the app's preferences, so it holds across starts; upload is on until switched off. */
    public static void setUploadEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_UPLOAD, enabled).apply();
    }

    /** Reports a throwable the caller caught; the upload runs in the background. Ignored before init. */
    public static void reportThrowable(Throwable throwable) {
        report(CrashType.UNCAUGHT_EXCEPTION_ID, Thread.currentThread(), throwable);
    }

    private static Future<?> report(CrashType type, Thread thread, Throwable t) {
        final Context context = sContext;
        final HeraConfig config = sConfig;
        if (context == null || !prefs(context).getBoolean(KEY_UPLOAD, true)) {
            return CompletableFuture.completedFuture(null);
        }
        final CrashReport report = new CrashReport(type, thread, t);
        for (CrashHandler handler : sHandlers) {
            try {
                handler.onUncaughtException(report, thread, t);
            } catch (Throwable e) {
                Log.w(TAG, "collector " + handler.getClass().getSimpleName() + " failed", e);
            }
        }
        return SENDER.submit(() -> send(context, config.getServerUrl(), report));
    }

    private static void send(Context context, String url, CrashReport report) {
        try {
            HttpPost.post(url, report.toJson(context).toString());
        } catch (Exception e) {
            Log.w(TAG, "report upload failed", e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
