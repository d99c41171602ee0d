/*
 * Defines two int constants and exposes them as an array, handing out copies.
 */
package unnamed;

import java.util.Arrays;

public final class ValueMode {

    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int[] VALUES = new int[]{VALUE_ONE, VALUE_TWO};

    /**
     * Returns a fresh copy on each call, so callers can change it without altering VALUES.
     */
    public static int[] copyValues() {
        return Arrays.copyOf(VALUES, VALUES.length);
    }

    protected ValueMode() {
    }

}
