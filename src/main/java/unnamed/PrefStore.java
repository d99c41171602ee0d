/*
 * Stores and reads strings in the private preferences file named by NAME; a missing key reads as
 * null, and writes are saved in the background.
 */
package unnamed;

import android.content.Context;

/** The push SDK's own preferences. */
public class PrefStore {
    static final String NAME = "push_sdk";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
