package unnamed;

/** Mediation events reported in status broadcasts. */
public final class MediationEvents {

    /** Where an event came from; its code goes into the broadcast. */
    public static final class Source {
        public final int code;

        public Source(int code) {
            this.code = code;
        }
    }

    public static final class EventDetails {
        public final Source source;

        public EventDetails(Source source) {
            this.source = source;
        }
    }
}
