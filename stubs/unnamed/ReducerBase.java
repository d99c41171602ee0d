package unnamed;

/** Stand-in for the Kotlin lambda base class: it only keeps the function's arity. */
public abstract class ReducerBase<R> {
    public final int arity;

    protected ReducerBase(int arity) {
        this.arity = arity;
    }
}
