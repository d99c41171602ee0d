/*
 * Static facade over a single companion object. Each static method forwards to the Companion
 * instance. The Companion passes config, listener registration and string lookups to
 * CloudManager.INSTANCE. It resolves files and streams through CloudFileStore, using the
 * application context from AppContextHolder.
 */
package unnamed;

import android.os.SystemClock;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public final class CloudStorage {
	/**
	 * Created with the marker constructor, which only delegates to the no-arg constructor.
	 */
	public static final Companion Companion = new Companion(null);

	public static final File getFile(String path) {
		return Companion.getFile(path);
	}

	public static final String getString(String name, String key) {
		return Companion.getString(name, key);
	}

	public static final void setConfig(CloudConfig config) {
		Companion.setConfig(config);
	}

	public static final void register(FileUpdateListener listener, String... names) {
		Companion.register(listener, names);
	}

	public static final InputStream openStream(String path) {
		return Companion.openStream(path);
	}

	public static final void setSyncConfig(CloudSyncConfig config) {
		Companion.setSyncConfig(config);
	}

	public interface FileUpdateListener {
		void onCloudFileUpdated(String name);
	}

	public interface ParamsCallback {
		void onResult(String status, Map<String, String> params);
	}

	public static final class Companion {

		public Companion() {
		}

		public final void setConfig(CloudConfig config) {
			SystemClock.elapsedRealtime();
			CloudManager.INSTANCE.setConfig(config);
		}

		/**
		 * Sets where attributes and files are synced from, and starts syncing.
		 */
		public final void setSyncConfig(CloudSyncConfig config) {
			// Wraps the sync config in a CloudConfig, so both config entry points end in
			// setConfig.
			setConfig(new CloudConfig(config));
		}

		public final InputStream openStream(String path) {
			return CloudFileStore.openStream(AppContextHolder.getContext(), path);
		}

		public final void register(FileUpdateListener listener, String... names) {
			// A null listener is ignored rather than passed to CloudManager.
			if (listener == null) return;
			CloudManager.INSTANCE.register(listener, names);
		}

		public final File getFile(String path) {
			// Uses the context held by AppContextHolder rather than one supplied by the caller.
			return CloudFileStore.getFile(AppContextHolder.getContext(), path);
		}

		public final String getString(String name, String key) {
			SystemClock.elapsedRealtime();
			return CloudManager.INSTANCE.getString(name, key);
		}

		/**
		 * Reachable only through Companion; the static facade exposes just the two-argument form.
		 */
		public final String getString(String name, String key, String fallback) {
			SystemClock.elapsedRealtime();
			return CloudManager.INSTANCE.getString(name, key, fallback);
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
