package unnamed;

/** The outcome of a call: its status code, a count, and the result when there is one. */
public class StatusResult<T> {
    public int code;
    public int count;
    public T result;

    public StatusResult(int code, int count) {
        this.code = code;
        this.count = count;
    }
}
