package unnamed;

import android.net.Uri;

import java.util.Map;

/** Stands in for part of the bundled ad SDK: its URL helpers. */
public final class UrlUtils {
    public static String appendQueryParameters(String url, Map<String, String> parameters) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
