package unnamed;

/** Receives the outcome of an enqueued Call. */
public interface ResponseCallback {
}
