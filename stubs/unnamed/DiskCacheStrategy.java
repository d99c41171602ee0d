package unnamed;

/** Stand-in for the image library's disk cache strategy of a request. */
public enum DiskCacheStrategy {
    NONE
}
