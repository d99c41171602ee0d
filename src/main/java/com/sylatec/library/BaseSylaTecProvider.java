/*
 * Starts the library's services once per process. The first call to init(Context) runs a fixed
 * sequence of setup steps, then registers activity lifecycle callbacks that count started
 * activities and track the resumed one. The setup steps hand configuration objects to other
 * components, and these objects read their server URLs from Configurations each time they are
 * asked. Several init methods are empty and can be overridden by subclasses. Every call to init,
 * first or not, also applies the debug test app key and sends an init-completed broadcast limited
 * to the app's own package.
 */
package com.sylatec.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sylatec.library.util.Configurations;
import com.sylatec.library.util.PushInitor;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivationConfig;
import unnamed.ActivationListener;
import unnamed.ActivationManager;
import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.AppUpdater;
import unnamed.AppUpdaterConfig;
import unnamed.BackgroundServices;
import unnamed.CloudStorage;
import unnamed.CloudSyncConfig;
import unnamed.Downloader;
import unnamed.FeatureRegistry;
import unnamed.ProviderHelper;
import unnamed.RiskScoreProvider;
import unnamed.StringDecoder;
import unnamed.TrackingSettings;

public class BaseSylaTecProvider {
    public static final String TAG = "SylatecSDK";
    public static final boolean DEBUG = false;
    public static boolean FLURRY_ENABLE;
    /**
     * Set in init from the application's debuggable flag and false until then, so initActivation
     * and showTestAppKey depend on running after that step.
     */
    public static boolean appDebuggable;
    /**
     * Guards the one-time block in init; compareAndSet lets only one caller run it, even when init
     * is called from several threads.
     */
    public AtomicBoolean init = new AtomicBoolean(false);

    /**
     * The last resumed activity, cleared when that same activity pauses; null while none is
     * recorded.
     */
    public static Activity sForegroundActivity;
    /**
     * Count of started activities not yet stopped, changed only by the lifecycle callbacks; a
     * value of 1 after an increment marks the app coming to the foreground.
     */
    public static int activityCount = 0;

    /**
     * Empty hooks that init calls at fixed points in its sequence, so a subclass override runs
     * there.
     */
    public void FlurryLogEvent(String eventName){};
    public void initHera(Application application){};
    public void initFlurry(Application application){};
    public void initFacebook(Application application){};

