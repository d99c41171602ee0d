package unnamed;

/** Stand-in for the Flurry agent's session listener. */
public interface FlurryAgentListener {
    void onSessionStarted();
}
