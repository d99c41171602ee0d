package unnamed;

import android.content.Context;

/** Stand-in for the Shumeng device-id SDK, which is not here: it has no id to give, so "". */
public class ShumengIdProvider {
    public static String getShumengId(Context context) {
        return "";
    }
}
