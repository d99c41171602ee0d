package unnamed;

import java.net.URL;

/**
 * Wraps each URL in UrlWrapper and delegates to streamLoader, passing width and height unchanged.
 */
public class UrlModelLoader<T> implements Xw<URL, T> {
    public final Xw<UrlWrapper, T> streamLoader;

    public UrlModelLoader(final Xw<UrlWrapper, T> streamLoader) {
        this.streamLoader = streamLoader;
    }

    @Override
    public LoadedResource<T> a(URL model, int width, int height) {
        return streamLoader.a(new UrlWrapper(model), width, height);
    }
}
