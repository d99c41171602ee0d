package unnamed;

/** Retry rules of failed downloads. */
public class RetryConfig {
    /** Failures retried before a download ends in its error status. */
    public static final int MAX_RETRIES = 5;

    /** The first retry's delay in seconds; DownloadItem scales it by 1000..2000 ms and the failure count. */
    public static long getFirstRetryDelay() {
        return 30L;
    }
}
