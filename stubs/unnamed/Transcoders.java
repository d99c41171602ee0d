package unnamed;

/** Stand-in for the image library's unit transcoder: hands the resource back unchanged. */
public final class Transcoders {
    private static final Transcoder<Object, Object> IDENTITY = resource -> resource;

    @SuppressWarnings("unchecked")
    public static <Z, R> Transcoder<Z, R> identity() {
        return (Transcoder<Z, R>) (Transcoder<?, ?>) IDENTITY;
    }
}
