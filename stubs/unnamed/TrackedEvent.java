package unnamed;

/** Stand-in for the Flurry agent's base of tracked events: it keeps the options it carries. */
public abstract class TrackedEvent {
    public final Options options;

    protected TrackedEvent(Options options) {
        this.options = options;
    }

    public abstract EventName getEventName();
}
