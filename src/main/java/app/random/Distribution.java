package app.random;

import java.util.Random;

/**
 * Draws random values from a list of [min, max] pairs: a pair is picked uniformly, then a value inside it, max
 * included. Repeating a pair in the list weights it.
 */
public class Distribution {

    public enum Kind {
        INTEGER_RANDOM
    }

    private static final Random RANDOM = new Random();

    public final Kind kind;
    public final double[][] ranges;

    public Distribution(final Kind kind, final double[][] ranges) {
        this.kind = kind;
        this.ranges = ranges;
    }

    private double[] pickRange() {
        return ranges[RANDOM.nextInt(ranges.length)];
    }

    /** A whole number in [ceil(min), floor(max)] of one of the pairs. */
    public int nextInt() {
        final double[] range = pickRange();
        final int min = (int) Math.ceil(range[0]);
        final int max = (int) Math.floor(range[1]);
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** A value in [min, max] of one of the pairs. */
    public float nextFloat() {
        final double[] range = pickRange();
        return (float) (range[0] + RANDOM.nextDouble() * (range[1] - range[0]));
    }
}
