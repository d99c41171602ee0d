package unnamed;

import java.net.URL;

/** Stand-in for the image library's URL model: the URL a stream loader fetches. */
public class UrlWrapper {
    public final URL url;

    public UrlWrapper(URL url) {
        this.url = url;
    }
}
