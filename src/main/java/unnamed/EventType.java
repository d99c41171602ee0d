package unnamed;

/** Events dispatched to the cloud manager. */
public enum EventType {
    /** The periodic job ran: sync now. */
    PERIODIC_TICK
}
