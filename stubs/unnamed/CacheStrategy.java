package unnamed;

/** Stand-in for the image library's cache strategy of a request. */
public enum CacheStrategy {
    NONE
}
