package unnamed;

/** Stand-in for the Kotlin coroutine context: the context a launched task runs in. */
public interface ExecutionContext {
    /** One element of a context. */
    interface Element extends ExecutionContext {
    }
}
