package unnamed;

import android.content.Context;

/** The latest push token the device was given, kept in the push preferences. */
public class TokenStore {
    static final String KEY = "_token";

    public static void saveToken(Context context, String token) {
        PrefStore.putString(context, KEY, token);
    }

    public static String getToken(Context context) {
        return PrefStore.getString(context, KEY);
    }
}
