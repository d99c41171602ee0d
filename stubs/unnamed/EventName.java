package unnamed;

/** Stand-in for the Flurry agent's names of its own tracked events. */
public enum EventName {
    LAUNCH_OPTIONS
}
