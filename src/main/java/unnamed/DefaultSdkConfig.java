/*
 * Answers each id by looking up the named manifest meta-data entry through PushSdk's context each
 * time it is asked.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltevio.sdk.push.PushSdk;

/**
 * The config used until one is given: reads PRODUCT_APP_ID and PUSH_APP_ID from the app's
 * manifest meta-data, null when absent.
 */
public class DefaultSdkConfig implements PushConfiguration {
    @Override
    public String getPid() {
        return metaData("PRODUCT_APP_ID");
    }

    @Override
    public String getAppId() {
        return metaData("PUSH_APP_ID");
    }

    private static String metaData(String name) {
        Context context = PushSdk.getContext();
        // Before PushSdk has a context, both ids are null.
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            // Non-string meta-data comes back as text; for example, an integer value 123 gives
            // "123".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
