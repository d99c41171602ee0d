package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** Stands in for part of the bundled ad SDK: the consent dialog's manager, with its context, sdk, callback and shown dialog. */
public class ConsentManager {
    private final Context context;
    private final CoreSdk sdk;
    private final Callback callback;
    public AlertDialog dialog;

    public ConsentManager(Context context, CoreSdk sdk, Callback callback) {
        this.context = context;
        this.sdk = sdk;
        this.callback = callback;
    }

    public interface Callback {
        void onAccepted();

        void onConfirmed();
    }

    public static Context getContext(ConsentManager manager) {
        return manager.context;
    }

    public static CoreSdk getSdk(ConsentManager manager) {
        return manager.sdk;
    }

    public static Callback getCallback(ConsentManager manager) {
        return manager.callback;
    }

    public static void setDialog(ConsentManager manager, AlertDialog dialog) {
        manager.dialog = dialog;
    }
}
