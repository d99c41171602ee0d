package unnamed;

/** Counters of the analytics session, kept with its preferences. */
public final class Stats {
    public static int getInt(String key, int defaultValue) {
        return Prefs.get().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        Prefs.get().edit().putInt(key, value).apply();
    }
}
