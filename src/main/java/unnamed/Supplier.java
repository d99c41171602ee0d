package unnamed;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
public interface Supplier<V> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    V zza();

}
