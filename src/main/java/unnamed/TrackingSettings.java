package unnamed;

public class TrackingSettings {
    /**
     * True once a consent choice is recorded, after which start-up no longer sets the consent by
     * itself.
     */
    public static boolean isAutoTrackingEnabled() {
        return GdprReporter.prefs(AppContextHolder.getContext()).getBoolean("decided", false);
    }
}
