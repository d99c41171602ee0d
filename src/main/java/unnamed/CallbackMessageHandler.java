/*
 * Runs on the given looper and turns message codes into calls on an EventController.Callback, so
 * the callback's work happens on that looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackMessageHandler extends Handler {

    public final EventController.Callback callback;

    public CallbackMessageHandler(EventController.Callback callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 100 goes to onPrimaryMessage and 101 to onSecondaryMessage. Every other code is
        // ignored.
        switch (msg.what) {
            case 100:
                EventController.Callback.onPrimaryMessage(this.callback);
                break;
            case 101:
                EventController.Callback.onSecondaryMessage(this.callback);
                break;
            default:
                break;
        }
    }

}
