package unnamed;

/** Stand-in for the image library's data fetcher: loads a model's data. */
public interface LoadedResource<T> {
    T loadData();
}
