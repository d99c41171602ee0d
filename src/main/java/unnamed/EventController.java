package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

/** Flags of the event pipeline kept in the app's preferences, and the callback that drives the uploader's thread. */
public final class EventController {
    static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("event_controller", Context.MODE_PRIVATE);
    }

    public static void putFlag(String name, long value) {
        prefs().edit().putLong(name, value).apply();
    }

    public static boolean hasFlag(String name) {
        return prefs().contains(name);
    }

    /**
     * Runs a task on a looper's thread: message 100 is the periodic tick (runs the task, then the
     * next tick after the interval), message 101 runs it once.
     */
    public static final class Callback {
        public final Runnable task;
        public final long intervalMillis;
        public final CallbackMessageHandler handler;

        public Callback(Runnable task, long intervalMillis, Looper looper) {
            this.task = task;
            this.intervalMillis = intervalMillis;
            this.handler = new CallbackMessageHandler(this, looper);
        }

        public static void onPrimaryMessage(Callback callback) {
            callback.task.run();
            callback.handler.removeMessages(100);
            callback.handler.sendEmptyMessageDelayed(100, callback.intervalMillis);
        }

        public static void onSecondaryMessage(Callback callback) {
            callback.task.run();
        }
    }
}
