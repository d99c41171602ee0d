/*
 * Packs status data into intents delivered only to this app's package and rebuilds a state object
 * from a received intent. broadcastStatus sends mediation results under ACTION, while
 * broadcastState sends a code, a count and a flag under a second action. registerListener's
 * receiver filters on that second action, and parseState reads back the same three extras.
 * listEntries is separate and only copies registry entries into info objects.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends and receives status broadcasts restricted to the app's own package.
 */
@Deprecated
public class BroadcastBridge {
    public static final String ACTION = "IegjlsBdg";

    public static List<AdStatusInfo> listEntries(Context context) {
        final List<AdStatusInfo> entries = new ArrayList<>();

        // A null registry list leaves the result empty rather than null, so callers can iterate
        // without a check.
        final List<AdStatusEntry> adStatusEntries = AdStatusRegistry.INSTANCE.getEntries();
        if (adStatusEntries != null) {
            for (final AdStatusEntry e : adStatusEntries) {
                entries.add(new AdStatusInfo(e));
            }
        }

        return entries;
    }

    public static void registerListener(Context context, ResultCallback callback) {
        CloudManager.INSTANCE.prepare(context);

        // prepare runs before the receiver is registered; the filter uses the same action that
        // broadcastState sends, and the receiver takes it only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, the receiver must declare whether it is exported, and
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
            context.registerReceiver(new CallbackReceiver(callback), new IntentFilter("vvkasDAYBiMebgmyKdYOSTsUbrHNlmXQby"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new CallbackReceiver(callback), new IntentFilter("vvkasDAYBiMebgmyKdYOSTsUbrHNlmXQby"));
        }
    }

    public static void broadcastStatus(Context context, MediationEvents.EventDetails details, int status, boolean succeeded, int errorCode, long elapsed) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("extra_s", succeeded);
        intent.putExtra("extra_m", details.source.code);
        intent.putExtra("extra_c", status);
        intent.putExtra("extra_e", errorCode);
        intent.putExtra("extra_d", elapsed);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void broadcastState(Context context, StatusResult<Integer> state) {
        Intent intent = new Intent("vvkasDAYBiMebgmyKdYOSTsUbrHNlmXQby");
        intent.putExtra("z_e_c", state.code);
        intent.putExtra("h_c", state.count);
        // The flag is true only for a non-null result of zero or more, so a result of -1 or null
        // sends false.
        intent.putExtra("r", state.result != null && state.result >= 0);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void initialize(Context context, String sdkKey) {
        CloudManager.INSTANCE.initialize(context, sdkKey);
    }

    public static StatusResult parseState(Intent intent) {
        // Missing extras fall back to -1, -1 and false, so an intent without them parses to code
        // -1, count -1 and result false.
        final int preInitCode = intent.getIntExtra("z_e_c", -1);
        final int failCount = intent.getIntExtra("h_c", -1);
        final boolean isHealthyAgain = intent.getBooleanExtra("r", false);

        StatusResult result = new StatusResult<>(preInitCode, failCount);
        result.result = isHealthyAgain;
        return result;
    }

    public interface ResultCallback {
        public void onResult(StatusResult result);
    }
}
