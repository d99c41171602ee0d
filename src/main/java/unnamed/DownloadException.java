package unnamed;

/** Ends a download with a status code (the downloads provider's status values). */
public class DownloadException extends RuntimeException {
    public final int status;

    public DownloadException(int status, String message) {
        super(message);
        this.status = status;
    }

    public DownloadException(int status, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /** Throws for an HTTP code not handled: 4xx/5xx keep their code, 3xx give 493, others 494. */
    public static void raise(int code, String message) {
        if (code >= 400 && code < 600) throw new DownloadException(code, message);
        throw new DownloadException(code >= 300 && code < 400 ? 493 : 494, message);
    }
}
