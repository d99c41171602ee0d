package unnamed;

/**
 * Where cloud attributes and files are synced from; start-up subclasses it with the server settings.
 */
public abstract class CloudSyncConfig {
    /** Answers a JSON object: each attribute set's name to an object of keys and values. */
    public abstract String getAttributeSyncUrl();

    /** Answers a JSON index: each file's name to the MD5 (hex) of its bytes; a file is fetched from its
     * name resolved against this address. */
    public abstract String getFileSyncUrl();
}
