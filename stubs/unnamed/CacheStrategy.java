package unnamed;

/** Stand-in for the image library's source encoder: NONE writes no source data to the disk cache. */
public enum CacheStrategy {
    NONE
}
