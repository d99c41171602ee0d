package unnamed;

/**
 * Receives the outcome of an asynchronous call: either its result or the exception that ended it.
 */
public interface StatusCallback<T> {

    /**
     * Called with the result of the call.
     * @param result The result of the call.
     */
    void onSuccess(StatusResult<T> result);

    /**
     * Called when the call fails with an exception.
     */
    void onError(Exception e);
}
