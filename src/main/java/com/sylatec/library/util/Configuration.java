package com.sylatec.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Server addresses set by the app: the manifest meta-data named after each alias (e.g. ALEX_URL).
 * Read at each get, like the SDK's other manifest settings; null where the app sets none.
 */
public class Configuration {
    private final Context context;

    public Configuration(Context context) {
        this.context = context;
    }

    public String get(String alias) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return appInfo.metaData == null ? null : appInfo.metaData.getString(alias, null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
