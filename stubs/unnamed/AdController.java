/*
 * Holds an sdk and tracking info, each read back through a static getter; TrackingInfo keeps three
 * strings.
 */
package unnamed;

/** Stands in for part of the bundled ad SDK: an ad's controller, with its sdk and tracking info. */
public class AdController {
    private final CoreSdk sdk;
    private final TrackingInfo trackingInfo;

    public AdController(CoreSdk sdk, TrackingInfo trackingInfo) {
        this.sdk = sdk;
        this.trackingInfo = trackingInfo;
    }

    public static CoreSdk getSdk(AdController controller) {
        return controller.sdk;
    }

    public static TrackingInfo getTrackingInfo(AdController controller) {
        return controller.trackingInfo;
    }

    public static class TrackingInfo {
        private final String name;
        private final String source;
        private final String details;

        public TrackingInfo(String name, String source, String details) {
            this.name = name;
            this.source = source;
            this.details = details;
        }

        public String getName() {
            return name;
        }

        public String getSource() {
            return source;
        }

        public String getDetails() {
            return details;
        }
    }
}
