package unnamed;

/** Stands in for part of the bundled ad SDK: the settings it reads, with their default values. */
public final class SettingKeys {
    public static final Key<Integer> REQUEST_TIMEOUT_MILLIS = new Key<>(30000);
    public static final Key<String> DIALOG_TITLE = new Key<>("Are you sure?");
    public static final Key<String> DIALOG_MESSAGE = new Key<>("Ads will no longer be personalised.");
    public static final Key<String> DIALOG_POSITIVE_BUTTON = new Key<>("Keep personalised ads");
    public static final Key<String> DIALOG_NEGATIVE_BUTTON = new Key<>("Opt out");

    public static final class Key<T> {
        public final T defaultValue;

        Key(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
