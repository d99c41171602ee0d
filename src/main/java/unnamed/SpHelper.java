/*
 * Reads and writes booleans in a private SharedPreferences file chosen by name.
 */
package unnamed;

import android.content.Context;

/** Boolean values in a named SharedPreferences file. */
public class SpHelper {
    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
