package unnamed;

/** Stand-in for the image library's load provider: the loader, decoder and transcoder of a request. */
public class Ry<A, T, Z, R> {
    public final Xw<A, T> loader;
    public final Fv<T, Z> decoder;
    public final Transcoder<Z, R> transcoder;

    public Ry(Xw<A, T> loader, Fv<T, Z> decoder, Transcoder<Z, R> transcoder) {
        this.loader = loader;
        this.decoder = decoder;
        this.transcoder = transcoder;
    }
}
