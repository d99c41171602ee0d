package unnamed;

/** Stand-in for the image library's load provider: the loader, decoder and transcoder of a request. */
public class LoadProvider<A, T, Z, R> {
    public final ModelLoader<A, T> loader;
    public final ResourceDecoder<T, Z> decoder;
    public final Transcoder<Z, R> transcoder;

    public LoadProvider(ModelLoader<A, T> loader, ResourceDecoder<T, Z> decoder, Transcoder<Z, R> transcoder) {
        this.loader = loader;
        this.decoder = decoder;
        this.transcoder = transcoder;
    }
}
