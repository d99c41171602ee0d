/*
 * Process-wide static state for the SDK. init keeps the application context once, and when it is
 * an Application, tracks the resumed activity through lifecycle callbacks. install also records
 * the app key and channel. Every getter returns null before the matching setup call has run.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * Holds the application context, the foreground activity, and the app key and channel the game
 * passes to install.
 */
public class AppContextHolder {
    private static Context sContext;
    private static Activity sTopActivity;
    private static String sAppKey;
    private static String sChannel;

    public static synchronized void init(Context context) {
        // The first non-null context wins. Later calls, including those from install, keep it and
        // register no second set of callbacks.
        if (sContext != null || context == null) {
            return;
        }
        // Falls back to the given context itself when it has no application context.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sContext instanceof Application) {
            ((Application) sContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle bundle) {}
                public void onActivityStarted(Activity activity) {}
                public void onActivityResumed(Activity activity) {
                    // Only resume and pause are tracked: the last resumed activity counts as top
                    // until it pauses.
                    sTopActivity = activity;
                }
                public void onActivityPaused(Activity activity) {
                    // The identity check stops a late pause of an older activity from clearing a
                    // newer one that has already resumed.
                    if (sTopActivity == activity) {
                        sTopActivity = null;
                    }
                }
                public void onActivityStopped(Activity activity) {}
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
                public void onActivityDestroyed(Activity activity) {}
            });
        }
    }

    public static void install(Application application, int environment, String appKey, boolean debug,
                               String channel, int customEventFlag, int appIndex) {
        init(application);
        // Set on every call, so a second install replaces the key and channel while the context
        // stays the first one.
        sAppKey = appKey;
        sChannel = channel;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getAppContext() {
        return sContext;
    }

    /** The foreground activity when there is one, else the application context. */
    public static Context getTopContext() {
        return sTopActivity != null ? sTopActivity : sContext;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    /** The id the game installed the SDK with, its app key. */
    public static String getAppId() {
        return sAppKey;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static int getAppIconRes() {
        ApplicationInfo info = sContext == null ? null : sContext.getApplicationInfo();
        // 0 before init, or when the application declares no icon.
        return info == null ? 0 : info.icon;
    }
}
