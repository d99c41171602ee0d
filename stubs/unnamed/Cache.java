package unnamed;

import java.io.File;

/** Stand-in for the image library's disk cache: files by key. */
public interface Cache {
    void clear();

    void put(CacheKey key, Writer callback);

    File get(CacheKey key);

    void delete(CacheKey key);

    /** Writes an entry's file when the cache stores one. */
    interface Writer {
    }
}
