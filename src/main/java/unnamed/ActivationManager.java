/*
 * Sends one activation report per process. activate builds a JSON body from the config, the client
 * profile and package info, then posts it on a new thread. setConfig must run first. An atomic
 * flag lets only one attempt run at a time. A failed attempt clears the flag, so a later activate
 * can retry. The listener hears the outcome either way.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/** Reports this client's activation to the activation server once per process. */
public class ActivationManager {
    private static ActivationConfig sConfig;
    private static ActivationListener sListener;
    private static final AtomicBoolean sActivated = new AtomicBoolean(false);

    public static void setConfig(ActivationConfig config) {
        sConfig = config;
    }

    public static void setActivationListener(ActivationListener listener) {
        sListener = listener;
    }

    public static void activate() {
        // Reading the static once keeps the thread on one config even if setConfig runs meanwhile.
        final ActivationConfig config = sConfig;
        // With no config it returns before touching the flag. Otherwise compareAndSet lets exactly
        // one caller win, and concurrent or later callers return.
        if (config == null || !sActivated.compareAndSet(false, true)) {
            return;
        }
        final Context context = AppContextHolder.getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    JSONObject body = new JSONObject()
                            .put("app_id", config.getAppId())
                            .put("cid", ClientProfile.getCid())
                            .put("channel", ClientProfile.getChannelId())
                            .put("pkg", context.getPackageName())
                            .put("version_code", context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 0).versionCode)
                            .put("features", new JSONArray(FeatureRegistry.FEATURES));
                    HttpPost.post(config.getActivateServerHost() + config.getActivateServerPath(), body.toString());
                    success = true;
                } catch (Exception e) {
                    sActivated.set(false);
                    Log.w("ActivationManager", "activation failed", e);
                }
                // Read once so a listener cleared by another thread between the check and the call
                // cannot cause a null call.
                ActivationListener listener = sListener;
                if (listener != null) {
                    listener.onActivateSuccess(success);
                }
            }
        }).start();
    }
}
