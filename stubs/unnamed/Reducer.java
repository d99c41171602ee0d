package unnamed;

/** Stand-in for the Kotlin two-argument function used to fold a context's elements. */
public interface Reducer<A, E, R> {
    R select(A acc, E elem);
}
