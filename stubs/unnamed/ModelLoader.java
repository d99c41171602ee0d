package unnamed;

/** Stand-in for the image library's model loader: a fetcher for a model's data at a size. */
public interface ModelLoader<T, Y> {
    LoadedResource<Y> getResourceFetcher(T model, int width, int height);
}
