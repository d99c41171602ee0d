package unnamed;

/** What PushSdk.registerListener takes for a push type; PushInterceptor is the kind that is called. */
public interface PushListener {
}
