package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;

@SuppressLint("LongLogTag")
public final class EventBroadcastReceiver extends BroadcastReceiver {

    public static final Companion Companion = new Companion((byte) 0);

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Handles two actions; any other action is ignored.
        if (Intrinsics.areEqual("sdzTJSMcQOefGFwIHlFJOYM.fZUJc", action)) {
            String[] names = intent.getStringArrayExtra("ens");
            // Without the "ens" array nothing is launched.
            if (names != null) {
                Serializable serializableExtra = intent.getSerializableExtra("evs");
                // An "evs" extra that is not a HashMap is passed on as null; a missing "eut" reads
                // as 0.
                if (!(serializableExtra instanceof HashMap)) {
                    serializableExtra = null;
                }
                EmptyProvider emptyProvider = EmptyProvider.INSTANCE;
                ScopeProvider.Companion companion = ScopeProvider.Companion;
                CoroutineLauncher.launch(emptyProvider, ScopeProvider.getContext(), null, new SyncEventsTask(names, intent.getLongExtra("eut", 0), (HashMap) serializableExtra, null), 2, null);
            }
        } else if (Intrinsics.areEqual("tLXylFiD", action)) {
            String name = intent.getStringExtra("ens");
            SyncRegistry registry = SyncRegistry.INSTANCE;
            // The name is always dropped from scheduled; unregister runs only when registered
            // holds a non-null entry for it.
            SyncRegistry.scheduled.remove(name);
            if (SyncRegistry.registered.get(name) != null) {
                SyncRegistry.registered.remove(name);
                SyncRegistry.unregister(name);
            }
            EmptyProvider emptyProvider2 = EmptyProvider.INSTANCE;
            ScopeProvider.Companion companion2 = ScopeProvider.Companion;
            // The remove task is launched whether or not the name was registered.
            CoroutineLauncher.launch(emptyProvider2, ScopeProvider.getContext(), null, new SyncRemoveTask(name, null), 2, null);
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
