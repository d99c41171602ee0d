package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Binder services by name. Callbacks registered with addCallback keep them in the SDK's own
 * provider (ServiceHubProvider); any process reaches one through that provider and turns the
 * binder into its interface with a ServiceFactory.
 */
public final class ProviderHelper {
    public static final String METHOD_GET = "get_service";
    public static final String KEY_BINDER = "binder";
    public static final Set<ProviderCallback> callbacks = new CopyOnWriteArraySet<ProviderCallback>();

    /** Provider side: keeps the binders of the services it knows by name. */
    public interface ProviderCallback {
        /** The binder of the service called name, or null when this callback does not keep it. */
        IBinder getBinder(Context context, String name);
    }

    /** Caller side: turns a service's binder into its interface. */
    public interface ServiceFactory {
        Object asInterface(IBinder binder);
    }

    /** Called at SDK start-up: registers the SDK's own services with its provider. */
    public static void init(Application application) {
        PrefsManager.registerService(application);
    }

    public static void addCallback(ProviderCallback callback) {
        callbacks.add(callback);
    }

    /** The provider's answer for name: the first binder a registered callback gives. */
    public static IBinder getBinder(Context context, String name) {
        for (ProviderCallback callback : callbacks) {
            IBinder binder = callback.getBinder(context, name);
            if (binder != null) {
                return binder;
            }
        }
        return null;
    }

    /** The service called name, or null when the provider is missing or does not keep it. */
    public static Object getService(Context context, String name, ServiceFactory factory) {
        String authority = authority(context);
        if (authority == null) {
            return null;
        }
        Bundle out;
        try {
            out = context.getContentResolver().call(Uri.parse("content://" + authority), METHOD_GET, name, null);
        } catch (RuntimeException e) {
            // unknown authority, or the provider's process died during the call
            return null;
        }
        IBinder binder = out == null ? null : out.getBinder(KEY_BINDER);
        return binder == null ? null : factory.asInterface(binder);
    }

    /** ServiceHubProvider's authority as the app's manifest declares it. */
    public static String authority(Context context) {
        try {
            return context.getPackageManager().getProviderInfo(new ComponentName(context, ServiceHubProvider.class), 0).authority;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
