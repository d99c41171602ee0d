package unnamed;

/** The ids the push SDK is started with: the product's app id and the push app id. */
public interface PushConfiguration {
    String getPid();

    String getAppId();
}
