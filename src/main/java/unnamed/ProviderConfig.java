package unnamed;

import android.content.Context;

/** The event store provider's authority, and the preference values its pref_string URIs read and write. */
public final class ProviderConfig {
    public static volatile boolean providerCreated;

    /** The app's own authority, so two apps with the SDK never share a store. */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fantasy";
    }

    public static final class PrefAccessor {
        /** The preferences file putString writes to. */
        public static final String PREFS_NAME = "fantasy_pref";

        /** The value of key in the preferences file named name, or null. */
        public static Object getValue(Context context, String name, String key) {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().get(key);
        }

        public static void putString(Context context, String key, String value) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }
}
