/*
 * A single process-wide holder keeps the updater configuration, and getConfig returns whatever
 * setConfig last stored.
 */
package unnamed;

/** Holds the updater's configuration set at start-up. */
public class SettingsHolder {
    private static final SettingsHolder INSTANCE = new SettingsHolder();
    /**
     * Null until setConfig is first called.
     */
    private AppUpdaterConfig config;

    public static SettingsHolder getInstance() {
        return INSTANCE;
    }

    public AppUpdaterConfig getConfig() {
        return config;
    }

    public void setConfig(AppUpdaterConfig config) {
        this.config = config;
    }
}
