package unnamed;

/** Stand-in for the image library's load provider: the loader, decoder and transcoder of a request. */
public class Ry<A, T, Z, R> {
    public final Xw<A, T> loader;
    public final ResourceDecoder<T, Z> decoder;
    public final Transcoder<Z, R> transcoder;

    public Ry(Xw<A, T> loader, ResourceDecoder<T, Z> decoder, Transcoder<Z, R> transcoder) {
        this.loader = loader;
        this.decoder = decoder;
        this.transcoder = transcoder;
    }
}
