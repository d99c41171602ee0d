package unnamed;

/** An HTTP request that a Call runs. */
public final class HttpRequest {
}
