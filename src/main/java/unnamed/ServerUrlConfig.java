package unnamed;

/** The analytics server addresses; subclassed with a no-argument constructor. */
public abstract class ServerUrlConfig {
    public abstract String getServerUrl();

    public abstract String getAdvertisementServerUrl();
}