    /**
     * Sets up the analytics tracker with a status collector. The collector fills each status
     * bundle first with the bundled library versions, then with any pairs from
     * BaseSylaTecSDK.unityStatusCollectorInterface when that is set.
     */
    public final void initAnalyticsTracker(Application application) {
        AnalyticsTracker.init(application, AnalyticsServerConfig.class);
        AnalyticsTracker.setStatusCollector(new AnalyticsTracker.StatusCollector() {
            @Override
            public void onCollectStatus(Bundle bundle) {
                bundle.putString("", BuildConfig.SDK_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.ALEX_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.ODIN_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.REGISTER_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.USER_TAG_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.CORE_SERVICE_PROVIDER_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.EVERNOTE_JOB_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.ZEUS_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.PUUID_MANAGER_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.SHUMENG_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.CRASH_GUARD_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.CRASH_NATIVE_GUARD_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.FANTASY_REPORTER_VERSION);
                bundle.putString(StringDecoder.decode(new byte[]{}), BuildConfig.FANTASY_CORE_VERSION);

                UnityStatusCollectorInterface unityStatusCollectorInterface = BaseSylaTecSDK.unityStatusCollectorInterface;
                // External pairs are written after the built-in versions, so a pair whose key
                // equals a built-in key replaces that value.
                if (unityStatusCollectorInterface != null){
                    // A fresh map is filled on each collection, so no pairs carry over between
                    // bundles.
                    HashMap<String, String> status = new HashMap<>();
                    unityStatusCollectorInterface.onCollectStatus(status);
                    for(String key : status.keySet()){
                        String value = status.get(key);
                        // Pairs with an empty or null key or value are skipped.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                            if (!key.endsWith("")){
                                key = key + "";
                            }
                            bundle.putString(key, value);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only in debuggable apps, adds a listener that shows a short toast whenever no app key is set
     * once activation reports, whatever its success value. The toast is posted to the main looper
     * because Toast needs the UI thread.
     */
    public final void initActivation() {
        if (appDebuggable) {
            ActivationManager.setActivationListener(new ActivationListener() {
                @Override
                public void onActivateSuccess(boolean success) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(AppContextHolder.getAppKey())) {
                                Toast.makeText(AppContextHolder.getContext(), "SylaTec need app key", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        // Hosts come from Configurations when asked, and the app id is the current app key, so a
        // key set later is still picked up.
        ActivationManager.setConfig(new ActivationConfig() {
            @Override
            public String getActivateServerHost() {
                return Configurations.get("REG_URL");
            }

            @Override
            public String getUserTagServerHost() {
                return Configurations.get("REG_USERTAG_URL");
            }

            @Override
            public String getActivateServerPath() {
                return "";
            }

            @Override
            public String getUserTagServerPath() {
                return "";
            }

            @Override
            public String getAppId() {
                return AppContextHolder.getAppKey();
            }
        });
    }

    /**
     * Both sync URLs are read from Configurations on each request rather than fixed here.
     */
    public final void initCloudStorage() {
        CloudStorage.setSyncConfig(new CloudSyncConfig() {
            @Override
            public String getAttributeSyncUrl() {
                return Configurations.get("CLOUD_ATTRIBUTE_URL");
            }

            @Override
            public String getFileSyncUrl() {
                return Configurations.get("CLOUD_FILE_URL");
            }
        });
    }

    public final void initRiskScoreProvider(Application application) {
        RiskScoreProvider.init(application, RiskServerConfig.class);
    }
    
    /**
     * Only the first caller runs the setup block; later calls skip straight to showTestAppKey and
     * the broadcast.
     */
    public void init(Context context) {
        Log.i(TAG, "");
        if (init.compareAndSet(false, true)) {
            // Casting is valid because an app's application context is its Application.
            Application application = (Application) context.getApplicationContext();
            // The context holder and Configurations are set up first, since later steps and the
            // anonymous configs read from them.
            AppContextHolder.init(context);
            Configurations.init(context);
            initHera(application);
            ProviderHelper.init(application);
            // Tests the debuggable bit: flags with FLAG_DEBUGGABLE set give true, any other flags
            // give false. This is set before initActivation, which checks it.
            appDebuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
            initCloudStorage();
            FeatureRegistry.register(new String[] { "g_game_center" });
            initActivation();
            initAnalyticsTracker(application);
            initRiskScoreProvider(application);
            initAppUpdater(application);
            initFlurry(application);
            initBackgroundServices(application);
            initFacebook(application);
            // Logs two digits, debuggable then FLURRY_ENABLE; for example, a debuggable app with
            // the flag off logs "10".
            Log.i(TAG, (appDebuggable ? "1" : "0") + (FLURRY_ENABLE ? "1" : "0"));

            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Activation runs on each change from zero to one started activity, so it
                    // repeats every time the app comes back from having none started, not only at
                    // launch.
                    activityCount++;
                    if (activityCount == 1) {
                            Log.i(TAG, "");
                            ActivationManager.activate();

                            if (FLURRY_ENABLE) {
                                FlurryLogEvent("MainActivityStart");
                            }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    sForegroundActivity = activity;

                    String appKey = AppContextHolder.getAppKey();
                    boolean isAppKeyEmpty = TextUtils.isEmpty(appKey);
                    if (isAppKeyEmpty) {
                        Log.e(TAG, "App Key is Empty");
                    } else {
                        if (appDebuggable) {
                            Log.i(TAG, appKey);
                        }
                    }
                    boolean autoTracking = TrackingSettings.isAutoTrackingEnabled();
                    Log.i(TAG, (autoTracking ? "" : "") + (isAppKeyEmpty ? "" : ""));
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Clears only when the pausing activity is the recorded one, so a late pause
                    // cannot wipe an activity that resumed after it.
                    if (activity == sForegroundActivity) {
                        sForegroundActivity = null;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    activityCount--;
                    // Clamped at zero, so a stop with no counted start, such as for an activity
                    // started before these callbacks were registered, cannot push the count
                    // negative.
                    if (activityCount < 0) {
                        activityCount = 0;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });

            InitPersonalAdHelper();
            // Personalized ads are switched on only when the region is not Europe, they are not
            // already enabled, and auto-tracking is off.
            if (!SylaTecSDK.isEurope() && !SylaTecSDK.isPersonalizedAdEnable() && !TrackingSettings.isAutoTrackingEnabled()) {
                SylaTecSDK.setPersonalizedAdAgree(true);
            }

            PushInitor.initPush(application);
        }
        // Runs on every call, so in debuggable apps the app key is set to "test" again even after
        // the first init.
        showTestAppKey();
        Intent intent = new Intent("com.sylatec.initCompleted");
        // Limiting the package means only receivers in the calling app get the init-completed
        // broadcast.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public final void initAppUpdater(Application application) {
        ApplicationInfo appInfo = application.getApplicationInfo();
        // Falls back to 0 as the notification icon when no application info is available.
        final int icon = (appInfo == null ? 0 : appInfo.icon);
        AppUpdater.init(application, new AppUpdaterConfig() {
            @Override
            public Downloader createDownloader() {
                return null;
            }

            @Override
            public String getOfficialUrl() {
                return null;
            }

            @Override
            public int getNotificationIconRes() {
                return icon;
            }
        });
    }

    public void InitPersonalAdHelper() {};

    public final void showTestAppKey() {
        // Non-debuggable apps keep whatever app key is already set.
        if (appDebuggable) {
            AppContextHolder.setAppKey("test");
        }
    }

    public final void initBackgroundServices(Application application) {
        BackgroundServices.start(application);
    }
}
