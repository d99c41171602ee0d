package unnamed;

import java.util.Map;

/** Stands in for part of the bundled ad SDK: a postback, a URL and its query parameters. */
public class Postback {
    private final String url;
    private final Map<String, String> parameters;

    public Postback(String url, Map<String, String> parameters) {
        this.url = url;
        this.parameters = parameters;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
