package unnamed;

/** Owns the callback its DelegatingTask runs; the callback may be replaced until the task runs. */
public class Coordinator {
    public volatile Callback callback;

    public interface Callback {
        void invoke() throws Exception;
    }
}
