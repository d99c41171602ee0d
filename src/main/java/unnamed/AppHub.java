/*
 * Process-wide static registry of callbacks shared between components: an event listener, a config
 * provider, an id provider, an SDK listener and a set of bundle receivers. The event listener and
 * config provider can each be set only once, guarded by atomic flags. Receivers are collected in a
 * set guarded by the class lock.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppHub {

    public static void setIdProvider(IdProvider idProvider) {
        // Unlike the event listener and config provider, this has no guard, so each call replaces
        // the previous provider.
        AppHub.idProvider = idProvider;
    }

	public interface EventListener
	{
		void onMessage(String message);

		void onMessageWithData(String message, int waitForReady, Bundle data);
	}

	public interface ConfigProvider
	{
		String resolve(String key, String short_type, String params);

		String resolve(String key, String key_type);

		void sync(String[] rtbTargets);
	}

	public interface IdProvider
	{
		String getIdentifier();
	}

	public interface BundleReceiver {
		void onReceive(Bundle sharedOut, Context context);
	}

    public static EventListener getEventListener() {
        return eventListener;
    }

    /**
     * This set is changed only under the class lock in addReceiver; duplicates collapse by equals
     * and hashCode.
     */
    public static final Set<BundleReceiver> receivers = new HashSet<>();

    public static AtomicBoolean eventListenerSet = new AtomicBoolean(false);
	public static AtomicBoolean configProviderSet = new AtomicBoolean(false);
	public static EventListener eventListener;
	public static ConfigProvider configProvider;
	public static IdProvider idProvider;
    public static SdkEvents.Listener sdkListener;

    public static IdProvider getIdProvider() {
        return idProvider;
    }

    public static SdkEvents.Listener getSdkListener() {
        return sdkListener;
    }

    public static ConfigProvider getConfigProvider() {
		return configProvider;
	}

	public static void setEventListener(EventListener ev) {
        // The flag flips on the first call even when ev is null, so a first null call leaves the
        // listener null and blocks every later call.
        if (eventListenerSet.compareAndSet(false, true) && ev != null) {
            eventListener = ev;
        }
    }

	public static void setConfigProvider(ConfigProvider cfg) {
		// Same one-shot rule as setEventListener: a first null call locks the provider at null.
		if (configProviderSet.compareAndSet(false, true) && cfg != null) {
			configProvider = cfg;
		}
	}

	public static synchronized Set<BundleReceiver> getReceivers() {
		// Returns a read-only view of the live set, not a copy, so later additions show through
		// it.
		return Collections.unmodifiableSet(receivers);
	}

	public static synchronized void addReceiver(BundleReceiver receiver) {
		if (receiver != null) {
			receivers.add(receiver);
		}
	}
}
