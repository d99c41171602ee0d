package unnamed;

/** Stand-in for the image library's data fetcher: loads a model's data at a priority. */
public interface LoadedResource<T> {
    T a(Tv priority);
}
