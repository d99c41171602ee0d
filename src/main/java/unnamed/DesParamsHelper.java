/*
 * Joins fixed client parameters and an optional extra into one URL-encoded query string, using a
 * single shared instance.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;
import java.util.Objects;

/** Builds the common query parameters that describe this client. */
public class DesParamsHelper {
    private static final DesParamsHelper INSTANCE = new DesParamsHelper();

    public static DesParamsHelper getInstance() {
        return INSTANCE;
    }

    public String build(Context context, String cid, String channelId, String extra) {
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("cid", cid)
                .appendQueryParameter("channel", channelId)
                .appendQueryParameter("app_id", Objects.toString(AppContextHolder.getAppId(), ""))
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("os", String.valueOf(Build.VERSION.SDK_INT))
                .appendQueryParameter("locale", Locale.getDefault().toString());
        // Null or empty extra leaves the parameter out entirely.
        if (extra != null && !extra.isEmpty()) {
            builder.appendQueryParameter("extra", extra);
        }
        // Only the encoded query is returned, with no leading "?", so callers can attach it to any
        // base.
        return builder.build().getEncodedQuery();
    }
}
