package unnamed;

/** The response a Call returns. */
public final class HttpResponse {
}
