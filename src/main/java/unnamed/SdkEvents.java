package unnamed;

/** Events the SDK reports to the host through AppHub. */
public final class SdkEvents {
    /** Receiver of the SDK's events, kept by AppHub. */
    public interface Listener {
    }
}
