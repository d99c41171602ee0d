package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The analytics session's state kept in the app's preferences: upgrade, version code, when the version changed. */
public final class Prefs {
    static SharedPreferences get() {
        return AppContextHolder.getContext().getSharedPreferences("alex_prefs", Context.MODE_PRIVATE);
    }

    public static void setUpgraded(boolean upgraded) {
        get().edit().putBoolean("upgraded", upgraded).apply();
    }

    public static int getVersionCode() {
        return get().getInt("version_code", 0);
    }

    public static void setVersionCode(int versionCode) {
        get().edit().putInt("version_code", versionCode).apply();
    }

    public static void onVersionChanged() {
        get().edit().putLong("version_changed_time", System.currentTimeMillis()).apply();
    }
}
