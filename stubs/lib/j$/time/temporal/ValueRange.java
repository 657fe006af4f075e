// Stand-in for the desugar runtime's j$ types that TemporalQueries.java uses (see README).
package j$.time.temporal;

public final class ValueRange {
    private final long min;
    private final long max;

    private ValueRange(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public static ValueRange of(long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Minimum value must be less than maximum value");
        }
        return new ValueRange(min, max);
    }

    /** Whether every value of the range fits in an int. */
    public boolean isIntValue() {
        return min >= Integer.MIN_VALUE && max <= Integer.MAX_VALUE;
    }

    public boolean isValidValue(long value) {
        return value >= min && value <= max;
    }

    @Override
    public String toString() {
        return min + " - " + max;
    }
}
