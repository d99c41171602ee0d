/*
 * A Cache that stores nothing. Every get returns null, put never invokes the writer, and clear and
 * delete do nothing.
 */
package unnamed;

import java.io.File;

public class NoOpCache
        implements Cache {

    @Override
    public void clear() {
    }

    @Override
    public void put(CacheKey key, Cache.Writer callback) {
    }

    @Override
    public File get(CacheKey key) {
        return null;
    }

    @Override
    public void delete(CacheKey key) {
    }
}
