package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Opens the local preference file named by key, the one the preference service writes. */
public final class SharedPrefsFactory {
    @SuppressWarnings("deprecation")
    public static SharedPreferences getSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(key, PrefsProvider.multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }
}
