package unnamed;

/** Stand-in for the image library's null encoder: {@code get()} gives the encoder that writes nothing. */
public final class DefaultOptions {
    public static CacheStrategy get() {
        return CacheStrategy.NONE;
    }
}
