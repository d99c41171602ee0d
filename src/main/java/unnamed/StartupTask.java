/*
 * One-time startup for a Session. run skips all work once the session is initialized. Otherwise it
 * registers a system-event receiver, gathers event parameter names by reflection and records
 * install, upgrade and version state. It then marks the session initialized, sends "init" to its
 * three trackers, resets the upload counter and increments a stored start count.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import java.lang.reflect.Field;

public class StartupTask implements Runnable {

    public final Session target;

    public StartupTask(Session target) {
        this.target = target;
    }

    public void run() {

        // The flag is set only after initAppState finishes, so an exception there leaves the
        // session uninitialized and a later run repeats the work.
        if (Session.isInitialized(target)) {
            return;
        }

        initAppState();
        Session.setInitialized(target, true);
        Session.getSessionTracker(target).onEvent("init");
        Session.getEventTracker(target).onEvent("init");
        Session.getHeartbeatTracker(target).onEvent("init");
        Session.getUploadCounter(target).setValue(0);
        // The stored count starts from 0 when absent, so the first run stores 1.
        Stats.putInt("_count_is_t", Stats.getInt("_count_is_t", 0) + 1);

    }

    public final void initAppState() {

        Config.init();

        Context context = AppContextHolder.getContext();

        // One receiver instance handles screen on/off, connectivity and optionally time-tick
        // broadcasts.
        Session.SystemEventReceiver receiver = target.new SystemEventReceiver(null);

        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // Connectivity registration can throw. If it fails, the other registrations still stand
        // and startup continues.
        try {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);
        } catch (Exception ignored) {

        }

        // Time-tick broadcasts are received only when this config flag is enabled.
        if (Config.ENABLE_UPLOAD_HEARTBEAT_EVENT_SUPPORT_TIME_TICKS.isEnabled()) {
            try {
                context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            } catch (Exception ignored) {
            }
        }

        collectAllEventParams();

        PackageManager packageManager = context.getPackageManager();

        try {

            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // A first install time equal to the last update time means the app was never updated,
            // so it is stored as not upgraded.
            boolean isNewInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime;

            if (isNewInstall) {
                Prefs.setUpgraded(false);
            } else {
                Prefs.setUpgraded(true);
            }

        } catch (PackageManager.NameNotFoundException ignored) {
            //do nothing
        }

        int versionCode = Session.getAppInfo(target).getVersionCode();

        // The stored version only moves up. With stored 5 and current 6 it becomes 6 and
        // onVersionChanged runs. A downgrade changes nothing.
        if (Prefs.getVersionCode() < versionCode) {
            Prefs.setVersionCode(versionCode);
            Prefs.onVersionChanged();
        }

        // The start time is recorded only in the main process.
        if (Session.isMainProcess(target, context)) {
            Session.getStartTime(target).set(SystemClock.elapsedRealtime());
        }

        Tracker.getInstance().trigger("xalex_res_process");

    }

    /**
     * 收集所有的参数名
     */
    public final void collectAllEventParams() {
        collectParamKeys(EventParams.class);
        collectParamKeys(ExtraParams.class);
    }

    /**
     * 收集参数名
     */
    public final void collectParamKeys(Class<?> paramClass) {

        // getFields lists public fields, inherited ones included. Every public String field is
        // read before the name check, and get(null) needs the field to be static. An instance
        // field throws NullPointerException, which is not caught. Only names starting with
        // EVENT_PARAM are added.
        for (Field field : paramClass.getFields()) {

            if (field.getType() == String.class) {
                try {
                    String paramName = (String) field.get(null);
                    if (field.getName().startsWith("EVENT_PARAM")) {
                        Session.getEventParamNames(target).add(paramName);
                    }
                } catch (IllegalAccessException ignored) {
                    //do nothing
                }
            }
        }

    }

}
