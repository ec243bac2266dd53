package app.util;

/** Linear mapping between ranges, and a sleep without checked exceptions. */
public final class RangeMapper {

    private RangeMapper() {
    }

    /** Maps value from [inMin, inMax] to [outMin, outMax], linearly and unclamped. */
    public static double map(final double value, final double inMin, final double inMax, final double outMin,
            final double outMax) {
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    public static void sleep(final long millis) {
        try {
            Thread.sleep(millis);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
