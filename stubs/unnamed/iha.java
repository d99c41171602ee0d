package unnamed;

import java.util.Objects;

/** Stand-in for the Kotlin runtime's intrinsics: null-safe equality through the JDK. */
public final class iha {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
