package unnamed;

/** Holds the one PushCallback the host registers; null until then. */
public class PushRegistry {
    private static volatile PushCallback sCallback;

    public static void register(PushCallback callback) {
        sCallback = callback;
    }

    public static PushCallback getCallback() {
        return sCallback;
    }
}
