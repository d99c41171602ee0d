package unnamed;

/** Stand-in for the Kotlin coroutine scope: it provides the context its tasks run in. */
public interface Provider {
    ExecutionContext provide();
}
