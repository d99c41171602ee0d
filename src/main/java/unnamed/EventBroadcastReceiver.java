/*
 * Handles two broadcast actions by reading intent extras and handing the work to coroutines on the
 * IO dispatcher. The first action takes a name array, an optional map and a timestamp and launches
 * SyncEventsTask. The second removes one name from SyncRegistry's scheduled and registered state
 * and launches SyncRemoveTask. Any other action is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.Serializable;
import java.util.HashMap;

@SuppressLint("LongLogTag")
public final class EventBroadcastReceiver extends BroadcastReceiver {

    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intrinsics.areEqual("sdzTJSMcQOefGFwIHlFJOYM.fZUJc", action)) {
            String[] names = intent.getStringArrayExtra("ens");
            // Without a name array, nothing is launched.
            if (names != null) {
                Serializable serializableExtra = intent.getSerializableExtra("evs");
                // A non-HashMap extra is replaced with null so the cast below cannot throw, and
                // the task then receives a null map.
                if (!(serializableExtra instanceof HashMap)) {
                    serializableExtra = null;
                }
                // "eut" defaults to 0 when the extra is absent.
                BuildersKt.launch(EmptyProvider.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SyncEventsTask(names, intent.getLongExtra("eut", 0), (HashMap) serializableExtra, null));
            }
        } else if (Intrinsics.areEqual("tLXylFiD", action)) {
            String name = intent.getStringExtra("ens");
            SyncRegistry.scheduled.remove(name);
            // unregister runs only when the name had a registered entry.
            if (SyncRegistry.registered.get(name) != null) {
                SyncRegistry.registered.remove(name);
                SyncRegistry.unregister(name);
            }
            BuildersKt.launch(EmptyProvider.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SyncRemoveTask(name, null));
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
