package unnamed;

/** Stand-in for the image library's resource decoder: data in, resource out. */
public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(T source, int width, int height);
}
