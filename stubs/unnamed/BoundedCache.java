package unnamed;

import android.util.LruCache;

/** Stand-in for the LRU cache Play services bundles: android.util.LruCache does the work. */
public class BoundedCache<K, V> extends LruCache<K, V> {
    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
