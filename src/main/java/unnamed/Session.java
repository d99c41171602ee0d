package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Process;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The analytics session: whether it started, its session, event and heartbeat states, the count of
 * uploads since it started, the app's version, its start time and the event parameter names.
 */
public class Session {
    private volatile boolean initialized;
    private final StateTracker sessionTracker = new StateTracker();
    private final StateTracker eventTracker = new StateTracker();
    private final StateTracker heartbeatTracker = new StateTracker();
    private final Counter uploadCounter = new Counter();
    private final AppInfo appInfo;
    private final AtomicLong startTime = new AtomicLong();
    private final Set<String> eventParamNames = ConcurrentHashMap.newKeySet();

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
        return session.sessionTracker;
    }

    public static StateTracker getEventTracker(Session session) {
        return session.eventTracker;
    }

    public static StateTracker getHeartbeatTracker(Session session) {
        return session.heartbeatTracker;
    }

    public static Counter getUploadCounter(Session session) {
        return session.uploadCounter;
    }

    public static AppInfo getAppInfo(Session session) {
        return session.appInfo;
    }

    public static AtomicLong getStartTime(Session session) {
        return session.startTime;
    }

    public static Set<String> getEventParamNames(Session session) {
        return session.eventParamNames;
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

    /** The last state event, when it came and how many came. */
    public static final class StateTracker {
        public volatile String state;
        public volatile long time;
        public final AtomicInteger count = new AtomicInteger();

        public void onEvent(String event) {
            state = event;
            time = System.currentTimeMillis();
            count.incrementAndGet();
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

        public int getValue() {
            return value.get();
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

    /**
     * Screen on/off move the session state, a time tick the heartbeat; a connectivity change asks the
     * uploader to send what is stored.
     */
    public class SystemEventReceiver extends BroadcastReceiver {
        public SystemEventReceiver(ConstructorMarker marker) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
                sessionTracker.onEvent(action);
            } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                heartbeatTracker.onEvent(action);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                FantasyInitializer.getInstance().requestUpload();
            }
        }
    }
}
