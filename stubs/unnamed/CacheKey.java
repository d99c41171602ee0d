package unnamed;

/** Stand-in for the image library's disk cache key. */
public interface CacheKey {
}
