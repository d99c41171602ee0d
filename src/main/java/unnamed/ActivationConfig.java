package unnamed;

/** Where the activation and user-tag requests go, and the app they are for. */
public abstract class ActivationConfig {
    public abstract String getActivateServerHost();

    public abstract String getUserTagServerHost();

    public abstract String getActivateServerPath();

    public abstract String getUserTagServerPath();

    public abstract String getAppId();
}
