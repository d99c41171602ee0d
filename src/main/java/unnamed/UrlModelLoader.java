/*
 * Lets a ModelLoader for UrlWrapper accept plain URLs by wrapping each URL and forwarding width
 * and height unchanged.
 */
package unnamed;

import java.net.URL;

public class UrlModelLoader<T> implements ModelLoader<URL, T> {
    public final ModelLoader<UrlWrapper, T> streamLoader;

    public UrlModelLoader(final ModelLoader<UrlWrapper, T> streamLoader) {
        this.streamLoader = streamLoader;
    }

    @Override
    public LoadedResource<T> getResourceFetcher(URL model, int width, int height) {
        return streamLoader.getResourceFetcher(new UrlWrapper(model), width, height);
    }
}
