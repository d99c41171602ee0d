/*
 * A TrackedEvent that carries the given Options and reports itself as LAUNCH_OPTIONS.
 */
package unnamed;

public final class LaunchOptionsEvent
        extends TrackedEvent {

    public LaunchOptionsEvent(Options options) {
        super(options);
    }

    @Override
    public final EventName getEventName() {
        return EventName.LAUNCH_OPTIONS;
    }

}
