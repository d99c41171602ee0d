package unnamed;

import android.content.Context;
import android.os.IBinder;

/** Gives the provider the preference service when it is asked for "_shared_pref". */
public final class ProviderCallbackImpl implements ProviderHelper.ProviderCallback {
    public static final String NAME = "_shared_pref";

    @Override
    public IBinder getBinder(Context context, String name) {
        return NAME.equals(name) ? PrefsManager.getInstance(context) : null;
    }
}
