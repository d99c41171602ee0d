package unnamed;

/** Stand-in for a Kotlin coroutine context element that a fold can select. */
public interface SelectableElement<T> extends ExecutionContext.Element {
}
