/*
 * Adapter that lets code waiting on a BroadcastBridge result be registered as a broadcast
 * receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each received state broadcast, parsed, to its callback. */
public final class CallbackReceiver extends BroadcastReceiver {
    private final BroadcastBridge.ResultCallback callback;

    public CallbackReceiver(BroadcastBridge.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on the thread the receiver was registered with, the main thread by default, so the
        // callback should return quickly.
        callback.onResult(BroadcastBridge.parseState(intent));
    }
}
