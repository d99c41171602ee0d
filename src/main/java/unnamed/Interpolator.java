/*
 * Maps a value onto a fixed curve by straight lines between neighbouring control points.
 */
package unnamed;

/** A piecewise-linear curve through control points, flat beyond the first and last. */
public final class Interpolator {
    public final float[] x;
    public final float[] y;

    private Interpolator(float[] x, float[] y) {
        this.x = x;
        this.y = y;
    }

    /** Needs two or more points of equal count with strictly increasing x. */
    public static Interpolator create(float[] x, float[] y) {
        if (x == null || y == null || x.length != y.length || x.length < 2) {
            throw new IllegalArgumentException("There must be at least two control points of each coordinate.");
        }
        for (int i = 1; i < x.length; i++) {
            // The test is negated so that a NaN x, which compares false, is rejected too.
            if (!(x[i] > x[i - 1])) {
                throw new IllegalArgumentException("The control points must have strictly increasing x values.");
            }
        }
        // The arrays are cloned, so later changes to the caller's arrays leave the curve as built.
        return new Interpolator(x.clone(), y.clone());
    }

    public float interpolate(float value) {
        if (Float.isNaN(value)) {
            return value;
        }
        if (value <= x[0]) {
            return y[0];
        }
        int n = x.length;
        if (value >= x[n - 1]) {
            return y[n - 1];
        }
        int i = 1;
        // Stops at the first x at or above value, which is always inside the array because value
        // is below the last x; with x {0,10,100}, y {0.1,0.5,1} and value 55, i ends at 2 and the
        // result is 0.5 + 0.5*45/90 = 0.75.
        while (value > x[i]) {
            i++;
        }
        return y[i - 1] + (y[i] - y[i - 1]) * (value - x[i - 1]) / (x[i] - x[i - 1]);
    }
}
