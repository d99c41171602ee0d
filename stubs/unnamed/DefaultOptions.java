package unnamed;

/** Stand-in for the image library's default request options: GIF frames are not cached. */
public final class DefaultOptions {
    public static CacheStrategy a() {
        return CacheStrategy.NONE;
    }
}
