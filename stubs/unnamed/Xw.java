package unnamed;

/** Stand-in for the image library's model loader: a fetcher for a model's data at a size. */
public interface Xw<T, Y> {
    LoadedResource<Y> a(T model, int width, int height);
}
