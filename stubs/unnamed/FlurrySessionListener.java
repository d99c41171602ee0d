package unnamed;

/** Stand-in for the Flurry agent's session listener. */
public interface FlurrySessionListener {
    void onSessionStarted();
}
