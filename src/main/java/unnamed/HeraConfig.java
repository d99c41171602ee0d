package unnamed;

/**
 * What HeraSdk needs from its host. getServerUrl is asked at each upload, so a changed setting
 * applies to the next report.
 */
public abstract class HeraConfig {
    /** The full address crash reports are POSTed to. */
    public abstract String getServerUrl();
}
