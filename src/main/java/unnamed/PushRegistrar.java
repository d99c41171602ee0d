package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.peltevio.sdk.push.PushSdk;

/**
 * Reports the device's push token. No push server is named, so the token goes out through the
 * push event logger with the configured ids; "_fcm_token" remembers the token last reported
 * (FCMService clears it when a new token arrives).
 */
public class PushRegistrar {
    public static final String KEY_REPORTED = "_fcm_token";
    private static final PushRegistrar INSTANCE = new PushRegistrar();

    public static PushRegistrar getInstance() {
        return INSTANCE;
    }

    /** Reports a token saved before the SDK started, or one whose report did not happen. */
    public void init() {
        Context context = PushSdk.getContext();
        String token = TokenStore.getToken(context);
        if (!TextUtils.isEmpty(token) && !token.equals(PrefStore.getString(context, KEY_REPORTED))) {
            updateToken(token);
        }
    }

    public void updateToken(String token) {
        Context context = PushSdk.getContext();
        // Not started yet: the token is saved, and init reports it.
        if (context == null) {
            return;
        }
        PushConfiguration config = PushSdk.getConfig();
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "_push");
        bundle.putString("action_s", "token_upload");
        bundle.putString("app_id_s", config.getAppId());
        bundle.putString("pid_s", config.getPid());
        bundle.putString("token_s", token);
        PushSdk.getAlexLogWatcher().log(67244405, bundle);
        PrefStore.putString(context, KEY_REPORTED, token);
    }
}
