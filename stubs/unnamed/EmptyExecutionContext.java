package unnamed;

/** Stand-in for the Kotlin runtime's empty coroutine context. */
public final class EmptyExecutionContext implements ExecutionContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();

    private EmptyExecutionContext() {
    }
}
