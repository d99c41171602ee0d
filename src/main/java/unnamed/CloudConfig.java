package unnamed;

/** The cloud set-up CloudStorage hands to its manager. */
public final class CloudConfig {
    public final CloudSyncConfig syncConfig;

    public CloudConfig(CloudSyncConfig syncConfig) {
        this.syncConfig = syncConfig;
    }
}
