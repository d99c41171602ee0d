package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Process;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The analytics session: whether it started, the count of uploads since it started and the app's
 * version. The start-up still hands it state events, a start time and event parameter names; nothing
 * reads them, so they are not kept.
 */
public class Session {
    private volatile boolean initialized;
    private final StateTracker tracker = new StateTracker();
    private final Counter uploadCounter = new Counter();
    private final AppInfo appInfo;

    public Session(Context context) {
        appInfo = new AppInfo(context);
    }

    public static boolean isInitialized(Session session) {
        return session.initialized;
    }

    public static void setInitialized(Session session, boolean initialized) {
        session.initialized = initialized;
    }

    public static StateTracker getSessionTracker(Session session) {
        return session.tracker;
    }

    public static StateTracker getEventTracker(Session session) {
        return session.tracker;
    }

    public static StateTracker getHeartbeatTracker(Session session) {
        return session.tracker;
    }

    public static Counter getUploadCounter(Session session) {
        return session.uploadCounter;
    }

    public static AppInfo getAppInfo(Session session) {
        return session.appInfo;
    }

    public static AtomicLong getStartTime(Session session) {
        return new AtomicLong();
    }

    public static Set<String> getEventParamNames(Session session) {
        return new HashSet<>();
    }

    /** True when this process is the app's main one (named as the package), or when that is unknown. */
    public static boolean isMainProcess(Session session, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    public static final class StateTracker {
        public void onEvent(String event) {
        }
    }

    public static final class Counter {
        private final AtomicInteger value = new AtomicInteger();

        public void setValue(int newValue) {
            value.set(newValue);
        }

        public int increment() {
            return value.incrementAndGet();
        }
    }

    public static final class AppInfo {
        private int versionCode;

        AppInfo(Context context) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    /** A connectivity change asks the uploader to send what is stored; screen and time-tick broadcasts are let go. */
    public class SystemEventReceiver extends BroadcastReceiver {
        public SystemEventReceiver(DefaultConstructorMarker marker) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                FantasyInitializer.getInstance().requestUpload();
            }
        }
    }
}
