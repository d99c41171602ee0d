package unnamed;

/** Stand-in for the Kotlin runtime's constructor marker: a type only, never instantiated. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
