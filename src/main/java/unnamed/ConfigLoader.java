/*
 * Lazily loads a single int from a stored config file and caches it in a process-wide singleton;
 * value stays 0 when the file cannot be read.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

public class ConfigLoader {

	public static volatile ConfigLoader instance;

	/**
	 * Decoded once, at class initialization.
	 */
	public static final String configFileName = StringDecoder.decode(new byte[]{ 22, -58, 86, -121, -11, 54, -30, 7, 35 });
	public int value = 0;

	public ConfigLoader(Context context) {
		ByteBuffer bf = ConfigStore.read(context, configFileName);
		if (bf != null) {
			value = ConfigTable.fromBuffer(bf).getValue();
		}
	}

	public static int getValue(Context context) {
		return getInstance(context).value;
	}

	/**
	 * Double-checked locking on a volatile field; only the first caller's context is used, and
	 * later contexts are ignored.
	 */
	public static ConfigLoader getInstance(Context context) {
		if (instance == null) {
			synchronized (ConfigLoader.class) {
				if (instance == null) {
					instance = new ConfigLoader(context);
				}
			}
		}
		return instance;
	}
}
