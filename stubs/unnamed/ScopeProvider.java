package unnamed;

/** Stand-in for the Kotlin dispatchers: the context for background work. */
public final class ScopeProvider {
    public static final Companion Companion = new Companion();

    public static ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }

    public static final class Companion {
    }
}
