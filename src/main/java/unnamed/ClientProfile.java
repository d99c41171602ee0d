package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The client's identity: a cid made once and kept, the install channel, and whether the user is new. */
public class ClientProfile {
    private static final String PREFS = "client_profile";
    private static final long NEW_USER_PERIOD = 24 * 60 * 60 * 1000L;

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized String getCid() {
        SharedPreferences prefs = prefs();
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).putLong("created", System.currentTimeMillis()).apply();
        }
        return cid;
    }

    /** The channel the game installed the SDK with, "" when none was given. */
    public static String getChannelId() {
        String channel = AppContextHolder.getChannel();
        return channel == null ? "" : channel;
    }

    /** True during the first day after the cid was made. */
    public static boolean isNewUser() {
        getCid();
        return System.currentTimeMillis() - prefs().getLong("created", 0) < NEW_USER_PERIOD;
    }
}
